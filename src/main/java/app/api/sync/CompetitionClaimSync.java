/*
 * Claims a competition entry from a campaign by posting the campaign id and url as a form. A
 * MascotCardParser reads the response and afterwards copies what it read into the caller's extras
 * Bundle. sync throws when no auth token is present. handleHttpStatusError turns every 403 and 404
 * answer into a fixed result code, so the base class sees only other statuses.
 */
package app.api.sync;

import api.http.MultipartRequest.Header;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.MascotCardParser;
import app.net.form.FormBody;

import java.net.MalformedURLException;
import java.net.URL;

public class CompetitionClaimSync extends Syncable
{
    public final String campaignId;
    public final String campaignUrl;
    /**
     * Filled by the parser after a successful post; the constructor accepts null here.
     */
    public final Bundle extras;


    public CompetitionClaimSync( @NonNull final Context context, final String campaignId,
                                 final String campaignUrl, @Nullable final Bundle extras)
    {
        super( context );

        this.campaignId = campaignId;
        this.campaignUrl = campaignUrl;
        this.extras = extras;
    }

    @Override
    public int handleHttpStatusError( @NonNull final HttpStatusCodeSyncableException exception,
                                      final int statusCode, @NonNull final ErrorCode errorCode )
    {
        switch ( statusCode )
        {
            // Within 404, error 20004 returns 0 and 20005 returns 2; any other 404 code returns
            // 61440, the same as every 403.
            case 404:
            {
                switch ( errorCode )
                {
                    case ERROR_CODE_20004: return 0;
                    case ERROR_CODE_20005: return 2;
                }
                return 61440;
            }
            case 403: return 61440;
        }
        return super.handleHttpStatusError( exception, statusCode, errorCode );
    }

    @Override
    public int sync( @NonNull final RestApiClient restApiClient )
            throws AuthTokenRequiredSyncableException, ErrorSyncableException
    {
        // The parser is created before the request and read only after post returns, through
        // populateBundle.
        final MascotCardParser parser = new MascotCardParser( null );
        final String campaignId = this.campaignId;
        final String campaignUrl = this.campaignUrl;
        if ( !restApiClient.hasAuthToken() )
        {
            throw new AuthTokenRequiredSyncableException();
        }
        restApiClient.buffer.setLength( 0 );
        restApiClient.buffer.append( "https://www.deals.example/rest_api/v2/" ).append( "competition" ).append( '/' )
                .append( "claim-from-campaign" );

        // campaign id and campaign url are sent as form fields
        final FormBody form = new FormBody();
        form.add( "campaign_id", campaignId, false );
        form.add( "campaign_url", campaignUrl, false );
        // The URL text is copied out first because the next line clears the shared buffer so
        // JsonFormatHeaders can use it.
        final String requestUrl = restApiClient.buffer.toString();
        restApiClient.buffer.setLength( 0 );
        final Header[] headers = new Header[ 1 ];
        final JsonFormatHeaders jsonHeaders = new JsonFormatHeaders( restApiClient.buffer );
        jsonHeaders.withCodedMessage();
        // Only the single header from header() is sent, while other syncs in this package send
        // toHeaderArray().
        headers[ 0 ] = jsonHeaders.header();
        try
        {
            restApiClient.post( new URL( requestUrl ), parser, form, headers );
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }
        // Reached only when post did not throw; the parsed data goes into extras and the method
        // returns 1.
        parser.populateBundle( extras );
        return 1;
    }

}
