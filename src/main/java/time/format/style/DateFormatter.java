/*
 * Writes a day-month date and an optional clock time. The year is added when configured or when it
 * differs from the reference year. It reuses the Time object cached on the calling ClockFormatter
 * and resolves month names from resource ids.
 */
package time.format.style;

import android.text.format.Time;

import time.format.TimeStrings;
import time.format.base.ClockFormatter;
import app.text.timespan.RangeFormatter;

public final class DateFormatter implements RangeFormatter {
  /**
   * Indexed by Time.month, from 0 for January to 11 for December; the constructor picks short or
   * full names once.
   */
  public int[] monthNameIds;
  public boolean alwaysShowYear;
  public boolean showTime;

  public DateFormatter(boolean useShortMonthNames, boolean alwaysShowYear, boolean showTime) {
    monthNameIds = useShortMonthNames ? new int[] {
        TimeStrings.time_january_short, TimeStrings.time_february_short,
        TimeStrings.time_march_short, TimeStrings.time_april_short, TimeStrings.time_may_short,
        TimeStrings.time_june_short, TimeStrings.time_july_short, TimeStrings.time_august_short,
        TimeStrings.time_september_short, TimeStrings.time_october_short,
        TimeStrings.time_november_short, TimeStrings.time_december_short
    } : new int[] {
        TimeStrings.time_january, TimeStrings.time_february,
        TimeStrings.time_march, TimeStrings.time_april, TimeStrings.time_may,
        TimeStrings.time_june, TimeStrings.time_july, TimeStrings.time_august,
        TimeStrings.time_september, TimeStrings.time_october,
        TimeStrings.time_november, TimeStrings.time_december
    };
    this.alwaysShowYear = alwaysShowYear;
    this.showTime = showTime;
  }

  @Override public void format(ClockFormatter clockFormatter, StringBuilder builder,
      long timestamp, long referenceTime) {
    // The Time is created lazily and kept on the formatter, so each formatter reuses one instance
    // across calls.
    if (clockFormatter.time == null) clockFormatter.time = new Time();
    Time time = clockFormatter.time;

    // The reference year must be read before the same Time is set to the timestamp, because the
    // second set overwrites its fields.
    time.set(referenceTime);
    int referenceYear = time.year;

    time.set(timestamp);
    int day = time.monthDay; // Day of month (1-31)
    int month = time.month; // [0-11]
    int year = time.year;

    String monthName = clockFormatter.resources.getString(monthNameIds[month]);
    // The year is left out only when it is not forced and both times fall in the same year. A
    // timestamp from the previous year therefore always shows its year.
    if (!alwaysShowYear && year == referenceYear) {
      builder.append(
          clockFormatter.resources.getString(TimeStrings.time_absolute_date, day, monthName));
    } else {
      builder.append(clockFormatter.resources.getString(TimeStrings.time_absolute_date_year, day,
          monthName, year));
    }

    // The clock comes after a space and uses the formatter's cached offset, not the Time object's
    // zone.
    if (showTime) {
      builder.append(" ");
      clockFormatter.appendClock(builder, timestamp, referenceTime);
    }
  }
}
