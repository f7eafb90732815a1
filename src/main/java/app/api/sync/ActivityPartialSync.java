/*
 * Requests the changed part of the activity feed for a window around a reference date and stores
 * the result locally. The constructor only records its arguments. sync builds a ThreadListParser2
 * that fills a fresh Bundle2, then checks the auth token and builds a GET URL in the client's
 * shared buffer. It sends that URL with one or two headers. Only when the parser counted at least
 * one object is the bundle applied to the shared database in one transaction.
 */
package app.api.sync;

import api.http.MultipartRequest.Header;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.ThreadListParser2;
import app.init.ContextParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/*
    Partial sync of the activity feed.
    Similar to partial sync in UserActionsPartialSync.java
 */

public class ActivityPartialSync extends Syncable
{

    /**
     * Lower bound, sent only when positive; sync adds 1000 before dividing by 1000, so 4500
     * becomes after=5.
     */
    public final long afterTime;
    /**
     * Upper bound, sent only when positive; sync subtracts 1000 before dividing by 1000, so 4500
     * becomes not_after=3 and 1500 becomes 0.
     */
    public final long notAfterTime;
    /**
     * Always sent as reference_date, divided by 1000 with truncation, so 7999 gives 7.
     */
    public final long referenceDate;
    public final boolean backgroundRequest;

    @NonNull
    public final ArrayList< Long > ids;
    public final boolean enabled;
    /**
     * Optional text buffer for the parser; when null, sync gives the parser a new StringBuilder
     * instead.
     */
    @Nullable
    public final StringBuilder buffer;


    public ActivityPartialSync( @NonNull final Context context,
                                @Nullable final StringBuilder buffer, final long afterTime,
                                final long notAfterTime, final long referenceDate,
                                @NonNull final ArrayList< Long > ids, final boolean enabled,
                                final boolean backgroundRequest )
    {
        super( context );

        this.buffer = buffer;
        this.afterTime = afterTime;
        this.notAfterTime = notAfterTime;
        this.referenceDate = referenceDate;
        this.ids = ids;
        this.enabled = enabled;
        this.backgroundRequest = backgroundRequest;
    }


    @Override
    public int sync( @NonNull final RestApiClient restApiClient )
            throws AuthTokenRequiredSyncableException, ErrorSyncableException
    {
        final Bundle2 bundle = new Bundle2();
        final ThreadListParser2.Builder builder = new ThreadListParser2.Builder( context );
        builder.cache = bundle;
        // The chained assignment stores the caller's buffer in the builder and also keeps it in
        // givenBuffer for the null check below.
        final StringBuilder givenBuffer = builder.builder = buffer;
        builder.ids = ids;
        builder.flag = enabled;
        if ( givenBuffer == null )
        {
            builder.builder = new StringBuilder();
        }
        // The parser takes the builder's fields as they stand here, so all of them must be set
        // before this line; it writes into bundle, which is applied only at the end.
        final ContextParser responseParser = new ThreadListParser2( builder.context, builder.cache,
                builder.builder, builder.ids, builder.flag );

        // Without a token the method throws before any URL is built or request is sent.
        if ( !restApiClient.hasAuthToken() )
        {
            throw new AuthTokenRequiredSyncableException();
        }
        // The client's buffer is shared by every sync in this package, so it is cleared first; the
        // URL text is copied into requestUrl before the same buffer is handed to defaultHeader.
        restApiClient.buffer.setLength( 0 );
        final StringBuilder urlBuilder = restApiClient.buffer;
        urlBuilder.append( "https://www.deals.example/rest_api/v2/" ).append( "activity-v2" ).append( '/' )
                .append( "partial-sync" );
        urlBuilder.append( '?' ).append( "reference_date" ).append( '=' ).append( referenceDate / 1000L );
        if ( afterTime > 0L )
        {
            restApiClient.buffer.append( '&' ).append( "after" ).append( '=' ).append( ( afterTime + 1000L ) / 1000L );
        }
        if ( notAfterTime > 0L )
        {
            restApiClient.buffer.append( '&' ).append( "not_after" ).append( '=' )
                    .append( ( notAfterTime - 1000L ) / 1000L );
        }
        final String requestUrl = restApiClient.buffer.toString();

        // a background request carries an extra header
        final Header[] headers = new Header[ backgroundRequest ? 2 : 1 ];
        headers[ 0 ] = RestApiClient.defaultHeader( restApiClient.buffer );
        if ( backgroundRequest )
        {
            headers[ 1 ] = new Header( "Pepper-Background-Request", "true" );
        }
        try
        {
            restApiClient.get( new URL( requestUrl ), responseParser, headers );
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }
        // An empty response returns 2 and leaves the bundle unapplied, so the database is touched
        // only when at least one object was parsed.
        if ( responseParser.objectCount == 0 )
        {
            return 2;
        }

        ChangeApplier.applyInTransaction( PepperApplication2.sharedDatabase, bundle );
        return 1;
    }
}
