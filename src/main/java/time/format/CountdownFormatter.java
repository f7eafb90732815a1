/*
 * Formats the time left until a future timestamp. A past timestamp is clamped to now, the builder
 * is cleared, and the countdown strategy gets both times and the gap.
 */
package time.format;

import android.content.res.Resources;

import time.format.base.ClockFormatter;
import app.text.timespan.AbstractTimeFormatter;

public class CountdownFormatter extends ClockFormatter implements TimeFormatter {
  public final AbstractTimeFormatter countdownStrategy;

  public CountdownFormatter(Resources resources, AbstractTimeFormatter countdownStrategy) {
    super(resources);
    this.countdownStrategy = countdownStrategy;
  }

  @Override public void format(StringBuilder builder, long timestamp) {
    long referenceTime = System.currentTimeMillis();
    long diff;

    // A past timestamp counts as now with nothing left. For example, timestamp 900 with now 1000
    // becomes timestamp 1000 and diff 0.
    if (timestamp < referenceTime) {
      diff = 0L;
      timestamp = referenceTime;
    } else {
      diff = timestamp - referenceTime;
    }

    builder.setLength(0);
    countdownStrategy.format(this, builder, timestamp, referenceTime, diff);
  }
}
