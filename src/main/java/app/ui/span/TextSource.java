/*
 * Marker-typed piece that exposes its content as a plain string.
 */
package app.ui.span;

public interface TextSource extends SpanMarker {
    String getText();
}
