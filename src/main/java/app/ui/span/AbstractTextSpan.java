/*
 * Base for text pieces that hold one fixed string and return it from getText.
 */
package app.ui.span;

public abstract class AbstractTextSpan implements TextSource {
    public final String text;

    public AbstractTextSpan(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }
}
