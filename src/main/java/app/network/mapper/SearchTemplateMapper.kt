/*
 * Declares the mapping from the API's display template to the app's suggestion layout.
 */
package app.network.mapper

import app.common.result.Mapper
import search.section.SuggestionLayout
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.Template

interface SearchTemplateMapper: Mapper<Template, SuggestionLayout>
