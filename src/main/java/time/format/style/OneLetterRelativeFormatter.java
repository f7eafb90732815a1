/*
 * Compact relative-time style: each unit hook appends the count and then a one-letter suffix
 * string, with no separator and no clock time. The hooks override RelativeTimeFormatter and
 * receive the count as timespan. The ClockFormatter argument is used only for its resources.
 */
package time.format.style;

import time.format.TimeStrings;
import time.format.base.ClockFormatter;
import app.text.timespan.RelativeTimeFormatter;

public class OneLetterRelativeFormatter extends RelativeTimeFormatter {

  @Override
  public void formatDays(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    // The integer count is appended directly, so a timespan of 3 gives "3" followed by the day
    // suffix.
    builder.append(timespan);
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_day));
  }

  @Override
  public void formatHours(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(timespan);
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_hour));
  }

  @Override
  public void formatMinutes(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(timespan);
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_minute));
  }

  @Override
  public void formatMonths(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(timespan);
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_month));
  }

  @Override
  public void formatJustNow(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    // Just now ignores the timespan and writes only the now label.
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_now));
  }

  @Override
  public void formatSeconds(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    // Seconds also ignore the timespan and always show the one-minute label, so every count of
    // seconds reads the same.
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_one_min));
  }

  @Override
  public void formatYears(ClockFormatter formatter, StringBuilder builder, long timestamp,
      long reference, int timespan) {
    builder.append(timespan);
    builder.append(
        formatter.resources.getString(TimeStrings.time_relative_one_letter_year));
  }
}
