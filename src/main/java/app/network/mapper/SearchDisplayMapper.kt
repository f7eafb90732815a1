/*
 * Declares the mapping from the API's search display settings to the app's SearchDisplay.
 */
package app.network.mapper

import app.common.result.Mapper
import search.model.SearchDisplay
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface SearchDisplayMapper : Mapper<SearchDisplayApiRepresentation, SearchDisplay>
