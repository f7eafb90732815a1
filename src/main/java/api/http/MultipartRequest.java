/*
 * Opens OAuth-signed HTTP connections and writes their bodies: a percent-encoded form string, a
 * BodyWriter payload, or a multipart/form-data stream of text fields and files. Both open methods
 * keep one order: open the connection, set timeouts and method, then User-Agent, caller headers
 * and hardware id, sign through MultipartHttpRequest, and only then write the body, because
 * request properties can no longer be set once the output stream is opened. The shared buffer is
 * scratch space for applyUserAgent and the form loops. IOExceptions leave through sneakyThrow
 * unchecked, and the caller reads the returned connection.
 */
package api.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.di.factory.AppUtils;
import app.client.core.common.util.HashUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.OAuth;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;

public abstract class MultipartRequest {
    /**
     * Each user clears this builder before writing to it, so its content holds only until the next
     * call that uses it.
     */
    public final StringBuilder buffer = new StringBuilder();
    public final float density;
    public String appKey;
    public String appSecret;
    public String hardwareId;

    public MultipartRequest(Context ctx, String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;

        density = ctx.getResources().getDisplayMetrics().density;
        hardwareId = null;
        try {
            // If the lookup throws, the error is reported and hardwareId stays null, so no
            // hardware-id header is sent.
            hardwareId = AppUtils.getAndroidId(ctx.getContentResolver());
        } catch (final Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Writes one text part per field name, using only the first value of each: the boundary line,
     * the disposition and content-type lines, a blank line, then the value. The closing delimiter
     * is written by openMultipartConnection, not here.
     */
    public static void writeFormFields(final PrintWriter writer, final HttpParameters formFields, final String boundary) {
        for (final String name : formFields.keySet()) {
            final String value = formFields.getFirst(name);
            writer.append("--").append(boundary).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append("\r\n");
            writer.append("Content-Type: ").append("text/plain; charset=UTF-8");
            writer.append("\r\n").append("\r\n");
            writer.append(value).append("\r\n").flush();
        }
    }

    /**
     * Writes a part header, then copies the file's raw bytes into out, which is the stream the
     * writer itself wraps.
     */
    public static void writeFilePart(final PrintWriter writer, final BufferedOutputStream out, final File uploadFile, final String name, final String boundary) throws IOException {
        final String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"; filename=\"").append(fileName).append("\"").append("\r\n");
        // The suffix match is case-sensitive, so "photo.JPG" falls through to
        // application/octet-stream.
        if (fileName.endsWith(".jpg")) {
            writer.append("Content-Type: file/jpeg").append("\r\n");
        } else if (fileName.endsWith(".png")) {
            writer.append("Content-Type: file/png").append("\r\n");
        } else if (fileName.endsWith(".gif")) {
            writer.append("Content-Type: file/gif").append("\r\n");
        } else {
            writer.append("Content-Type: application/octet-stream").append("\r\n");
        }
        writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        // This flush pushes the header text through the writer into out before the raw bytes go to
        // out directly; without it the file bytes could come ahead of their header.
        writer.append("\r\n").flush();

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(uploadFile), 1024);

            final byte[] bytes = new byte[1024];
            int read;
            // Copies in chunks of up to 1024 bytes straight to out, past the writer.
            while ((read = in.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }
        } finally {
            // The file stream is closed even when a write fails, and the exception still
            // propagates.
            if (in != null) in.close();
        }
        // The writer is flushed so the closing CRLF follows the file bytes in order.
        writer.append("\r\n").flush();
    }

