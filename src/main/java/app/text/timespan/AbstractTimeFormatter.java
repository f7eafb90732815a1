/*
 * Splits a millisecond duration into days, hours, minutes and seconds and appends it using one of
 * three format resources that subclasses choose. Only delta is read; start and end are ignored.
 */
package app.text.timespan;

import time.format.base.ClockFormatter;

public abstract class AbstractTimeFormatter implements SpanFormatter {
  @Override
  public void format (ClockFormatter formatter, StringBuilder out, long start, long end, long delta) {
    long s = delta % (60 * 1000L) / 1000L;
    long m = delta % (60 * 60 * 1000L) / (60 * 1000L);
    if (delta < (60L * 60 * 1000L)) {
      // minutes and seconds
      out.append(formatter.resources.getString(getMsFormatId(), m, s));
      return;
    }
    // Each unit is the remainder below the next larger unit. For example, delta 3,725,000 gives h
    // 1, m 2 and s 5, and it takes the hours format because it is under a day.
    long h = delta % (24 * 60 * 60 * 1000L) / (60 * 60 * 1000L);
    if (delta < (24L * 60 * 60 * 1000L)) {
      // hours, minutes and seconds
      out.append(formatter.resources.getString(getHmsFormatId(), h, m, s));
      return;
    }
    long d = delta / (24 * 60 * 60 * 1000L);
    // days, hours, minutes and seconds
    out.append(formatter.resources.getString(getDhmsFormatId(), d, h, m, s));
  }

  public abstract int getMsFormatId ();
  public abstract int getHmsFormatId ();
  public abstract int getDhmsFormatId ();
}
