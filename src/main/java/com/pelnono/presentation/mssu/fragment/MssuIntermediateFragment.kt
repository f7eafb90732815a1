/*
 * Adds a title text view and a screen image to the base fragment, both found by id in
 * onViewCreated, so every subclass layout must contain these two ids.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelnono.presentation.mssu.model.ScreenData
import app.core.presentation.R

abstract class MssuIntermediateFragment<T : ScreenData> : MssuFragment<T>() {

    abstract val imageResId: Int

    /**
     * Assigned in onViewCreated; reading it before then throws because it is lateinit.
     */
    protected lateinit var titleView: TextView
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.fragment_mssu_text_title)

        view.findViewById<ImageView>(R.id.fragment_mssu_image).setBackgroundResource(imageResId)
    }
}
