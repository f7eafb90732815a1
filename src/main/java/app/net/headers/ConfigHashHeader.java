/*
 * Adds a request header asking the server for its configuration hash, and stores the hash from the
 * answer in configHash for callers to test with hasConfigHash.
 */
package app.net.headers;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import api.http.MultipartRequest;
import app.net.headers.base.HeaderHandler;

/**
 * Asks for the hash of the server's current configuration, and reads it back.
 */
public class ConfigHashHeader extends HeaderHandler {

    /**
     * Null until an answer is processed, and null again after an answer without the header.
     */
    public String configHash;

    public MultipartRequest.Header newIncludeHeader() {
        return new MultipartRequest.Header("Pepper-Include-Configuration-Hash", "true");
    }

    public boolean hasConfigHash() {
        return !TextUtils.isEmpty(configHash);
    }

    @Override
    public void processResponse(HttpURLConnection connection) {
        configHash = connection.getHeaderField("Pepper-Configuration-Hash");
    }
}
