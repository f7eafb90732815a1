/*
 * Copies caption, icon URL and display type from a user-model profile banner into the auth-flow
 * banner.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.UserTypeProfileBanner as AuthUserTypeProfileBanner
import app.user.model.UserTypeProfileBanner

class DefaultUserTypeProfileBannerMapper : UserTypeProfileBannerMapper {
    override fun map(input: UserTypeProfileBanner): AuthUserTypeProfileBanner =
        AuthUserTypeProfileBanner(
            caption = input.caption,
            iconUrl = input.iconUrl,
            displayType = input.displayType,
        )
}
