/*
 * Contract for appending text for a start-to-end range to a builder.
 */
package app.text.timespan;

import time.format.base.ClockFormatter;

public interface RangeFormatter {
  void format (ClockFormatter formatter, StringBuilder out, long start, long end);
}
