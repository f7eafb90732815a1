package app.common.result

/**
 * An enumerated type that represents the result of an operation that can either succeed or fail.
 */
sealed class Result<out SuccessT, out FailureT> {

}
