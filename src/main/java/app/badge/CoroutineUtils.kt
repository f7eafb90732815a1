@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager
import app.exploration.model.JsonPayload
import app.preferences.AccountPreferences
import com.google.android.material.snackbar.Snackbar
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver
import com.preisjaeger.R
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import java.math.BigDecimal

// region Drawables

/**
 * Loads a drawable resource (vector drawables included); null when [drawableRes] is 0.
 */
fun getDrawable(context: Context, drawableRes: Int): Drawable? =
    if (drawableRes == 0) null else AppCompatResources.getDrawable(context, drawableRes)

/**
 * Same as getDrawable: 0 gives null.
 */
fun loadDrawable(context: Context, drawableRes: Int): Drawable? = getDrawable(context, drawableRes)

fun getDrawableCompat(context: Context, drawableRes: Int): Drawable? = getDrawable(context, drawableRes)

/**
 * Loads a drawable tinted with the theme's control colour, the colour of toolbar icons.
 */
fun getTintedDrawable(context: Context, drawableRes: Int): Drawable? {
    val drawable = getDrawable(context, drawableRes) ?: return null
    // The array holds this one attribute, so index 0 below reads it; it is recycled as soon as the
    // value is read.
    val attributes = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorControlNormal))
    val color = attributes.getColorStateList(0)
    attributes.recycle()
    // A theme without a control colour leaves the drawable untinted.
    if (color == null) {
        return drawable
    }
    // mutate() keeps the tint off other drawables loaded from the same resource, which share their
    // state.
    val wrapped = DrawableCompat.wrap(drawable).mutate()
    DrawableCompat.setTintList(wrapped, color)
    return wrapped
}

/**
 * Tints [drawable] with the colour (or colour state list) resource [colorRes]; with [mutate] the
 * drawable is mutated first, so other users of the same resource keep their colour.
 */
fun tintDrawable(context: Context, drawable: Drawable, colorRes: Int, mutate: Boolean): Drawable {
    val wrapped = DrawableCompat.wrap(if (mutate) drawable.mutate() else drawable)
    // A plain colour resource works too and gives a single-colour state list.
    DrawableCompat.setTintList(wrapped, ContextCompat.getColorStateList(context, colorRes))
    return wrapped
}

fun tintDrawableWithColorRes(context: Context, drawable: Drawable, colorRes: Int, mutate: Boolean): Drawable =
    tintDrawable(context, drawable, colorRes, mutate)

/**
 * Sets the compound drawables of [textView] from drawable resources (0 for none), left, top,
 * right, bottom.
 */
fun setCompoundDrawables(context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int) {
    textView.setCompoundDrawablesWithIntrinsicBounds(
        getDrawable(context, left), getDrawable(context, top), getDrawable(context, right), getDrawable(context, bottom))
}

fun setTextViewDrawable(context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int) =
    setCompoundDrawables(context, textView, left, top, right, bottom)

fun setTextDrawable(context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int) =
    setCompoundDrawables(context, textView, left, top, right, bottom)

fun setDrawableStart(context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int) =
    setCompoundDrawables(context, textView, left, top, right, bottom)

fun setTextDrawablesSize(context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int) =
    setCompoundDrawables(context, textView, left, top, right, bottom)

/**
 * Sets the compound drawables of [textView] from drawable resources (0 for none), start, top,
 * end, bottom.
 */
fun setCompoundDrawablesRelative(context: Context, textView: TextView, start: Int, top: Int, end: Int, bottom: Int) {
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        getDrawable(context, start), getDrawable(context, top), getDrawable(context, end), getDrawable(context, bottom))
}

/**
 * Sets the compound drawables of [textView] from drawable resources (0 for none), each tinted with
 * [colorRes].
 */
fun setCompoundDrawable(
    context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int, colorRes: Int, mutate: Boolean
) {
    // Resource 0 gives null, so that side gets no drawable and no tint.
    fun tinted(drawableRes: Int): Drawable? =
        getDrawable(context, drawableRes)?.let { tintDrawable(context, it, colorRes, mutate) }
    textView.setCompoundDrawablesWithIntrinsicBounds(tinted(left), tinted(top), tinted(right), tinted(bottom))
}

