/*
 * Formats the time elapsed since a past timestamp. A future timestamp is clamped to now, the
 * builder is cleared, and the duration strategy gets both times and the gap.
 */
package time.format;

import android.content.res.Resources;

import app.text.timespan.TimeFormatter;

public class ElapsedFormatter extends BaseFormatter {
  public final TimeFormatter durationStrategy;

  public ElapsedFormatter(Resources resources, TimeFormatter durationStrategy) {
    super(resources);
    this.durationStrategy = durationStrategy;
  }

  @Override public void format(StringBuilder builder, long timestamp) {
    long referenceTime = System.currentTimeMillis();
    long duration;

    // A future timestamp reads as zero elapsed. For example, timestamp 1200 with now 1000 becomes
    // 1000 with duration 0.
    if (timestamp > referenceTime) {
      duration = 0L;
      timestamp = referenceTime;
    } else {
      duration = referenceTime - timestamp;
    }

    builder.setLength(0);
    durationStrategy.format(this, builder, timestamp, referenceTime, duration);
  }
}
