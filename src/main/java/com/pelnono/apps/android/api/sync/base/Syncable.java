/*
 * Base for background sync tasks that run one API call and turn its outcome into an integer result
 * code. execute() supplies a RestApiClient, calls the subclass's sync(), and notifies the listener
 * on success. When sync() throws, it maps the exception to a code: validation-only failures by the
 * first offending field name, other HTTP failures through handleHttpStatusError(), and network
 * causes directly. The fields statusCode, errorMessage and validationFieldNames are filled as side
 * effects of that mapping, so callers read them after execute() returns. ErrorCode turns the
 * server's numeric error codes into enum constants that can be carried in a Parcel.
 */
package com.pelnono.apps.android.api.sync.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.exception.ValidationException;

import api.http.RestApiClient;
import app.sync.tasks.Task;
import app.di.factory.AppUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public abstract class Syncable extends Task {
  /**
   * Used by execute() to build the client and by handleHttpStatusError() to log the account out.
   */
  public final Context context;
  /**
   * Null when the one-argument constructor is used; execute() then skips the success callback.
   */
  public final SyncListener listener;

  /**
   * A client set before execute() is used as is; otherwise execute() loads one from preferences.
   * execute() clears it at the end, so each run starts from the current preferences unless a
   * caller sets it again.
   */
  public RestApiClient api;
  /**
   * Only written by handleHttpStatusError(), so it holds the last HTTP status that reached that
   * method.
   */
  public int statusCode;
  /**
   * Only set in handleHttpStatusError()'s fallback branch for statuses it does not map.
   */
  public String errorMessage;
  /** The mascot card the call won (its response's mascotcard header), -1 for none. */
  public long mascotcardId = -1L;
  /**
   * Set only by the "thread_location_selected" and default validation branches, both of which
   * store the exception's error list.
   */
  public ArrayList<String> validationFieldNames;

  public Syncable(Context context) {
    this.context = context;
    this.listener = null;
  }

  public Syncable(Context context, SyncListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Subclasses do the request here and return the success result code; any failure should be
   * thrown as a SyncableException subtype so execute() can map it.
   */
  public abstract int sync(RestApiClient api)
          throws SyncableException;

  @Override
  public int execute() {
    if (api == null) {
      api = RestApiClient.fromPreferences(context);
    }

    // Every catch branch below assigns its own code, so this initial value is replaced on every
    // path that returns.
    int resultCode = 14;

    try {
      // The listener is told only when sync() returns normally; no failure path calls onSynced.
      resultCode = sync(api);
      if (listener != null) {
        listener.onSynced(this, resultCode);
      }
    } catch (AuthTokenRequiredSyncableException e) {
      // No reporting for this case: the code 5 alone tells the caller an auth token is needed.
      resultCode = 5;
    } catch (AfterOkSyncableException e) {
      resultCode = 4;
      AppUtils.reportError(e);
      e.getMessage();
    } catch (HttpStatusCodeSyncableException e) {
      // A failure counts as validation-only when errors is non-empty and warnings has the same
      // size. For example, 2 errors and 2 warnings take the field path; 2 errors and 1 warning go
      // to handleHttpStatusError().
      boolean containsOnlyValidationErrors = false;
      if (e.errors != null && !e.errors.isEmpty() &&
              e.warnings != null && e.warnings.size() == e.errors.size()) {
        containsOnlyValidationErrors = true;
      }
      if (!containsOnlyValidationErrors) {
        resultCode = handleHttpStatusError(e, e.statusCode, e.errorCode);
      } else {
        String field = null;
        // Only the first warning decides the code; any further warned fields are ignored here.
        if (e.warnings != null && e.warnings.size() > 0) {
          field = e.warnings.get(0);
        }
        // Each known field name gets its own fixed result code. Unknown names fall to default,
        // which reports the error and returns 15.
        switch (field) {
          case "code":
            resultCode = 40995;
            break;
          case "username":
            resultCode = 40994;
            break;
          case "email":
            resultCode = 40966;
            break;
          case "password":
            resultCode = 40980;
            break;
          case "avatar":
            resultCode = 40961;
            break;
          case "title":
            resultCode = 40991;
            break;
          case "group_id":
            resultCode = 40970;
            break;
          case "type_id":
            resultCode = 40992;
            break;
          case "images[]":
            resultCode = 40972;
            break;
          case "image":
            resultCode = 40971;
            break;
          case "description_images[]":
            resultCode = 40965;
            break;
          case "description":
            resultCode = 40964;
            break;
          case "temperature":
            resultCode = 40990;
            break;
          case "percentage_off":
            resultCode = 40981;
            break;
          case "price_off":
            resultCode = 40983;
            break;
          case "price":
            resultCode = 40982;
            break;
          case "uri":
            resultCode = 40993;
            break;
          case "starts":
            resultCode = 40989;
            break;
          case "ends":
            resultCode = 40968;
            break;
          case "morph_to":
            resultCode = 40978;
            break;
          case "content":
            resultCode = 40962;
            break;
          case "reason":
            resultCode = 40985;
            break;
          case "filter_type":
            resultCode = 40969;
            break;
          case "section":
            resultCode = 40987;
            break;
          case "image_url":
            resultCode = 40973;
            break;
          case "return_url":
            resultCode = 40986;
            break;
          case "token":
            resultCode = 40960;
            break;
          case "query":
            resultCode = 40984;
            break;
          case "event_id":
            resultCode = 40967;
            break;
          case "merchant_id":
            resultCode = 40977;
            break;
          case "days":
            resultCode = 40963;
            break;
          case "limit":
            resultCode = 40974;
            break;
          case "list":
            resultCode = 40975;
            break;
          case "next_best_price":
            resultCode = 40979;
            break;
          case "shipping_costs":
            resultCode = 40988;
            break;
          case "thread_location_selected":
            resultCode = 40976;
            // Unlike the other named fields, this one keeps the full error list so the caller can
            // see which entries failed.
            validationFieldNames = e.errors;
            break;
          default:
            ArrayList<String> errorFields = e.errors;
            String cause = field;
            // The report pairs the first warning (field name) with the first error entry.
            String field1 = errorFields != null ? errorFields.get(0) : null;
            AppUtils.reportError(
                new ValidationException(cause, field1));
            resultCode = 15;
            validationFieldNames = errorFields;
            break;
        }
      }
    } catch (SyncableException e) {
      // Only the wrapped cause is inspected: an unknown host gives 14, a socket timeout gives 13,
      // and anything else is reported and gives 0.
      Throwable cause = e.getCause();
      if (cause instanceof UnknownHostException) {
        resultCode = 14;
      } else if (cause instanceof SocketTimeoutException) {
        resultCode = 13;
      } else {
        AppUtils.reportError(e);
        resultCode = 0;
      }
    }
    // Dropping the client makes the next execute() rebuild it from preferences.
    api = null;
    return resultCode;
  }

  /**
   * Maps an HTTP failure to a result code by status first and, for 401 and 503, by server error
   * code or message. For example, 401 with ERROR_CODE_20035 logs the account out and returns
   * 61538. 503 with ERROR_CODE_5030 returns 3, and any other 503 returns 12.
   */
  public int handleHttpStatusError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
    this.statusCode = statusCode;
    // In the 401 branch, four error codes and the invalid-token message log the account out.
    // ERROR_CODE_4010, the signature message and any other 401 return a code without logging out.
    if (statusCode == 401) {
      if (errorCode == ErrorCode.ERROR_CODE_20042) {
        AppUtils.logOutAccount(context);
        return 61532;
      } else if (errorCode == ErrorCode.ERROR_CODE_20035) {
        AppUtils.logOutAccount(context);
        return 61538;
      } else if (errorCode == ErrorCode.ERROR_CODE_20018) {
        AppUtils.logOutAccount(context);
        return 61519;
      } else if (errorCode == ErrorCode.ERROR_CODE_20043) {
        AppUtils.logOutAccount(context);
        return 61520;
      } else if (errorCode == ErrorCode.ERROR_CODE_4010) {
        return 7;
      } else if ("You have provided an invalid token.".equals(e.errorMessage)) {
        AppUtils.logOutAccount(context);
        return 10;
      } else if ("Your oauth signature is invalid.".equals(e.errorMessage)) {
        return 6;
      } else {
        return 11;
      }
    } else if (statusCode == 500) {
      return 11;
    } else if (statusCode == 501) {
      return 9;
    } else if (statusCode == 502) {
      // 502 and 504 share code 8, and 501 shares 9 with every status above 504.
      return 8;
    } else if (statusCode == 503) {
      if (errorCode == ErrorCode.ERROR_CODE_5030) {
        return 3;
      } else {
        return 12;
      }
    } else if (statusCode == 504) {
      return 8;
    } else if (statusCode > 504) {
      return 9;
    } else {
      // Reached by any status not handled above, for example 400, 403 or 404.
      String message = "onReceiveErrorHttpStatusCode() unhandled error";
      message += " statusCode = " + statusCode;
      message += " errorCode = " + errorCode;

      AppUtils.reportError(e);

      // The server's message is kept here only for these unmapped statuses, so the caller can show
      // it with result 0.
      errorMessage = e.errorMessage;
      return 0;
    }
  }

  /**
   * Callback notified with the result code of a sync.
   */
  public interface SyncListener<S extends Syncable> {
    void onSynced(S s, int resultCode);
  }

  public enum ErrorCode implements Parcelable {

    /**
     * fromCode() returns this constant for any number that matches no other constant.
     */
    ERROR_CODE_UNDEFINED(-51966),
    ERROR_CODE_20001(20001),
    ERROR_CODE_20002(20002),
    ERROR_CODE_20003(20003),
    ERROR_CODE_20004(20004),
    ERROR_CODE_20005(20005),
    ERROR_CODE_20006(20006),
    ERROR_CODE_20007(20007),
    ERROR_CODE_20008(20008),
    ERROR_CODE_20009(20009),
    ERROR_CODE_20010(20010),
    ERROR_CODE_20011(20011),
    ERROR_CODE_20012(20012),
    ERROR_CODE_20013(20013),
    ERROR_CODE_20014(20014),
    ERROR_CODE_20015(20015),
    ERROR_CODE_20016(20016),
    ERROR_CODE_20017(20017),
    ERROR_CODE_20018(20018),
    ERROR_CODE_20019(20019),
    ERROR_CODE_20020(20020),
    ERROR_CODE_20021(20021),
    ERROR_CODE_20022(20022),
    ERROR_CODE_20023(20023),
    ERROR_CODE_20024(20024),
    ERROR_CODE_20025(20025),
    ERROR_CODE_20027(20027),
    ERROR_CODE_20028(20028),
    ERROR_CODE_20030(20030),
    ERROR_CODE_20032(20032),
    ERROR_CODE_20033(20033),
    ERROR_CODE_20034(20034),
    ERROR_CODE_20035(20035),
    ERROR_CODE_20038(20038),
    ERROR_CODE_20039(20039),
    ERROR_CODE_20040(20040),
    ERROR_CODE_20041(20041),
    ERROR_CODE_20042(20042),
    ERROR_CODE_20043(20043),
    ERROR_CODE_20044(20044),
    ERROR_CODE_20045(20045),
    ERROR_CODE_20047(20047),
    ERROR_CODE_20050(20050),
    ERROR_CODE_3(3),
    ERROR_CODE_40001(40001),
    ERROR_CODE_4010(4010),
    ERROR_CODE_5030(5030);

    public int code;

    ErrorCode(int code) {
      this.code = code;
    }

    /**
     * Linear scan over values(); for example, fromCode(20042) gives ERROR_CODE_20042, and
     * fromCode(20026) gives ERROR_CODE_UNDEFINED because 20026 is not listed.
     */
    public static ErrorCode fromCode(int code) {
      for (ErrorCode errorCode : values()) {
        if (errorCode.code == code) {
          return errorCode;
        }
      }
      // NOTE not found errors => undefined
      return ERROR_CODE_UNDEFINED;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The constant is written by name rather than by ordinal, so reordering constants keeps
      // parcels readable but renaming one does not.
      dest.writeString(this.name());
    }

    public static final Parcelable.Creator<ErrorCode> CREATOR =
            new Creator<ErrorCode>() {
              @Override
              public ErrorCode createFromParcel(Parcel source) {
                // Enum.valueOf throws IllegalArgumentException if the string names no constant.
                return ErrorCode.valueOf(source.readString());
              }

              @Override
              public ErrorCode[] newArray(int size) {
                return new ErrorCode[size];
              }
            };
  }
}
