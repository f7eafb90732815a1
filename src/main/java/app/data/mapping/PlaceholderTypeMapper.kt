/*
 * Declares a two-way mapping between stored placeholder types and scopes.
 */
package app.data.mapping

import app.common.result.Bijection
import app.data.entity.SearchDisplayEntity.ImagePlaceholderType
import app.exploration.model.Scope2

interface PlaceholderTypeMapper : Bijection<ImagePlaceholderType, Scope2>
