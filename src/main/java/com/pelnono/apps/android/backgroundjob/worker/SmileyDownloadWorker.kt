/*
 * Keeps a directory of downloaded smiley images under the app's files directory in step with the
 * smileys table. doWork walks the table with a cursor and, for each smiley and each of three icon
 * codes, either deletes a downloaded copy that a bundled resource makes redundant or queues the
 * name when its file is missing or older than the row's update time. Queued names are then fetched
 * by downloadSmiley, once per variant, each with a server size bucket chosen by assetsApiSize.
 * Files are named with buildFileName from the same icon codes in both phases, so the names checked
 * and the names written match.
 */
package com.pelnono.apps.android.backgroundjob.worker

import app.android.client.core.application.PepperApplication2
import android.content.Context
import android.graphics.BitmapFactory
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.SyncableException
import app.provider.uri.ContentUris
import app.di.factory.AppUtils
import api.http.RestApiClient
import app.badge.EmptyHolder
import app.util.ContentHelper
import app.badge.log
import app.badge.buildFileName
import app.badge.getResourceId
import com.preisjaeger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.badge.MessageTarget
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.io.ByteArrayOutputStream

/**
 * The result is success when nothing needs fetching or every queued smiley was fetched, and
 * failure otherwise.
 */
class SmileyDownloadWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val smileyDir = File(context.filesDir, SMILEY_DIR_NAME)

        // A regular file in place of the smiley directory is removed first.
        if (smileyDir.exists() && !smileyDir.isDirectory) {
            smileyDir.delete()
        }
        if (!smileyDir.exists()) {
            // Creating missing parents here gives the FileOutputStream calls in downloadSmiley a
            // directory to write into.
            smileyDir.mkdirs()
        }

        // Only fetch smileys that are missing from disk, or stale relative to the database's
        // smileys_last_updated_at column.
        val smileysToDownload = HashSet<String>()
        // The content URI string serves as the table name for the query.
        val selectSmileysSql =
            SupportSQLiteQueryBuilder.builder(ContentHelper.buildUriString(ContentUris.smileysUri, EmptyHolder()))
        selectSmileysSql.columns(arrayOf(
            "smileys_text",
            "smileys_name",
            "smileys_file",
            "smileys_last_updated_at"
        ))
        // With no bind arguments and an empty table, moveToFirst returns false, the set stays
        // empty and the worker returns success.
        val cursor = PepperApplication2.sharedDatabase.query(selectSmileysSql.create(), null)
        if (cursor.moveToFirst()) {
            val smileyNameIndex = cursor.getColumnIndex("smileys_name")
            val lastUpdatedAtIndex = cursor.getColumnIndex("smileys_last_updated_at")
            do {
                // One icon code per smiley size
                val iconCodes = intArrayOf(
                    60694, 60696, 60708
                )
                // Each smiley is checked once per icon code, but the HashSet keeps its name only
                // once; downloadSmiley then fetches all three variants for it.
                for (iconCode in iconCodes) {
                    val smileyName = cursor.getString(smileyNameIndex)
                    val updatedAt = cursor.getInt(lastUpdatedAtIndex)
                    // A zero resource id, or an update at or after the bundled cutoff, sends this
                    // size to the download path.
                    if (getResourceId(context.resources, smileyName, iconCode) == 0 ||
                        updatedAt >= BUNDLED_SMILEYS_UPDATED_AT) {
                        val miniVersion = File(smileyDir, buildFileName(smileyName, iconCode))
                        if (!miniVersion.exists()) {
                            smileysToDownload.add(smileyName)
                        } else if (miniVersion.lastModified() / MS_PER_SECOND < updatedAt) {
                            miniVersion.delete()
                            smileysToDownload.add(smileyName)
                        }
                    } else {
                        // The bundled resource is up to date, so a downloaded copy is not needed
                        val normalVersion = File(smileyDir, buildFileName(smileyName, iconCode))
                        if (normalVersion.exists()) normalVersion.delete()
                    }
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        val smileyNames = smileysToDownload.toTypedArray()
        if (smileyNames.isEmpty()) {
            return Result.success()
        }

        val pepperHttpClient = RestApiClient.fromPreferences(context)
        val resources = context.resources
        // These icon codes match the ones used in the scan. A 16 dimension that resolves to 21 px
        // maps to the "24" bucket.
        val smileyVariants = arrayOf(
            SmileyVariant().apply {
                apiSize = resources.getDimensionPixelSize(R.dimen.smiley_size_16).assetsApiSize()
                iconCode = 60694
            },
            SmileyVariant().apply {
                apiSize = resources.getDimensionPixelSize(R.dimen.smiley_size_18).assetsApiSize()
                iconCode = 60696
            },
            SmileyVariant().apply {
                apiSize = resources.getDimensionPixelSize(R.dimen.smiley_size_24).assetsApiSize()
                iconCode = 60708
            }
        )

        // Stop after the first smiley that fails to download.
        var success = true
        // A HashSet gives no defined order, so which smileys were saved before a failure can vary
        // between runs.
        for (smileyName in smileyNames) {
            if (!downloadSmiley(pepperHttpClient, smileyDir, smileyVariants, smileyName)) {
                success = false
                break
            }
        }
        return if (success) Result.success() else Result.failure()
    }

    /**
     * Downloads the smiley in every variant and writes each valid image into [smileyDir].
     * Returns false if any variant failed.
     */
    suspend fun downloadSmiley(
        pepperHttpClient: RestApiClient,
        smileyDir: File,
        smileyVariants: Array<SmileyVariant>,
        smileyName: String
    ): Boolean {
        // This flag stays true only if every variant is decoded and written. A failed variant does
        // not end the loop, so the later variants are still tried.
        var downloaded = true
        lateinit var bytes: ByteArray
        for (smileyVariant in smileyVariants) {
            try {
                withContext(Dispatchers.IO) {
                    val apiSize = smileyVariant.apiSize
                    // Any failure while building the URL, connecting or reading is rethrown
                    // wrapped in ErrorSyncableException.
                    bytes = try {
                        // The client's shared builder is cleared with setLength(0) before reuse.
                        // The path ends with the segments app, emojis and android, then the size
                        // bucket and the smiley name with .png.
                        val requestUrl = pepperHttpClient.urlBuilder.apply {
                            setLength(0)
                            append("https://assets.dealsite.example/assets/")
                            append("app").append('/')
                            append("emojis").append('/')
                            append("android").append('/')
                            append(apiSize).append('/')
                            append(smileyName).append(".png")
                        }.toString()
                        val connection = pepperHttpClient.openConnection(URL(RestApiClient.apiUrl(requestUrl)), "GET", null, null, null)
                        // A status other than 200 throws before any body is read, so no partial
                        // image reaches the decoder.
                        val inputStream = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            // read response body / image bytes
                            connection.inputStream
                        } else {
                            throw Exception("wrong status code " + connection.responseCode)
                        }
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        // The body is copied in 1024-byte chunks until read returns -1.
                        while (true) {
                            val bytesRead = inputStream.read(buffer)
                            if (bytesRead == -1) break
                            byteArrayOutputStream.write(buffer, 0, bytesRead)
                        }
                        byteArrayOutputStream.toByteArray()
                    } catch (e: Exception) {
                        throw ErrorSyncableException(e)
                    }
                }

                // Decoding checks the bytes. A null or zero-sized bitmap counts as a failure and
                // nothing is written for that variant.
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                    val smileyFile = File(smileyDir, buildFileName(smileyName, smileyVariant.iconCode))
                    log(
                        MessageTarget,
                        "SmileyDownloadWorker",
                        "downloadSmiley() smileyFile.getAbsolutePath() = " +
                            smileyFile.absolutePath
                    )
                    // The write runs on the IO dispatcher and replaces any existing file of the
                    // same name.
                    withContext(Dispatchers.IO) {
                        FileOutputStream(smileyFile).apply {
                            write(bytes)
                            flush()
                            close()
                        }
                    }
                } else {
                    downloaded = false
                }
            } catch (e: SyncableException) {
                AppUtils.reportError(e)
                downloaded = false
            } catch (e: IOException) {
                AppUtils.reportError(e)
                downloaded = false
            }
        }
        return downloaded
    }

    /**
     * Pairs a server size bucket with an icon code. apiSize must be set before it is read.
     */
    class SmileyVariant {
        lateinit var apiSize: String
        var iconCode: Int = 0
    }

    /**
     * Maps a pixel size to the smallest bucket strictly greater than it: 16 gives "18", 24 gives
     * "32", and 72 or more gives "96".
     */
    fun Int.assetsApiSize(): String {
        return when {
            this < 16 -> "16"
            this < 18 -> "18"
            this < 24 -> "24"
            this < 32 -> "32"
            this < 48 -> "48"
            this < 54 -> "54"
            this < 64 -> "64"
            this < 72 -> "72"
            else -> "96"
        }
    }

    companion object {

        /**
         * Name of the subdirectory of filesDir that holds downloaded smileys.
         */
        private const val SMILEY_DIR_NAME = "smiley_directory"
        /**
         * Divisor that turns File.lastModified milliseconds into the seconds used by the database
         * column.
         */
        private const val MS_PER_SECOND = 1000L
        // Bundled smiley resources are used unless the database reports a later update
        // (seconds since the epoch).
        private const val BUNDLED_SMILEYS_UPDATED_AT = 1_590_677_924
    }
}
