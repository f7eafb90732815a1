package e.a.a.b.error

import app.common.result.Mapper
import app.display.model.ImageModel
import search.section.SearchSectionItem

/**
 * Converts a [SearchSectionItem] to an [ImageModel] that can be displayed by the UI
 */
interface PlaceholderMapper : Mapper<SearchSectionItem, ImageModel>
