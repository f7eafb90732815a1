/*
 * OAuth consumer from the signpost library that MultipartRequest creates for every connection in
 * order to sign it. It makes its own random hex nonce and accepts only HttpURLConnection requests.
 */
package api.http;

import java.net.HttpURLConnection;
import java.security.SecureRandom;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.basic.HttpURLConnectionRequestAdapter;
import oauth.signpost.http.HttpRequest;

public class MultipartHttpRequest extends AbstractOAuthConsumer {
    public final SecureRandom random = new SecureRandom();
    public final StringBuilder boundaryBuffer = new StringBuilder();

    public MultipartHttpRequest(final String consumerKey, final String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    @Override
    public String generateNonce() {
        final StringBuilder builder = boundaryBuffer;
        builder.setLength(0);
        final byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        for (int i = 0; i < 16; i++) {
            // Each byte is masked to 0..255 and written in hex with no zero padding, so 0x0A gives
            // "a" and 0xFF gives "ff", and the nonce is 16 to 32 characters long.
            builder.append(Integer.toHexString(bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    @Override
    public HttpRequest wrap(final Object request) {
        // Any other request type is rejected with IllegalArgumentException.
        if (request instanceof HttpURLConnection) return new HttpURLConnectionRequestAdapter((HttpURLConnection) request);
        throw new IllegalArgumentException("The default consumer expects requests of type "
                + HttpURLConnection.class.getCanonicalName());
    }
}
