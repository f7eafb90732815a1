package app.search.history.mapper

import app.common.result.Mapper
import search.model.SearchSectionItem as DataSearchSectionItem
import search.section.SearchSectionItem

/**
 * Maps data-layer search items into domain [SearchSectionItem] instances.
 */
interface SearchItemMapper : Mapper<DataSearchSectionItem, SearchSectionItem>
