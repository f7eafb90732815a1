package app.net.form;

import oauth.signpost.http.HttpParameters;

/**
 * The form fields of a request body. The values also go into the OAuth signature, so the body is
 * the signer's parameter map.
 */
public class FormBody extends HttpParameters {

    /**
     * Adds one field; percentEncode encodes the value as it is stored.
     */
    public FormBody add(String name, String value, boolean percentEncode) {
        put(name, value, percentEncode);
        // Returns this, so fields can be chained: add(a, x, true).add(b, y, false).
        return this;
    }
}
