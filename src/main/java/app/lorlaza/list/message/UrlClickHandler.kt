/*
 * Forwards a tap on a link span to the delegate's link listener with the tapped URL and the
 * analytics id of the message that was bound when the handler was created.
 */
package app.lorlaza.list.message

import app.message.model.MessageDisplayModel
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan

class UrlClickHandler(
    private val adapter: LorlazaMessageDelegate,
    private val displayModel: MessageDisplayModel,
    holder: LorlazaMessageDelegate.MessageViewHolder
) : InterceptedClickUrlSpan.UrlClickListener {
  override fun onUrlClicked(url: String) {
    adapter.linkClickListener(url, displayModel.analyticsId)
  }
}
