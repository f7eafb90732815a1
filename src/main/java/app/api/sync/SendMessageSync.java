/*
 * Sends a private message, either into an existing conversation when messageId is greater than -1
 * or to a user by messageText otherwise. When showErrorMessage is set, a pending local row is
 * inserted first and later either removed on success or marked failed. HTTP errors can also store
 * a readable error message on that row. throwOnError chooses whether failures come back as result
 * codes or as rethrown exceptions. A successful send applies the parsed bundle and replaces
 * messageId with the returned conversation id.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.database.PepperDatabase;
import com.preisjaeger.R;

import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.PmMessageParser;
import app.badge.ChangeApplier;
import app.data.entity.ThreadSettings;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.android.client.core.application.PepperApplication2;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SendMessageSync extends Syncable {
	
	/**
	 * When true, sync turns failures into result codes. When false, it rethrows them, and HTTP
	 * errors are wrapped in AfterOkSyncableException.
	 */
	public final boolean throwOnError;
	/**
	 * Controls whether the pending local row is inserted, deleted or marked failed; when false,
	 * none of those writes happen.
	 */
	public final boolean showErrorMessage;
	public final long threadId;
	public final long userId;
	public final String content;
	/**
	 * -1 means a new conversation addressed by messageText. It is replaced with the server's
	 * conversation id after a non-empty response.
	 */
	public long messageId;
	public final String messageText;
	public final String conversationKey;
	public long timestamp;
	public final JsonPayload settings;

	public SendMessageSync(
			final Context context,
			final boolean throwOnError,
			final boolean showErrorMessage,
			final long threadId,
			final long userId,
			final String content,
			long messageId,
			final String messageText,
			final String conversationKey,
			final long timestamp,
			final JsonPayload jsonObject) {
		super(context);
		
		this.throwOnError = throwOnError;
		this.showErrorMessage = showErrorMessage;
		this.threadId = threadId;
		this.userId = userId;
		this.content = content;
		this.messageId = messageId;
		this.messageText = messageText;
		this.conversationKey = conversationKey;
		this.timestamp = timestamp;
		this.settings = jsonObject;
	}
	
	@Override
	public int sync(RestApiClient restApiClient) throws SyncableException {
		try {
            final PepperDatabase database = PepperApplication2.sharedDatabase;

            final ThreadSettings threadSettings = new ThreadSettings();
            // The row is keyed by userId, which is the same key that deleteByBufferId and
            // updateStatus use later to find it again.
            threadSettings.bufferId = userId;
            threadSettings.conversationId = messageId;

            // The conversation name is only filled in for the exact -1 value.
            if (messageId == -1) {
                threadSettings.conversationName = messageText;
            }

            threadSettings.sender = threadId;
            threadSettings.recipient = timestamp;
            threadSettings.senderConnectedUser = true;
            threadSettings.syncDate = System.currentTimeMillis();
            // Flag 6 marks the row as pending; updateStatus changes it to 1 if the send fails.
            threadSettings.flag = 6;
            // The sent time is set to Long.MAX_VALUE on the pending row.
            threadSettings.sent = Long.MAX_VALUE;
            threadSettings.canReply = true;

            if (showErrorMessage) {
                database.getPageDao().insert(threadSettings);
            }

            final Bundle2 bundle = new Bundle2();
            final PmMessageParser.Builder responseBuilder = new PmMessageParser.Builder(context);
            responseBuilder.owner = bundle;
            final PmMessageParser response = responseBuilder.build();

            // This test differs from the -1 check above. For example, messageId -2 is sent through
            // sendMessageToUser, but the pending row gets no conversation name.
            if (messageId > -1) {
                restApiClient.sendMessage(response, content, messageId, conversationKey, settings);

            } else {

                restApiClient.sendMessageToUser(response, content, messageText, conversationKey, settings);
            }

            if (showErrorMessage) {
                // An empty response marks the pending row as failed with no message. Otherwise,
                // the pending row and its rich content are deleted by userId.
                if (response.objectCount == 0) {

                    updateStatus(null);

                } else {

                    database.getPageDao().deleteByBufferId(userId);
                    database.richContentDao().deleteByObjectId(userId);
                }
            }

            // The bundle is applied even when the response is empty, before the result code is
            // chosen.
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

            if (response.objectCount == 0) {

                return 2;
            }

            messageId = response.conversationId;

            return 1;

        } catch (HttpStatusCodeSyncableException e) {
			if (showErrorMessage) {
				final int httpStatusCode = e.statusCode;
				ErrorCode errorCode = e.errorCode;

				String errorMessage;
                // The mapping mirrors handleHttpStatusError below. A 400 with 20010, for example,
                // stores the inactive-user text, and any unlisted code or status gets the generic
                // text.
                if (httpStatusCode == 400) {
                    switch (errorCode) {
                        case ERROR_CODE_20004:
                            errorMessage = context.getString(R.string.conversation_error_message_not_sent);
                            break;
                        case ERROR_CODE_20005:
                            errorMessage = context.getString(R.string.conversation_error_message_not_authorized);
                            break;
                        case ERROR_CODE_20007:
                            errorMessage = context.getString(R.string.conversation_error_message_cannot_send_to_self);
                            break;
                        case ERROR_CODE_20009:
                            errorMessage = context.getString(R.string.conversation_error_message_flood);
                            break;
                        case ERROR_CODE_20010:
                            errorMessage = context.getString(R.string.conversation_error_message_inactive_user);
                            break;
                        case ERROR_CODE_20012:
                            errorMessage = context.getString(R.string.conversation_error_message_limited);
                            break;
                        case ERROR_CODE_20013:
                            errorMessage = context.getString(R.string.conversation_error_message_muted_user);
                            break;
                        case ERROR_CODE_20014:
                            errorMessage = context.getString(R.string.conversation_error_message_muted_by_user);
                            break;
                        default:
                            errorMessage = context.getString(R.string.conversation_error_occurred);
                            break;
                    }

                } else if (httpStatusCode == 404) {
                    if (errorCode == ErrorCode.ERROR_CODE_20002) {
                        errorMessage = context.getString(R.string.conversation_error_message_user_not_found);

                    } else {

                        errorMessage = context.getString(R.string.conversation_error_occurred);
                    }
                } else {

                    errorMessage = context.getString(R.string.conversation_error_occurred);
                }

                updateStatus(errorMessage);
			}

			if (throwOnError) {

				// The mapping can have side effects, such as saving preferences or updating the
				// playlist DAO, so those effects only happen here when throwOnError is true.
				return handleHttpStatusError(e, e.statusCode, e.errorCode);
			}

			// The exception carries the content, the unchanged messageId and messageText, so a
			// caller can try the send again.
			final AfterOkSyncableException exception = new AfterOkSyncableException(e);
			exception.formId = content;
			exception.conversationId = messageId;
			exception.username = messageText;
			throw exception;

		} catch (SyncableException e) {
			if (showErrorMessage) {
				updateStatus(null);
			}

			// With throwOnError false, the exception is rethrown after the row has been marked
			// failed.
			if (!throwOnError) {
				throw e;
			}

			// The result depends on the cause: an unknown host returns 14, a socket timeout
			// returns 13, and anything else is reported and returns 0.
			final Throwable thowable = e.getCause();
			if (thowable instanceof UnknownHostException) {
				return 14;
			}

			if (thowable instanceof SocketTimeoutException) {
				return 13;
			}
			
			AppUtils.reportSyncError(e);

			return 0;
		}
	}

	// Stores the given error message (or none) on the locally pending message, which then shows
	// as failed (flag 1: not 0, 2, 4 or 6).
	public final void updateStatus(String errorMessage) {
		// The update is keyed by userId, which matches the bufferId set on the pending row in
		// sync.
		PepperApplication2.sharedDatabase.getPageDao().updateFlags(1, errorMessage, userId);
	}
	
	@Override
	public int handleHttpStatusError(
			HttpStatusCodeSyncableException e,
			int statusCode,
			ErrorCode errorCode) {

		if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20004) {
                return 61479;

            } else if (errorCode == ErrorCode.ERROR_CODE_20005) {
                return 61535;

            } else if (errorCode == ErrorCode.ERROR_CODE_20007) {
                return 61451;

            } else if (errorCode == ErrorCode.ERROR_CODE_20009) {
                return 61477;

            } else if (errorCode == ErrorCode.ERROR_CODE_20010) {
                // Besides returning its code, error 20010 saves can_message as false in the
                // private account_preferences store.
                context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("can_message", false)
                        .apply();

                return 61488;

            } else if (errorCode == ErrorCode.ERROR_CODE_20012) {
                return 61455;

            } else if (errorCode == ErrorCode.ERROR_CODE_20013) {
                // Errors 20013 and 20014 both mark the user named by messageText as not
                // messageable before returning their own codes.
                PepperApplication2.sharedDatabase.getPlaylistDao().updateMessageable(messageText, false);
				return 61527;

			} else if (errorCode == ErrorCode.ERROR_CODE_20014) {
				PepperApplication2.sharedDatabase.getPlaylistDao().updateMessageable(messageText, false);
				return 61480;
			}
		} else if (statusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20002) {

			// A 404 counts only with 20002; other 404s go to the base class.
			return 61534;
		}
		
		return super.handleHttpStatusError(e, statusCode, errorCode);
	}

	public static class Builder {
		
		public final Context context;
		public long threadId;
		public long userId;
		public String content;
		/**
		 * By default the message goes to a new conversation, throwOnError is true so failures come
		 * back as result codes, and a pending row is tracked.
		 */
		public long messageId = -1L;
		public String messageText;
		public String conversationKey;
		public long timestamp;
		public JsonPayload settings;
		public boolean throwOnError = true;
		public boolean showErrorMessage = true;
		
		public Builder(Context context) {
			this.context = context;
		}

		public SendMessageSync build() {
			return new SendMessageSync(context, throwOnError, showErrorMessage, threadId, userId, content, messageId, messageText, conversationKey, timestamp, settings);
		}
	}
}
