/*
 * Two-way union; each case fixes the other side to Nothing.
 */
package app.common.result

sealed class Either<out LeftT, out RightT> {
    data class Left<out LeftT>(val value: LeftT) : Either<LeftT, Nothing>()
    data class Right<out RightT>(val value: RightT) : Either<Nothing, RightT>()
}
