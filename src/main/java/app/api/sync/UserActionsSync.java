/*
 * Fetches one page of up to 25 of a user's actions, optionally bounded by after and not-after
 * times. A UserActionParser writes them into a Bundle2, which is applied to the local database.
 * After the GET, the parsed object count decides the result: none gives 2 and any other count
 * gives 1. A full page fetched with no lower bound also marks the user as having more actions.
 * handleHttpStatusError maps two 404 error codes to fixed results.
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
import api.model.UserActionParser;
import app.init.ContextParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/*
    Fetches the actions of a user, at most 25 per request,
    date after: earlier will not be fetched
    date not after: later will not be fetched
 */

public class UserActionsSync extends Syncable
{

    public final long userId;
    /**
     * Sent as after = afterTime / 1000 only when positive, with no offset, so 2999 gives 2; zero
     * also allows the full-page check in sync.
     */
    public final long afterTime;
    /**
     * Sent as not_after = notAfterTime / 1000 only when positive, so 2999 gives 2.
     */
    public final long notAfterTime;

    /**
     * Passed to the parser as its commentIds.
     */
    @NonNull
    public final ArrayList< Long > ids;
    /**
     * When null, sync gives the parser a new StringBuilder.
     */
    @Nullable
    public final StringBuilder buffer;


    public UserActionsSync( @NonNull final Context context, @Nullable final StringBuilder buffer,
            final long userId, final long afterTime, final long notAfterTime,
                            @NonNull final ArrayList< Long > ids )
    {
        super( context );

        this.buffer = buffer;
        this.userId = userId;
        this.afterTime = afterTime;
        this.notAfterTime = notAfterTime;
        this.ids = ids;
    }

    @Override
    public int sync( @NonNull final RestApiClient restApiClient ) throws ErrorSyncableException
    {
        /*
          Fetch the activity log of a particular user.
         */
        final Bundle2 bundle = new Bundle2();
        final UserActionParser.Builder builder = new UserActionParser.Builder( context );
        builder.owner = bundle;
        builder.id = userId;
        builder.commentIds = ids;
        // The assignment stores the caller's buffer in the builder and tests it in one step; a
        // null buffer is replaced by a fresh one.
        if ( ( builder.builder = buffer ) == null )
        {
            builder.builder = new StringBuilder();
        }
        // The parser takes the builder's fields as they stand, so all of them must be set before
        // this line.
        final ContextParser responseParser = new UserActionParser( builder.context, builder.owner,
                builder.builder, builder.id, builder.commentIds );

        restApiClient.buffer.setLength( 0 );
        final StringBuilder urlBuilder = restApiClient.buffer;
        urlBuilder.append( "https://www.deals.example/rest_api/v2/" ).append( "user" ).append( '/' );
        urlBuilder.append( userId ).append( '/' ).append( "actions" );
        // The page size 25 is the same number the full-page check compares against after parsing.
        urlBuilder.append( '?' ).append( "limit" ).append( '=' ).append( 25 );
        if ( afterTime > 0L )
        {
            restApiClient.buffer.append( '&' ).append( "after" ).append( '=' ).append( afterTime / 1000L );
        }
        if ( notAfterTime > 0L )
        {
            restApiClient.buffer.append( '&' ).append( "not_after" ).append( '=' ).append( notAfterTime / 1000L );
        }
        try
        {
            restApiClient.get( new URL( restApiClient.buffer.toString() ), responseParser,
                    RestApiClient.defaultHeaders( restApiClient.buffer ) );
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }

        // With afterTime 0, 25 objects add userId to userIdsWithMoreActions and return 1. 24
        // objects return 1 without that mark, 25 objects with a positive afterTime also return 1
        // without it, and 0 objects return 2.
        final int objectCount = responseParser.objectCount;

        // Apply and exit before marking anything if there is no activity log
        if ( objectCount == 0 )
        {
            // Unlike in the partial syncs, the bundle is applied here even when nothing was
            // parsed, before 2 is returned.
            ChangeApplier.applyInTransaction( PepperApplication2.sharedDatabase, bundle );
            return 2;
        }

        /*
             A full first page means that more actions may exist,
             so the user id is added to the matching list in the bundle
         */
        if ( afterTime == 0L && objectCount == 25 )
        {
            if ( bundle.userIdsWithMoreActions == null )
            {
                bundle.userIdsWithMoreActions = new ArrayList<>();
            }
            bundle.userIdsWithMoreActions.add( userId );
        }

        ChangeApplier.applyInTransaction( PepperApplication2.sharedDatabase, bundle );
        return 1;
    }

    @Override
    public int handleHttpStatusError( @NonNull final HttpStatusCodeSyncableException exception,
                                      final int statusCode, @NonNull final ErrorCode errorCode )
    {
        // Only 404 with error 20002 or 20003 gets a fixed result; everything else goes to the base
        // class.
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
