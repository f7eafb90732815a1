/*
 * Reserves space below, and paints a divider under, each list item that is directly followed by a
 * section header item. Both getItemOffsets and onDraw ask shouldDrawDivider, so the gap left by
 * layout and the area painted always cover the same items. The divider's intrinsic height sets
 * both the offset and the drawn height. outBounds is one scratch rectangle, refilled for each
 * child while drawing.
 */
package app.search.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.search.adapter.section.SectionHeaderDelegate
import kotlin.math.roundToInt

class SuggestionsSectionDecoration(
    context: Context,
) : RecyclerView.ItemDecoration() {

    private val outBounds = Rect()

    /**
     * Falls back to a transparent color drawable when the resource lookup returns null.
     */
    private val divider: Drawable =
        context.getDrawable(R.drawable.search_suggestions_section_divider) ?: ColorDrawable(0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            0,
            0,
            0,
            if (shouldDrawDivider(view, parent)) {
                divider.intrinsicHeight
            } else {
                0
            }
        )
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Bounds come from the layout manager, so nothing is drawn without one, and drawing is
        // skipped while item animations run.
        if (parent.layoutManager == null || parent.itemAnimator?.isRunning == true) {
            return
        }

        // The clip set below is undone by the matching restore after the loop.
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding, the divider spans only the content width and the canvas is clipped
        // so nothing paints into the padding; otherwise it spans the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom,
            )
        } else {
            left = 0
            right = parent.width
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (shouldDrawDivider(child, parent)) {
                parent.layoutManager?.getDecoratedBoundsWithMargins(child, outBounds)

                // Follows the child's translation, e.g. bounds bottom 200, translationY 12.4 and
                // divider height 2 give bottom 212 and top 210.
                val bottom = outBounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }

        canvas.restore()
    }

    // a divider goes below an item that is directly followed by a section header
    fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean {
        // A position of 0 or below, including an unattached view, gets no divider, and the upper
        // bound keeps position + 1 in range: with 5 items and a header at 3, only item 2
        // qualifies.
        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        return adapter != null &&
                adapterPosition > 0 &&
                adapterPosition < adapter.itemCount - 1 &&
                adapter.getItemViewType(adapterPosition + 1) == SectionHeaderDelegate.VIEW_TYPE
    }
}
