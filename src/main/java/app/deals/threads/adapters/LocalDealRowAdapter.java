/*
 * Binds timestamps for rows held by BlankViewHolder, passing its formatter and string builder
 * straight to ThreadTimestampBinder.
 */
package app.deals.threads.adapters;

import app.pinned.holders.BlankViewHolder;
import time.format.TimeFormatter;

public class LocalDealRowAdapter extends ThreadTimestampBinder<BlankViewHolder> {

  public LocalDealRowAdapter(TimeFormatter adapterHelper, StringBuilder stringBuilder) {
    super(adapterHelper, stringBuilder);
  }
}
