/*
 * Single entry point that writes a formatted form of the timestamp into the given builder.
 */
package time.format;

public interface TimeFormatter {
  void format(StringBuilder builder, long timestamp);
}
