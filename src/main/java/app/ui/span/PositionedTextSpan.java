/*
 * Text span that also records an integer position fixed at construction.
 */
package app.ui.span;

public class PositionedTextSpan extends AbstractTextSpan {
	public final int position;

	public PositionedTextSpan(int position, String text) {
		super(text);
		this.position = position;
	}
}