fun setTintedCompoundDrawables(
    context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int, colorRes: Int, mutate: Boolean
) = setCompoundDrawable(context, textView, left, top, right, bottom, colorRes, mutate)

// endregion

// region Views and keyboard

fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    // Views whose layout params carry no margins, or that have no params yet, are left unchanged.
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    // Setting the params again makes the view request a new layout with the new margins.
    view.layoutParams = params
}

fun hideKeyboard(activity: Activity?) {
    if (activity == null) {
        return
    }
    // With nothing focused, the decor view still gives the window's token for hiding the keyboard.
    val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun hideKeyboard(fragment: Fragment) {
    val view = fragment.view ?: return
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    // The view needs focus first; the input method only shows for the focused view.
    requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The first CoordinatorLayout of the activity's content, so snackbars can be swiped away and move
 * floating buttons; the content view when the screen has none.
 */
fun getCoordinatorLayout(activity: Activity): View {
    // The decor view serves when the content frame is not found.
    val content: View = activity.findViewById(android.R.id.content) ?: activity.window.decorView
    return findCoordinatorLayout(content) ?: content
}

/**
 * Depth-first in child order, starting with the view itself; the first CoordinatorLayout found
 * wins.
 */
private fun findCoordinatorLayout(view: View): View? {
    if (view is CoordinatorLayout) {
        return view
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val found = findCoordinatorLayout(view.getChildAt(i))
            if (found != null) {
                return found
            }
        }
    }
    return null
}

fun showSnackbar(activity: Activity?, duration: Int, text: String) {
    if (activity == null) {
        return
    }
    // A null activity shows nothing, so callers may pass one from a detached fragment.
    Snackbar.make(getCoordinatorLayout(activity), text, duration).show()
}

fun showSnackbar(activity: Activity?, duration: Int, textRes: Int) {
    if (activity == null) {
        return
    }
    showSnackbar(activity, duration, activity.getString(textRes))
}

/**
 * Shows a snackbar with an action button in [actionColor].
 */
fun showSnackbar(
    activity: Activity?, duration: Int, textRes: Int, actionRes: Int, actionColor: Int, listener: View.OnClickListener
) {
    if (activity == null) {
        return
    }
    // actionColor is a colour value, not a colour resource id.
    Snackbar.make(getCoordinatorLayout(activity), textRes, duration)
        .setAction(actionRes, listener)
        .setActionTextColor(actionColor)
        .show()
}

fun showActionSnackbar(activity: Activity?, duration: Int, textRes: Int, actionRes: Int, listener: View.OnClickListener) {
    if (activity == null) {
        return
    }
    Snackbar.make(getCoordinatorLayout(activity), textRes, duration).setAction(actionRes, listener).show()
}

fun showMessage(activity: Activity?, duration: Int, textRes: Int) = showSnackbar(activity, duration, textRes)

// endregion

// region Links

/**
 * Opens [uri] with the app that handles it; false when no app can.
 */
fun openUri(context: Context, uri: Uri?): Boolean {
    if (uri == null) {
        return false
    }
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Starting an activity from a non-activity context without a new task throws.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/**
 * Starts the activity too, exactly like openUri.
 */
fun canOpen(context: Context, uri: Uri?): Boolean = openUri(context, uri)

fun tryOpen(context: Context, uri: Uri?): Boolean = openUri(context, uri)

fun openUrl(context: Context, url: String?): Boolean = openUri(context, toUri(context, url))

fun openInBrowser(activity: Activity, url: String?): Boolean = openUri(activity, toUri(activity, url))

/**
 * Whether an installed app can open [uri].
 */
fun isUriSupported(context: Context, uri: Uri?): Boolean =
    uri != null && Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) != null

/**
 * Offers the apps that can open [uri] in a chooser titled [chooserTitleRes]; false when none can.
 */
fun openUriOrFallback(activity: Activity, uri: Uri, chooserTitleRes: Int): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // With no app for the uri, nothing is shown and false is returned.
    if (intent.resolveActivity(activity.packageManager) == null) {
        return false
    }
    activity.startActivity(Intent.createChooser(intent, activity.getString(chooserTitleRes)))
    return true
}

