/*
 * Models one named on/off field of an activity type's channel configuration and converts a list of
 * them to and from a query string such as "a=true&b=false". buildQueryString joins an array into
 * that string. parseFieldPairs splits such a string back into name and Boolean pairs, not into
 * field objects. writeToParcel and the Parcel constructor must handle id, name and enabled in the
 * same order.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.api.core.model.data.entity.base.ApiObject;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeChannelConfigurationField extends ApiObject implements Parcelable {
  public String id, name;
  public boolean enabled;

  public ActivityTypeChannelConfigurationField() { }

  /**
   * Uses only name and enabled; id is left out. Example: fields (a, true) and (b, false) give
   * "a=true&b=false". An empty array gives "" because no separator was appended.
   */
  public static String buildQueryString(ActivityTypeChannelConfigurationField[] fields) {
    StringBuilder query = new StringBuilder();
    for (ActivityTypeChannelConfigurationField field : fields) {
      query.append(field.name);
      query.append('=');
      query.append(field.enabled);
      query.append('&');
    }
    // drop the trailing separator
    if (query.length() > 0)
      query.setLength(query.length() - 1);
    return query.toString();
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Must stay in step with the Parcel constructor's read order.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(id);
    out.writeString(name);
    out.writeInt(enabled ? 1 : 0);
  }

  public ActivityTypeChannelConfigurationField(Parcel in) {
    id = in.readString();
    name = in.readString();
    enabled = in.readInt() != 0;
  }

  public static final Creator<ActivityTypeChannelConfigurationField> CREATOR = new Creator<ActivityTypeChannelConfigurationField>() {
    @Override public ActivityTypeChannelConfigurationField createFromParcel(Parcel source) {
      return new ActivityTypeChannelConfigurationField(source);
    }

    @Override public ActivityTypeChannelConfigurationField[] newArray(int size) {
      return new ActivityTypeChannelConfigurationField[size];
    }
  };

  /**
   * Returns null for a null or empty string. Each pair must contain '='. Boolean.valueOf yields
   * true only for "true" in any case, so "a=true&b=x" gives (a, true) and (b, false).
   */
  public static List<Pair<String, Boolean>> parseFieldPairs(String email_channel_query_params) {
    if (TextUtils.isEmpty(email_channel_query_params)) return null;
    String[] pairs = email_channel_query_params.split("&");
    List<Pair<String, Boolean>> result = new ArrayList<>(pairs.length);
    for (String pair : pairs) {
      String[] keyAndValue = pair.split("=");
      result.add(new Pair<>(keyAndValue[0], Boolean.valueOf(keyAndValue[1])));
    }
    return result;
  }
}
