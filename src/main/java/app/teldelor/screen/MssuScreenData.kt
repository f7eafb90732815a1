/*
 * Holds a screen's index, data and user input. As a plain class it is compared by reference, not
 * by contents.
 */
package app.teldelor.screen

import com.pelnono.presentation.mssu.model.ScreenData
import app.auth.flow.model.ScreenUserInput

class MssuScreenData(val index: Int, val data: ScreenData, val params: ScreenUserInput)