/**
 * Only null and "" give null; a blank string trims to "" and parses to an empty Uri.
 */
fun toUri(context: Context, url: String?): Uri? = if (url.isNullOrEmpty()) null else Uri.parse(url.trim())

fun parseUri(context: Context, url: String?): Uri? = toUri(context, url)

fun prepareUri(context: Context, url: String?): Uri? = toUri(context, url)

fun resolveUri(context: Context, url: String?): String? = toUri(context, url)?.toString()

/**
 * [uri] without the query parameter [name] (the app's own marker, e.g. "android_app"), all other
 * parameters kept in order.
 */
fun addSourceParam(uri: Uri, name: String): Uri {
    val names = uri.queryParameterNames
    // Returns the same uri, with no rebuild, when the parameter is absent.
    if (!names.contains(name)) {
        return uri
    }
    // clearQuery keeps the scheme, host, path and fragment. Parameters come back in order of each
    // key's first appearance with all their values, so "a=1&android_app=1&b=2&a=3" becomes
    // "a=1&a=3&b=2".
    val builder = uri.buildUpon().clearQuery()
    for (key in names) {
        if (key != name) {
            for (value in uri.getQueryParameters(key)) {
                builder.appendQueryParameter(key, value)
            }
        }
    }
    return builder.build()
}

fun buildUriString(uri: Uri, name: String): Uri = addSourceParam(uri, name)

// endregion

// region Parcels, texts and numbers

fun writeSparseArray(parcel: Parcel, array: LongSparseArray<Int>) {
    // Written as the size, then key and value pairs; readSparseArray reads the same order.
    val size = array.size()
    parcel.writeInt(size)
    for (i in 0 until size) {
        parcel.writeLong(array.keyAt(i))
        parcel.writeInt(array.valueAt(i))
    }
}

fun readSparseArray(parcel: Parcel, initialCapacity: Int): LongSparseArray<Int> {
    val size = parcel.readInt()
    // The capacity is at least the stored size, so the puts below never grow the array.
    val array = LongSparseArray<Int>(maxOf(size, initialCapacity))
    for (i in 0 until size) {
        val key = parcel.readLong()
        // Keys were written in ascending order, so each put appends at the end.
        array.put(key, parcel.readInt())
    }
    return array
}

/**
 * A price as a plain number without trailing zeros: 19.9 gives "19.9", 20.0 gives "20".
 */
fun formatPrice(price: Double): String = BigDecimal.valueOf(price).stripTrailingZeros().toPlainString()

/**
 * A percentage as a plain number, rounded to a whole number when [round] is set.
 */
fun formatPercentage(percentage: Double, round: Boolean): String =
    if (round) Math.round(percentage).toString() else formatPrice(percentage)

/**
 * The text of an HTML fragment without its markup.
 */
fun toPlainText(html: String?): String? =
    html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }

/**
 * Adds https to a scheme-relative ("//host/…") image URL.
 */
fun normalizeImageUrl(url: String): String = if (url.startsWith("//")) "https:$url" else url

/**
 * 0 and negative values count as unset.
 */
fun isValidTimestamp(timestamp: Long): Boolean = timestamp > 0L

/**
 * The name a list order goes under in the "order_by" field: 0 "new", 1 "hot", 2 "discussed",
 * 3 "featured", 4 "hottest"; null for any other order, which then goes unnamed.
 */
fun getOrderByName(orderBy: Int): String? = when (orderBy) {
    0 -> "new"
    1 -> "hot"
    2 -> "discussed"
    3 -> "featured"
    4 -> "hottest"
    else -> null
}

fun getOrderByString(orderBy: Int): String? = getOrderByName(orderBy)

fun toQueryOrder(orderBy: Int): String? = getOrderByName(orderBy)

// endregion

// region Smileys