    /**
     * A token is used only when both values are non-empty; otherwise requests are signed with the
     * consumer alone.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
    }

    public final void applyUserAgent(final HttpURLConnection conn) {
        buffer.setLength(0);
        final StringBuilder builder = buffer;
        builder.append("com.example.dealfinder").append(" ANDROID [v").append("5.26.01").append("] [");
        builder.append(Build.VERSION.SDK_INT).append(" | ").append(Build.MODEL).append("] [@").append(density).append("x]");

        final String userAgent = buffer.toString();
        conn.setRequestProperty("User-Agent", userAgent);
    }

    public HttpURLConnection openConnection(final URL url, String httpRequestMethod, final HttpParameters formFields, final BodyWriter writer, final Header[] headers)
            throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();

            // 15 seconds to connect and 20 seconds to read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(httpRequestMethod);
            // Only POST enables output and asks for a JSON response.
            if ("POST".equals(httpRequestMethod)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("ACCEPT", "application/json");
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);

            applyUserAgent(conn);

            // Caller headers are set after the User-Agent, so a caller header named User-Agent
            // replaces it.
            if (headers != null) {
                for (final Header header : headers) {
                    conn.setRequestProperty(header.name, header.value);
                }
            }
            if (!TextUtils.isEmpty(hardwareId)) {
                conn.setRequestProperty("Pepper-Hardware-Id", hardwareId);
            }
            final AbstractOAuthConsumer request = new MultipartHttpRequest("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
            if (hasCredentials()) request.setTokenWithSecret(appKey, appSecret);

            String queryString = null;
            // Any method with non-empty form fields takes this branch: the fields are signed as
            // OAuth parameters and also written as the body.
            if (formFields != null && formFields.size() > 0) {
                // prepare the query string which represents the post parameters
                buffer.setLength(0);

                // Only the first value per name is used; names are URL-encoded and values
                // percent-encoded for the signer, while the body string keeps the raw name, so
                // field q with value "a b" appears as "q=a%20b".
                final HttpParameters nonEncodedFormFields = new HttpParameters();
                for (final String fieldName : formFields.keySet()) {
                    final String fieldValue = formFields.getFirst(fieldName);
                    nonEncodedFormFields.put(URLEncoder.encode(fieldName, "UTF-8"), OAuth.percentEncode(fieldValue));
                    buffer.append(fieldName).append('=').append(OAuth.percentEncode(fieldValue)).append('&');
                }
                // Drops the trailing '&'; the size check above guarantees at least one field, so
                // with a=1 and b=2 "a=1&b=2&" becomes "a=1&b=2".
                buffer.setLength(buffer.length() - 1);

                request.setAdditionalParameters(nonEncodedFormFields);
                // Signing runs before getOutputStream so its Authorization header can still be
                // set.
                request.sign(conn);
                queryString = buffer.toString();

                Writer httpWriter = null;
                try {
                    String contentType = null;
                    if (!TextUtils.isEmpty(contentType)) conn.setRequestProperty("Content-Type", contentType);

                    httpWriter = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    httpWriter.write(queryString);
                } finally {
                    if (httpWriter != null) httpWriter.close();
                }
            } else {
                // With no form fields, only the OAuth protocol parameters are signed.
                request.sign(conn);

                // Only a POST (the one method with doOutput set) writes a body here; DELETE and
                // PUT without form fields go out without one.
                if (httpRequestMethod.equals("POST")) {
                    writeBody(conn, writer);
                }
            }
        } catch (final IOException e) {
            // The IOException is rethrown unchanged though this method does not declare it.
            throw sneakyThrow(e);
        }
        return conn;
    }

    /**
     * Sets Content-Type from the writer when it is non-empty, then opens a UTF-8 output writer; a
     * null BodyWriter still opens and closes the stream, so an empty body is sent.
     */
    public static void writeBody(final HttpURLConnection conn, final BodyWriter writer) throws IOException {
        Writer httpWriter = null;
        try {
            if (writer != null) {
                final String contentType = writer.contentType();
                if (!TextUtils.isEmpty(contentType)) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
            }

            httpWriter = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            if (writer != null) writer.writeTo(httpWriter);
        } finally {
            if (httpWriter != null) httpWriter.close();
        }
    }

    public HttpURLConnection openMultipartConnection(URL url, String httpRequestMethod, final HttpParameters formFields, final Header[] headers, FilePart... uploadFiles)
            throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException, NoSuchAlgorithmException {
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) url.openConnection();

