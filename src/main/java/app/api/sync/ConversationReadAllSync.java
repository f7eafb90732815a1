/*
 * Marks every message of one conversation as read with a PUT request. One UnreadCountsHeader
 * object supplies the outgoing counters header. The same object is also registered as the
 * request's only header handler.
 */
package app.api.sync;

import api.http.MultipartRequest.Header;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import api.model.Bundle2;
import app.net.headers.UnreadCountsHeader;
import app.net.headers.base.HeaderHandler;
import app.preferences.PepperPreferences;

import java.net.MalformedURLException;
import java.net.URL;

/*
    Marks all messages of a conversation as read
 */
public class ConversationReadAllSync extends Syncable
{
    public final long conversationId;


    public ConversationReadAllSync( @NonNull final Context context, final long conversationId )
    {
        super( context );

        this.conversationId = conversationId;
    }

    @Override
    public int sync( @NonNull final RestApiClient restApiClient ) throws ErrorSyncableException
    {
        // The header has a fresh bundle, app preferences and counts variant 0; it is sent with the
        // request and also reads the answer's counters.
        final UnreadCountsHeader.Builder builder = new UnreadCountsHeader.Builder( context );
        builder.bundle = new Bundle2();
        builder.preferences = new PepperPreferences( context );
        builder.variant = 0;
        final UnreadCountsHeader countsHeader = builder.build();
        final long conversationId = this.conversationId;

        try
        {
            restApiClient.buffer.setLength( 0 );
            restApiClient.buffer.append( "https://www.deals.example/rest_api/v2/" ).append( "conversation" ).append( '/' )
                    .append( String.valueOf( conversationId ) ).append( '/' ).append( "messages" ).append( '/' )
                    .append( "read-all" );
            final Header[] headers = { countsHeader.newCountersHeader() };
            // The generic execute is called with the method name PUT; countsHeader appears both
            // inside headers and as the sole HeaderHandler.
            restApiClient.execute( "PUT", new URL( restApiClient.buffer.toString() ), null, null, null, headers, new HeaderHandler[]{ countsHeader } );
            // 1 is returned as soon as execute returns; MalformedURLException is the only
            // exception wrapped here.
            return 1;
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }

    }
}
