/*
 * Parses a stored layout key into one of six list item layouts, falling back to UNKNOWN. The
 * constructor drops its key, so the mapping runs only from string to constant.
 */
package app.destinations;

import android.text.TextUtils;

import app.util.ContentHelper;

public enum ListItemLayout {

    ONE_LINE_AND_A_BADGE("one_line_and_a_badge"),
    ONE_LINE_AND_A_THREAD("one_line_and_a_thread"),
    TWO_LINES("2_lines"),
    TWO_LINES_AND_A_THREAD_VARIANT_1("2_lines_and_a_thread_variant_1"),
    TWO_LINES_AND_A_THREAD_VARIANT_2("2_lines_and_a_thread_variant_2"),
    THREE_LINES_AND_A_THREAD("3_lines_and_a_thread"),
    UNKNOWN("unknown");

    ListItemLayout(String key) {
    }

    /**
     * Matching is exact, and null or empty input gives UNKNOWN. Unlisted strings also give
     * UNKNOWN: "two_lines" is one, since this layout's accepted spelling is "2_lines".
     */
    public static ListItemLayout fromKey(String key) {

        if (TextUtils.isEmpty(key)) {

            ContentHelper.captureStackTrace()[1].toString();

            return ListItemLayout.UNKNOWN;
        }

        switch (key) {

            case "one_line_and_a_badge":
                return ONE_LINE_AND_A_BADGE;

            case "one_line_and_a_thread":
                return ONE_LINE_AND_A_THREAD;

            case "2_lines":
                return TWO_LINES;

            case "2_lines_and_a_thread_variant_1":
                return TWO_LINES_AND_A_THREAD_VARIANT_1;

            case "2_lines_and_a_thread_variant_2":
                return TWO_LINES_AND_A_THREAD_VARIANT_2;

            case "3_lines_and_a_thread":
                return THREE_LINES_AND_A_THREAD;

            default:
                return UNKNOWN;
        }
    }
}
