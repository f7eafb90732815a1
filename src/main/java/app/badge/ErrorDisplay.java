/*
 * Turns integer error codes into feedback for the user, either by setting the type of a host's
 * full-screen EmptyView or by showing a snackbar or starting a dedicated activity on an Activity.
 * showErrorOnFragment chooses between the two paths: a fragment whose empty state is visible gets
 * the error rendered into that state through showErrorOnHost, and any other fragment gets a
 * snackbar on its activity through showErrorSnackbar. Both paths can read an optional free-text
 * message from the arguments Bundle under "arg:error_message" through getErrorMessage, and the
 * snackbar path also reads a list under "arg:validation_fields". mapErrorCode is a separate
 * translation of a long code into another int and is not called by the other methods here. The
 * class has no fields, so calls share no state.
 */
package app.badge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnono.apps.android.app.activity.MaintenanceActivity;
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity;
import app.android.client.core.application.EmptyStateView;
import app.content.editor.EmptyViewFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.EmptyView.Type;
import app.exploration.model.JsonPayload;
import com.preisjaeger.R;

import java.util.List;

/**
 * Has no fields; every method is static and works only on its arguments and the objects passed in.
 */
public class ErrorDisplay {

    /**
     * Codes 1 to 4 each map to their own int, and every other value, including 0, negatives and
     * anything above 4, maps to 20483. For example, 2 returns 20484 and 5 returns 20483. The
     * comparisons use the full long, so a value such as 4294967297, which would become 1 if cast
     * to int, still gets the default.
     */
    public static int mapErrorCode(long errorCode) {
        if (errorCode == 1) {
            return 20480;
        }
        if (errorCode == 2) {
            return 20484;
        }
        if (errorCode == 3) {
            return 20481;
        }
        if (errorCode == 4) {
            return 20482;
        }
        // Reached for every code not matched above.
        return 20483;
    }

