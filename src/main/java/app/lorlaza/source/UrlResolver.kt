/*
 * Declares a primary and a fallback resolution for a URI; both report only success or failure.
 */
package app.lorlaza.source

import app.common.result.Result

internal interface UrlResolver {

    fun resolve(uri: String): Result<Unit, Unit>

    fun resolveFallback(uri: String): Result<Unit, Unit>
}
