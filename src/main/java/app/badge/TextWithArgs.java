/*
 * Holds a text and its string arguments, both set once by the constructor.
 */
package app.badge;

public class TextWithArgs {
    public final String text;
    public final String[] arguments;

    public TextWithArgs(String text, String[] arguments) {
        this.text = text;
        this.arguments = arguments;
    }
}
