/*
 * Contract for converting domain criteria into the presentation-layer criteria model.
 */
package app.presentation.mapper

import app.common.result.Mapper
import app.exploration.model.Criteria2
import com.pelnono.presentation.model.Criteria

interface CriteriaMapper : Mapper<Criteria2, Criteria>
