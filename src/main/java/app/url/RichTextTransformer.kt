package app.url

import android.util.Patterns
import app.exploration.model.RichText

/**
 * Turns raw text into [RichText] with a URL span over each web link in it; links without a
 * scheme get https (see [HttpsUrlMapper]).
 */
class RichTextTransformer : UrlMapper {

    override fun convert(input: String): RichText {
        // Matches come in order and do not overlap. Each is mapped to a span with this
        // transformer.
        val spans = Regex(Patterns.WEB_URL.pattern()).findAll(input).map(HttpsUrlMapper(this)).toList()
        return RichText(input, spans)
    }
}
