/*
 * Contract for flattening an OcularEvent into a named parameter map.
 */
package app.analytics

import app.common.result.Converter
import app.ocular.events.OcularEvent

interface AnalyticsMapper : Converter<OcularEvent, Map<String, Any?>>
