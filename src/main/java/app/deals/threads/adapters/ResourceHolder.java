/*
 * Pairs a time formatter with a StringBuilder so callers can pass both as one object.
 */
package app.deals.threads.adapters;

import time.format.TimeFormatter;

public class ResourceHolder {

    public final TimeFormatter timeFormatter;

    public final StringBuilder textBuilder;

    public ResourceHolder(TimeFormatter formatter, StringBuilder sb) {
        this.timeFormatter = formatter;
        this.textBuilder = sb;
    }

}
