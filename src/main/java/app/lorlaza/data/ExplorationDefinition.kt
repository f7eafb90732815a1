/*
 * Groups a TopDisplay, criteria and an optional section into one value with a combined digest.
 */
package app.lorlaza.data

import app.client.core.common.util.HashUtils.md5 as digest
import app.lorlaza.data.Criteria as Criteria2

data class ExplorationDefinition(
  val topDisplay: TopDisplay,
  val criteria: Criteria2,
  val section: String?
) {
  fun getDigest(): String {
    // A null section is concatenated as the text null.
    return digest(topDisplay.getDigest() + criteria.hashKey() + section)
  }
}
