/*
 * Verbose relative-time style built on plural resources. Each unit hook writes its count through
 * getQuantityString, which picks the plural form by the count and also fills it in as the format
 * argument. Day and hour text is followed by a comma and the local clock time; the other units add
 * nothing after.
 */
package time.format.style;

import time.format.RelativeTimeIds;
import time.format.TimeStrings;
import time.format.base.ClockFormatter;
import app.text.timespan.RelativeTimeFormatter;

public class RelativeFormatter extends RelativeTimeFormatter {

  @Override
  public void formatDays(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    // The timespan is passed twice: first to select the plural form, then as the format argument.
    builder.append(
        formatter.resources.getQuantityString(RelativeTimeIds.time_relative_day, timespan,
            timespan));
    // The separator goes before the clock, giving the day text, then ", ", then a time such as
    // 14:05 from appendClock with the cached offset.
    builder.append(", ");

    formatter.appendClock(builder, timestamp, reference);
  }

  @Override
  public void formatHours(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(
        formatter.resources.getQuantityString(RelativeTimeIds.time_relative_hour, timespan,
            timespan));
    builder.append(", ");

    formatter.appendClock(builder, timestamp, reference);
  }

  @Override
  public void formatMinutes(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    // Unlike days and hours, minutes, months and years add no clock time.
    builder.append(
        formatter.resources.getQuantityString(RelativeTimeIds.time_relative_minute, timespan,
            timespan));
  }

  @Override
  public void formatMonths(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(
        formatter.resources.getQuantityString(RelativeTimeIds.time_relative_month, timespan,
            timespan));
  }

  @Override
  public void formatJustNow(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_now));
  }

  /**
   * Seconds ignore the count and always show the half-minute label.
   */
  @Override
  public void formatSeconds(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_half_minute));
  }

  @Override public void formatYears(ClockFormatter formatter, StringBuilder builder,
      long timestamp, long reference, int timespan) {
    builder.append(
        formatter.resources.getQuantityString(RelativeTimeIds.time_relative_year, timespan,
            timespan));
  }
}
