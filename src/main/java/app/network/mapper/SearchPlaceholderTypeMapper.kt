/*
 * Declares the mapping from the API's image placeholder type to the app's Scope2 enum.
 */
package app.network.mapper

import app.common.result.Mapper
import app.exploration.model.Scope2
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.PlaceholderType

interface SearchPlaceholderTypeMapper : Mapper<PlaceholderType, Scope2>
