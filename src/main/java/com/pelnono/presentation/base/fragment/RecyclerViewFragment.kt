/*
 * Keeps a list's scroll position across instance-state saves by recording the first visible item
 * and its pixel offset from the padded edge of the list. The position and offset are written in
 * onSaveInstanceState, read back in onActivityCreated after the LinearLayoutManager is created,
 * and applied only when a subclass calls restoreScrollPosition. The call order matters:
 * onViewCreated sets recyclerView, onActivityCreated creates layoutManager, and the restore needs
 * both.
 */
package com.pelnono.presentation.base.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.main.R

/**
 * Bundle keys for the saved adapter position and its pixel offset.
 */
private const val STATE_POSITION = "state:saved_position"
private const val STATE_POSITION_OFFSET = "state:saved_position_offset"

abstract class RecyclerViewFragment(@LayoutRes layoutId: Int = R.layout.fragment_recycler_view) : Fragment(layoutId) {

    protected lateinit var recyclerView: RecyclerView
    /**
     * Assigned in onActivityCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutManager : LinearLayoutManager
    private var savedPositionOffset: Int = 0
    /**
     * NO_POSITION means there is nothing to restore.
     */
    private var savedPosition: Int = RecyclerView.NO_POSITION

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root of the layout must itself be a RecyclerView, or this cast throws
        // ClassCastException.
        this.recyclerView = view as RecyclerView
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {

        val layoutManager = layoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        // With no visible item, such as an empty list, no keys are written and the restore later
        // does nothing.
        if (position != RecyclerView.NO_POSITION) {
            outState.putInt(STATE_POSITION, position)

            val firstView = layoutManager.findViewByPosition(position)

            // offset of that view from the padded edge of the list
            val offset = (if (layoutManager.reverseLayout) {
                // Example: bottom 1000, paddingBottom 20 and a first view ending at 950 give an
                // offset of 30.
                recyclerView.bottom - recyclerView.paddingBottom - (firstView?.bottom ?: 0)
            } else {
                (firstView?.top ?: 0) - recyclerView.top - recyclerView.paddingTop
            })

            outState.putInt(STATE_POSITION_OFFSET, offset)
        }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager

        if (savedInstanceState != null) {
            // Absent keys fall back to NO_POSITION and 0.
            this.savedPosition = savedInstanceState.getInt(STATE_POSITION, RecyclerView.NO_POSITION)
            this.savedPositionOffset = savedInstanceState.getInt(STATE_POSITION_OFFSET, 0)
        }
    }

    /**
     * Scrolls back to the position saved with the instance state; subclasses call it once their
     * adapter is attached.
     */
    protected fun restoreScrollPosition() {
        if (savedPosition != RecyclerView.NO_POSITION) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedPositionOffset)
        }
    }

}
