/*
 * Shared per-formatter state: the resources, a Time that DateFormatter creates lazily and reuses,
 * and a time-zone offset cached on first use. appendClock writes an H:MM local clock from epoch
 * millis.
 */
package time.format.base;

import android.content.res.Resources;
import android.text.format.Time;

import java.util.TimeZone;

public class ClockFormatter {
  public boolean offsetLoaded = false;
  public long offset;
  public Time time;
  public final Resources resources;

  public ClockFormatter(Resources resources) {
    this.resources = resources;
  }

  /** Returns the time zone offset, computed once on first use. */
  public long getOffset2(long timestamp) {
    // The offset is looked up once, for the first timestamp given, and that value is returned on
    // every later call.
    if(!offsetLoaded) {
      offset = TimeZone.getDefault().getOffset(timestamp);
      offsetLoaded = true;
    }
    return offset;
  }

  public void appendClock(StringBuilder builder, long timestamp, long referenceTime) {
    timestamp += getOffset2(referenceTime);

    // After shifting by the offset, hours come from the millis within the day and minutes from the
    // millis within the hour. For example, 45,000,000 gives 12 and 30, written 12:30.
    long hours = (timestamp % (3600000 * 24)) / 3600000;
    long mins = (timestamp % (3600000)) / 60000;

    builder.append(hours);
    builder.append(":");

    // Minutes are padded to two digits but hours are not, giving 9:05 rather than 09:05.
    if (mins < 10) {
      builder.append("0");
    }
    builder.append(mins);
  }
}
