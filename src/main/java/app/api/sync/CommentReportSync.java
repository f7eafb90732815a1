/*
 * Reports a comment to the server by posting a form with a report type and an optional reason, and
 * turns some server errors into fixed result codes. sync checks the auth token, builds the
 * comment's report URL in the client's shared buffer, and posts the form with JSON-format headers.
 * handleHttpStatusError gives fixed results only for certain 400 error codes and leaves every
 * other answer to the base class.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.CoroutineUtilsKt;
import app.net.form.FormBody;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentReportSync extends Syncable
{
    /**
     * Not sent with the report; it is used only when error 20004 comes back, together with the
     * comment id.
     */
    public final long userId;
    public final long commentId;
    public final String reportType;
    /**
     * Optional; it is added to the form only when non-empty, so null and an empty string both send
     * just the type.
     */
    public final String reason;

    public CommentReportSync( @NonNull final Context context, final long userId, final long commentId,
                              final String reportType, @Nullable final String reason )
    {
        super( context );

        this.userId = userId;
        this.commentId = commentId;
        this.reportType = reportType;
        this.reason = reason;
    }

    @Override
    public int sync( @NonNull final RestApiClient restApiClient )
            throws AuthTokenRequiredSyncableException, ErrorSyncableException
    {
        final long commentId = this.commentId;
        final String reportType = this.reportType;
        final String reason = this.reason;
        if ( !restApiClient.hasAuthToken() )
        {
            throw new AuthTokenRequiredSyncableException();
        }
        restApiClient.buffer.setLength( 0 );
        final StringBuilder urlBuilder = restApiClient.buffer;
        urlBuilder.append( "https://www.deals.example/rest_api/v2/" ).append( "comment" ).append( '/' );
        urlBuilder.append( commentId ).append( '/' ).append( "report" );
        final FormBody form = new FormBody();
        form.add( "type", reportType, false );
        if ( !TextUtils.isEmpty( reason ) )
        {
            form.add( "reason", reason, false );
        }
        try
        {
            // The URL is created from the buffer before JsonFormatHeaders receives that same
            // buffer, so header construction cannot change the URL text.
            final URL url = new URL( restApiClient.buffer.toString() );
            final JsonFormatHeaders headers = new JsonFormatHeaders( restApiClient.buffer );
            headers.withCodedMessage();
            // No response parser is given, and 1 is returned as soon as post returns without
            // throwing.
            restApiClient.post( url, null, form, headers.toHeaderArray() );
            return 1;
        }
        catch ( final MalformedURLException e )
        {
            throw new ErrorSyncableException( e );
        }
    }

    @Override
    public int handleHttpStatusError( @NonNull final HttpStatusCodeSyncableException exception,
                                      final int statusCode, @NonNull final ErrorCode errorCode )
    {
        // Only status 400 is inspected: five error codes there get fixed results, with 20001 and
        // 20008 both giving 61450. Any other 400 code breaks out and, like every other status,
        // reaches the base class.
        switch ( statusCode )
        {
            case 400:
            {
                switch ( errorCode )
                {
                    case ERROR_CODE_20001:return 61450;
                    // Error 20004 also calls deleteDisabledUser with the stored user id and
                    // comment id before returning 61453.
                    case ERROR_CODE_20004: CoroutineUtilsKt.deleteDisabledUser( userId, commentId );
                                            return 61453;
                    case ERROR_CODE_20006:return 61497;
                    case ERROR_CODE_20007:return 61490;
                    case ERROR_CODE_20008:return 61450;
                }
                break;
            }

        }
// Don't call super method if one of the mentioned errors is returned
        return super.handleHttpStatusError( exception, statusCode, errorCode );
    }

}
