/*
 * Holds the shared state for binding message rows: the item callbacks, image loader, time
 * formatter, a string builder, the smiley provider, a spannable text builder and one
 * RequestOptions for round user avatars.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.MessageHolder;
import app.richtext.SmileyProvider;
import time.format.TimeFormatter;

public class ImageLoadingHelper {

  public final SpannableStringBuilder textBuilder;
  public final RequestOptions imageOptions;

  public final ImageRequestManager imageLoader;
  public final TimeFormatter adapterHelper;
  public final StringBuilder stringBuilder;

  public final ItemActionListener listener;

  /**
   * The constructor starts this at -1L, a value that sits outside any real row id it is compared
   * with.
   */
  public long selectedId;
  /**
   * Not final, so the smiley provider can be replaced after construction.
   */
  public SmileyProvider session;

  public interface ItemActionListener {

    void onAvatarClick(MessageHolder holder);

    void onItemClick(View view, MessageHolder holder);

    void onItemLongClick(MessageHolder holder);

  }

  public ImageLoadingHelper(ItemActionListener listener, ImageRequestManager imageLoader, SmileyProvider session, TimeFormatter adapterHelper, StringBuilder stringBuilder) {
    // selectedId starts at -1L so that no item is selected at first.
    this.selectedId = -1L;
    this.textBuilder = new SpannableStringBuilder();
    this.listener = listener;
    this.imageLoader = imageLoader;
    this.adapterHelper = adapterHelper;
    this.stringBuilder = stringBuilder;
    // Built once and shared by every avatar load: each image is cropped to a circle, and the same
    // placeholder drawable shows while loading and on error.
    this.imageOptions = RequestOptions.circleCropTransform().error(R.drawable.placeholder_user_image_40dp)
            .placeholder(R.drawable.placeholder_user_image_40dp);
    this.session = session;
  }
}
