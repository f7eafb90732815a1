/*
 * Text span that carries only its string and no extra data.
 */
package app.ui.span;

public class PlainTextSpan extends AbstractTextSpan {
    public PlainTextSpan(String text) {
        super(text);
    }
}
