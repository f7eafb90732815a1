package app.text.timespan;

/**
 * Marker type for span formatters that describe time relative to another moment.
 */
public interface TimeFormatter extends SpanFormatter {

}
