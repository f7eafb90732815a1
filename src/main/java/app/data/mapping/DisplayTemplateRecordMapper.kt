/*
 * Declares the conversion from a stored search display entity back to the model.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.SearchDisplayEntity
import search.model.SearchDisplay

interface DisplayTemplateRecordMapper : Mapper<SearchDisplayEntity, SearchDisplay>
