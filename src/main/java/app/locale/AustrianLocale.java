package app.locale;

import java.util.Locale;

/**
 * A special version of the German locale.
 *
 */
public final class AustrianLocale {

    /**
     * Country-qualified German locale, built from language "de" and region "AT".
     */
    public static final Locale locale = new Locale("de", "AT");
}
