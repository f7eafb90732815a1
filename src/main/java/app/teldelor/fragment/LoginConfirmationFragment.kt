package app.teldelor.fragment

import android.content.Context
import app.auth.flow.model.ScreenUserInput
import app.badge.inject
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.ScreenData
import pepper.R
import app.badge.BitmapLoader

/**
 * Login confirmation screen showing the account's title and avatar; it sends only the screen name.
 */
class LoginConfirmationFragment : MssuAvatarFragment() {
    override val screenName = "login_confirmation"

    lateinit var injectedTransformationFactoryBridge: BitmapLoader

    override fun getLayoutResId() = R.layout.fragment_mssu_login_confirmation

    /**
     * Casts to LoginConfirmationScreen; other ScreenData types would throw here, null yields a
     * null title.
     */
    override fun getTitle(data: ScreenData?) = (data as LoginConfirmationScreen?)?.title

    override fun buildFormData(): ScreenUserInput {
        return ScreenUserInput(
            screenName = screenName
        )
    }

    override fun getImageUrl(data: ScreenData?) = (data as LoginConfirmationScreen?)?.avatarUrl

    override fun getTransformationFactory(): BitmapLoader = injectedTransformationFactoryBridge

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so getTransformationFactory has its value for
        // base-class code.
        inject()
        super.onAttach(context)
    }

    companion object
}
