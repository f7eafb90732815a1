package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

/** Smoke test of the stand-in server: a log-in's token signs a vote, which moves the temperature. */
public class StubServerTest {
  @After
  public void tearDown() {
    StubServer.stop();
  }

  @Test
  public void logInThenSignedVoteChangesTemperature() throws Exception {
    String base = StubServer.start();
    String login = call(base, "POST", "user/login", "username=ben&password=ben-pass", null, 200);
    Matcher token = Pattern.compile("\"token\":\"(\\w+)\"").matcher(login);
    assertTrue(token.find());

    call(base, "POST", "thread/1/vote", "temperature=hot", null, 401);
    String vote = call(base, "POST", "thread/1/vote", "temperature=hot", token.group(1), 200);
    assertTrue(vote, vote.contains("\"temperature\":260"));
    assertTrue(call(base, "GET", "thread/1", null, token.group(1), 200).contains("\"previous_vote\":1"));

    StubServer.gate = StubServer.EMERGENCY;
    assertTrue(call(base, "GET", "thread/1", null, null, 503).contains("5030"));
  }

  static String call(String base, String method, String path, String form, String token, int status) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
    c.setRequestMethod(method);
    if (token != null) c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\", oauth_signature=\"x\"");
    if (form != null) {
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) {
        out.write(form.getBytes(StandardCharsets.UTF_8));
      }
    }
    assertEquals(status, c.getResponseCode());
    assertEquals("application/json", c.getContentType());
    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
