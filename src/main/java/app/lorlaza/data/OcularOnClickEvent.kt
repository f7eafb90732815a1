/*
 * Holds a click event's name and data, plus a digest of both.
 */
package app.lorlaza.data

import app.client.core.common.util.HashUtils.md5 as digest

data class OcularOnClickEvent(
  val eventName: String,
  val eventData: String
) {
  /**
   * Computed once at construction; data-class equals and copy ignore it.
   */
  val hash: String = digest(eventName + eventData)
}
