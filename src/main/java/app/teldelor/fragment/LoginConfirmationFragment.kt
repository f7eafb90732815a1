/*
 * Shows the login confirmation step: the title and avatar URL both come from the
 * LoginConfirmationScreen, and the avatar is loaded through an injected BitmapLoader. newInstance
 * stores only the screen data in the arguments bundle.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.content.Context
import app.auth.flow.model.ScreenUserInput
import app.badge.inject
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.ScreenData
import pepper.R
import app.badge.BitmapLoader

internal class LoginConfirmationFragment : MssuAvatarFragment<LoginConfirmationScreen>() {
    override val screenName = "login_confirmation"

    lateinit var injectedTransformationFactoryBridge: BitmapLoader

    override val layoutResId = R.layout.fragment_mssu_login_confirmation

    override fun getTitle(data: LoginConfirmationScreen?) = data?.title

    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(
            currentScreen = screenName
        )
    }

    override fun getImageUrl(data: LoginConfirmationScreen?) = data?.avatarUrl

    /**
     * Reading this before inject() has filled the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    override val transformationFactoryBridge: BitmapLoader
        get() = injectedTransformationFactoryBridge

    /**
     * inject() runs before super.onAttach, so the injected fields are set before the superclass
     * attach logic runs.
     */
    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    companion object {
        fun newInstance(screenData: LoginConfirmationScreen, userInput: ScreenUserInput) = LoginConfirmationFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
            }
        }
    }
}
