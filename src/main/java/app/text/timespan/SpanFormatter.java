package app.text.timespan;

import time.format.base.ClockFormatter;

/**
 * Appends a description of the span to out; delta is passed in rather than derived from start and
 * end.
 */
public interface SpanFormatter {
  void format (ClockFormatter formatter, StringBuilder out, long start, long end, long delta);
}
