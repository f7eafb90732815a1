/*
 * Declares a two-way mapping between stored display templates and suggestion layouts.
 */
package app.data.mapping

import app.common.result.Bijection
import app.data.entity.SearchDisplayEntity.DisplayTemplate
import search.section.SuggestionLayout

interface IconShapeMapper : Bijection<DisplayTemplate, SuggestionLayout>
