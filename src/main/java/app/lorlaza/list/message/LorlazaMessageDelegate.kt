/*
 * Binds a message row in a recycler list: inflates the row, loads a fixed circular avatar, writes
 * the formatted date and sends link taps in the message text to the injected listener along with
 * the message's analytics id. The text layout is computed off the main thread before it is shown.
 * Each holder looks up its views once, so binding only sets content.
 */
package app.lorlaza.list.message

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resource.DrawableRes
import app.resource.LayoutResources
import app.resource.ViewIds
import app.message.model.MessageDisplayModel
import app.list.adapter.delegate.AdapterDelegate
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import com.bumptech.glide.RequestManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import time.format.TimeFormatter

class LorlazaMessageDelegate internal constructor(
    val imageLoader: RequestManager,
    val dateFormatter: TimeFormatter,
    val linkClickListener: (url: String, id: String) -> Unit)
    : AdapterDelegate<LorlazaMessageDelegate.MessageViewHolder, MessageDisplayModel> {

  override val viewType = ViewIds.adapter_delegate_view_type_lorlaza_message
  /**
   * Shared by all binds as the formatter's output buffer, so its content is copied to a String
   * right after formatting.
   */
  private val textBuilder = StringBuilder()

  override fun createViewHolder(parent: ViewGroup): MessageViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view = layoutInflater
        .inflate(LayoutResources.item_lorlaza_message, parent, false)
    return MessageViewHolder(view)
  }

  override fun bindViewHolder(viewHolder: MessageViewHolder, displayModel: MessageDisplayModel) {
    val imageRequest = imageLoader.load(DrawableRes.avatar_lorlaza_40dp)
    imageRequest.circleCrop().into(viewHolder.avatarView)
    dateFormatter.format(textBuilder, displayModel.dateInMillis)
    viewHolder.dateView.setText(textBuilder.toString())

    val text = displayModel.text
    // Every bind puts a new handler on each link span, so clicks carry the analytics id of the
    // model just bound.
    val urlSpans = text.getSpans(0, text.length, InterceptedClickUrlSpan::class.java)
    for (span in urlSpans) {
      span.listener = UrlClickHandler(this, displayModel, viewHolder)
    }

    // Text metrics come from the target view so the precomputed layout matches it; the view
    // applies the future itself instead of it being awaited here.
    val builder = PrecomputedTextCompat.getTextFuture(text, TextViewCompat.getTextMetricsParams(viewHolder.textView), null)
    viewHolder.textView.setTextFuture(builder)
  }

  /**
   * Payload binds change nothing, so partial updates leave the row as it is.
   */
  override fun bindPayloads(viewHolder: MessageViewHolder, displayModel: MessageDisplayModel?) {}

  class MessageViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val dateView = view.findViewById<AppCompatTextView>(ViewIds.item_lorlaza_message_date)
    val avatarView = view.findViewById<ImageView>(ViewIds.item_lorlaza_message_image)
    /**
     * Without this movement method the clickable spans would not receive taps.
     */
    val textView = view.findViewById<AppCompatTextView>(ViewIds.item_lorlaza_message_text)
        .apply { movementMethod = LinkMovementMethod.getInstance() }
  }

  class DatePrinterHolder(val datePrinter: TimeFormatter) {}
}
