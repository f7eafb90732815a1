/*
 * The constructor starts an HttpServer on a free loopback port and points the API URL property at
 * its /rest_api/v2/ root. Tests register answers per path with on(), run the client, then inspect
 * requests. close() clears the property and stops the server. Every request is recorded before it
 * is answered, including requests to paths with no answers, which get a 404.
 */
package app.api.sync;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.http.RestApiClient;

/**
 * A server on loopback for the sync tests: answers each path with the status, headers and body set
 * for it and records the requests; the API URL setting points the client at it while it runs.
 */
public class ApiTestServer implements AutoCloseable {

    /**
     * A canned response that starts with a JSON Content-Type. header() can overwrite that type
     * because the map is keyed by name.
     */
    public static class Answer {
        final int status;
        final String body;
        final Map<String, String> headers = new HashMap<>();

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", "application/json");
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /**
     * One recorded request. header() returns the first value for a name, or null when it is
     * absent.
     */
    public static class Request {
        public final String method, path, query, body, authorization;
        public final Map<String, List<String>> headers;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null ? null : values.get(0);
        }
    }

    final HttpServer server;
    final Map<String, List<Answer>> answers = new HashMap<>();
    public final List<Request> requests = new ArrayList<>();

    public ApiTestServer() throws IOException {
        // Port 0 lets the system pick a free port, so repeated servers do not clash. The chosen
        // port is read back from getAddress() below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(RestApiClient.API_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/rest_api/v2/");
    }

    /** Answers the path (under /rest_api/v2/) with the answers in turn, the last one repeated. */
    public ApiTestServer on(String path, Answer... list) {
        // The answers are copied into a mutable ArrayList because handle() removes them as it uses
        // them. Calling on() again for the same path replaces its answers.
        answers.put("/rest_api/v2/" + path, new ArrayList<>(List.of(list)));
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            // The body is read fully first so the Request can hold it as a string.
            in.transferTo(body);
        }
        // handle runs on the server's threads while tests read the list, so additions are
        // synchronized on it.
        synchronized (requests) {
            requests.add(new Request(exchange, body.toString(StandardCharsets.UTF_8)));
        }
        List<Answer> list = answers.get(exchange.getRequestURI().getPath());
        // With answers [A, B], the first call gets A and removes it, and every later call gets B,
        // because the last answer is never removed.
        Answer answer = list == null ? new Answer(404, "{\"messages\":[]}") : list.size() > 1 ? list.remove(0) : list.get(0);
        answer.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        byte[] bytes = answer.body == null ? new byte[0] : answer.body.getBytes(StandardCharsets.UTF_8);
        // For 204, the length -1 tells HttpServer there is no body, and nothing is written. Any
        // other status sends exactly the body's byte count, or 0 for a null body.
        exchange.sendResponseHeaders(answer.status, answer.status == 204 ? -1 : bytes.length);
        if (answer.status != 204) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        server.stop(0);
    }
}
