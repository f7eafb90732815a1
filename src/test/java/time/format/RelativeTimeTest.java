/*
 * Builds a formatter whose duration strategy is a RelativeFormatter and whose date strategy is a
 * DateFormatter, then checks its output against the app's string and plural resources, which
 * Robolectric resolves. The recent cases call the duration strategy directly with a fixed start
 * and end, so they don't depend on the clock. The old case goes through format() with the real
 * current time, so its expected text is rebuilt from a Calendar in the default zone.
 */
package time.format;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.preisjaeger.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.DateFormatter;
import time.format.style.RelativeFormatter;

/**
 * The conversation list's time formatter: a recent time in words by its unit (hours and days with
 * the clock time), a time past 31 days as a date.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeTimeTest {

    @Test
    public void recentTimesInWordsOlderOnesAsDate() {
        // The clock times asserted below are UTC, so the default zone must match. This sets the
        // JVM-wide default, which later tests in the same run will also see.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        RelativeBuilder builder = new RelativeBuilder(resources);
        builder.durationStrategy = new RelativeFormatter();
        builder.dateStrategy = new DateFormatter(true, false, true);
        builder.mode = 3;
        SmartFormatter formatter = (SmartFormatter) builder.build();

        // Worked: 1_700_000_000_000 % 86_400_000 is 80_000_000, so the day starts at
        // 1_699_920_000_000, and adding 54_000_000 gives 1_699_974_000_000.
        long end = 1_700_000_000_000L - 1_700_000_000_000L % 86_400_000L + 15 * 3_600_000L; // 15:00 UTC
        assertEquals(resources.getString(R.string.time_relative_now), relative(formatter, end - 10_000L, end));
        assertEquals(resources.getQuantityString(R.plurals.time_relative_minute, 5, 5), relative(formatter, end - 5 * 60_000L, end));
        // Three hours before 15:00 is 12:00, so the start's clock time follows the plural text
        // after ", ".
        assertEquals(resources.getQuantityString(R.plurals.time_relative_hour, 3, 3) + ", 12:00",
                relative(formatter, end - 3 * 3_600_000L, end));

        // Forty days back is past the 31-day bound, so format() takes the date path rather than
        // the relative one.
        long old = System.currentTimeMillis() - 40 * 86_400_000L;
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(old);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, so it indexes monthNameIds directly.
        String month = resources.getString(((DateFormatter) builder.dateStrategy).monthNameIds[date.get(Calendar.MONTH)]);
        int day = date.get(Calendar.DAY_OF_MONTH);
        // The year appears only when it differs from the current one, for example when a run early
        // in January reaches back into December.
        String expected = date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                ? resources.getString(R.string.time_absolute_date, day, month)
                : resources.getString(R.string.time_absolute_date_year, day, month, date.get(Calendar.YEAR));
        StringBuilder text = new StringBuilder();
        formatter.format(text, old);
        // The hour is not padded and the minute has two digits, so nine past five in the morning
        // reads " 5:09".
        assertEquals(expected + String.format(" %d:%02d", date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE)), text.toString());
    }

    /**
     * Passes end - start as the duration, which is what the strategy formats; the formatter itself
     * is handed over as the first argument.
     */
    private static String relative(SmartFormatter formatter, long start, long end) {
        StringBuilder text = new StringBuilder();
        formatter.durationStrategy.format(formatter, text, start, end, end - start);
        return text.toString();
    }
}
