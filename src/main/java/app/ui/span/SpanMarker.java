/*
 * Empty marker interface, which TextSource extends to tag text pieces by type.
 */
package app.ui.span;

public interface SpanMarker {
}
