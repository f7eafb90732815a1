package app.core.client.mobile.util;

import android.content.Context;

import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder;
import time.format.style.DateFormatter;

/**
 * Formatters shared by the thread rows.
 */
public final class TimeFormatters {

    private TimeFormatters() {
    }

    /**
     * The absolute formatter of a deal card's start and expiration dates: day and short month name,
     * the year only when it is not the current one, no clock time.
     */
    public static TimeFormatter createExpiredFormatter(Context context) {
        // Each call builds a separate formatter from its own builder.
        FormatterBuilder.AbsoluteBuilder builder = new FormatterBuilder.AbsoluteBuilder(context.getResources());
        builder.dateStrategy = new DateFormatter(true, false, false);
        return builder.build();
    }
}
