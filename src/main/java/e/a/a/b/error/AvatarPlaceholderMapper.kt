/*
 * Picks the image for a search section item. The URL comes straight from the item, while the
 * placeholder drawable and the crop shape follow from its placeholder scope and its layout
 * template.
 */
package e.a.a.b.error

import app.R
import app.display.model.ImageModel
import app.display.model.ImageTransformation
import app.display.model.ImageUrl
import app.exploration.model.Scope2
import search.section.SearchSectionItem
import search.section.SuggestionLayout

/**
 * Maps a [SearchSectionItem] to an [ImageModel] that can be displayed by the UI
 */
class AvatarPlaceholderMapper : PlaceholderMapper {

  override fun map(input: SearchSectionItem): ImageModel {
    // The scope picks the placeholder family and the template picks its shape, except HISTORY,
    // which uses one drawable whatever the template. For example, a MERCHANT item with
    // TITLE_AND_CIRCLE_IMAGE gets placeholder_merchant_circle_40dp.
    val placeholderResource =
        when (input.imagePlaceholderType) {
          Scope2.USER ->
              when (input.template) {
                SuggestionLayout.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_user_circle_40dp
                SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_user_squircle_40dp
              }
          Scope2.MERCHANT ->
              when (input.template) {
                SuggestionLayout.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_merchant_circle_40dp
                SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_merchant_squircle_40dp
              }
          Scope2.THREAD_GROUP ->
              when (input.template) {
                SuggestionLayout.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_group_circle_40dp
                SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_group_squircle_40dp
              }
          Scope2.HISTORY -> R.drawable.placeholder_history_40dp
        }

    // The crop depends only on the template, so it matches the placeholder shape chosen above.
    // These when expressions have no else branch, so any new template or scope value needs its own
    // branch here.
    val imageTransformation =
        when (input.template) {
          SuggestionLayout.TITLE_AND_CIRCLE_IMAGE -> ImageTransformation.CROP_CIRCLE
          SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE -> ImageTransformation.CROP_SQUIRCLE_6DP
        }

    return ImageUrl(
        url = input.imageUrl,
        transformation = imageTransformation,
        placeholder = placeholderResource,
    )
  }
}
