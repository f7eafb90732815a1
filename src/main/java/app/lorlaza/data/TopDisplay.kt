/*
 * Holds a title, an optional image URL and a template, reducible to one digest.
 */
package app.lorlaza.data

import app.client.core.common.util.HashUtils.md5 as digest

data class TopDisplay(
  val title: String,
  val imageUrl: String? = null,
  val template: String
) {
  fun getDigest(): String {
    // A null imageUrl enters the string as null.
    return digest("$title$imageUrl$template")
  }
}
