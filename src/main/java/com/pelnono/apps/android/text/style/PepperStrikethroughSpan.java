package com.pelnono.apps.android.text.style;

import android.text.style.StrikethroughSpan;

/**
 * Struck-through text of rich content, as the editor sets it and the content holder stores and restores it.
 */
public class PepperStrikethroughSpan extends StrikethroughSpan {
}
