package core.common.util

import app.list.adapter.ItemIndexer
import app.presentation.mapper.DestinationMapper
import app.search.model.section.SectionItemDisplayModel
import e.a.a.b.error.PlaceholderMapper
import search.section.SearchSectionItem

/**
 * Builds the row of one search suggestion or history item. The row's id comes from the item's id,
 * its data holder carries what a click reports: the destination, the item's id and title, the
 * section's analytics id ([logHash]) and the item's click event hash. Rows with a delete button
 * (history) start with it enabled. The section title and the impression flags are not kept by the
 * row.
 */
fun createSearchItemModel(
    item: SearchSectionItem,
    uniqueIdProvider: ItemIndexer<String>,
    imageModelTransformer: PlaceholderMapper,
    destinationMapper: DestinationMapper,
    sectionTitle: String,
    logContentImpression: Boolean,
    logSuggestionImpression: Boolean,
    logHash: String,
    showDeleteButton: Boolean = false,
): SectionItemDisplayModel =
    SectionItemDisplayModel(
        id = uniqueIdProvider.idFor(item.id),
        title = item.title,
        image = imageModelTransformer.map(item),
        showDeleteButton = showDeleteButton,
        deleteButtonEnabled = showDeleteButton,
        dataHolder = SectionItemDisplayModel.DataHolder(
            destination = destinationMapper.map(item.destination),
            itemId = item.id,
            itemTitle = item.title,
            sectionAnalyticsId = logHash,
            analyticsOnClickEventHash = item.ocularOnClickEventHash,
        ),
    )
