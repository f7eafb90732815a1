/*
 * Declares the conversion from a search display model to its storage entity.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.SearchDisplayEntity
import search.model.SearchDisplay

interface DisplayTemplateMapper : Mapper<SearchDisplay, SearchDisplayEntity>
