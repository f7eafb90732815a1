/*
 * Empty class that declares no fields, methods or constructors.
 */
package app.richtext;

public class RichTextConstants {
}
