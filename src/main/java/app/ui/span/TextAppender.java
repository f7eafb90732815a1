/*
 * Writes an object's text into a StringBuilder supplied by the caller.
 */
package app.ui.span;

public interface TextAppender {
    void appendTo(StringBuilder sb);
}
