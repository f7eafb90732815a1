/*
 * Binds deal thread rows on top of AbstractThreadBinder. It loads the deal-button drawables once
 * per adapter and wires each new holder's deal and more-options buttons to the listener. It also
 * picks the deal button's icon from a state code. createViewHolder stores the holder as each
 * button's tag, so the shared click handlers can recover which row was clicked. bindFlags then
 * applies the enabled state and the chosen drawable to the deal button.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.DealThreadViewHolder2;
import app.pinned.holders.ThreadHeaderBaseHolder;
import time.format.TimeFormatter;

public abstract class DealRowAdapter<L extends DealRowAdapter.DealRowListener,VH extends DealThreadViewHolder2> extends AbstractThreadBinder<L, VH> {

  /**
   * Eight drawables are loaded once in the constructor and shared by every row. They cover normal
   * and local deals, each active or expired, enabled or disabled.
   */
  public final Drawable expiredIcon;
  public final Drawable dealIcon;
  public final Drawable expiredDisabledIcon;
  public final Drawable dealDisabledIcon;
  public final Drawable localExpiredIcon;
  public final Drawable localDealIcon;
  public final Drawable localExpiredDisabledIcon;
  public final Drawable localDealDisabledIcon;

  public DealRowAdapter(Context context, L listener, ImageRequestManager imageLoader, TimeFormatter adapterHelper, StringBuilder stringBuilder, boolean followMoneyRibbon, boolean shareEnabled) {
    super(context, listener, imageLoader, adapterHelper, stringBuilder, followMoneyRibbon, shareEnabled);

    expiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_expired_32dp);
    dealIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_32dp);
    expiredDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_expired_disabled_32dp);
    dealDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_disabled_32dp);

    localExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_expired_32dp);
    localDealIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_32dp);
    localExpiredDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_expired_disabled_32dp);
    localDealDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_disabled_32dp);
  }

  /**
   * Both the enabled state and the image are set on every bind, so a recycled holder does not keep
   * the previous row's button state.
   */
  @Override public void bindFlags(Context context, VH holder, boolean dealEnabled, Drawable dealIcon){
    holder.dealGetButton.setEnabled(dealEnabled);
    holder.dealGetButton.setImageDrawable(dealIcon);
  }

  @Override public int getTextColor(VH holder){
    return View.GONE;
  }

  @Override public int getBadgeColor(VH holder){
    return View.GONE;
  }

  @Override public int getLayoutId(){
    return 1;
  }

  @Override public int getPriceStyle(){
    return 4;
  }

  @Override public int getMaxWidth(){
    return 72;
  }

  @SuppressWarnings("unchecked") @Override public VH createViewHolder(ViewGroup parent) {
    // The base class builds the holder; this method adds the button tags, the click handlers and
    // the more icon.
    final VH holder = super.createThreadHolder(parent);
    // Tagging the button with its own holder lets the click handler below cast v.getTag() back to
    // find the row.
    holder.dealGetButton.setTag(holder);
    holder.dealGetButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The deal button's click is reported through onOverflowClick, with the holder recovered
        // from the tag set above.
        listener.onOverflowClick(v, (DealThreadViewHolder2) v.getTag());
      }
    });

    // The holder is tagged here too, and onClick casts it to ThreadHeaderBaseHolder for
    // onMoreClick.
    holder.moreOptionsButton.setTag(holder);
    holder.moreOptionsButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onMoreClick((ThreadHeaderBaseHolder) v.getTag());
      }
    });
    final Context context = parent.getContext();
    // The more icon is loaded for each created holder from the parent's context, unlike the deal
    // icons, which are shared fields.
    final Drawable moreIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_more_vertical_32dp);
    holder.moreOptionsButton.setImageDrawable(moreIcon);

    return holder;
  }

  // Maps the thread's deal state to the icon of its deal button
  @Override public Drawable getIcon(int type){
    // Unmatched codes fall back to dealIcon, and no case returns it directly; for example, 48389
    // gives localDealIcon and 12345 gives dealIcon.
    switch (type){
      case 48386:
        return dealDisabledIcon;
      case 48387:
        return expiredIcon;
      case 48388:
        return expiredDisabledIcon;
      case 48389:
        return localDealIcon;
      case 48390:
        return localDealDisabledIcon;
      case 48391:
        return localExpiredIcon;
      case 48392:
        return localExpiredDisabledIcon;
      default:
        return dealIcon;
    }
  }

  /**
   * Adds the more-options callback to the base thread listener; createViewHolder calls it with the
   * holder tagged on the more button.
   */
  public interface DealRowListener extends AbstractThreadBinder.ThreadActionListener {
    void onMoreClick(ThreadHeaderBaseHolder holder);
  }

}
