/*
 * Reports a thread to the REST API by posting a form to that thread's report endpoint, with the
 * report type and an optional reason, and maps rejections to message string ids. sync requires an
 * auth token and returns 1 once the post completes. handleHttpStatusError covers several 400 error
 * codes and 403, marks the thread as reported locally for three of the codes, and passes
 * everything else to the superclass.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import app.badge.CoroutineUtilsKt;
import app.util.ContentHelper;
import app.net.form.FormBody;
import api.http.JsonFormatHeaders;
import api.http.MultipartRequest;
import api.http.RestApiClient;
import com.pelnono.apps.android.R;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ThreadReportSync extends Syncable {

    public final long threadId;

    public final String type;

    public final String reason;

    /**
     * id becomes threadId; type is later compared with spam for error code 20002, so it must be
     * non-null there.
     */
    public ThreadReportSync(Context context, long id, String type, String reason) {
        super(context);
        this.threadId = id;
        this.type = type;
        this.reason = reason;
    }

    @Override
    public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final long threadId = this.threadId;
        final String type = this.type;
        final String reason = this.reason;

        // Without a token nothing is posted, and AuthTokenRequiredSyncableException is thrown.
        if (!client.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.buffer.setLength(0);
        ContentHelper.appendRestApiUrl(client.buffer, "https://www.deals.example/rest_api/v2/", "thread", '/');
        // With threadId 42, the path after the base URL continues with 42/report.
        client.buffer.append(threadId).append('/').append("report");

        FormBody multipart = new FormBody();
        // type is always sent; reason is added only when it is neither null nor empty.
        multipart.add("type", type, false);

        if (!TextUtils.isEmpty(reason)) {
            multipart.add("reason", reason, false);
        }

        try {
            // The URL is read from the buffer before JsonFormatHeaders takes that same buffer to
            // build the headers.
            final URL url = new URL(client.buffer.toString());
            final MultipartRequest.Header[] headers = new JsonFormatHeaders(client.buffer).withCodedMessage().toHeaderArray();
            // No reply reader is passed, and success is reported as 1.
            client.post(url, null, multipart, headers);
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException error, int statusCode, ErrorCode errorCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST: {
                switch (errorCode) {
                    // Codes 20001, 20005 and 20012 also call markThreadReported before returning,
                    // so the thread is flagged locally; the first two show the duplicate report
                    // message.
                    case ERROR_CODE_20001: {
                        CoroutineUtilsKt.markThreadReported(threadId);
                        return R.string.thread_report_user_duplicate_error;
                    }
                    case ERROR_CODE_20002: {
                        // For 20002 the message depends on the report type: spam reports get the
                        // spam message, and any other type gets the help duplicate message.
                        if (type.equals("spam")) {
                            return R.string.thread_report_user_spam_error;
                        }

                        return R.string.thread_report_help_duplicate_error;
                    }
                    case ERROR_CODE_20003: {
                        return R.string.thread_report_invalid_thread_id_error;
                    }
                    case ERROR_CODE_20004: {
                        return R.string.thread_report_thread_not_available;
                    }
                    case ERROR_CODE_20005: {
                        CoroutineUtilsKt.markThreadReported(threadId);
                        return R.string.thread_report_user_duplicate_error;
                    }
                    case ERROR_CODE_20006: {
                        return R.string.thread_report_user_spam_error;
                    }
                    case ERROR_CODE_20007: {
                        return R.string.thread_report_unable_to_report_own_thread_error;
                    }
                    case ERROR_CODE_20009: {
                        return R.string.thread_report_label_error;
                    }
                    case ERROR_CODE_20010: {
                        return R.string.thread_report_help_unsupported_action_error;
                    }
                    case ERROR_CODE_20011: {
                        return R.string.thread_report_help_duplicate_finder_error;
                    }
                    case ERROR_CODE_20012: {
                        CoroutineUtilsKt.markThreadReported(threadId);
                        return 61509;
                    }
                    // 400 codes not listed here break out of both switches and reach the
                    // superclass handler.
                    default:
                        break;
                }

                break;
            }
            // A 403 maps to the missing token message whatever the error code is.
            case HttpURLConnection.HTTP_FORBIDDEN: {
                return R.string.thread_report_premade_reason_missing_token;
            }
        }
        return super.handleHttpStatusError(error, statusCode, errorCode);
    }

}
