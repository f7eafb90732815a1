/*
 * Not-found error kind; covariance lets it stand for any ErrorType.
 */
package app.network.error

object NotFoundError : ErrorType<Nothing>()
