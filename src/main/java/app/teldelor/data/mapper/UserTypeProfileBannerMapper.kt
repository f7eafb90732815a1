/*
 * Mapper contract from a user-model profile banner to the auth-flow banner type.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.UserTypeProfileBanner as AuthUserTypeProfileBanner
import app.common.result.Mapper
import app.user.model.UserTypeProfileBanner

interface UserTypeProfileBannerMapper : Mapper<UserTypeProfileBanner, AuthUserTypeProfileBanner>
