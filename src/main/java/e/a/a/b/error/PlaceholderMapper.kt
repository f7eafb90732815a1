package e.a.a.b.error

import app.common.result.Converter
import app.display.model.ImageModel
import search.section.SearchSectionItem

/**
 * Converts a [SearchSectionItem] to an [ImageModel] that can be displayed by the UI
 */
interface PlaceholderMapper : Converter<SearchSectionItem, ImageModel>
