/*
 * Downloads the badge list of one user and writes it to the local database. A BadgeListParser
 * bound to the user id fills a fresh bundle during the GET, which carries a user badge header. The
 * bundle is then applied in one transaction. Unlike the other syncs here, it returns 1 even when
 * nothing was parsed, and only an exception ends it early.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.BadgeListParser;
import api.model.Bundle2;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class UserBadgesSyncable extends Syncable {
    public final long userId;

    public UserBadgesSyncable(final Context context, final long userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public int sync(final RestApiClient client) throws ErrorSyncableException {
        final Bundle2 bundle = new Bundle2();
        final BadgeListParser parser = new BadgeListParser(context, bundle, userId, null);

        final long userId = this.userId;
        // The shared URL buffer is emptied before the badges path for this user is appended.
        client.urlBuilder.setLength(0);
        client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
            .append(userId).append('/').append("badges");

        try {
            final URL url = new URL(client.urlBuilder.toString());
            final JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
            headers.append("badge", "user");
            client.get(url, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // The bundle is applied with no object count check, so an empty list is still committed.
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);
        return 1;
    }
}
