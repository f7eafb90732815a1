/*
 * Two suggestion layout choices, each named by its image shape.
 */
package search.section

enum class SuggestionLayout {
    TITLE_AND_CIRCLE_IMAGE,
    TITLE_AND_SQUIRCLE_IMAGE
}