    /**
     * Sets the type of the host's EmptyView from errorCode, then either refreshes the host or
     * rebuilds the activity menu. The arguments Bundle is read only in the default branch.
     * getEmptyView() is called before the switch, so the host must supply a view even for codes 7
     * and 12, which never touch it.
     */
    public static void showErrorOnHost(
            @NonNull EmptyStateView host,
            int errorCode,
            @Nullable Bundle arguments,
            boolean refresh) {
        // The cast is done once so the fragment-only actions below (starting an activity, checking
        // visibility, rebuilding the menu) share one nullable reference; null means the host is
        // not an EmptyViewFragment.
        EmptyViewFragment emptyViewFragment = host instanceof EmptyViewFragment ? (EmptyViewFragment) host : null;
        EmptyView emptyView = host.getEmptyView();
        switch (errorCode) {
            // Codes 2 and 61478 take the host's primary type and code 4 its secondary type, so
            // each host decides what these codes look like instead of using a fixed Type.
            case 2:
                emptyView.setType(host.getPrimaryType());
                break;
            case 3:
                emptyView.setType(Type.EMERGENCY_MODE_ENABLED);
                break;
            case 4:
                emptyView.setType(host.getSecondaryType());
                break;
            // These three codes are grouped the same way in showErrorSnackbar, where they get the
            // log-in action, so both paths treat them alike.
            case 5:
            case 61532:
            case 61535:
                emptyView.setType(Type.NOT_LOGGED_IN);
                break;
            // 40975 shares INTERNAL_ERROR with 6 here, but in showErrorSnackbar it falls into the
            // validation group, so the same code gives different feedback depending on which path
            // is taken.
            case 6:
            case 40975:
                emptyView.setType(Type.INTERNAL_ERROR);
                break;
            case 7:
                // Only an EmptyViewFragment host can start the activity, because the activity is
                // reached through the fragment; any other host leaves the empty view type unchanged
                // for this code.
                if (emptyViewFragment != null) {
                    ObsoleteVersionActivity.start(emptyViewFragment.getActivity());
                }
                break;
            // Codes 8, 9, 13 and 14 each get their own network-related type; 43521 and 43522,
            // which the snackbar path treats as network errors, have no case here and reach the
            // default.
            case 8:
                emptyView.setType(Type.NETWORK_ERROR);
                break;
            case 9:
                emptyView.setType(Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
                break;
            case 10:
                emptyView.setType(Type.OAUTH_INVALID_TOKEN);
                break;
            case 11:
                emptyView.setType(Type.SERVER_ERROR);
                break;
            // Follows the same pattern as code 7 but opens the maintenance screen; with a host
            // that is not an EmptyViewFragment the view is left as it was.
            case 12:
                if (emptyViewFragment != null) {
                    MaintenanceActivity.start(emptyViewFragment.getActivity());
                }
                break;
            case 13:
                emptyView.setType(Type.SOCKET_TIMEOUT_ERROR);
                break;
            case 14:
                emptyView.setType(Type.UNKNOWN_HOST_ERROR);
                break;
            case 61441:
                emptyView.setType(Type.ACTIVATION_FAILED);
                break;
            case 61442:
                emptyView.setType(Type.ACTIVATION_TOKEN_INVALID);
                break;
            // Both codes map to COMMENT_NOT_FOUND, matching the shared comment-not-found text they
            // get in showErrorSnackbar.
            case 61453:
            case 61505:
                emptyView.setType(Type.COMMENT_NOT_FOUND);
                break;
            // None of these three codes has its own case in showErrorSnackbar, so on the snackbar
            // path they show the generic unknown text.
            case 61461:
            case 61490:
            case 61497:
                emptyView.setType(Type.ERROR_ALREADY_REPORTED_FOR_THIS_REASON);
                break;
            case 61471:
                emptyView.setType(Type.INVALID_THREAD_TYPE);
                break;
            case 61476:
                emptyView.setType(Type.MERCHANT_NOT_FOUND);
                break;
            case 61478:
                emptyView.setType(host.getPrimaryType());
                break;
            case 61485:
                emptyView.setType(Type.ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD);
                break;
            // The snackbar path shows the keyword-specific not-authorized text for this code,
            // while the empty view uses the general ERROR_NOT_AUTHORIZED type.
            case 61486:
                emptyView.setType(Type.ERROR_NOT_AUTHORIZED);
                break;
            case 61494:
                emptyView.setType(Type.RESET_USER_PASSWORD_HASH_INVALID);
                break;
            case 61502:
                emptyView.setType(Type.THREAD_GROUP_NOT_FOUND);
                break;
            case 61508:
                emptyView.setType(Type.ERROR_THREAD_MUTEX);
                break;
            // 61509 and 61510 both give THREAD_NOT_FOUND here; only 61510 has a case in
            // showErrorSnackbar, so 61509 gets the unknown text there.
            case 61509:
            case 61510:
                emptyView.setType(Type.THREAD_NOT_FOUND);
                break;
            case 61519:
                emptyView.setType(Type.USER_BANNED);
                break;
            case 61520:
            case 61534:
                emptyView.setType(Type.USER_NOT_FOUND);
                break;
            case 61531:
                emptyView.setType(Type.NOT_ALLOWED_TO_EDIT_THIS_THREAD);
                break;
            case 61538:
                emptyView.setType(Type.USER_SUSPENDED);
                break;
            case 61543:
                emptyView.setType(Type.WARNING_MERCHANT_MODERATION);
                break;
            // Any code not listed above lands here, including 0, 1, 15 and the validation codes.
            // TextUtils.isEmpty treats null and "" alike, so a null Bundle, a missing key or an
            // empty message all give UNKNOWN_ERROR; for example, a message of "Try later" is shown
            // as unknown-type text instead.
            default:
                String errorMessage = getErrorMessage(arguments);
                if (!TextUtils.isEmpty(errorMessage)) {
                    emptyView.setTypeToUnknownWithMessage(errorMessage);
                } else {
                    emptyView.setType(Type.UNKNOWN_ERROR);
                }
                break;
        }
        // A refresh takes priority over re-rendering; only when no refresh is requested and the
        // fragment's empty state is already visible is the activity's menu rebuilt, so a host that
        // is not an EmptyViewFragment does nothing further here.
        if (refresh) {
            host.refresh2();
        } else if (emptyViewFragment != null && emptyViewFragment.isEmptyStateVisible()) {
            emptyViewFragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Bundle.getString returns null when the key is absent, so a caller gets null both for a null
     * Bundle and for a Bundle without "arg:error_message". Callers test the result with
     * TextUtils.isEmpty, so null and empty are handled the same way.
     */
    @Nullable
    public static String getErrorMessage(@Nullable Bundle arguments) {
        return arguments != null ? arguments.getString("arg:error_message") : null;
    }

    /**
     * The intersection bound lets one object serve as a Fragment, for getActivity, and as an
     * EmptyStateView, for isEmptyStateVisible and as the host passed to showErrorOnHost.
     * jsonPayload is used only on the snackbar path, where it reaches the log-in action listener.
     */
    public static <F extends Fragment & EmptyStateView> void showErrorOnFragment(
            @NonNull F fragment,
            int errorCode,
            @Nullable Bundle arguments,
            @Nullable JsonPayload jsonPayload) {
        // Visibility is read once and decides the path; the host path checks it again before
        // rebuilding the menu.
        boolean emptyStateVisible = fragment.isEmptyStateVisible();
        if (emptyStateVisible) {
            // refresh is false, so the host is not reloaded; if the fragment is also an
            // EmptyViewFragment, showErrorOnHost rebuilds the activity menu because the empty
            // state is visible.
            showErrorOnHost(fragment, errorCode, arguments, false);
            return;
        }

        FragmentActivity activity = fragment.getActivity();
        // getActivity() may return null, for example when the fragment is not attached, in which case the
        // error is dropped without any message.
        if (activity != null) {
            showErrorSnackbar(activity, errorCode, arguments, jsonPayload);
        }
    }

    /**
     * Most codes show a snackbar with a fixed string resource. Codes 0, 2 and 4 can show the
     * message from the arguments, the validation group shows messages from a list, and two codes
     * add an action button with a click listener. Codes 7 and 12 start an activity instead of
     * showing anything. Every snackbar call passes 0 as its second argument.
     */
    public static void showErrorSnackbar(
            @NonNull Activity activity,
            int errorCode,
            @Nullable Bundle arguments,
            @Nullable JsonPayload jsonPayload) {
        switch (errorCode) {
            // These three codes prefer the message carried in the arguments. For example,
            // "arg:error_message" set to "Try later" shows that text, while a null Bundle or an
            // empty message shows the generic unknown text.
            case 0:
            case 2:
            case 4:
                String errorMessage = getErrorMessage(arguments);
                if (!TextUtils.isEmpty(errorMessage)) {
                    CoroutineUtilsKt.showSnackbar(activity, 0, errorMessage);
                } else {
                    CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unknown));
                }
                break;
            // Unlike 0, 2 and 4, this code ignores any message in the arguments and always shows
            // the emergency-mode text.
            case 3:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_emergency_mode_enabled));
                break;
            // This is the only branch that uses jsonPayload, which is handed to the listener for
            // the log-in action.
            case 5:
            case 61532:
            case 61535:
                // This overload takes the message and action label as resource ids rather than
                // strings resolved through activity.getString.
                CoroutineUtilsKt.showSnackbar(activity, 0, R.string.snackbar_authentication_required, R.string.snackbar_action_log_in, -256, new MssuOpenClickListener(activity, jsonPayload));
                break;
            case 6:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_internal_error));
                break;
            // No fragment is needed here, unlike in showErrorOnHost, because the activity is
            // passed in directly.
            case 7:
                ObsoleteVersionActivity.start(activity);
                break;
            // 43521 and 43522 share the network text only on this path; showErrorOnHost has no
            // case for them.
            case 8:
            case 43521:
            case 43522:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_network_error));
                break;
            case 9:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_network_or_server_unknown_error));
                break;
            case 10:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_oauth_invalid_token));
                break;
            case 11:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_server_error));
                break;
            case 12:
                MaintenanceActivity.start(activity);
                break;
            case 13:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_socket_timeout_error));
                break;
            case 14:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unknown_host_error));
                break;
            // 40975 is in this group, while showErrorOnHost maps it to INTERNAL_ERROR. 15 has no
            // case in showErrorOnHost and reaches its default.
            case 15:
            case 40960:
            case 40962:
            case 40963:
            case 40964:
            case 40965:
            case 40967:
            case 40969:
            case 40970:
            case 40971:
            case 40972:
            case 40973:
            case 40974:
            case 40975:
            case 40977:
            case 40978:
            case 40981:
            case 40982:
            case 40983:
            case 40984:
            case 40985:
            case 40986:
            case 40987:
            case 40990:
            case 40991:
            case 40992:
            case 40993:
            case 40994:
            case 40995:
                // Shows at most the first two validation messages
                if (arguments != null && arguments.containsKey("arg:validation_fields")) {
                    // The list is read only after containsKey succeeds, so a missing key gives the
                    // generic validation text below. For example, ["Name too short", "Email
                    // invalid", "Password weak"] becomes "Name too short\nEmail invalid"; a
                    // one-item list is shown as it is.
                    List<String> errorList = arguments.getStringArrayList("arg:validation_fields");
                    if (!errorList.isEmpty()) {
                        String message = errorList.size() == 1 ? errorList.get(0) : errorList.get(0) + "\n" + errorList.get(1);
                        CoroutineUtilsKt.showSnackbar(activity, 0, message);
                        // Each inner branch ends with its own break, so this case never falls
                        // through into 40961.
                        break;
                    } else {
                        CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_unknown_error));
                        break;
                    }
                } else {
                    CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_unknown_error));
                    break;
                }
            // 40961, 40966, 40976 and 40980 sit in gaps of the range above and each get a
            // dedicated validation text instead of the list.
            case 40961:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_avatar));
                break;
            case 40966:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_email));
                break;
            case 40976:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_no_location_selected));
                break;
            case 40980:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_validation_password));
                break;
            // Like the log-in branch, this uses the action overload; its listener is built from
            // the activity alone.
            case 61440:
                CoroutineUtilsKt.showSnackbar(activity, 0, R.string.snackbar_account_activation_required, R.string.snackbar_action_activate, -256, new AccountActivationClickListener(activity));
                break;
            case 61443:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_warning_additional_info_not_found));
                break;
            case 61449:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_access_user_activities));
                break;
            case 61450:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_create_report));
                break;
            case 61451:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_send_message_to_self));
                break;
            case 61452:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_comment_empty));
                break;
            case 61453:
            case 61505:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_comment_not_found));
                break;
            case 61454:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_comment_or_quote_empty));
                break;
            // Two codes share the cannot-send-messages text.
            case 61455:
            case 61488:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_cannot_send_messages));
                break;
            case 61457:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_create_social_connection_validation));
                break;
            case 61462:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_content_too_large_error));
                break;
            case 61464:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_already_reported_expired));
                break;
            case 61465:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_facebook_authorize_token));
                break;
            case 61466:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_group_not_found));
                break;
            case 61467:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_incorrect_login));
                break;
            case 61468:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_invalid_duplicate_url));
                break;
            case 61469:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_invalid_google_token));
                break;
            case 61471:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_invalid_thread_type));
                break;
            // Shows the same internal-error text as code 6.
            case 61472:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_internal_error));
                break;
            case 61474:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_liked_comment));
                break;
            case 61475:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_keyword_maximum_number_of_keywords));
                break;
            case 61477:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_message_flood));
                break;
            case 61479:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_message_not_sent));
                break;
            case 61480:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_muted_by_user));
                break;
            case 61481:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_add_information));
                break;
            case 61482:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_ignore_this_user));
                break;
            case 61483:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_modify_information));
                break;
            case 61484:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_modify_thread_update));
                break;
            case 61485:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_not_allowed_to_report_this_thread));
                break;
            case 61486:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_keyword_not_authorized));
                break;
            case 61489:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_no_reason_provided));
                break;
            case 61491:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_other_reason_not_provided));
                break;
            case 61493:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_registered_with_social_network));
                break;
            case 61495:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_social_connection_already_linked));
                break;
            case 61496:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_social_connection_validation));
                break;
            case 61498:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_end_date_before_start_date));
                break;
            case 61499:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_start_date_in_past));
                break;
            case 61500:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_subscribe_newsletter));
                break;
            case 61501:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_subscription_not_found));
                break;
            // The text names a thread category, while showErrorOnHost maps the same code to
            // THREAD_GROUP_NOT_FOUND.
            case 61502:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_category_not_found));
                break;
            case 61503:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_comment_duplicate));
                break;
            case 61504:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_comment_not_deleted));
                break;
            case 61507:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_expired));
                break;
            // Only 61510 is handled here; 61509 reaches the default.
            case 61510:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_not_found));
                break;
            case 61511:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_type_incorrect));
                break;
            case 61512:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_thread_update_not_found));
                break;
            case 61514:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unliked_comment));
                break;
            case 61515:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_uploading_image));
                break;
            case 61516:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_activities_not_updated));
                break;
            case 61519:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_banned));
                break;
            // Grouped the same way as in showErrorOnHost, where both codes give USER_NOT_FOUND.
            case 61520:
            case 61534:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_found));
                break;
            case 61521:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_email_banned));
                break;
            case 61522:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_email_update_failed));
                break;
            case 61523:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_exits));
                break;
            case 61524:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_ip_banned));
                break;
            case 61526:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_last_group));
                break;
            case 61527:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_muted));
                break;
            case 61528:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_activated));
                break;
            case 61529:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_allowed_to_comment));
                break;
            case 61530:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_allowed_to_edit_this_comment));
                break;
            case 61533:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_not_followable));
                break;
            case 61537:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_password_update_failed));
                break;
            case 61538:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_suspended));
                break;
            case 61539:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_user_too_many_registrations));
                break;
            case 61542:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_warning_additional_info_moderated));
                break;
            // Catches every code not listed, including 1 and negative values. Unlike codes 0, 2
            // and 4, it ignores any message in the arguments.
            default:
                CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_error_unknown));
        }
    }
}
