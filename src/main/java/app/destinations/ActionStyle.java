/*
 * Three action styles parsed from lowercase keys: fromKey sends any unlisted key to SIMPLE, and a
 * null key makes the String switch throw NullPointerException.
 */
package app.destinations;

public enum ActionStyle {

    ACTION("action"),
    DOUBLE_ACTION("double_action"),
    SIMPLE("simple");

    ActionStyle(String key) {
    }

    public static ActionStyle fromKey(String key) {

        switch (key) {

            case "action":
                return ACTION;

            case "double_action":
                return DOUBLE_ACTION;

            default:
            case "simple":
                return SIMPLE;
        }
    }
}
