/*
 * Fetches one page of users from the user/ignored endpoint, sorted by username with 25 per page,
 * and hands the response to a UserProfileParser through client.get. The page value is read from
 * the inherited listType field. A malformed URL is rethrown unchecked, because populate declares
 * only ErrorSyncableException. The cache key does not depend on the page.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.UserProfileParser;
import app.cache.CacheKeys;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

public class UserListSyncable extends BaseFetchSyncable {

  public UserListSyncable(Context context, int page) {
    super(context, page);
  }

  @Override
  public void populate(RestApiClient client, UserProfileParser parser) throws ErrorSyncableException {
    int page = this.listType;
    try {
      client.buffer.setLength(0);
      client.buffer
        .append("https://www.deals.example/rest_api/v2/")
        .append("user")
        .append('/')
        .append("ignored")
        .append('?')
        .append("sort_by")
        .append('=')
        .append("username")
        .append('&')
        .append("page")
        .append('=')
        .append(page)
        .append('&')
        .append("limit")
        .append('=')
        .append(25);
      URL url = new URL(client.buffer.toString());
      JsonFormatHeaders headers = new JsonFormatHeaders(client.buffer);
      // Adds two extra header pairs on top of the JSON format headers before the coded message is
      // added.
      headers.append("user", "full");
      headers.append("badge", "user");
      headers.withCodedMessage();
      client.get(url, parser, headers.toHeaderArray());
    } catch (MalformedURLException e) {
      // sneakyThrow always throws, so its return value is never used; the throw keyword only lets
      // the compiler see that this path ends.
      throw UserListSyncable.<RuntimeException>sneakyThrow(new ErrorSyncableException(e));
    }
  }

  @Override
  public String buildQuery() {
    // Every page returns the same key, because no page number is passed in.
    return CacheKeys.mutedUsersListId();
  }

  // Rethrows a checked exception without declaring it, since the overridden method declares none.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static class Factory extends BaseFetchSyncable.Builder<UserListSyncable> {

    public Factory(Context context) {
      super(context);
    }
  }
}
