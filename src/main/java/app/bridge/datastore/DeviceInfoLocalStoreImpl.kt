/*
 * Supplies device details, each wrapped in Success and mostly produced on the IO dispatcher: an
 * initializer token, a Firebase push token, a hashed device id, a fixed manufacturer and a
 * first-install time. The install time is cached in default preferences, so the package manager is
 * consulted only while the stored value is still 0.
 */
package app.bridge.datastore

import app.badge.MessageTarget
import android.content.Context
import android.content.pm.PackageManager
import app.badge.awaitToken
import app.badge.logTo
import app.common.result.Result
import app.common.result.Success
import app.di.factory.AppUtils
import app.init.AppInitializer
import app.network.error.Outcome
import app.postdevice.data.DeviceInfoLocalStore
import app.preferences.DefaultPreferences
import com.google.firebase.iid.FirebaseInstanceId
import com.pelnono.apps.android.tools.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

class DeviceInfoLocalStoreImpl(
    private val context: Context,
    private val thirdPartyNotificationHandler: AppInitializer
) : DeviceInfoLocalStore {

    private companion object {
        private const val TAG = "DeviceInfoLocalStoreImpl"
    }

    /**
     * Exceptions thrown by getToken are not caught here and reach the caller.
     */
    override suspend fun getBatchId(): Result<String, Outcome> = withContext(Dispatchers.IO) {
        Success(thirdPartyNotificationHandler.getToken())
    }

    override suspend fun getFirstInstallTimeMillis(): Success<Long> = withContext(Dispatchers.IO) {
        // A stored value of 0 means nothing was saved yet; any non-zero value is returned without
        // touching the package manager.
        var firstInstallDate = DefaultPreferences(context).defaultPreferences.getLong("first_install_date", 0L)

        if (firstInstallDate == 0L) {
            // Nothing stored yet: take the install time from the package manager and store it
            try {
                // If the package manager or the package info is null, the function returns 0 at
                // once and stores nothing, so the next call tries again.
                firstInstallDate = context.packageManager?.getPackageInfo("com.preisjaeger", 0)?.run {
                    val time = firstInstallTime

                    // An install time of 0 or less falls back to the current time, so a successful
                    // store never writes 0.
                    return@run if (time > 0) {
                        time
                    } else {
                        System.currentTimeMillis()
                    }
                } ?: return@withContext Success(firstInstallDate)

                DefaultPreferences(context).newEditor().editor.putLong("first_install_date", firstInstallDate).apply()
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is reported and firstInstallDate stays 0, so 0 is returned and
                // the lookup repeats on the next call.
                AppUtils.reportError(e)
            }
        }

        Success(firstInstallDate)
    }

    override suspend fun getManufacturer(): Success<String> {
        // Always the constant "android", not read from the device.
        return Success("android")
    }

    override suspend fun getHardwareId(): Result<String, Outcome> {
        // Each of the three caught exceptions still yields Success with an empty string, because
        // the "" after the logger call is the catch result, so callers must treat "" as unknown.
        return Success(
            try {
                withContext(Dispatchers.IO) {
                    DeviceUtils.getDeviceId(context.contentResolver)
                }
            } catch (e: DeviceUtils.NullBuildSerialException) {
                ErrorLogger(e)
                ""
            } catch (e: UnsupportedEncodingException) {
                ErrorLogger(e)
                ""
            } catch (e: NoSuchAlgorithmException) {
                ErrorLogger(e)
                ""
            }
        )
    }

    override suspend fun getFirebasePushToken(): Success<String> = withContext(Dispatchers.IO) {
        // Unlike getHardwareId, nothing thrown by awaitToken is caught here.
        Success(FirebaseInstanceId.getInstance().awaitToken())
    }

    private object ErrorLogger : (Exception) -> String {
        override fun invoke(e: Exception): String {
            logTo(MessageTarget, TAG, e)
            return ""
        }
    }
}
