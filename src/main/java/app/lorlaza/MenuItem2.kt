/*
 * Describes the subscription menu item as resource ids plus a visibility flag: a hidden state, and
 * subscribe and unsubscribe states that carry notification icons and titles.
 */
package app.lorlaza

import app.resource.DrawableRes
import app.resource.ErrorStringIds

sealed class MenuItem2(
    val iconRes: Int = 0,
    val actionViewRes: Int = 0,
    val titleRes: Int = 0,
    val visibility: MenuItemVisibility = MenuItemVisibility.ENABLED) {

  /**
   * Leaves every resource id at 0, so only its visibility sets it apart.
   */
  object HiddenMenuItem: MenuItem2(visibility = MenuItemVisibility.HIDDEN)
  object UnsubscribeMenuItem: MenuItem2(
      iconRes = DrawableRes.ic_notifications_off_black_24dp,
      titleRes = ErrorStringIds.menu_unsubscribe)

  object SubscribeMenuItem: MenuItem2(
      iconRes = DrawableRes.ic_notifications_on_black_24dp,
      titleRes = ErrorStringIds.menu_subscribe)

  enum class MenuItemVisibility {
    HIDDEN,
    ENABLED
  }
}
