package api.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.JsonReader;

import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.init.SyncResponseParser;
import oauth.signpost.OAuth;
import oauth.signpost.http.HttpParameters;
import app.net.headers.ConfigHashHeader;
import app.net.headers.MascotcardHeader;
import app.net.headers.PrevNextIdHeader;
import app.net.headers.UnreadCountsHeader;
import app.net.headers.base.HeaderHandler;
import api.model.SkippingParser;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.BadGatewayException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

/**
 * This is the abstract class that implements the core logic to perform http requests.
 * The purpose of this class is make the http call and call {@link SyncResponseParser} to deserialize the response.
 * It will also release the connection, log any errors and remove some boilerplate.
 */
public class RestApiClient extends MultipartRequest {
  /**
   * The pattern matches the HTTP date form, for example "Tue, 15 Nov 1994 08:12:31 GMT". English
   * locale keeps day and month names parseable whatever the device locale is.
   */
  public final static SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

  /**
   * The API's own address. The four hosts below all serve it; the system property
   * {@value #API_URL_PROPERTY} (e.g. "http://127.0.0.1:8080/rest_api/v2/") points every call at
   * another server.
   */
  public static final String API_URL = "https://www.deals.example/rest_api/v2/";
  public static final String API_URL_PROPERTY = "deals.api.url";
  public static final String[] API_URLS = {API_URL, "https://www.dealsite.example/rest_api/v2/",
      "https://www.dealportal.example/rest_api/v2/", "https://www.shop.example/rest_api/v2/"};
  /** The host of the static files (smiley pictures); the setting points it at the other server's root. */
  public static final String ASSETS_URL = "https://assets.dealsite.example/";

  public final StringBuilder urlBuilder = new StringBuilder();

  public RestApiClient(Context context, String consumerKey, String consumerSecret) {
    super(context, consumerKey, consumerSecret);
  }

  public RestApiClient(Context context) {
    super(context, null, null);
  }

  /**
   * A client signing with the signed-in user's access token and secret, when there are both.
   */
  public static RestApiClient fromPreferences(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
    return new RestApiClient(context, preferences.getString("access_token", null),
        preferences.getString("access_token_secret", null));
  }

  /**
   * Returns url with the API's address (or the static files' host) replaced by the one the setting names, if any.
   */
  public static String apiUrl(String url) {
    String target = System.getProperty(API_URL_PROPERTY);
    if (TextUtils.isEmpty(target)) return url;
    if (!target.endsWith("/")) target += "/";
    for (String apiUrl : API_URLS) {
      if (url.startsWith(apiUrl)) return target + url.substring(apiUrl.length());
    }
    if (url.startsWith(ASSETS_URL)) return target.replaceFirst("rest_api/v2/$", "") + url.substring(ASSETS_URL.length());
    return url;
  }

  /**
   * The JSON format of the API's objects: HTML text and coded messages.
   */
  public static Header defaultHeader(StringBuilder buffer) {
    return new JsonFormatHeaders(buffer).withFormattedHtml().withCodedMessage().header();
  }

  public static Header[] defaultHeaders(StringBuilder buffer) {
    return new Header[]{defaultHeader(buffer)};
  }

  /**
   * The format of comments: their posters in full, with their badges.
   */
  public static Header commentHeader(StringBuilder buffer) {
    return new JsonFormatHeaders(buffer).append("user", "full").append("badge", "user").withFormattedHtml().withCodedMessage().header();
  }

  public static Header[] commentHeaders(StringBuilder buffer) {
    return new Header[]{commentHeader(buffer)};
  }

  /**
   * Names the field under which the request's images were uploaded.
   */
  public static class StringHeader extends Header {
    public StringHeader(String value) {
      super("Pepper-Attachment-Name", value);
    }
  }

  /**
   * The title of the thread a comment is posted in.
   */
  public static class TitleHeader extends Header {
    public TitleHeader(String title) {
      super("Pepper-Thread-Title", title);
    }
  }

