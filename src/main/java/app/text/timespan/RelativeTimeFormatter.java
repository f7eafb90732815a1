/*
 * Sorts the gap between two millisecond timestamps into a bucket: just now, seconds, minutes,
 * hours, days, months or years. It then passes that bucket's count to an abstract hook that
 * subclasses render. The thresholds test delta, but each count comes from truncated start and end
 * values, so it counts unit boundaries crossed rather than whole elapsed units.
 */
package app.text.timespan;

import android.text.format.Time;

import time.format.base.ClockFormatter;

public abstract class RelativeTimeFormatter implements TimeFormatter {
  @Override
  public void format (ClockFormatter formatter, StringBuilder out, long start, long _end, long delta) {
    int diff, months;
    if (delta < (30 * 1000L)) { // < 30 sec
      formatJustNow(formatter, out, start, _end, (int) (_end / 1000L - start / 1000L));
    } else if (delta < (60 * 1000L)) { // < 60 sec
      formatSeconds(formatter, out, start, _end, (int) (_end / 1000L - start / 1000L));
    } else if (delta + start % (60 * 1000L) < (60 * 60 * 1000L)) { // < 60 min
      formatMinutes(formatter, out, start, _end, (int) (_end / (60 * 1000L) - start / (60 * 1000L)));
    } else if (delta + start % (60 * 60 * 1000L) < (24 * 60 * 60 * 1000L)) { // < 24 hr
      formatHours(formatter, out, start, _end, (int) (_end / (60 * 60 * 1000L) - start / (60 * 60 * 1000L)));
    } else if (delta + start % (24 * 60 * 60 * 1000L) < (31 * 24 * 60 * 60 * 1000L)) { // < 31 days
      // Both instants are shifted by the offset that the formatter returns for _end before they
      // are truncated to days. The count is then taken from the shifted values, not from raw UTC
      // days.
      long offset = formatter.getOffset2(_end);
      long time = _end + offset;
      long startTime = offset + start;
      diff = (int) (time / (24 * 60 * 60 * 1000L) - startTime / (24 * 60 * 60 * 1000L));
      formatDays(formatter, out, start, _end, diff);
    } else {
      // The Time object is cached on the formatter and created on first use, so this branch
      // changes shared formatter state.
      if (formatter.time == null) {
        formatter.time = new Time();
      }
      Time tempTime = formatter.time;
      tempTime.set(start);
      int startMonth = tempTime.month;
      int startYear = tempTime.year;
      tempTime.set(_end);
      int endMonth = tempTime.month;
      int endYear = tempTime.year;
      int diffYears = endYear - startYear;
      // A span across years adds 12 months per year to the end month. For example, start month 10
      // and end month 1 of the next year give 13 - 10 = 3 months.
      if (startYear < endYear) {
        endMonth = endMonth + (12 * diffYears);
      }
      months = endMonth - startMonth;
      if (months < 12) {
        formatMonths(formatter, out, start, _end, months);
      } else {
        formatYears(formatter, out, start, _end, diffYears);
      }
    }
  }

  public abstract void formatJustNow (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
  public abstract void formatSeconds (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
  public abstract void formatMinutes (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
  public abstract void formatHours (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
  public abstract void formatDays (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
  public abstract void formatMonths (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
  public abstract void formatYears (ClockFormatter formatter, StringBuilder out, long start, long end, int diff);
}
