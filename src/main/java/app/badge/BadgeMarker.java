/*
 * Declares a public class whose only member is an empty constructor.
 */
package app.badge;

public class BadgeMarker {

    public BadgeMarker() {

    }

}
