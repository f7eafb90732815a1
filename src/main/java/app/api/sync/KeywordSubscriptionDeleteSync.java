/*
 * Removes a keyword subscription for this device. It looks up the stored keyword by its search
 * hash and sends a DELETE naming device, platform and keyword id. On success it deletes the
 * keyword locally and logs an event. Both lookups run before any network call, so a failed device
 * id read (result 2) or an unknown keyword (result 6) ends the method without a request.
 * handleHttpStatusError maps three 400 error codes and passes everything else to the base class.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.data.entity.ThreadAttachment;
import app.di.factory.AppUtils;
import api.model.Bundle2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class KeywordSubscriptionDeleteSync extends Syncable
{

    /**
     * Used as the hash key for findByHash and never sent to the server; the server receives the id
     * of the stored row instead.
     */
    public final String keywordSearch;


    public KeywordSubscriptionDeleteSync( @NonNull final Context context,
                                          final String keywordSearch )
    {
        super( context );

        this.keywordSearch = keywordSearch;
    }

    @Override
    public int sync( @NonNull final RestApiClient restApiClient ) throws ErrorSyncableException
    {
        final String hardwareId;
        try
        {
            // Any exception here is reported and turned into result 2 rather than thrown.
            hardwareId = DeviceUtils.getDeviceId( context.getContentResolver() );
        }
        catch ( final Exception e )
        {
            AppUtils.reportError( e );
            return 2;
        }

        // Get the keyword id from the keyword search that is being deleted
        final ThreadAttachment keyword = PepperApplication2.sharedDatabase.subscribedKeywordsDao()
                .findByHash( keywordSearch );
        // A keyword missing from the local table returns 6 with no request and no local change.
        if ( keyword == null )
        {
            return 6;
        }

        final Bundle2 bundle = new Bundle2();
        final long keywordId = keyword.id;

        try
        {
            restApiClient.buffer.setLength( 0 );
            // The query carries hardware_id, a fixed platform=android and the stored keyword_id.
            restApiClient.buffer.append( "https://www.deals.example/rest_api/v2/" ).append( "keyword-v2" ).append( '/' )
                    .append( "subscriptions" ).append( '?' ).append( "hardware_id" ).append( '=' ).append( hardwareId )
                    .append( '&' ).append( "platform" ).append( '=' ).append( "android" ).append( '&' )
                    .append( "keyword_id" ).append( '=' ).append( keywordId );
            final URL url = new URL( restApiClient.buffer.toString() );
            final JsonFormatHeaders headers = new JsonFormatHeaders( restApiClient.buffer );
            headers.withCodedMessage();
            restApiClient.delete( url, headers.toHeaderArray() );
        }
        catch ( final MalformedURLException e )
        {
            // The wrapped exception also carries the hardware id and keyword id of the failed
            // request.
            final ErrorSyncableException exception = new ErrorSyncableException( e );
            exception.hardwareId = hardwareId;
            exception.keywordId = keywordId;
            throw exception;
        }

        //Add the keyword to remove and apply changes
        if ( bundle.deletedKeywordIds == null )
        {
            // A fresh Bundle2 may have no list yet, so it is created before the id is added.
            bundle.deletedKeywordIds = new ArrayList<>();
        }
        bundle.deletedKeywordIds.add( keywordId );
        ChangeApplier.applyInTransaction( PepperApplication2.sharedDatabase, bundle );
        AnalyticsLogger.logEvent( context, "keyword_ka_removed", ( Bundle ) null );

        return 1;

    }

    @Override
    public int handleHttpStatusError( @NonNull final HttpStatusCodeSyncableException exception,
                                      final int statusCode, @NonNull final ErrorCode errorCode )
    {
        // Within 400, codes 3, 20002 and 20007 get fixed results; any other 400 code leaves the
        // inner switch and, like other statuses, reaches the base class.
        switch ( statusCode )
        {
            case 400:
            {
                switch ( errorCode )
                {
                    case ERROR_CODE_3: return    61486;
                    case ERROR_CODE_20002: return 61501;
                    case ERROR_CODE_20007: return    61460;

                }
            }
        }
        return super.handleHttpStatusError( exception, statusCode, errorCode );
    }
}
