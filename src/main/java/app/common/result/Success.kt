/*
 * Successful Result; the Nothing failure type fits any Result's failure slot.
 */
package app.common.result

data class Success<out SuccessT>(val value: SuccessT): Result<SuccessT, Nothing>()
