/*
 * Fetches one user's changed actions relative to a reference date and applies them to the local
 * database. sync fills a ThreadIdListParser builder with a fresh Bundle2, the user id, id list,
 * flag and a buffer, and builds the parser from those fields. It then sends a GET to the user's
 * partial-sync path. The bundle is applied in one transaction only when the parser counted
 * objects. handleHttpStatusError maps two 404 error codes.
 */
package app.api.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.ThreadIdListParser;
import app.init.ContextParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/*
    Fetches the actions of a user that changed relative to a reference date,
    limited by the after and not after times.
    (Here the working principle is similar to UserActionsSync.java file)
 */

public class UserActionsPartialSync extends Syncable
{
    public final long userId;
    /**
     * Sent only when positive, as (afterTime + 1000) / 1000, so 2000 gives after=3.
     */
    public final long afterTime;
    /**
     * Sent only when positive, as (notAfterTime - 1000) / 1000, so 2000 gives not_after=1 and 1500
     * gives 0.
     */
    public final long notAfterTime;
    /**
     * Always sent, divided by 1000 with truncation, so 9999 gives reference_date=9.
     */
    public final long referenceDate;

    @NonNull
    public final ArrayList< Long > ids;
    public final boolean enabled;
    /**
     * When null, sync hands the parser a new StringBuilder.
     */
    @Nullable
    public final StringBuilder buffer;


    public UserActionsPartialSync( @NonNull final Context context, @Nullable final StringBuilder buffer,
            final long userId, final long afterTime, final long notAfterTime, final long referenceDate,
                                   @NonNull final ArrayList< Long > ids, final boolean enabled )
    {
        super( context );

        this.buffer = buffer;
        this.userId = userId;
        this.afterTime = afterTime;
        this.notAfterTime = notAfterTime;
        this.referenceDate = referenceDate;
        this.ids = ids;
        this.enabled = enabled;
    }


    @Override
    public int sync( @NonNull final RestApiClient restApiClient ) throws ErrorSyncableException
    {
        final Bundle2 bundle = new Bundle2();
        final ThreadIdListParser.Builder builder = new ThreadIdListParser.Builder( context );
        builder.owner = bundle;
        // givenBuffer keeps the caller's buffer for the null check; the builder field is replaced
        // only when that buffer is null.
        final StringBuilder givenBuffer = builder.builder = buffer;
        // The user id goes into the builder's threadId field, and the same id also forms the URL
        // path.
        builder.threadId = userId;
        builder.ids = ids;
        builder.enabled = enabled;
        if ( givenBuffer == null )
        {
            builder.builder = new StringBuilder();
        }
        final ContextParser responseParser = new ThreadIdListParser( builder.context, builder.owner,
                builder.builder, builder.threadId, builder.ids, builder.enabled );

        // The shared client buffer is cleared first because other syncs leave their URLs in it.
        restApiClient.buffer.setLength( 0 );
        final StringBuilder urlBuilder = restApiClient.buffer;
        urlBuilder.append( "https://www.deals.example/rest_api/v2/" ).append( "user" ).append( '/' );
        urlBuilder.append( userId ).append( '/' ).append( "actions" );
        urlBuilder.append( '/' ).append( "partial-sync" ).append( '?' ).append( "reference_date" );
        urlBuilder.append( '=' ).append( referenceDate / 1000L );
        if ( afterTime > 0L )
        {
            restApiClient.buffer.append( '&' ).append( "after" ).append( '=' ).append( ( afterTime + 1000L ) / 1000L );
        }
        if ( notAfterTime > 0L )
        {
            restApiClient.buffer.append( '&' ).append( "not_after" ).append( '=' )
                    .append( ( notAfterTime - 1000L ) / 1000L );
        }
        try
        {
            // The URL string is taken before defaultHeaders receives the same buffer.
            restApiClient.get( new URL( restApiClient.buffer.toString() ), responseParser,
                    RestApiClient.defaultHeaders( restApiClient.buffer ) );
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }

        // Zero parsed objects returns 2 without applying the bundle.
        if ( responseParser.objectCount == 0 )
        {
            return 2;
        }

        ChangeApplier.applyInTransaction( PepperApplication2.sharedDatabase, bundle );
        return 1;
    }

    @Override
    public int handleHttpStatusError( @NonNull final HttpStatusCodeSyncableException exception,
                                      final int statusCode, @NonNull final ErrorCode errorCode )
    {

        // Only 404 is special: 20002 gives 61534 and 20003 gives 61520, the same mapping as in
        // UserActionsSync; any other case goes to the base class.
        if ( statusCode == 404 )
        {
            if ( errorCode == ErrorCode.ERROR_CODE_20002 )
            {
                return 61534;
            }
            else if ( errorCode == ErrorCode.ERROR_CODE_20003 )
            {
                return 61520;
            }
        }

        return super.handleHttpStatusError( exception, statusCode, errorCode );
    }
}