  /**
   * Adds the uploaded images, by name, as "images[]" fields.
   */
  public void addFiles(HttpParameters form, List<String> names) {
    if (names == null) return;
    for (String name : names) {
      form.put("images[]", name, false);
    }
  }

  /**
   * Starts the URL of a call in urlBuilder: the API's address and the path's segments.
   */
  public StringBuilder apiPath(Object... segments) {
    urlBuilder.setLength(0);
    urlBuilder.append(API_URL);
    for (int i = 0; i < segments.length; i++) {
      if (i > 0) urlBuilder.append('/');
      urlBuilder.append(segments[i]);
    }
    return urlBuilder;
  }

  public URL builtUrl() throws ErrorSyncableException {
    try {
      return new URL(urlBuilder.toString());
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
  }

  /**
   * Loads the configuration sections whose stored hash differs from the server's; an empty hash
   * asks for the section in full. The header handler reads the hash of the whole configuration.
   */
  public void fetchConfiguration(SyncResponseParser parser, ConfigHashHeader hashHeader, String countryHash, String eventHash,
                                 String locationHash, String badgeHash, String mascotcardHash, String smileysHash)
      throws ErrorSyncableException {
    apiPath("configuration").append("?include_countries=true&include_locations=true");
    appendParameter("country_configuration_hash", countryHash);
    appendParameter("event_configuration_hash", eventHash);
    appendParameter("location_configuration_hash", locationHash);
    appendParameter("badge_configuration_hash", badgeHash);
    appendParameter("mascotcard_configuration_hash", mascotcardHash);
    appendParameter("smileys_configuration_hash", smileysHash);
    URL url = builtUrl();
    get(url, parser, new Header[]{defaultHeader(buffer), hashHeader.newIncludeHeader()}, hashHeader);
  }

  /**
   * Loads a page of a thread's comments between two comment ids and two dates (each left out
   * when 0 or less).
   */
  public void fetchComments(SyncResponseParser parser, PrevNextIdHeader prevNextHeader, MascotcardHeader mascotcardHeader, long threadId,
                            long firstId, long lastId, long createdBefore, long createdAfter) throws ErrorSyncableException {
    apiPath("thread", threadId, "comments").append("?limit=25");
    if (firstId > 0) urlBuilder.append("&after_id=").append(firstId);
    if (lastId > 0) urlBuilder.append("&before_id=").append(lastId);
    if (createdBefore > 0) urlBuilder.append("&created_before=").append(createdBefore / 1000L);
    if (createdAfter > 0) urlBuilder.append("&created_after=").append(createdAfter / 1000L);
    URL url = builtUrl();
    ArrayList<Header> headers = new ArrayList<>(3);
    ArrayList<HeaderHandler> handlers = new ArrayList<>(2);
    headers.add(commentHeader(buffer));
    if (prevNextHeader != null) {
      headers.add(prevNextHeader.newPrevNextIdsHeader());
      handlers.add(prevNextHeader);
    }
    if (mascotcardHeader != null) {
      headers.add(mascotcardHeader.newMascotcardHeader());
      handlers.add(mascotcardHeader);
    }
    get(url, parser, headers.toArray(new Header[0]), handlers.toArray(new HeaderHandler[0]));
  }

  /**
   * Loads a page of the main thread list, filtered as thread/latest-and-partial-sync is; -1 leaves
   * an id out, a bound of 0 or less is not sent (bounds in milliseconds, sent in seconds). The
   * header handlers given read the counters, the configuration hash and the mascotcard.
   */
  public void fetchThreads(SyncResponseParser parser, UnreadCountsHeader countsHeader, MascotcardHeader mascotcardHeader,
                           ConfigHashHeader hashHeader, String typeIds, long typeId, long groupId, int orderBy, long userId,
                           long merchantId, long eventId, boolean expired, boolean local, String locationIds, boolean expiredOnly,
                           int page, long before, long after, long notAfter, long notBefore) throws ErrorSyncableException {
    apiPath("thread").append("?order_by=").append(orderBy == 1 ? "hot" : orderBy == 2 ? "discussed" : orderBy == 3 ? "featured" : "new");
    if (!TextUtils.isEmpty(typeIds)) {
      urlBuilder.append("&type_id=").append(typeIds);
    } else if (typeId > -1) {
      urlBuilder.append("&type_id=").append(typeId);
    }
    // Types 3, 4 and 5 send expiredOnly as "expired" and no local filter, as the search does.
    if (typeId == 3L || typeId == 4L || typeId == 5L) {
      urlBuilder.append("&expired=").append(expiredOnly);
    } else {
      urlBuilder.append("&expired=").append(expired).append("&local=").append(local);
      if (local) appendParameter("location_ids", locationIds);
    }
    if (groupId > -1) urlBuilder.append("&group_id=").append(groupId);
    if (userId > -1) urlBuilder.append("&user_id=").append(userId);
    if (merchantId > -1) urlBuilder.append("&merchant_id=").append(merchantId);
    if (eventId > -1) urlBuilder.append("&event_id=").append(eventId);
    if (before > 0) urlBuilder.append("&before=").append(before / 1000L);
    if (after > 0) urlBuilder.append("&after=").append(after / 1000L);
    if (notAfter > 0) urlBuilder.append("&not_after=").append(notAfter / 1000L);
    if (notBefore > 0) urlBuilder.append("&not_before=").append(notBefore / 1000L);
    if (page > 0) urlBuilder.append("&page=").append(page);
    urlBuilder.append("&limit=25");
    URL url = builtUrl();
    ArrayList<Header> headers = new ArrayList<>(5);
    ArrayList<HeaderHandler> handlers = new ArrayList<>(3);
    headers.add(defaultHeader(buffer));
    if (countsHeader != null) {
      headers.add(countsHeader.newCountersHeader());
      Header hardwareIdHeader = countsHeader.newHardwareIdHeader();
      if (hardwareIdHeader != null) headers.add(hardwareIdHeader);
      handlers.add(countsHeader);
    }
    if (hashHeader != null) {
      headers.add(hashHeader.newIncludeHeader());
      handlers.add(hashHeader);
    }
    if (mascotcardHeader != null) {
      headers.add(mascotcardHeader.newMascotcardHeader());
      handlers.add(mascotcardHeader);
    }
    get(url, parser, headers.toArray(new Header[0]), handlers.toArray(new HeaderHandler[0]));
  }

  /**
   * Posts a thread (threadId -1) or saves the edit of one, with the fields the server names in its
   * form errors; an image file is uploaded with it, keepImage keeps the one a thread has.
   */
  public void saveThread(SyncResponseParser parser, String formId, long threadId, long threadTypeId, long morphTo, String title,
                         String description, List<String> descriptionImages, String uri, String price, String nextBestPrice,
                         String priceOff, String percentageOff, String voucherCode, long groupId, String dispatchedFrom,
                         boolean keepImage, String imageUrl, File image, long startDate, long expirationDate, boolean local,
                         long[] locationIds, boolean nsfw, boolean shippingFree, String shippingCosts, boolean clearance)
      throws ErrorSyncableException {
    if (threadId > -1) {
      apiPath("thread", threadId);
    } else {
      apiPath("thread");
    }
    HttpParameters form = new HttpParameters();
    putField(form, "form_id", formId);
    form.put("type_id", String.valueOf(threadTypeId), false);
    if (morphTo > -1) form.put("morph_to", String.valueOf(morphTo), false);
    putField(form, "title", title);
    putField(form, "description", description);
    if (descriptionImages != null) {
      for (String name : descriptionImages) form.put("description_images[]", name, false);
    }
    putField(form, "uri", uri);
    putField(form, "price", price);
    putField(form, "next_best_price", nextBestPrice);
    putField(form, "price_off", priceOff);
    putField(form, "percentage_off", percentageOff);
    putField(form, "code", voucherCode);
    if (groupId > -1) form.put("group_id", String.valueOf(groupId), false);
    putField(form, "dispatched_from", dispatchedFrom);
    form.put("keep_image", String.valueOf(keepImage), false);
    putField(form, "image_url", imageUrl);
    if (startDate > 0) form.put("starts", String.valueOf(startDate / 1000L), false);
    if (expirationDate > 0) form.put("ends", String.valueOf(expirationDate / 1000L), false);
    form.put("thread_location_selected", String.valueOf(local), false);
    if (local && locationIds != null) {
      for (long locationId : locationIds) form.put("location_ids[]", String.valueOf(locationId), false);
    }
    form.put("is_nsfw", String.valueOf(nsfw), false);
    form.put("is_shipping_free", String.valueOf(shippingFree), false);
    putField(form, "shipping_costs", shippingCosts);
    form.put("clearance", String.valueOf(clearance), false);
    post(builtUrl(), parser, form, defaultHeaders(buffer), image == null ? null : new FilePart[]{new FilePart("image", image)});
  }

  static void putField(HttpParameters form, String name, String value) {
    if (value != null) form.put(name, value, false);
  }

  /**
   * Marks all of the user's activities read; the counters come back in the headers.
   */
  public void markActivityRead(UnreadCountsHeader countsHeader) throws ErrorSyncableException {
    apiPath("activity-v2", "mark_read");
    post(builtUrl(), null, null, new Header[]{countsHeader.newCountersHeader()}, countsHeader);
  }

  /**
   * Reads the user's counters alone.
   */
  public void fetchActivity(UnreadCountsHeader countsHeader) throws ErrorSyncableException {
    apiPath("activity-v2", "counters");
    get(builtUrl(), null, new Header[]{countsHeader.newCountersHeader()}, countsHeader);
  }

  /**
   * Marks one item of the device's keyword alert feed read.
   */
  public void markFeedRead(UnreadCountsHeader countsHeader, String hardwareId, long id) throws ErrorSyncableException {
    apiPath("feed", id, "mark_read").append("?platform=android");
    appendParameter("hardware_id", hardwareId);
    post(builtUrl(), null, null, new Header[]{countsHeader.newCountersHeader()}, countsHeader);
  }

  /**
   * Loads the device's push notification settings.
   */
  public void fetchPushSettings(SyncResponseParser parser, String hardwareId) throws ErrorSyncableException {
    apiPath("device", "push-notification-settings").append("?platform=android");
    appendParameter("hardware_id", hardwareId);
    get(builtUrl(), parser, defaultHeaders(buffer));
  }

  /**
   * Uploads an image file for a text being written; fieldName names the file's part.
   */
  public void uploadImage(SyncResponseParser parser, String fieldName, File file) throws ErrorSyncableException {
    apiPath("image");
    post(builtUrl(), parser, null, defaultHeaders(buffer), new FilePart[]{new FilePart(fieldName, file)});
  }

  /**
   * Has the server fetch an image from its URL, for a text being written.
   */
  public void fetchImage(SyncResponseParser parser, String fieldName, String imageUrl) throws ErrorSyncableException {
    apiPath("image");
    HttpParameters form = new HttpParameters();
    form.put("image_url", imageUrl, false);
    form.put("field_name", fieldName, false);
    post(builtUrl(), parser, form, defaultHeaders(buffer));
  }

  /**
   * Changes the user's description and, when a file is given, the avatar.
   */
  public void updateProfile(SyncResponseParser parser, String description, File avatar) throws ErrorSyncableException {
    apiPath("user", "update");
    HttpParameters form = new HttpParameters();
    if (description != null) form.put("description", description, false);
    post(builtUrl(), parser, form, new JsonFormatHeaders(buffer).append("user", "full_private").append("badge", "user").withCodedMessage().toHeaderArray(),
        avatar == null ? null : new FilePart[]{new FilePart("avatar", avatar)});
  }

  /**
   * Saves the user's profile as edited: the description UserUpdateSync hands on (its upload
   * parameter) and the new avatar, if one was picked.
   */
  public void upload(SyncResponseParser parser, String description, File file) throws ErrorSyncableException {
    updateProfile(parser, description, file);
  }

  /**
   * Registers the device for push messages, signed for the account whose token is given.
   */
  public void registerDevice(SyncResponseParser parser, boolean force, String oauthToken, String oauthTokenSecret, String deviceId,
                             String token, String firebaseInstanceId, String batchId, String pendingDeviceId, long firstInstallDate,
                             JsonPayload pushProvider, String queryParameters) throws ErrorSyncableException {
    if (!TextUtils.isEmpty(oauthToken) && !TextUtils.isEmpty(oauthTokenSecret)) {
      appKey = oauthToken;
      appSecret = oauthTokenSecret;
    }
    apiPath("device");
    if (!TextUtils.isEmpty(queryParameters)) urlBuilder.append('?').append(queryParameters);
    HttpParameters form = new HttpParameters();
    form.put("hardware_id", deviceId, false);
    form.put("platform", "android", false);
    if (token != null) {
      form.put("token", token, false);
      form.put("firebase_token", token, false);
    }
    if (firebaseInstanceId != null) form.put("firebase_instance_id", firebaseInstanceId, false);
    if (batchId != null) form.put("batch_id", batchId, false);
    if (pendingDeviceId != null) form.put("device_id", pendingDeviceId, false);
    form.put("app_first_installed_at", String.valueOf(firstInstallDate / 1000L), false);
    form.put("force", String.valueOf(force), false);
    if (pushProvider != null) form.put("push_provider", pushProvider.getJson(), false);
    post(builtUrl(), parser, form, defaultHeaders(buffer));
  }

  /**
   * Creates (keyword id -1) or changes a keyword alert of the device.
   */
  public void saveKeywordSubscription(SyncResponseParser parser, String hardwareId, long keywordId, String title, int maxItems,
                                      boolean notify, JsonPayload filter) throws ErrorSyncableException {
    apiPath("keyword-v2", "subscriptions").append("?platform=android");
    appendParameter("hardware_id", hardwareId);
    HttpParameters form = new HttpParameters();
    if (keywordId > -1) form.put("keyword_id", String.valueOf(keywordId), false);
    form.put("title", title, false);
    form.put("max_items", String.valueOf(maxItems), false);
    form.put("notify", String.valueOf(notify), false);
    if (filter != null) form.put("filter_type", filter.getJson(), false);
    post(builtUrl(), parser, form, defaultHeaders(buffer));
  }

  /**
   * Replies in a conversation.
   */
  public void sendMessage(SyncResponseParser parser, String key, long conversationId, String content, JsonPayload settings)
      throws ErrorSyncableException {
    apiPath("conversation", conversationId, "messages");
    post(builtUrl(), parser, messageForm(content, key, settings), commentHeaders(buffer));
  }

  /**
   * Sends the first message to a user, by name.
   */
  public void sendMessageToUser(SyncResponseParser parser, String key, String username, String content, JsonPayload settings)
      throws ErrorSyncableException {
    apiPath("conversation", "with-user-name", OAuth.percentEncode(username), "messages");
    post(builtUrl(), parser, messageForm(content, key, settings), commentHeaders(buffer));
  }

  static HttpParameters messageForm(String content, String key, JsonPayload settings) {
    HttpParameters form = new HttpParameters();
    form.put("content", content, false);
    if (key != null) form.put("form_id", key, false);
    if (settings != null) form.put("ocular_context", settings.getJson(), false);
    return form;
  }

  void appendParameter(String name, String value) {
    if (TextUtils.isEmpty(value)) return;
    urlBuilder.append(urlBuilder.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(OAuth.percentEncode(value));
  }

  public boolean hasAuthToken() {
    return hasCredentials();
  }

  public boolean isAuthenticated() {
    return hasCredentials();
  }

  public boolean isAuthorized() {
    return hasCredentials();
  }

  public void delete(URL url, Header[] headers) throws ErrorSyncableException {
    execute("DELETE", url, null, null, null, headers, null);
  }

  public void delete(URL url, SyncResponseParser parser, HttpParameters formBody, Header[] headers) throws ErrorSyncableException {
    execute("DELETE", url, parser, formBody, null, headers, null);
  }

  public void get(URL url, SyncResponseParser parser) throws ErrorSyncableException {
    execute("GET", url, parser, null, null, null, null);
  }

  public void get(URL url, SyncResponseParser parser, Header[] headers) throws ErrorSyncableException {
    execute("GET", url, parser, null, null, headers, null);
  }

  public void get(URL url, SyncResponseParser parser, Header[] headers, HeaderHandler handler) throws ErrorSyncableException {
    // A null handler becomes a null array, not an array holding null, so the handler loops are
    // skipped.
    execute("GET", url, parser, null, null, headers, handler == null ? null : new HeaderHandler[]{handler});
  }

  public void get(URL url, SyncResponseParser parser, Header[] headers, HeaderHandler[] handlers) throws ErrorSyncableException {
    execute("GET", url, parser, null, null, headers, handlers);
  }

  public void post(URL url, SyncResponseParser parser, HttpParameters formBody) throws ErrorSyncableException {
    execute("POST", url, parser, formBody, null, null, null);
  }

  public void post(URL url, SyncResponseParser parser, HttpParameters formBody, Header[] headers) throws ErrorSyncableException {
    execute("POST", url, parser, formBody, null, headers, null);
  }

  public void post(URL url, SyncResponseParser parser, HttpParameters formBody, Header[] headers, FilePart[] fileParts) throws ErrorSyncableException {
    // Passing file parts switches the request to a multipart connection.
    executeWithRetry("POST", url, parser, formBody, null, headers, null, true, fileParts);
  }

  public void post(URL url, SyncResponseParser parser, HttpParameters formBody, Header[] headers, HeaderHandler handler) throws ErrorSyncableException {
    execute("POST", url, parser, formBody, null, headers, handler == null ? null : new HeaderHandler[]{handler});
  }

  /**
   * Calls made through execute may be retried on a 502 and never upload files.
   */
  public final void execute(String method, URL url, SyncResponseParser parser, HttpParameters formBody, BodyWriter bodyWriter, Header[] headers, HeaderHandler[] handlers) throws ErrorSyncableException {
    executeWithRetry(method, url, parser, formBody, bodyWriter, headers, handlers, true, null);
  }

  public final void executeWithRetry(String method, URL url, SyncResponseParser parser, HttpParameters formBody, BodyWriter bodyWriter,
                                Header[] headers, HeaderHandler[] handlers,
                                boolean allowRetry, FilePart[] fileParts) throws ErrorSyncableException {
    HttpURLConnection connection = null;
    try {
      url = new URL(apiUrl(url.toString()));
      // We open a new connection using multipart/form-data when there are files to upload.
      if (fileParts == null) {
        connection = openConnection(url, method, formBody, bodyWriter, headers);
      } else {
        connection = openMultipartConnection(url, method, formBody, headers, fileParts);
      }
      int statusCode = connection.getResponseCode();

      if ((statusCode == HttpURLConnection.HTTP_OK ||
              statusCode == HttpURLConnection.HTTP_CREATED ||
              statusCode == HttpURLConnection.HTTP_ACCEPTED)) {
        // The media type is compared without its parameters, so a header such as
        // "application/json; charset=utf-8" is treated as JSON.
        String responseType = connection.getContentType();
        boolean isJsonContent = responseType != null && responseType.split(";")[0].trim().equalsIgnoreCase("application/json");
        if (isJsonContent) {
          try {
            // The server time is read before the body is parsed so the parser can stamp records
            // with the server's clock. It falls back to the device clock.
            long t2 = getServerTime(connection);
            if (handlers != null) {
              // We allow header handling for 200, 201, 202 and 204 http status codes
              for (HeaderHandler headerHandler : handlers) {
                headerHandler.processResponse(connection);
                if (headerHandler.getListener() != null) {
                  headerHandler.getListener().onHeaders(headerHandler);
                }
              }
            }
            InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
              final JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
              // With a null parser the reader is never created for parsing. The body is left
              // unread and only the stream is closed.
              if (parser != null) {
                try {
                  parser.syncTimestamp = t2;
                  parser.parseResponse(reader); // call process on the response parser
                } finally {
                  reader.close();
                }
              }
              try {
                inputStream.close();
              } catch (IOException e) {
                AppUtils.reportError(e);
              }
            }
          } catch (final Exception e) {
            // We failed somewhere in the parsing code instead of the server
            e.printStackTrace();
            throw new AfterOkSyncableException(e)
                .request(method, url.toString(), formBody, headers, allowRetry, fileParts);
          }
        } else {
          throw new AfterOkSyncableException("Content type received is not JSON.")
              .request(method, url.toString(), formBody, headers, allowRetry, fileParts);
        }
      } else if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {

        // A 204 has no body to parse, so handlers get processNoContent and no listener callback.
        if (handlers != null) {
          // We allow header handling only for 200, 201, 202 and 204 http status codes
          for (HeaderHandler headerHandler : handlers) {
            headerHandler.processNoContent(connection);
          }
        }
      } else {
        // The exception is built once with the request details, so every error path below throws
        // the same object.
        HttpStatusCodeSyncableException exception = (HttpStatusCodeSyncableException) new HttpStatusCodeSyncableException(statusCode)
            .request(method, url.toString(), formBody, fileParts, headers);
        if (statusCode == HttpURLConnection.HTTP_BAD_GATEWAY) {
          // A 502 is retried once by recursing with allowRetry false, so there are at most two
          // attempts. If the retry succeeds, nothing is thrown here. This call's connection is
          // disconnected by the outer finally only after the retry returns.
          if (allowRetry) {
            // We retry
            executeWithRetry(method, url, parser, formBody, bodyWriter, headers, handlers, false, fileParts);
          } else {
            // Constructed but not thrown; the status code exception carries the request.
            new BadGatewayException(statusCode);
            throw exception;
          }
        } else {
          String contentType = connection.getContentType();
          if (contentType == null || !contentType.split(";")[0].trim().equalsIgnoreCase("application/json")) {
            // A non-JSON error body is not parsed. The received content type is attached instead.
            throw exception.contentType(contentType);
          }
          // We retrieve the server time
          long t2 = getServerTime(connection);
          InputStream err = connection.getErrorStream();
          // Some error responses come with no error stream. This is reported as a distinct error
          // instead of a null dereference.
          if (err == null) {
            throw new ErrorSyncableException("errorStream is null.")
                .request(method, url.toString(), formBody, fileParts, headers);
          }
          JsonReader reader = new JsonReader(new InputStreamReader(err, "UTF-8"));
          // With no parser given, the error body is still read through a SkippingParser, so the
          // status exception goes through the same readErrors path.
          SyncResponseParser responseParser = parser != null ? parser : new SkippingParser();
          try {
            responseParser.syncTimestamp = t2;
            // The response parser reads the error body
            responseParser.readErrors(exception, reader);
          } catch (Exception e) {
            AppUtils.reportError(e);
          } finally {
            reader.close();
          }
          try {
            err.close();
          } catch (IOException e) {
            AppUtils.reportError(e);
          }
          throw exception;
        }
      }
    } catch (OAuthExpectationFailedException | IOException | OAuthMessageSignerException | OAuthCommunicationException | NoSuchAlgorithmException e) {
      // Connection, I/O or signing failure, rethrown as a syncable error
      throw new ErrorSyncableException(e)
          .request(method, url.toString(), formBody, fileParts, headers);
    } finally {
      // The connection is released on every path, including thrown exceptions and after a retry.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  public static long getServerTime(HttpURLConnection connection) {
    String dateHeader = connection.getHeaderField("DATE");
    // A missing, empty or unparseable Date header falls back to the device's current time.
    if (!TextUtils.isEmpty(dateHeader)) {
      try {
        return httpDateFormat.parse(dateHeader).getTime();
      } catch (Exception e) {
        AppUtils.reportError(e);
      }
    }
    return System.currentTimeMillis();
  }
}
