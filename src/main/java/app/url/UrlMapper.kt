package app.url

import app.common.result.Converter
import app.exploration.model.RichText

/**
 * Converts URL text into [RichText].
 */
interface UrlMapper: Converter<String, RichText>
