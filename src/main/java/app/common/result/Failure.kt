/*
 * Failed Result; the Nothing success type fits any Result's success slot.
 */
package app.common.result

data class Failure<out FailureT>(val value: FailureT): Result<Nothing, FailureT>()
