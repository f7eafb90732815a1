package time.format.builder;

import android.content.res.Resources;

import time.format.AbsoluteFormatter;
import time.format.CountdownFormatter;
import time.format.ElapsedFormatter;
import time.format.SmartFormatter;
import time.format.TimeFormatter;
import app.text.timespan.AbstractTimeFormatter;
import app.text.timespan.RangeFormatter;

/** Builder pattern model to construct text formatters. */
public abstract class FormatterBuilder {
  /**
   * Shared by every formatter a builder creates.
   */
  public final Resources resources;

  public FormatterBuilder(Resources resources) {
    this.resources = resources;
  }

  /** Builds a relative formatter (i.e. 1 minute ago). */
  public static class RelativeBuilder extends FormatterBuilder {
    public int mode;
    public app.text.timespan.TimeFormatter durationStrategy;
    public RangeFormatter dateStrategy;

    public RelativeBuilder(Resources resources) {
      super(resources);
    }

    /** Builds the relative formatter. */
    public TimeFormatter build() {
      // Having a date strategy turns on the threshold switch; without one the output is always
      // elapsed text and the mode is ignored.
      if (dateStrategy != null) {
        return new SmartFormatter(resources, durationStrategy, dateStrategy, mode);
      }

      return new ElapsedFormatter(resources, durationStrategy);
    }
  }

  /** Builds an absolute date formatter. */
  public static class AbsoluteBuilder extends FormatterBuilder {
    public RangeFormatter dateStrategy;

    public AbsoluteBuilder(Resources resources) {
      super(resources);
    }

    /** Builds the absolute formatter. */
    public TimeFormatter build() {
      return new AbsoluteFormatter(resources, dateStrategy);
    }
  }

  /** Builds a countdown formatter. */
  public static class CountdownBuilder extends FormatterBuilder {
    public AbstractTimeFormatter countdownStrategy;

    public CountdownBuilder(Resources resources) {
      super(resources);
    }

    /** Builds the countdown time formatter. */
    public TimeFormatter build() {
      return new CountdownFormatter(resources, countdownStrategy);
    }
  }
}
