package app.presentation.mapper

import app.common.result.Mapper
import app.exploration.model.TopDisplay2
import com.pelnono.presentation.model.TopDisplay

/**
 * Converts a domain top display into its presentation form.
 */
interface TopDisplayMapper : Mapper<TopDisplay2, TopDisplay>
