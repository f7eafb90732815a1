/*
 * Chooses between relative text and an absolute date for a past timestamp. A future timestamp is
 * clamped to now and the builder is cleared. The mode then sets a cutoff and an adjusted age, and
 * the comparison below picks the duration strategy or the date strategy.
 */
package time.format;

import android.content.res.Resources;
import android.text.format.DateUtils;

import app.text.timespan.RangeFormatter;

public class SmartFormatter extends BaseFormatter implements TimeFormatter {
  public final app.text.timespan.TimeFormatter durationStrategy;
  public final RangeFormatter dateStrategy;
  public final int mode;

  public SmartFormatter(
      Resources resources,
      app.text.timespan.TimeFormatter durationStrategy,
      RangeFormatter dateStrategy,
      int mode) {
    super(resources);
    this.durationStrategy = durationStrategy;
    this.dateStrategy = dateStrategy;
    this.mode = mode;
  }

  @Override public void format(StringBuilder builder, long timestamp) {
    long referenceTime = System.currentTimeMillis();
    long duration;
    if (timestamp > referenceTime) {
      duration = 0L;
      timestamp = referenceTime;
    } else {
      duration = referenceTime - timestamp;
    }

    builder.setLength(0);

    // Mode 1 cuts off at one hour, mode 2 at one day and mode 3 at 31 days. Mode 0 uses zero, and
    // its startDiff is also zero, so it always takes the date branch.
    long threshold;
    switch (mode) {
      case 0:
        threshold = 0;
        break;
      case 1:
        threshold = DateUtils.HOUR_IN_MILLIS;
        break;
      case 2:
        threshold = DateUtils.DAY_IN_MILLIS;
        break;
      case 3:
        threshold = DateUtils.DAY_IN_MILLIS * 31;
        break;
      default:
        threshold = Long.MAX_VALUE;
        break;
    }

    // The age is extended by how far the timestamp sits into its epoch-aligned minute, hour or
    // day, so the cutoff is measured from the start of that unit. In mode 1, a timestamp 30,000 ms
    // into its minute with duration 3,570,000 gives 3,600,000, which is not below one hour, so the
    // date is shown.
    long startDiff;
    switch (mode) {
      case 0:
        startDiff = 0;
        break;
      case 1:
        startDiff = timestamp % DateUtils.MINUTE_IN_MILLIS + duration;
        break;
      case 2:
        startDiff = timestamp % DateUtils.HOUR_IN_MILLIS + duration;
        break;
      case 3:
        startDiff = timestamp % DateUtils.DAY_IN_MILLIS + duration;
        break;
      default:
        // 0 is always less than Long.MAX_VALUE, so the default mode always takes the relative
        // branch.
        startDiff = 0;
        break;
    }

    // Relative text while within the mode's threshold, absolute date beyond it.
    if (startDiff < threshold) {
      durationStrategy.format(this, builder, timestamp, referenceTime, duration);
    } else {
      dateStrategy.format(this, builder, timestamp, referenceTime);
    }
  }
}
