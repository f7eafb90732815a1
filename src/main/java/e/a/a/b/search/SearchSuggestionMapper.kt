/*
 * Builds the header model for a search suggestion section. Its id comes from the section title
 * through the injected ItemIndexer, and the history title comes from a string resource.
 */
package e.a.a.b.search

import android.content.Context
import app.R
import app.list.adapter.ItemIndexer
import app.search.model.section.SectionDisplayModel
import search.section.SearchSuggestionSection

/**
 * Maps a [SearchSuggestionSection] to an intermediate representation that can be used to display
 * the underlying data in the view.
 */
class SearchSuggestionMapper(
    private val context: Context,
    private val uniqueIdProvider: ItemIndexer<String>,
) : SuggestionMapper {

  override fun map(input: SearchSuggestionSection): SectionDisplayModel {
    return when (input) {
      is SearchSuggestionSection.SuggestionSection -> {
        SectionDisplayModel(
            id = uniqueIdProvider.idFor(input.title),
            title = input.title,
            analyticsId = input.getAnalyticsId(),
            showHistoryButton = false,
        )
      }
      is SearchSuggestionSection.HistorySection -> {
        // The history title is read from resources, so its id follows the current locale's text.
        // History is the only case that shows the history button, and it uses a fixed analytics
        // id.
        val title =
            context.getString(
                R.string.fragment_search_suggestion_history_section_title,
            )

        SectionDisplayModel(
            id = uniqueIdProvider.idFor(title),
            title = title,
            analyticsId = "history",
            showHistoryButton = true,
        )
      }
    }
  }
}
