/*
 * Link span that hands clicks to its listener instead of opening the URL; with no listener set,
 * clicks are ignored.
 */
package com.pelnono.presentation.lorlaza

import android.text.style.URLSpan
import android.view.View

class InterceptedClickUrlSpan(url: String) : URLSpan(url) {

	interface UrlClickListener {
		fun onUrlClicked(url: String)
	}

	var listener: UrlClickListener? = null
	override fun onClick(widget: View) {
		listener?.onUrlClicked(url)
	}
}
