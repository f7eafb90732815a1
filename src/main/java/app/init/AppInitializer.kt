/*
 * Declares application and context setup hooks plus a token getter.
 */
package app.init

import android.app.Application
import android.content.Context

interface AppInitializer {
    fun initApplication(application: Application)
    fun initContext(context: Context)

    fun getToken(): String
}
