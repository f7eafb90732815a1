/*
 * Abstract base that pairs the shared clock helper with the single-method formatting interface;
 * subclasses supply format.
 */
package time.format;

import android.content.res.Resources;

import time.format.base.ClockFormatter;

public abstract class BaseFormatter extends ClockFormatter implements TimeFormatter {

  public BaseFormatter(Resources resources) {
    super(resources);
  }
}
