/*
 * Formats a timestamp as an absolute date by handing it and the current time to the stored range
 * strategy, passing itself so the strategy can use its resources and clock helper.
 */
package time.format;

import android.content.res.Resources;

import time.format.base.ClockFormatter;
import app.text.timespan.RangeFormatter;

public class AbsoluteFormatter extends ClockFormatter implements TimeFormatter {
  public final RangeFormatter dateStrategy;

  public AbsoluteFormatter(Resources resources, RangeFormatter dateStrategy) {
    super(resources);
    this.dateStrategy = dateStrategy;
  }

  @Override public void format(StringBuilder builder, long timestamp) {
    long referenceTime = System.currentTimeMillis();

    // The builder is cleared first, so it holds only this result.
    builder.setLength(0);
    dateStrategy.format(this, builder, timestamp, referenceTime);
  }
}