/**
 * The icon code of a smiley size suffix: 0xED00 plus the size in dp written as hex digits
 * ("__smiley_18dp" gives 0xED18); unknown suffixes get the 16dp code.
 */
fun sizeCode(suffix: String?): Int = when (suffix) {
    "__smiley_18dp" -> 0xED18
    "__smiley_24dp" -> 0xED24
    else -> 0xED16
}

/**
 * The low byte of the code, written as hex, gives the size: 0xED18 gives "18dp" and 0xED16 gives
 * "16dp".
 */
private fun sizeName(iconCode: Int): String = Integer.toHexString(iconCode and 0xFF) + "dp"

/**
 * The file name under which the downloaded smiley [name] is stored for [iconCode].
 */
fun buildFileName(name: String, iconCode: Int): String = name + "_" + sizeName(iconCode) + ".png"

/**
 * The bundled drawable of the smiley [name] for [iconCode]; 0 when the app bundles none.
 */
fun getResourceId(resources: Resources, name: String, iconCode: Int): Int =
    resources.getIdentifier("smiley_" + name.lowercase() + "_" + sizeName(iconCode), "drawable",
        "com.preisjaeger")

// endregion

// region Tracking pixels

/**
 * Fetches a thread's tracking pixel, which counts the impression on the merchant's side; nothing
 * is shown.
 */
fun trackPixel(requestManager: RequestManager, url: String?) {
    // A null or empty URL fetches nothing.
    if (!url.isNullOrEmpty()) {
        // Glide loads the image without a target to show it in.
        requestManager.load(url).preload()
    }
}

fun loadTrackingPixel(requestManager: RequestManager, url: String?) = trackPixel(requestManager, url)

// endregion

// region Sharing and contact

/**
 * Offers the apps that can share a thread's link. On API 22 and up the app the user picks is
 * reported to [ShareThreadBroadcastReceiver], which schedules the share event of the thread with
 * its [ocularContext].
 */
fun shareThread(
    activity: Activity,
    context: Context,
    title: String,
    url: String,
    threadId: Long,
    threadTypeId: Long,
    ocularContext: JsonPayload
) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, url)
    val chooserTitle = context.getString(R.string.share_with)
    // The chooser overload with a callback exists only from API 22; on older releases the pick is
    // not reported.
    val chooser = if (Build.VERSION.SDK_INT >= 22) {
        val picked = Intent(context, ShareThreadBroadcastReceiver::class.java)
            .putExtra(ShareThreadBroadcastReceiver.EXTRA_THREAD_ID, threadId)
            .putExtra(ShareThreadBroadcastReceiver.EXTRA_OCULAR_CONTEXT_AS_STRING, ocularContext.json)
        // One pending intent a thread, so a later share of another thread keeps its own extras.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        val callback = PendingIntent.getBroadcast(context, threadId.toInt(), picked, flags)
        Intent.createChooser(intent, chooserTitle, callback.intentSender)
    } else {
        Intent.createChooser(intent, chooserTitle)
    }
    activity.startActivity(chooser)
}

/**
 * The body of a mail to the support address: room for the user's message, then the app version,
 * the Android version, the device and the signed-in user, which help to answer it.
 */
fun getEmailText(activity: Activity, resources: Resources): String {
    // If the package lookup fails, the version is left blank rather than dropping the mail.
    val versionName = try {
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
    } catch (e: Exception) {
        ""
    }
    val account = AccountPreferences(activity)
    // The leading blank lines leave room for the user's message above the separator.
    return StringBuilder()
        .append("\n\n\n----------\n")
        .append(resources.getString(R.string.app_name)).append(' ').append(versionName).append('\n')
        .append("Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
        .append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
        .append(if (account.isSignedOut) "-" else account.accountName)
        .toString()
}

// endregion

// region Injection

/**
 * Injects the fragment's members from its component.
 */
fun Fragment.inject() = AndroidSupportInjection.inject(this)

/**
 * Injects the activity's members from its component.
 */
fun Activity.inject() = AndroidInjection.inject(this)

// endregion
