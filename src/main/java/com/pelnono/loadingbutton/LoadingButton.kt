/*
 * Swaps the button's label for a spinning ring while loading and puts the label back afterwards.
 * Construction reads the ring's position and colour from styled attributes and starts two
 * animators on the ring drawables. Enabling loadingStateEnabled stores the text, paddings and
 * relative compound drawables, clears the label, and installs the ring as a start or end drawable
 * with padding that moves it into place. Disabling it restores the stored values. If the view has
 * no width yet, padding waits for onSizeChanged, and the loading flag survives recreation through
 * SavedState.
 */
package com.pelnono.loadingbutton

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class LoadingButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.loadingButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

  // Ring position: 0 = start, 1 = center, 2 = end
  private val ringGravity: Int
  /**
   * Ring drawable built once in init and reused each time loading starts.
   */
  private val loadingRing: Drawable
  /**
   * Start, top, end and bottom drawables captured when loading begins; while this is null, the
   * restore branch leaves drawables unchanged.
   */
  private var savedCompoundDrawables: Array<Drawable?>? = null
  /**
   * Start, top, end and bottom paddings in that order, matching the indices used when restoring.
   */
  private var savedPaddings: IntArray? = null
  private var originalText: String? = null
  private var loading: Boolean = false
  /**
   * Set when loading began before the view had a width, so onSizeChanged must apply the ring
   * padding later.
   */
  private var pendingIconLayout: Boolean = false

  init {
    val theme = context.theme
    val ta = theme.obtainStyledAttributes(
      attrs,
      R.styleable.LoadingButton,
      defStyleAttr,
      0
    )

    ringGravity = ta.getInt(
        R.styleable.LoadingButton_loadingRingGravity,
        getDefaultLoadingRingGravity()
    )
    // Without an explicit ring colour, the ring takes the button's text colours.
    val baseColor: ColorStateList = ta.getColorStateList(R.styleable.LoadingButton_loadingRingColor)
        ?: textColors
    val ring = ContextCompat.getDrawable(context, R.drawable.loading_ring) as RotateDrawable

    ring.level = 5000

    val ringRotateAnim = AnimatorInflater.loadAnimator(
      context,
      R.animator.rotation_level
    ) as ObjectAnimator

    // The two animators target different drawables, the outer RotateDrawable here and the inner
    // arc below, so both change together.
    ringRotateAnim.target = ring
    ringRotateAnim.start()

    val arc = ring.drawable as GradientDrawable
    arc.setTintList(baseColor)
    arc.level = 5000
    // mutate() keeps this arc's level changes out of other drawables loaded from the same
    // resource; the arc animator targets this instance.
    val arcSize = arc.mutate()

    val ringArcAnim = AnimatorInflater.loadAnimator(
        context,
        R.animator.ring_level
    ) as ObjectAnimator

    ringArcAnim.target = arcSize
    ringArcAnim.start()

    this.loadingRing = ring
    ta.recycle()
  }

  @SuppressLint("RtlHardcoded")
  private fun getDefaultLoadingRingGravity(): Int {
    // Only an exact match selects start or end; a combined value such as START or CENTER_VERTICAL
    // equals neither and yields centre (1).
    return when (gravity) {
      Gravity.LEFT, Gravity.START -> 0
      Gravity.RIGHT, Gravity.END -> 2
      else -> 1
    }
  }

  private fun updateLoadingPadding() {
    // Adjust padding to account for the offset introduced by the loading ring
    val startPadding = when (ringGravity) {
      0 -> {
        resources.getDimensionPixelSize(R.dimen.button_loading_ring_padding_horizontal)
      }
      // Centres the ring by pushing it in from the start edge: a width of 300 px with a 48 px ring
      // gives 150 - 24 = 126.
      1 -> {
        (width / 2) - (loadingRing.intrinsicWidth / 2)
      }
      else -> 0
    }

    // Only the end position needs end padding; start and centre set it to 0.
    val endPadding = when (ringGravity) {
      2 -> resources.getDimensionPixelSize(R.dimen.button_loading_ring_padding_horizontal)
      else -> 0
    }

    ViewCompat.setPaddingRelative(
      this,
      startPadding,
      paddingTop,
      endPadding,
      paddingBottom
    )
  }

  var loadingStateEnabled: Boolean
    get() = loading
    set(enable) {
      // Repeating the current value does nothing, so the saved text and paddings are never
      // overwritten with loading-state values.
      if (loading != enable) {
        loading = enable
        if (enable) {
          originalText = text.toString()
          savedPaddings = intArrayOf(
            ViewCompat.getPaddingStart(this),
            paddingTop,
            paddingEnd,
            paddingBottom
          )
          // Captured before the ring is installed, so restoring puts back the button's own
          // drawables.
          savedCompoundDrawables = compoundDrawablesRelative
          text = null
          // Centre padding depends on width, which is 0 before the first layout.
          if (width > 0) {
            updateLoadingPadding()
          } else {
            // Use onSizeChanged to update paddings with correct width
            pendingIconLayout = true
          }
          // Start and centre use the start slot; only end (2) uses the end slot.
          val useStartIcon = ringGravity != 2
          setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (useStartIcon) loadingRing else null,
            null,
            if (useStartIcon) null else loadingRing,
            null
          )
        } else {
          // Restore button text, paddings and compoundDrawables
          setText(originalText)
          savedPaddings?.let {
            ViewCompat.setPaddingRelative(this, it[0], it[1], it[2], it[3])
          }
          savedCompoundDrawables?.let {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
              it[0],
              it[1],
              it[2],
              it[3]
            )
          }
        }
      }
    }

  override fun onRestoreInstanceState(state: Parcelable?) {
    val ss = state as? SavedState
    // Going through the setter reapplies the whole loading layout, not just the flag.
    ss?.let { loadingStateEnabled = it.loadingState }
    super.onRestoreInstanceState(ss?.superState)
  }

  override fun onSaveInstanceState(): Parcelable {
    val ss = SavedState(super.onSaveInstanceState())
    ss.loadingState = loading
    return ss
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    if(pendingIconLayout) {
      updateLoadingPadding()
      pendingIconLayout = false
    }
  }

  internal class SavedState : View.BaseSavedState {
    var loadingState: Boolean = false

    constructor(source: Parcel) : super(source, null) {
      loadingState = source.readInt() == 1
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      super.writeToParcel(parcel, flags)
      // Written after the superclass state so that the Parcel constructor reads it back in the
      // same order.
      parcel.writeInt(if (loadingState) 1 else 0)
    }

    companion object {
      @JvmField val CREATOR = SavedStateCreator()
    }

    class SavedStateCreator : Parcelable.Creator<SavedState> {
      override fun createFromParcel(parcel: Parcel): SavedState {
        return SavedState(parcel)
      }

      override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
      }
    }
  }
}
