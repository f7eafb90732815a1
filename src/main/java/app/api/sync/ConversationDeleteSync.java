/*
 * Sends an authenticated DELETE for one conversation and, after it returns, records the deletion
 * locally and logs an analytics event. handleHttpStatusError maps every 400 or 404 answer to a
 * fixed result, whatever the error code.
 */
package app.api.sync;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/*
    Deletes a conversation on the server, then passes its id, as deleted
    conversation and in the inboxConversations group, to ChangeApplier.
 */

public class ConversationDeleteSync extends Syncable
{

    public final long conversationId;


    public ConversationDeleteSync( @NonNull final Context context, final long conversationId )
    {
        super( context );

        this.conversationId = conversationId;

    }

    @Override
    public int sync( @NonNull final RestApiClient restApiClient )
            throws AuthTokenRequiredSyncableException, ErrorSyncableException
    {
        final long conversationId = this.conversationId;
        if ( !restApiClient.hasAuthToken() )
        {
            throw new AuthTokenRequiredSyncableException();
        }
        try
        {
            restApiClient.buffer.setLength( 0 );
            restApiClient.buffer.append( "https://www.deals.example/rest_api/v2/" ).append( "conversation" ).append( '/' )
                    .append( String.valueOf( conversationId ) );
            // The URL is taken from the buffer before JsonFormatHeaders is given the same buffer.
            final URL url = new URL( restApiClient.buffer.toString() );
            final JsonFormatHeaders headers = new JsonFormatHeaders( restApiClient.buffer );
            headers.withCodedMessage();
            restApiClient.delete( url, headers.toHeaderArray() );
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }

        // The local changes are built only after delete returned normally, so an exception from
        // the request leaves the database untouched.
        final Bundle2 bundle = new Bundle2();

        // conversation id
        final ArrayList< Long > conversationIds = new ArrayList<>();
        conversationIds.add( this.conversationId );

        // A fresh Bundle2 may hold no list yet, so the list is created on demand before the id is
        // added.
        if ( bundle.deletedConversationIds == null )
        {
            bundle.deletedConversationIds = new ArrayList<>();
        }
        bundle.deletedConversationIds.add( this.conversationId );
        // The same id also goes into the inboxConversations group, passed as a one-element list.
        bundle.addGroupedIds( "inboxConversations", conversationIds, false );
        ChangeApplier.applyInTransaction( PepperApplication2.sharedDatabase, bundle );
        // The event is logged only after the transaction call has returned.
        AnalyticsLogger.logEvent( context, "mp_delete_confirmation", ( Bundle ) null );

        return 1;
    }

    @Override
    public int handleHttpStatusError( @NonNull final HttpStatusCodeSyncableException exception,
                                      final int statusCode, @NonNull final ErrorCode errorCode )
    {
        // Every 400 returns 61486 and every 404 returns 61534; other statuses go to the base
        // class.
        switch ( statusCode )
        {
            case 400:
            {
                return 61486;
            }
            case 404:
            {
                return 61534;
            }
        }

        return super.handleHttpStatusError( exception, statusCode, errorCode );
    }

}
