/*
 * Wraps a LorlazaHome together with an optional unread-newsletter count.
 */
package app.lorlaza.home

data class LorlazaHomeResponse(
    val lorlazaHome: LorlazaHome,
    val unreadLorlazaNewsletters: Int?
)
