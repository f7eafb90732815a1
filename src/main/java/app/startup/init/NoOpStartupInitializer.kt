package app.startup.init

import android.app.Application
import android.content.Context
import app.init.AppInitializer

/**
 * No-op implementation of [AppInitializer].
 * All methods are empty and no token is provided.
 */
class NoOpStartupInitializer : AppInitializer {
    /**
     * Left empty on purpose, so callers can run the initializer unconditionally.
     */
    override fun initContext(context: Context) {
        // No-op
    }

    override fun initApplication(application: Application) {
        // No-op
    }

    /**
     * Always empty: no token is provided, and callers treat an empty token as none.
     */
    override fun getToken(): String {
        // No-op
        return ""
    }
}
