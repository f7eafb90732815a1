package api.http;

/**
 * A helper class to handle JSON format options.
 *
 */
public class JsonFormatHeaders {
    public final StringBuilder buffer;

    /**
     * Creates a header factory with the passed temporary buffer.
     *
     * @param buffer the temporary buffer used for composing the header
     */
    public JsonFormatHeaders(final StringBuilder buffer) {
        // The caller's buffer is cleared and then shared, so it must not be reused elsewhere while
        // this object is in use.
        buffer.setLength(0);
        this.buffer = buffer;
    }

    public final JsonFormatHeaders append(final String tag, final String value) {
        final StringBuilder builder = buffer;
        // Entries are comma-separated with no spaces, for example
        // "formatted_text=html,message=with_code".
        if (builder.length() > 0) builder.append(",");
        builder.append(tag).append("=").append(value);
        return this;
    }

    public MultipartRequest.Header[] toHeaderArray() {
        return new MultipartRequest.Header[]{header()};
    }

    /**
     * Adds the formatted_text = html to the header factory.
     *
     * @return this instance to configure more parameters in a cascading way
     */
    public JsonFormatHeaders withFormattedHtml() {
        append("formatted_text", "html");
        return this;
    }

    /**
     * Adds the message = with_code to the header factory.
     *
     * @return this instance to configure more parameters in a cascading way
     */
    public JsonFormatHeaders withCodedMessage() {
        append("message", "with_code");
        return this;
    }

    /**
     * Returns the constructed request header for the current format configuration.
     *
     * @return the header for the current JSON format configuration
     */
    public MultipartRequest.Header header() {
        // An empty buffer gives a header with an empty value.
        return new MultipartRequest.Header("Pepper-JSON-Format", buffer.toString());
    }
}
