/*
 * Builds a Message from a RawMessage, copying id and display date unchanged and converting only
 * the plain-text content into RichText through the injected UrlMapper.
 */
package app.messages.mapper

import app.messages.model.Message
import app.messages.model.RawMessage
import app.url.UrlMapper

class RawMessageMapperImpl(private val rawTextToRichTextTransformer: UrlMapper) : RawMessageMapper {
    override fun map(input: RawMessage): Message {
        return Message(
            id = input.id,
            displayDateMillis = input.displayDateMillis,
            content = rawTextToRichTextTransformer.convert(input.content)
        )
    }
}
