/*
 * Sends a user's vote on a thread and records the thread's new temperature and vote count. sync
 * requires an authenticated client and posts the vote value and the screen context as a form to
 * thread/{id}/vote. A VoteParser queues the resulting database changes in a Bundle2. Only when the
 * parser counted an object are the result fields filled, the changes applied in one transaction
 * and the voter preference set.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import app.parser.ThreadVote;
import app.parser.VoteParser;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.preferences.DefaultPreferences;
import app.exploration.model.JsonPayload;
import app.net.form.FormBody;

public class ThreadVoteSync extends Syncable {
    /**
     * temperature and voteCount stay -1 until a vote is answered with at least one parsed object.
     */
    public long temperature = -1L;
    public long voteCount = -1L;
    /** The thread id the answer names, -1 until a vote was answered. */
    public long votedThreadId = -1L;
    public final long threadId;
    public final String voteValue;
    public final JsonPayload screenContext;

    public ThreadVoteSync(Context context, long threadId, String voteValue, JsonPayload screenContext) {
        super(context);
        this.threadId = threadId;
        this.voteValue = voteValue;
        this.screenContext = screenContext;
    }

    @Override
    public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        Bundle2 operations = new Bundle2();
        Context context = this.context;
        VoteParser.Builder builder = new VoteParser.Builder(context);
        builder.operations = operations;
        VoteParser parser = new VoteParser(builder.context, operations, null);
        long threadId = this.threadId;
        String voteValue = this.voteValue;
        JsonPayload screenContext = this.screenContext;
        // The parser is built first, but an anonymous client is rejected here, before any URL or
        // form is made.
        if (!client.isAuthenticated()) {
            throw new AuthTokenRequiredSyncableException();
        }
        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        urlBuilder.append(threadId).append('/').append("vote");
        FormBody form = new FormBody();
        form.add("temperature", voteValue, false);
        // The screen context goes with the vote, so screenContext must not be null.
        form.add("ocular_context", screenContext.getJson(), false);
        try {
            client.post(new URL(client.urlBuilder.toString()), parser, form, RestApiClient.defaultHeaders(client.urlBuilder));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // An answer with no parsed objects returns 2 and leaves the fields at -1 and the database
        // unchanged.
        if (parser.objectCount == 0) {
            return 2;
        }
        ThreadVote result = parser.result;
        voteCount = result.voteCount;
        votedThreadId = result.threadId;
        temperature = result.temperature;
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, operations);
        // The voter flag is set to true after every successful vote and is never cleared here.
        new DefaultPreferences(this.context).newEditor().editor.putBoolean("voter", true).apply();
        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
        // Only 400 answers are mapped: errors 3, 20005, 20006 and 20007 each return their own
        // code, and 20005 also clears the cached thread first. Other codes and statuses go to the
        // base handler.
        if (statusCode == 400) {
            if (code == Syncable.ErrorCode.ERROR_CODE_3) {
                return 61456;
            }
            if (code == Syncable.ErrorCode.ERROR_CODE_20005) {
                CoroutineUtilsKt.clearThreadCache(threadId);
                return 61510;
            }
            if (code == Syncable.ErrorCode.ERROR_CODE_20006) {
                return 61518;
            }
            if (code == Syncable.ErrorCode.ERROR_CODE_20007) {
                return 61472;
            }
        }
        return super.handleHttpStatusError(exception, statusCode, code);
    }
}
