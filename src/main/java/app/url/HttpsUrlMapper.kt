package app.url

import app.exploration.model.UrlSpanInfo

class HttpsUrlMapper(
    private val transformer: RichTextTransformer
) : Function1<MatchResult, UrlSpanInfo> {
    override fun invoke(result: MatchResult): UrlSpanInfo {
        val link = result.value
        // A link that already starts with an http, https or rtsp scheme, in any case, is kept;
        // anything else gets an https prefix.
        val secureLink = if (Regex("(?i:http|https|rtsp)://").find(link)?.range?.first == 0) {
            link
        } else {
            "https://$link"
        }
        // The end offset is exclusive, so it is one past the last matched character.
        return UrlSpanInfo(secureLink, result.range.first, result.range.last + 1)
    }
}