            // Boundary is the MD5 of the current time in milliseconds as text; it appears in the
            // Content-Type header and before every part.
            final String boundary = HashUtils.md5(String.valueOf(System.currentTimeMillis()));
            conn.setConnectTimeout(15000);
            conn.setRequestMethod(httpRequestMethod);
            if ("POST".equals(httpRequestMethod)) {
                // POST uploads get a five-minute read timeout and chunked streaming in 1024-byte
                // chunks, so the body is sent as it is written instead of being buffered whole;
                // other methods keep 20 seconds.
                conn.setReadTimeout(300000);
                conn.setDoOutput(true);
                conn.setChunkedStreamingMode(1024);
                conn.setRequestProperty("ACCEPT", "application/json");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            } else {
                conn.setReadTimeout(20000);
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);

            applyUserAgent(conn);

            if (headers != null) {
                for (final Header header : headers) {
                    conn.setRequestProperty(header.name, header.value);
                }
            }
            if (!TextUtils.isEmpty(hardwareId)) {
                conn.setRequestProperty("Pepper-Hardware-Id", hardwareId);
            }
            final AbstractOAuthConsumer request = new MultipartHttpRequest("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
            if (hasCredentials()) request.setTokenWithSecret(appKey, appSecret);

            buffer.setLength(0);
            final HttpParameters nonEncodedFormFields = new HttpParameters();
            // The signer always receives a parameter set, empty when formFields is null.
            if (formFields != null) {
                // encode the form fields for signing the request
                for (final String fieldName : formFields.keySet()) {
                    final String fieldValue = formFields.getFirst(fieldName);
                    nonEncodedFormFields.put(URLEncoder.encode(fieldName, "UTF-8"), OAuth.percentEncode(fieldValue));
                    buffer.append(fieldName).append('=').append(OAuth.percentEncode(fieldValue)).append('&');
                }
                // The length check covers an empty formFields, which leaves buffer empty.
                if (buffer.length() > 0) buffer.setLength(buffer.length() - 1);
            }

            request.setAdditionalParameters(nonEncodedFormFields);
            request.sign(conn);

            PrintWriter writer = null;
            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(conn.getOutputStream(), 1024);
                // Text and file bytes share the one stream out; the write helpers flush the writer
                // before writing raw bytes so both stay in order.
                writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"), true);

                // Send normal formFields.
                boolean writeTail = false;
                // writeTail records whether any part was started, so the closing delimiter is
                // written only after parts.
                if (formFields != null && formFields.size() > 0) {
                    writeFormFields(writer, formFields, boundary);
                    writeTail = true;
                }

                // Send binary file.
                if (uploadFiles != null) {
                    for (final FilePart filePart : uploadFiles) {
                        if (filePart != null) {
                            final String partName = filePart.name;
                            for (final File uploadFile : filePart.files) {
                                if (uploadFile == null) continue;
                                writeFilePart(writer, out, uploadFile, partName, boundary);
                            }
                        }
                        // Set for every array entry, including a null FilePart or one whose files
                        // are all null.
                        writeTail = true;
                    }
                }

                // The closing delimiter "--boundary--" ends the multipart body.
                if (writeTail) writer.append("--").append(boundary).append("--").append("\r\n");
            } finally {
                // The writer is closed first so its buffered text reaches out before out is
                // closed.
                if (writer != null) writer.close();
                if (out != null) out.close();
            }
        } catch (final IOException e) {
            throw sneakyThrow(e);
        }
        return conn;
    }

    /**
     * Rethrows the passed exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * contentType is read before writeTo is called; a null or empty type leaves Content-Type
     * unset.
     */
    public interface BodyWriter {
        String contentType();

        void writeTo(final Writer writer) throws IOException;
    }

    /**
     * Applied with setRequestProperty, so a later header with the same name replaces an earlier
     * one.
     */
    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + " = " + value;
        }
    }
}
