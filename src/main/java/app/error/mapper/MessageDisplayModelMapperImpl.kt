/*
 * Turns a domain message into a display model. The raw text becomes a spannable that carries
 * clickable URL spans, and the string message id is turned into a numeric item id by the injected
 * indexer. The original string id is kept as analyticsId.
 */
package app.error.mapper

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import app.exploration.model.UrlSpanInfo
import app.list.adapter.ItemIndexer
import app.message.model.MessageDisplayModel
import app.messages.model.Message
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan

class MessageDisplayModelMapperImpl(
    private val uniqueIdProvider: ItemIndexer<String>,
) : MessageDisplayModelMapper {

    override fun map(input: Message): MessageDisplayModel {
        // Each UrlSpanInfo's start and end must lie within the text, because setSpan rejects
        // positions outside it. INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins
        // the span, while text inserted at its end does not.
        val spannableText: Spannable = SpannableString.valueOf(input.content.text).apply {
            for (span in input.content.spanInfo) {
                // Only UrlSpanInfo is handled. The when is a statement with no else, so any other
                // span info kind is skipped silently.
                when (span) {
                    is UrlSpanInfo -> setSpan(
                        InterceptedClickUrlSpan(span.url),
                        span.start,
                        span.end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }

        // id is the Long the indexer returns for the string id, while analyticsId keeps the string
        // itself.
        return MessageDisplayModel(
            id = uniqueIdProvider.idFor(input.id),
            analyticsId = input.id,
            dateInMillis = input.displayDateMillis,
            text = spannableText,
        )
    }
}
