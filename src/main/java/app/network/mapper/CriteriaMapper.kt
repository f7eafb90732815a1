/*
 * Declares the mapping from API search criteria to the app's Criteria model.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.data.Criteria as Criteria2
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation

interface CriteriaMapper : Mapper<CriteriaApiRepresentation, Criteria2>
