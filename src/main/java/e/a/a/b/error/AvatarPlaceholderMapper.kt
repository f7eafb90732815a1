package e.a.a.b.error

import app.R
import app.display.model.ImageModel
import app.display.model.ImageTransformation
import app.display.model.ImageUrl
import search.section.DefaultImageTemplate
import search.section.ImagePlaceholderType
import search.section.SearchSectionItem

/**
 * Maps a [SearchSectionItem] to an [ImageModel] that can be displayed by the UI
 */
class AvatarPlaceholderMapper : PlaceholderMapper {

  override fun map(input: SearchSectionItem): ImageModel {
    val placeholderResource =
        when (input.imagePlaceholderType) {
          // The placeholder depends on both the placeholder type and the template, so adding a
          // template value means updating each nested branch.
          ImagePlaceholderType.USER ->
              when (input.template) {
                DefaultImageTemplate.CIRCLE -> R.drawable.placeholder_user_circle_40dp
                DefaultImageTemplate.SQUIRCLE -> R.drawable.placeholder_user_squircle_40dp
              }
          ImagePlaceholderType.MERCHANT ->
              when (input.template) {
                DefaultImageTemplate.CIRCLE -> R.drawable.placeholder_merchant_circle_40dp
                DefaultImageTemplate.SQUIRCLE -> R.drawable.placeholder_merchant_squircle_40dp
              }
          ImagePlaceholderType.GROUP ->
              when (input.template) {
                DefaultImageTemplate.CIRCLE -> R.drawable.placeholder_group_circle_40dp
                DefaultImageTemplate.SQUIRCLE -> R.drawable.placeholder_group_squircle_40dp
              }
          // History uses a single placeholder regardless of template, though the crop below still
          // follows the template.
          ImagePlaceholderType.HISTORY -> R.drawable.placeholder_history_40dp
        }

    // The crop shape follows the template alone, so a circle template always yields a circular
    // crop.
    val imageTransformation =
        when (input.template) {
          DefaultImageTemplate.CIRCLE -> ImageTransformation.CROP_CIRCLE
          DefaultImageTemplate.SQUIRCLE -> ImageTransformation.CROP_SQUIRCLE_6DP
        }

    return ImageUrl(
        url = input.imageUrl,
        transformation = imageTransformation,
        placeholder = placeholderResource,
    )
  }
}
