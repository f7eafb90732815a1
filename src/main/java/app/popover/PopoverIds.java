/*
 * Gathers the resource view ids used by the popover classes into one set of constants. These cover
 * the item_popover child views and the id each popover subclass sets on its root.
 */
package app.popover;

public final class PopoverIds {

    public static final int multi_purpose_card_title = R.id.multi_purpose_card_title;
    public static final int multi_purpose_card_description = R.id.multi_purpose_card_description;
    public static final int multi_purpose_card_image = R.id.multi_purpose_card_image;
    public static final int multi_purpose_card_button = R.id.multi_purpose_card_button;
    public static final int popover_card = R.id.popover_card;
    public static final int auto_dismissed_popover = R.id.auto_dismissed_popover;
    public static final int dismissable_popover = R.id.dismissable_popover;

}
