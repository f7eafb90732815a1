/*
 * Copies the caption, icon URL and display type of a profile banner response into
 * UserTypeProfileBanner, for a user's optional banner.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.UserTypeProfileBanner
import com.pelnono.network.apirepresentation.UserTypeProfileBannerApiRepresentation

class UserTypeProfileBannerMapper : Mapper<UserTypeProfileBannerApiRepresentation, UserTypeProfileBanner> {
    override fun map(input: UserTypeProfileBannerApiRepresentation) = UserTypeProfileBanner(
        caption = input.caption,
        iconUrl = input.iconUrl,
        displayType = input.displayType
    )
}
