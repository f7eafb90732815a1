/*
 * Runs the form for creating or editing a thread with a link, title, rich description, image,
 * optional start and expiration dates and local locations, plus per-type fields: price, next best
 * price and shipping costs for type 1, and price off and percentage off for other types. onCreate
 * builds the link handler, onViewCreated finds the views and creates imagePicker,
 * onActivityCreated restores saved state, creates groupSelector and lays out the rows, and
 * bindThread fills the fields from a cursor row of an existing thread. Link edits post a delayed
 * message to urlHandler, and the URL check loader's result sets canBeSubmitted, which enables the
 * post menu item. validateForm turns the fields into a Bundle of arg: keys and marks invalid
 * fields, while handleThreadResult and handlePostError map result and error codes back onto
 * fields.
 */
package app.ui.fragment2;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import app.exploration.model.JsonPayload;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.CountrySelectionActivity;
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.text.style.AppBoldSpan;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.post.thread.delegate.ImagePickerDelegate;
import app.post.thread.delegate.MainGroupDelegate;
import dialog.DatePickerFragment;
import dialog.ImagePickerDialogFragment;
import dialog.ImageUrlDialogFragment;
import app.util.ContentHelper;
import app.ui.timer.ThreadUrlValidateHandler;
import app.task.base.BaseTask;
import app.task.action.DealPublishTask;
import app.task.action.UrlValidationTask;
import app.richtext.RichTextSpans;
import app.di.factory.AppUtils;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;
import androidx.loader.app.LoaderManager;

/**
 * Implements the date, image picker, empty view visibility and main group host interfaces so the
 * dialogs and delegates can call back into this form.
 */
public class PostDealThreadFragment extends ThreadFormFragment implements DatePickerFragment.DateSelectedListener, ImagePickerDelegate.ImagePickerHost, EmptyView.OnVisibilityChangedListener, MainGroupDelegate.MainGroupHost {

    /**
     * Request codes matched in onActivityResult; any other code goes to the image picker, so a
     * picker code equal to one of these would be routed here instead.
     */
    private static final int REQUEST_CODE_EDIT_DESCRIPTION = 30770;
    private static final int REQUEST_CODE_COUNTRY_SELECT = 22148;
    private static final int REQUEST_CODE_LOCATION_SELECT = 22149;

    /**
     * The URL check loader id: createLoaderIds registers it, createLoader builds a
     * UrlValidationTask for it, and the link watcher and onActivityCreated start or destroy the
     * loader by this same resource id.
     */
    private static final int LOADER_ID_URL_VALIDATE = R.id.loader_post_thread_url_validate;

    /**
     * Keys written in onSaveInstanceState and read back in onActivityCreated; a key changed on
     * only one side restores null, 0 or the given fallback instead of the saved value.
     */
    private static final String STATE_START_DATE = "state:start_date";
    private static final String STATE_START_TIMESTAMP = "state:start_timestamp";
    private static final String STATE_EXPIRATION_DATE = "state:expiration_date";
    private static final String STATE_EXPIRATION_TIMESTAMP = "state:expiration_timestamp";
    private static final String STATE_RICH_CONTENT = "state:rich_content_holder";

    private static final String STATE_COUNTRY_ISO = "state:country_iso";
    private static final String STATE_COUNTRY_NAME = "state:country_name";
    private static final String STATE_LINK_TEXT = "state:deal_link";

    /**
     * URL check state: whether a check was still pending at save time, the kind and text of the
     * message under the link, and whether the post item was enabled.
     */
    private static final String STATE_SHOULD_RESTART_URL_CHECK = "state:should_restart_url_check";
    private static final String STATE_URL_VALIDATE_TEXT_DISPLAY_TYPE = "state:validate_url_display_type";
    private static final String STATE_URL_VALIDATE_TEXT = "state:validate_url_text";
    private static final String STATE_CAN_BE_SUBMITTED = "state:can_be_submitted";

    /**
     * Tint list for the start date icon, loaded in onCreate, which runs before onViewCreated
     * applies it.
     */
    ColorStateList iconTint;
    /**
     * Link of the bound thread, set in bindThread; the link watcher treats text equal to it,
     * ignoring case, as already validated. While it is null, equalsIgnoreCase returns false, so
     * any text of two or more characters schedules a check.
     */
    private String linkUri;
    private TextView descriptionText;
    private TextView dispatchedFromText;
    private View dispatchedFromRow;
    private View locationRow;
    private TextView locationCountText;
    /**
     * Count and ids of the chosen locations, filled from the location selection result or
     * bindThread; validateForm sends the ids only when the local switch is on, the count is above
     * zero and the array is not null.
     */
    private int locationCount;
    private long[] locationIds;
    /**
     * Created in onActivityCreated rather than onViewCreated, so onSaveInstanceState,
     * onActivityResult, validateForm and onDestroyView rely on that callback having run.
     */
    private MainGroupDelegate<PostDealThreadFragment> groupSelector;
    private TextInputLayout titleLayout, priceLayout, priceOffLayout, percentageOffLayout, voucherCodeLayout;
    private EditText linkInput, priceInput, priceOffInput, percentageOffInput, voucherCodeInput;
    private ImageView image;
    private TextView imagePlaceholder;
    private TextView linkHeader;
    /**
     * Display text of the chosen start date or null; startTimestamp holds the same moment in
     * milliseconds and is 0 when unset.
     */
    private String startDate;
    private TextView startDateText;
    private View startDateRow;
    private ImageButton deleteStartButton;
    /**
     * Display text of the chosen expiration date; expirationTimestamp, in milliseconds and 0 when
     * unset, is the value validateForm compares and sends.
     */
    private String expirationDate;
    private TextView expirationDateText;
    private ImageButton deleteExpirationButton;
    /**
     * Description from the editor result, saved state or the thread cursor; null counts as no
     * description in isDescriptionEmpty.
     */
    private RichContentHolder richContent;
    private SwitchCompat localSwitch;
    /**
     * Created in onViewCreated with the saved state; onResume, onActivityResult and
     * onSaveInstanceState call it, so they depend on the view having been created.
     */
    private ImagePickerDelegate<PostDealThreadFragment> imagePicker;
    private View priceRow;
    private View priceOffRow;
    private View percentageOffRow;
    private View shippingCostsRow;
    private ViewStub shippingCostsStub;
    private View voucherCodeRow;
    private EditText nextBestPriceInput;
    private View nextBestPriceRow;
    private EditText shippingCostsInput;
    private ViewStub clearanceStub;
    private SwitchCompat freeShippingSwitch;
    private View freeShippingRow;
    private TextView validateUrlText;
    private ImageView validateUrlIcon;
    private View validateUrlProgress;
    private String countryIso;
    private String countryName;
    private int nonEditableTextColor;
    private int hintColor;
    /**
     * Receives message 1 carrying the link text 2000 ms after the last edit; it reaches the
     * fragment through a WeakReference, so a pending message does not hold the fragment strongly.
     */
    private ThreadUrlValidateHandler urlHandler;
    /**
     * Read by onCreateOptionsMenu to enable the post item; starts true, takes the URL check's
     * res:can_be_submitted, and is set back to true when the link is short or equals linkUri.
     */
    private boolean canBeSubmitted = true;
    private long expirationTimestamp = 0;
    // type of the loaded thread, -1 until a thread has been bound
    private long dealType = -1L;
    /**
     * Set by the start and expiration row clicks before showDatePicker, so onDateSelected knows
     * which field the one shared callback is for.
     */
    private boolean pickingStartDate = false;
    /**
     * True while a typed link waits for its check; it is saved so onActivityCreated can start the
     * check again after recreation, and onLoadFinished clears it when the result arrives.
     */
    private boolean shouldRestartUrlCheck = false;
    private long startTimestamp = 0;
    private int errorTextColor;
    /**
     * One builder reused for every update of the shipping-from label, created in onCreate.
     */
    private SpannableStringBuilder spannableText;
    /**
     * Kind of the current URL message as given to showValidateMessage: "error", "warning" and "ok"
     * pick colors and icons, and any other value shows the before-check prompt.
     */
    private String validateUrlDisplayType;

    /**
     * Runs before onViewCreated, so the handler, tint list and builder exist before any view
     * wiring uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = requireContext();
        urlHandler = new ThreadUrlValidateHandler(new WeakReference<>(this));
        iconTint = ContextCompat.getColorStateList(context, R.color.post_deal_thread_icon);
        spannableText = new SpannableStringBuilder();
    }

    /**
     * Shows any image dialog the picker is holding, then attaches the link watcher to linkInput,
     * which onViewCreated has already found.
     */
    @Override
    public void onResume() {
        super.onResume();

        imagePicker.showPendingDialog();

        linkInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Drops a pending check message so only the text from the last edit of a 2000 ms
                // pause is delivered; typing four characters quickly leaves one message with all
                // four.
                urlHandler.removeMessages(1);
                String s = null;
                if (editable != null) {
                    s = editable.toString();
                }
                // Three cases: text of two or more characters that differs from linkUri, ignoring
                // case, schedules a check; text equal to linkUri is shown as already validated;
                // null or text of at most one character shows the before-check prompt. A
                // one-character entry lands in the last branch.
                if (s != null && s.length() > 1 && !s.equalsIgnoreCase(linkUri)) {
                    // Marks the check as pending, so a recreation before the result arrives
                    // restarts it in onActivityCreated.
                    shouldRestartUrlCheck = true;
                    validateUrlText.setText(R.string.post_deal_thread_checking_url);
                    validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_checking));
                    validateUrlIcon.setVisibility(View.GONE);
                    validateUrlProgress.setVisibility(View.VISIBLE);

                    // The message carries the untrimmed text as typed.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = s;
                    urlHandler.sendMessageDelayed(msg, 2000);
                } else if (s != null && s.equalsIgnoreCase(linkUri)) {
                    // Stops a check still running for earlier text, so its result cannot replace
                    // the message set here.
                    LoaderManager.getInstance(PostDealThreadFragment.this).destroyLoader(R.id.loader_post_thread_url_validate);

                    validateUrlIcon.setVisibility(View.GONE);
                    validateUrlProgress.setVisibility(View.GONE);
                    validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_checking));
                    validateUrlText.setText(R.string.post_deal_thread_checking_url_already_validated);
                    // The bound link needs no check, so posting is allowed again and
                    // invalidateOptionsMenu rebuilds the menu to enable the post item.
                    canBeSubmitted = true;
                    getActivity().invalidateOptionsMenu();
                } else {
                    LoaderManager.getInstance(PostDealThreadFragment.this).destroyLoader(R.id.loader_post_thread_url_validate);

                    validateUrlIcon.setVisibility(View.GONE);
                    validateUrlProgress.setVisibility(View.GONE);
                    validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_checking));
                    validateUrlText.setText(R.string.post_deal_thread_checking_url_before);
                    // With no usable link the post item is enabled; validateForm still fails when
                    // a voucher code is entered without a link.
                    canBeSubmitted = true;
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Routes results by request code and sends unknown codes to the image picker; after the
        // switch every result, whatever its code, is also handed to groupSelector.
        switch (requestCode) {
            case REQUEST_CODE_EDIT_DESCRIPTION:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = intent.getExtras();
                    // Replaces richContent with the editor's holder; empty text puts back the hint
                    // label in hint color, otherwise the holder renders itself into
                    // descriptionText with formListener.
                    richContent = extras.getParcelable("com.preisjaeger.extra:rich_content_holder");

                    if (!isDescriptionEmpty()) {
                        richContent.applyToTextView(descriptionText, formListener);
                        descriptionText.setTextColor(nonEditableTextColor);
                    } else {
                        descriptionText.setText(getString(R.string.post_deal_thread_description));
                        descriptionText.setTextColor(hintColor);
                    }
                }
                break;

            case REQUEST_CODE_COUNTRY_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or extras keeps the previous country, and the label is
                    // refreshed either way.
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            countryIso = extras.getString("com.preisjaeger.extra:selected_country_iso");
                            countryName = extras.getString("com.preisjaeger.extra:selected_country_name");
                        }
                    }
                    updateShippingFromText();
                }
                break;

            case REQUEST_CODE_LOCATION_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // Ids and count arrive as separate extras; the number shown is the
                            // count extra, not the array length.
                            locationIds = extras.getLongArray("com.preisjaeger.extra:location_ids");
                            locationCount = extras.getInt("com.preisjaeger.extra:location_count");
                        }
                    }
                    updateLocationCount();
                }
                break;
            default:
                imagePicker.onActivityResult(requestCode, resultCode, intent);
                break;
        }
        groupSelector.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each value saved here has a matching read in onActivityCreated under the same key.
        super.onSaveInstanceState(outState);
        imagePicker.saveState(outState);
        outState.putString(STATE_START_DATE, startDate);
        outState.putLong(STATE_START_TIMESTAMP, startTimestamp);
        outState.putString(STATE_EXPIRATION_DATE, expirationDate);
        outState.putLong(STATE_EXPIRATION_TIMESTAMP, expirationTimestamp);
        outState.putParcelable(STATE_RICH_CONTENT, richContent);
        outState.putString(STATE_COUNTRY_ISO, countryIso);
        outState.putString(STATE_COUNTRY_NAME, countryName);
        outState.putString(STATE_LINK_TEXT, getLinkText());
        outState.putBoolean(STATE_SHOULD_RESTART_URL_CHECK, shouldRestartUrlCheck);
        outState.putString(STATE_URL_VALIDATE_TEXT_DISPLAY_TYPE, validateUrlDisplayType);
        // The on-screen message text is saved so onActivityCreated can pass it back to
        // showValidateMessage with its saved kind.
        outState.putString(STATE_URL_VALIDATE_TEXT, (validateUrlText.getText() != null) ? validateUrlText.getText().toString() : null);
        outState.putBoolean(STATE_CAN_BE_SUBMITTED, canBeSubmitted);
        // Read back with -1 as fallback when onActivityCreated recreates groupSelector.
        outState.putLong("arg:group_id", groupSelector.getSelectedGroupId());
    }

    /**
     * Returns the same type as getSecondaryType.
     */
    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_DEAL_THREAD_POSTED;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_DEAL_THREAD_POSTED;
    }

    /**
     * Builds a payload with screen_name set to deal_post.
     */
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "deal_post");
    }

    /**
     * Price-off and percentage-off rows share one visibility; updateFormForDealType and the free
     * shipping listener switch them together.
     */
    private void setDiscountRowsVisible(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        priceOffRow.setVisibility(visibility);
        percentageOffRow.setVisibility(visibility);
    }

    @Override
    public int[] createLoaderIds(int offset) {
        // Passes offset + 1 to the superclass and writes the URL loader id at index offset; with
        // offset 0 the superclass receives 1 and ids[0] holds the URL loader.
        int[] ids = super.createLoaderIds(offset + 1);
        ids[offset] = LOADER_ID_URL_VALIDATE;
        return ids;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        // Only the URL loader id is built here; every other id is built by the superclass.
        if (id == LOADER_ID_URL_VALIDATE) {
            return new UrlValidationTask(requireContext(), args);
        } else {
            return super.createLoader(id, args);
        }
    }

    /**
     * Fills threadData from the fields and returns true only when no check failed; it keeps going
     * after an error so several invalid fields are marked in one pass, and the title and
     * description errors are cleared when they pass.
     */
    @Override
    public boolean validateForm(Bundle threadData) {
        boolean error = false;

        final String title = getMessageText();
        if (TextUtils.isEmpty(title)) {
            titleLayout.setError(getString(R.string.post_deal_thread_error_title));
            error = true;
        } else {
            threadData.putString("arg:title", title);
            titleLayout.setError(null);
        }

        if (isDescriptionEmpty()) {
            descriptionText.setText(R.string.post_deal_thread_error_description);
            descriptionText.setTextColor(errorTextColor);
            error = true;
        } else {
            descriptionText.setTextColor(nonEditableTextColor);
            threadData.putParcelable("arg:rich_content_holder", richContent);
        }

        final String linkText = getLinkText();
        // The link is put even when empty; isFormFilledOut records whether one is set for the
        // voucher code check below.
        threadData.putString("arg:uri", linkText);
        boolean isFormFilledOut = !TextUtils.isEmpty(linkText);

        // groupSelector.saveState writes the group into threadData; a false return fails the form.
        boolean groupError = !groupSelector.saveState(threadData);
        if (groupError) {
            error = true;
        }

        // Only one image source is sent, tried in the order existing URL, saved file path, picked
        // URI; an existing URL only sets arg:keep_images.
        if (imagePicker.hasImageUrl()) {
            threadData.putBoolean("arg:keep_images", true);
        } else if (imagePicker.hasImagePath()) {
            threadData.putString("arg:image_path", imagePicker.imagePath);
        } else if (imagePicker.hasImageUri()) {
            threadData.putParcelable("arg:image_uri", imagePicker.imageUri);
        }

        // Timestamps are held in milliseconds and sent in whole seconds, so 90500 becomes 90; an
        // unset date of 0 is left out.
        if (startTimestamp > 0) {
            threadData.putLong("arg:start_date", startTimestamp / 1000);
        }

        // The expiration may not be earlier than the start; with no start (0) any set expiration
        // passes. A start of 5000 and expiration of 4000 colors the expiration red, shows a
        // snackbar and fails the form, while equal values pass.
        if (expirationTimestamp > 0) {
            if (expirationTimestamp >= startTimestamp) {
                threadData.putLong("arg:expiration_date", expirationTimestamp / 1000);
            } else {
                expirationDateText.setTextColor(errorTextColor);
                CoroutineUtilsKt.showSnackbar(getActivity(), 0, R.string.snackbar_error_end_date_before_start_date);
                error = true;
            }
        }

        boolean isLocal = localSwitch.isChecked();
        threadData.putBoolean("arg:is_local", isLocal);
        // Location ids go out only for local threads with a positive count and a non-null array.
        if (isLocal && locationCount > 0 && locationIds != null) {
            threadData.putLongArray("arg:location_ids", locationIds);
        }

        // The dispatch country is sent only for type 1 threads that are not local and have an ISO
        // code, the same case in which updateFormForDealType shows its row.
        if (threadTypeId == 1L && !localSwitch.isChecked() && !TextUtils.isEmpty(countryIso)) {
            threadData.putString("arg:dispatched_from", countryIso);
        }

        boolean isFreeShipping = freeShippingSwitch.isChecked();
        if (isFreeShipping) {
            threadData.putBoolean("arg:are_shipping_costs_free", true);
        }

        boolean isDeal = threadTypeId == 1L;

        // A voucher code requires a link: with one, the URL message is cleared and the code sent;
        // without one, the link-required error for the current type appears under the link and the
        // form fails. For example, code "ABC" with an empty link fails.
        final String voucherCode = getVoucherCodeText();
        if (!TextUtils.isEmpty(voucherCode)) {
            if (isFormFilledOut) {
                validateUrlText.setText(null);
                threadData.putString("arg:voucher_code", voucherCode);
            } else {
                String errorMessage = getString(isDeal ? R.string.post_deal_thread_error_deal_link_required : R.string.post_deal_thread_error_voucher_link_required);
                validateUrlDisplayType = "error";
                showValidateMessage(errorMessage, validateUrlDisplayType);

                error = true;
            }
        }

        // Type 1 sends price, next best price and shipping; other types send price off and
        // percentage off instead, both skipped when free shipping is on.
        if (isDeal) {
            final String price = ContentHelper.getTrimmedText(priceInput);
            if (!TextUtils.isEmpty(price)) {
                threadData.putString("arg:price", price);
            }

            final String nextBestPrice = getNextBestPriceText();
            if (!TextUtils.isEmpty(nextBestPrice)) {
                threadData.putString("arg:regular_price", nextBestPrice);
            }

            // Shipping costs that parse to zero are sent as free shipping: "0" and "0.00" give 0.0
            // and set arg:are_shipping_costs_free, "4.99" is sent as text, and "abc" fails parsing
            // and is also sent as text.
            if (!isFreeShipping) {
                final String shippingCosts = getShippingCostsText();
                if (!TextUtils.isEmpty(shippingCosts)) {
                    boolean isZeroShippingCosts = false;
                    try {
                        isZeroShippingCosts = 0d == (Double.parseDouble(shippingCosts));
                    } catch (NumberFormatException ignored) {
                        // not a number, sent as entered
                    }
                    if (isZeroShippingCosts) {
                        threadData.putBoolean("arg:are_shipping_costs_free", true);
                    } else {
                        threadData.putString("arg:shipping_costs", shippingCosts);
                    }
                }
            }
        } else {
            if (!isFreeShipping) {
                final String priceOff = ContentHelper.getTrimmedText(priceOffInput);
                if (!TextUtils.isEmpty(priceOff)) {
                    threadData.putString("arg:price_off", priceOff);
                }

                final String percentageOff = ContentHelper.getTrimmedText(percentageOffInput);
                if (!TextUtils.isEmpty(percentageOff)) {
                    threadData.putString("arg:percentage_off", percentageOff);
                }
            }
        }

        // A bound thread whose selected type differs from its stored type gets arg:morph_to:
        // dealType 1 with threadTypeId 2 adds morph_to 2, while a form with no bound thread
        // (dealType -1) does not add it.
        if (threadTypeId != dealType && dealType != -1L) {
            threadData.putLong("arg:morph_to", threadTypeId);
        }

        return !error;
    }

    /**
     * imagePicker implements both image dialog listener interfaces, so it is returned for each.
     */
    @Override
    public ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate() {
        return imagePicker;
    }

    @Override
    public ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate() {
        return imagePicker;
    }

    @Override
    public String[] getSizeKeys() {
        return new String[]{"__smiley_18dp"};
    }

    /**
     * Includes every column name bindThread looks up directly, plus others it does not read
     * itself.
     */
    @Override
    public String[] getProjection() {
        return new String[]{
                "threads_id",
                "threads_type",
                "threads_title",
                "threads_link_uri",
                "threads_price",
                "threads_next_best_price",
                "threads_is_free_shipping_voucher",
                "threads_is_shipping_free",
                "threads_shipping_price",
                "threads_price_off",
                "threads_percentage_off",
                "threads_code",
                "threads_type_group_id",
                "threads_icon_detail_url",
                "threads_local",
                "threads_is_nsfw",
                "threads_clearance",
                "threads_start_date",
                "threads_expiration_date",
                "_main_group_id",
                "thread_metadata_location_ids",
                "thread_metadata_locations_count",
                "groups_title",
                "rich_content_object_id",
                "rich_content_object_type",
                "rich_content_content",
                "rich_content_tags_info",
                "countries_name",
                "countries_iso"
        };
    }

    @Override
    public Uri getContentUri() {
        return UriSqlMapper.THREADS_USERS_GROUPS_URI;
    }

    @Override
    public boolean isNewThread() {
        // Shared checks cover the title, description, groupSelector.hasMainGroup(), the picked
        // image path and URI, the link and both timestamps.
        final boolean allEmpty = TextUtils.isEmpty(getMessageText()) && isDescriptionEmpty() && groupSelector.hasMainGroup() && !imagePicker.hasImageUri() && !imagePicker.hasImagePath() && TextUtils.isEmpty(getLinkText()) && startTimestamp == 0 && expirationTimestamp == 0;

        boolean isNew;
        if (threadTypeId == 1L) {
            // Type 1 adds price, next best price, shipping and voucher code; type 2 adds price
            // off, percentage off and voucher code; any other type uses only the shared checks.
            // TextUtils.isEmpty treats the null returned before the optional views exist as empty.
            isNew = allEmpty && TextUtils.isEmpty(priceInput.getText().toString().trim()) && TextUtils.isEmpty(getNextBestPriceText()) && TextUtils.isEmpty(getShippingCostsText()) && TextUtils.isEmpty(getVoucherCodeText());
        } else if (threadTypeId == 2L) {
            isNew = allEmpty && TextUtils.isEmpty(priceOffInput.getText().toString().trim()) && TextUtils.isEmpty(percentageOffInput.getText().toString().trim()) && TextUtils.isEmpty(getVoucherCodeText());
        } else {
            isNew = allEmpty;
        }
        return isNew;
    }

    @Override
    public void reload() {
        // Re-renders the rich description, if any, before showing the content.
        if (richContent != null) {
            richContent.applyToTextView(descriptionText, formListener);
        }
        showContent();
    }

    /**
     * Each image callback loads its source with Glide into the image view and swaps the
     * placeholder for it; onImageCleared swaps them back.
     */
    public void onImageFileSaved(String imagePath) {
        Glide.with(this).load(imagePath).into(image);

        image.setVisibility(View.VISIBLE);
        imagePlaceholder.setVisibility(View.GONE);
    }

    public void onImageUriSelected(Uri imageUri) {
        Glide.with(this).load(imageUri).into(image);

        image.setVisibility(View.VISIBLE);
        imagePlaceholder.setVisibility(View.GONE);
    }

    public void onImageUrlSelected(String url) {
        Glide.with(this).load(url).into(image);

        image.setVisibility(View.VISIBLE);
        imagePlaceholder.setVisibility(View.GONE);
    }

    public void onImageCleared() {
        image.setVisibility(View.GONE);
        imagePlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the picker's current image, preferring a picked URI, then an existing URL, then a
     * saved file path, and the placeholder when there is none; it runs after setup and at the end
     * of bindThread.
     */
    private void updateImage() {
        if (imagePicker.hasImageUri()) {
            onImageUriSelected(imagePicker.imageUri);
        } else if (imagePicker.hasImageUrl()) {
            onImageUrlSelected(imagePicker.imageUrl);
        } else if (imagePicker.hasImagePath()) {
            onImageFileSaved(imagePicker.imagePath);
        } else {
            image.setVisibility(View.GONE);
            imagePlaceholder.setVisibility(View.VISIBLE);
        }
    }

    private String getLinkText() {
        return ContentHelper.getTrimmedText(linkInput);
    }

    private String getNextBestPriceText() {
        // Returns null until onViewCreated has found the next best price field.
        return (nextBestPriceInput != null) ? ContentHelper.getTrimmedText(nextBestPriceInput) : null;
    }

    private String getShippingCostsText() {
        // The shipping input exists only after the shipping stub is inflated, so this returns null
        // before that.
        return (shippingCostsInput != null) ? ContentHelper.getTrimmedText(shippingCostsInput) : null;
    }

    private String getVoucherCodeText() {
        return ContentHelper.getTrimmedText(voucherCodeInput);
    }

    private boolean isDescriptionEmpty() {
        // A holder with empty text counts as empty, the same as no holder.
        return richContent == null || TextUtils.isEmpty(richContent.text);
    }

    /**
     * Lays out the rows again only when the type changes; setting 1 while already 1 does nothing.
     */
    public void setDealType(long type) {
        long oldType = threadTypeId;
        this.threadTypeId = type;

        if (oldType != threadTypeId) {
            updateFormForDealType();
        }
    }

    /**
     * Formats milliseconds with the default locale's date style in the fixed Europe/Vienna zone,
     * so the day shown does not depend on the device's zone.
     */
    private String formatDate(long timestamp) {
        DateFormat format = DateFormat.getDateInstance();
        format.setTimeZone(TimeZone.getTimeZone("Europe/Vienna"));
        return format.format(new Date(timestamp));
    }

    private void inflateShippingCostsRow() {
        // A ViewStub can be inflated once, as it replaces itself in its parent;
        // updateFormForDealType calls this only while shippingCostsRow is null.
        shippingCostsRow = shippingCostsStub.inflate().findViewById(R.id.post_deal_thread_shipping_costs_row);
        shippingCostsInput = (EditText) shippingCostsRow.findViewById(R.id.post_deal_thread_shipping_costs);
        AppUtils.fixMeizuHint((TextInputEditText) shippingCostsInput);
    }

    /**
     * With no country name the plain label shows; otherwise the name is formatted into the reused
     * spannableText with an AppBoldSpan.
     */
    private void updateShippingFromText() {
        if (TextUtils.isEmpty(countryName)) {
            dispatchedFromText.setText(getString(R.string.post_deal_shipping_from));
        } else {
            RichTextSpans.setFormattedSpan(requireContext(), spannableText, new AppBoldSpan(), R.string.post_deal_shipping_from_country, countryName);
            dispatchedFromText.setText(spannableText);
        }
    }

    private void updateFormForDealType() {
        // Free shipping is unchecked first so the rows below are laid out without it; if the
        // switch was checked, its listener fires and already sees the new threadTypeId.
        freeShippingSwitch.setChecked(false);

        boolean isDealThread = threadTypeId == 1L;
        if (isDealThread) {
            linkHeader.setText(R.string.post_deal_thread_deal_link);
            linkInput.setHint(R.string.post_deal_thread_hint_deal_link);

            priceRow.setVisibility(View.VISIBLE);

            nextBestPriceRow.setVisibility(View.VISIBLE);
            if (freeShippingRow != null) {
                freeShippingRow.setVisibility(View.VISIBLE);
                freeShippingSwitch.setText(R.string.post_deal_thread_free_shipping_deal);
            }
            // The shipping row is created here when the stub has not been inflated yet.
            if (shippingCostsRow != null) {
                boolean shippingIsVisible = !freeShippingSwitch.isChecked();
                if (shippingCostsRow != null) {
                    shippingCostsRow.setVisibility(shippingIsVisible ? View.VISIBLE : View.GONE);
                }
            } else {
                inflateShippingCostsRow();
            }

            setDiscountRowsVisible(false);

            // Type-specific date labels replace only the hint; a chosen date keeps its text.
            if (TextUtils.isEmpty(startDate)) {
                startDateText.setText(R.string.post_deal_thread_start_date_deal);
            }
            if (TextUtils.isEmpty(expirationDate)) {
                expirationDateText.setText(R.string.post_deal_thread_expiration_date_deal);
            }
            localSwitch.setText(R.string.post_deal_thread_local_deal);
            // For type 1 the location row follows the local switch, and the dispatched-from row
            // shows only when the thread is not local.
            setLocalRowVisible(localSwitch.isChecked());
            setDispatchedFromVisible(!localSwitch.isChecked());
        } else {
            linkHeader.setText(R.string.post_deal_thread_voucher_link);
            linkInput.setHint(R.string.post_deal_thread_hint_voucher_link);

            priceRow.setVisibility(View.GONE);
            nextBestPriceRow.setVisibility(View.GONE);
            if (freeShippingRow != null) {
                freeShippingRow.setVisibility(View.VISIBLE);
                freeShippingSwitch.setText(R.string.post_deal_thread_free_shipping_voucher);
            }
            // Setting GONE on a stub hides its layout once inflated and otherwise leaves it
            // uninflated; the clearance stub below is handled the same way.
            shippingCostsStub.setVisibility(View.GONE);

            boolean discountVisible = !freeShippingSwitch.isChecked();
            setDiscountRowsVisible(discountVisible);

            if (TextUtils.isEmpty(startDate)) {
                startDateText.setText(R.string.post_deal_thread_start_date_voucher);
            }
            if (TextUtils.isEmpty(expirationDate)) {
                expirationDateText.setText(R.string.post_deal_thread_expiration_date_voucher);
            }
            localSwitch.setText(R.string.post_deal_thread_local_voucher);
            clearanceStub.setVisibility(View.GONE);
            setDispatchedFromVisible(false);
            setLocalRowVisible(localSwitch.isChecked());
            setDispatchedFromVisible(false);
        }

        // The voucher code row shows for every type.
        voucherCodeRow.setVisibility(View.VISIBLE);
    }

    private void setDispatchedFromVisible(boolean visible) {
        dispatchedFromRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLocalRowVisible(boolean visible) {
        locationRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the stored count, not the length of locationIds.
     */
    private void updateLocationCount() {
        locationCountText.setText(String.valueOf(locationCount));
    }

    /**
     * Handles specific result codes held in fromCache: 61458 and 61541 show the deal or voucher
     * link-required error under the link, and 61498 and 61499 show a snackbar and color the start
     * or expiration date red. Every other code clears the field errors and goes to the superclass.
     */
    @Override
    public void handleThreadResult(DealPublishTask task, int fromCache, Bundle bundle) {
        if (fromCache == 61458) {
            showContent();
            String errorMessage = getString(R.string.post_deal_thread_error_deal_link_required);
            validateUrlDisplayType = "error";
            showValidateMessage(errorMessage, validateUrlDisplayType);
        } else if (fromCache == 61541) {
            showContent();
            String errorMessage = getString(R.string.post_deal_thread_error_voucher_link_required);
            validateUrlDisplayType = "error";
            showValidateMessage(errorMessage, validateUrlDisplayType);
        } else if (fromCache == 61498) {
            ErrorDisplay.showErrorSnackbar(getActivity(), fromCache, bundle, getSecondaryDefinition());
            startDateText.setTextColor(errorTextColor);
        } else if (fromCache == 61499) {
            ErrorDisplay.showErrorSnackbar(getActivity(), fromCache, bundle, getSecondaryDefinition());
            expirationDateText.setTextColor(errorTextColor);
        } else {
            // Errors from an earlier attempt are cleared before the superclass handles the result.
            titleLayout.setError(null);
            validateUrlText.setText(null);
            priceLayout.setError(null);
            priceOffLayout.setError(null);
            percentageOffLayout.setError(null);
            voucherCodeLayout.setError(null);
            super.handleThreadResult(task, fromCache, bundle);
        }
    }

    /**
     * When toolbarTitle equals the URL loader id, the bundle in displayType holds
     * res:display_type, res:text and res:can_be_submitted; the check is over, so the pending flag
     * is cleared and the menu rebuilt. A missing res:can_be_submitted reads as false and disables
     * posting. Other ids go to the superclass.
     */
    @Override
    public void onLoadFinished(int toolbarTitle, BaseTask loader, int text, Bundle displayType) {
        if (toolbarTitle == R.id.loader_post_thread_url_validate) {
            shouldRestartUrlCheck = false;
            validateUrlDisplayType = displayType.getString("res:display_type");
            String result = displayType.getString("res:text");
            canBeSubmitted = displayType.getBoolean("res:can_be_submitted");
            getActivity().invalidateOptionsMenu();
            showValidateMessage(result, validateUrlDisplayType);
        } else {
            super.onLoadFinished(toolbarTitle, loader, text, displayType);
        }
    }

    /**
     * Resets of the URL loader stop here; the superclass sees only its own loaders.
     */
    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        if (id != LOADER_ID_URL_VALIDATE) {
            super.onLoaderReset(id, loader);
        }
    }

    /**
     * Swaps the spinner for the icon, then styles by kind. A null kind becomes "" because
     * switching on a null String throws NullPointerException. The default case replaces the given
     * text with the before-check prompt and hides the icon, so a null kind with text "x" shows the
     * prompt.
     */
    private void showValidateMessage(String text, String displayType) {
        validateUrlIcon.setVisibility(View.VISIBLE);
        validateUrlProgress.setVisibility(View.GONE);
        if (displayType == null) {
            displayType = "";
        }
        validateUrlText.setText(text);
        switch (displayType) {
            case "error":
                validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_fail));
                validateUrlIcon.setImageResource(R.drawable.ic_error_24dp);
                break;

            case "warning":
                validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_warning));
                validateUrlIcon.setImageResource(R.drawable.ic_warning_24dp);
                break;

            case "ok":
                validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_ok));
                validateUrlIcon.setImageResource(R.drawable.ic_check_circle_24dp);
                break;

            default:
                validateUrlIcon.setVisibility(View.GONE);
                validateUrlText.setText(R.string.post_deal_thread_checking_url_before);
                validateUrlText.setTextColor(ContextCompat.getColor(requireContext(), R.color.post_deal_thread_url_check_checking));
                break;
        }
    }

    /**
     * Only inflates the layout; onViewCreated looks up and wires the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_post_deal_thread, container, false);
        return root;
    }

    /**
     * Finds the views and sets icons, click and switch listeners, margins and the image picker;
     * saved values are applied later in onActivityCreated, which needs these views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linkHeader = (TextView) view.findViewById(R.id.post_deal_thread_link_header);

        titleLayout = (TextInputLayout) view.findViewById(R.id.post_deal_thread_title_container);
        messageInput = (EditText) titleLayout.findViewById(R.id.post_deal_thread_title);

        descriptionText = (TextView) view.findViewById(R.id.post_deal_thread_description);

        linkInput = (EditText) view.findViewById(R.id.post_deal_thread_link);

        priceRow = view.findViewById(R.id.post_deal_thread_price_row);
        priceLayout = (TextInputLayout) priceRow.findViewById(R.id.post_deal_thread_price_container);
        priceInput = (EditText) priceLayout.findViewById(R.id.post_deal_thread_price);
        priceOffInput = (EditText) view.findViewById(R.id.post_deal_thread_price_off);
        priceOffLayout = (TextInputLayout) view.findViewById(R.id.post_deal_thread_price_off_container);
        priceOffRow = view.findViewById(R.id.post_deal_thread_price_off_row);
        percentageOffInput = (EditText) view.findViewById(R.id.post_deal_thread_percentage_off);
        percentageOffLayout = (TextInputLayout) view.findViewById(R.id.post_deal_thread_percentage_off_container);
        percentageOffRow = view.findViewById(R.id.post_deal_thread_percentage_off_row);

        voucherCodeRow = view.findViewById(R.id.post_deal_thread_voucher_code_row);
        voucherCodeInput = (EditText) voucherCodeRow.findViewById(R.id.post_deal_thread_voucher_code);
        voucherCodeLayout = (TextInputLayout) voucherCodeRow.findViewById(R.id.post_deal_thread_voucher_code_container);

        image = (ImageView) view.findViewById(R.id.post_deal_thread_image);
        imagePlaceholder = (TextView) view.findViewById(R.id.post_deal_thread_image_placeholder);
        View imageContainer = view.findViewById(R.id.post_deal_thread_image_container);

        View expirationDateRow = view.findViewById(R.id.post_deal_thread_expiration_date_row);
        expirationDateText = (TextView) view.findViewById(R.id.post_deal_thread_expiration_date);

        dispatchedFromRow = view.findViewById(R.id.post_deal_thread_dispatched_from_row);
        dispatchedFromText = (TextView) dispatchedFromRow.findViewById(R.id.post_deal_thread_dispatched_from);

        localSwitch = (SwitchCompat) view.findViewById(R.id.post_deal_thread_local_deal);
        dispatchedFromText = (TextView) view.findViewById(R.id.post_deal_thread_dispatched_from);

        locationRow = view.findViewById(R.id.post_deal_thread_location_row);
        locationCountText = (TextView) view.findViewById(R.id.post_deal_thread_location_count);

        deleteExpirationButton = (ImageButton) view.findViewById(R.id.post_deal_thread_delete_expiration_date);

        validateUrlText = (TextView) view.findViewById(R.id.post_deal_thread_validate_url_text);
        validateUrlIcon = (ImageView) view.findViewById(R.id.post_deal_thread_link_validate_url_icon);
        validateUrlProgress = view.findViewById(R.id.post_deal_thread_link_validate_url_progress);

        // Passes the text inputs to an AppUtils hint helper; the casts need these views to be
        // TextInputEditText in the layout, or a ClassCastException is thrown.
        AppUtils.fixMeizuHints((TextInputEditText) linkInput, (TextInputEditText) priceInput, (TextInputEditText) priceOffInput, (TextInputEditText) percentageOffInput, (TextInputEditText) voucherCodeInput, (TextInputEditText) messageInput);

        // Opens location selection with the ids currently chosen.
        locationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationSelectionActivity.start(PostDealThreadFragment.this, locationIds);
            }
        });

        final Context context = requireContext();
        // Each row gets a left icon; only the start date icon is also tinted, with iconTint.
        Drawable shadowThreadTitleDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_deal_title_24dp);
        messageInput.setCompoundDrawablesWithIntrinsicBounds(shadowThreadTitleDrawable, null, null, null);

        Drawable shadowDescriptionDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_deal_description_24dp);
        descriptionText.setCompoundDrawablesWithIntrinsicBounds(shadowDescriptionDrawable, null, null, null);
        Drawable shadowLinkDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_deal_link_24dp);
        linkInput.setCompoundDrawablesWithIntrinsicBounds(shadowLinkDrawable, null, null, null);

        Drawable expirationIconDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_deal_expiration_date_24dp);
        expirationDateText.setCompoundDrawablesWithIntrinsicBounds(expirationIconDrawable, null, null, null);

        startDateRow = view.findViewById(R.id.post_deal_thread_start_date_row);
        startDateText = (TextView) view.findViewById(R.id.post_deal_thread_start_date);

        Drawable startIconDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_deal_start_date_24dp);
        if (startIconDrawable != null) startIconDrawable.setTintList(iconTint);
        startDateText.setCompoundDrawablesWithIntrinsicBounds(startIconDrawable, null, null, null);
        startDateRow.setVisibility(View.VISIBLE);

        // Marks the pick as a start date, so onDateSelected routes the result there.
        startDateRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickingStartDate = true;
                showDatePicker(PostDealThreadFragment.this);
            }
        });

        deleteStartButton = (ImageButton) view.findViewById(R.id.post_deal_thread_delete_start_date);
        // The delete button starts INVISIBLE, keeping its space, unless both a start text and a
        // timestamp exist; on a fresh form both are unset, so it is hidden.
        int startDeleteVisibility = !TextUtils.isEmpty(startDate) && startTimestamp > 0 ? View.VISIBLE : View.INVISIBLE;
        deleteStartButton.setVisibility(startDeleteVisibility);
        // Clearing the start resets value and timestamp and puts back the type's hint label in
        // hint color.
        deleteStartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startDate = null;
                startTimestamp = 0;
                startDateText.setText(threadTypeId == 1L ? R.string.post_deal_thread_start_date_deal : R.string.post_deal_thread_start_date_voucher);
                startDateText.setTextColor(hintColor);
                deleteStartButton.setVisibility(View.INVISIBLE);
            }
        });

        // One tinted trash drawable is shared by both delete buttons.
        Drawable trashIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_trash_24dp);
        if (trashIcon != null) {
            CoroutineUtilsKt.tintDrawableWithColorRes(context, trashIcon, R.color.post_deal_thread_trash_bin_icon_color, false);
        }

        deleteStartButton.setImageDrawable(trashIcon);
        deleteExpirationButton.setImageDrawable(trashIcon);

        // When hidden, the expiration delete button uses GONE, unlike the start button.
        deleteExpirationButton.setVisibility((!TextUtils.isEmpty(expirationDate) && expirationTimestamp > 0) ? View.VISIBLE : View.GONE);
        // Clearing the expiration also enables the start row again, which setExpirationDate
        // disables when the expiration is today.
        deleteExpirationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expirationDate = null;
                expirationTimestamp = 0;
                expirationDateText.setText(threadTypeId == 1L ? R.string.post_deal_thread_expiration_date_deal : R.string.post_deal_thread_expiration_date_voucher);
                expirationDateText.setTextColor(hintColor);
                deleteExpirationButton.setVisibility(View.GONE);
                startDateRow.setEnabled(true);
                startDateText.setEnabled(true);
            }
        });

        Drawable shippingFromIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_shipping_from_24dp);
        dispatchedFromText.setCompoundDrawablesWithIntrinsicBounds(shippingFromIcon, null, null, null);
        // Opens country selection with the current ISO code.
        dispatchedFromText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CountrySelectionActivity.start(PostDealThreadFragment.this, countryIso);
            }
        });

        Drawable localIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_local_24dp);
        localSwitch.setCompoundDrawablesWithIntrinsicBounds(localIcon, null, null, null);
        // Checking local shows the location row; for type 1 it also hides the dispatched-from row,
        // matching validateForm, which sends no dispatch country for a local thread.
        localSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setLocalRowVisible(checked);
                if (threadTypeId == 1L) setDispatchedFromVisible(!checked);
            }
        });

        Drawable cameraIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_camera_gray_24dp);
        imagePlaceholder.setCompoundDrawablesWithIntrinsicBounds(null, cameraIcon, null, null);

        Drawable priceIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_deal_price_24dp);
        priceInput.setCompoundDrawablesWithIntrinsicBounds(priceIcon, null, null, null);
        priceOffInput.setCompoundDrawablesWithIntrinsicBounds(priceIcon, null, null, null);
        Drawable percentageOffIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_voucher_percentage_off_24dp);
        percentageOffInput.setCompoundDrawablesWithIntrinsicBounds(percentageOffIcon, null, null, null);
        Drawable voucherCodeIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_voucher_code_24dp);
        voucherCodeInput.setCompoundDrawablesWithIntrinsicBounds(voucherCodeIcon, null, null, null);

        shippingCostsStub = (ViewStub) view.findViewById(R.id.post_deal_thread_shipping_costs_stub);
        // The shipping stub is inflated right away, so shippingCostsRow and shippingCostsInput
        // exist once the view is set up.
        inflateShippingCostsRow();

        clearanceStub = (ViewStub) view.findViewById(R.id.post_deal_thread_clearance_stub);

        nextBestPriceRow = view.findViewById(R.id.post_deal_thread_next_best_price_row);
        nextBestPriceInput = (EditText) nextBestPriceRow.findViewById(R.id.post_deal_thread_next_best_price);
        AppUtils.fixMeizuHint((TextInputEditText) nextBestPriceInput);

        nextBestPriceRow.setVisibility(View.VISIBLE);

        freeShippingRow = view.findViewById(R.id.post_deal_thread_free_shipping_row);
        freeShippingSwitch = (SwitchCompat) freeShippingRow.findViewById(R.id.post_deal_thread_free_shipping);

        Drawable freeShippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_free_shipping_24dp);
        freeShippingSwitch.setCompoundDrawablesWithIntrinsicBounds(freeShippingIcon, null, null, null);
        // For type 1 free shipping hides the shipping costs row; for other types it hides the
        // discount rows, which validateForm also skips when free shipping is on.
        freeShippingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (threadTypeId == 1L) {
                    boolean isVisible = !checked;
                    if (shippingCostsRow != null) {
                        shippingCostsRow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    }
                } else {
                    setDiscountVisibility(PostDealThreadFragment.this, !checked);
                }
            }
        });

        // Text layouts get a left margin of icon width plus padding so they line up with the icon
        // rows; a 24 px icon with 16 px padding gives a 40 px margin.
        Resources resources = getResources();
        int drawablePadding = resources.getDimensionPixelSize(R.dimen.post_deal_thread_section_item_drawable_padding);
        int drawablePlusPaddingWidth = resources.getDimensionPixelSize(R.dimen.post_deal_thread_section_item_drawable_width) + drawablePadding;

        CoroutineUtilsKt.setMargins(titleLayout, drawablePlusPaddingWidth, 0, 0, 0);
        CoroutineUtilsKt.setMargins(priceLayout, drawablePlusPaddingWidth, 0, 0, 0);
        CoroutineUtilsKt.setMargins(priceOffLayout, drawablePlusPaddingWidth, 0, 0, 0);
        CoroutineUtilsKt.setMargins(percentageOffLayout, drawablePlusPaddingWidth, 0, 0, 0);
        CoroutineUtilsKt.setMargins(voucherCodeLayout, drawablePlusPaddingWidth, 0, 0, 0);

        // Given savedInstanceState, the same bundle imagePicker.saveState writes into.
        imagePicker = new ImagePickerDelegate<>(this, savedInstanceState);
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pickImage(R.array.select_image_dialog_items);
            }
        });

        // Opens the description editor with just the thread ids when there is no rich content, and
        // with the current holder otherwise.
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (richContent == null) {
                    EditThreadDescriptionActivity.launchForThread(PostDealThreadFragment.this, threadId, threadTypeId);
                } else {
                    EditThreadDescriptionActivity.launchWithRichContent(PostDealThreadFragment.this, richContent, threadId, threadTypeId);
                }
            }
        });

        expirationDateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingStartDate = false;
                showDatePicker(PostDealThreadFragment.this);
            }
        });

        // Hides the keyboard and returns true, so each IME action on the inputs below is consumed
        // here.
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                CoroutineUtilsKt.hideKeyboard(PostDealThreadFragment.this);
                return true;
            }
        };

        linkInput.setOnEditorActionListener(editorActionListener);
        priceInput.setOnEditorActionListener(editorActionListener);
        messageInput.setOnEditorActionListener(editorActionListener);
        priceOffInput.setOnEditorActionListener(editorActionListener);
        percentageOffInput.setOnEditorActionListener(editorActionListener);
        voucherCodeInput.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Restores saved state, creates groupSelector, replays the URL check state and lays out the
     * form for the current type; it runs after onViewCreated, so all views exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context c = requireContext();
        // These colors stay 0 until read here, yet later setters pass them to the views.
        nonEditableTextColor = ContextCompat.getColor(c, R.color.post_thread_non_editable_field_text);
        hintColor = c.getColor(R.color.post_deal_thread_item_hint);
        errorTextColor = c.getColor(R.color.post_thread_error_text);

        String messageText = null;
        String savedLinkText;
        if (savedInstanceState != null) {
            expirationDate = savedInstanceState.getString(STATE_EXPIRATION_DATE);
            expirationTimestamp = savedInstanceState.getLong(STATE_EXPIRATION_TIMESTAMP);
            richContent = savedInstanceState.getParcelable(STATE_RICH_CONTENT);
            countryIso = savedInstanceState.getString(STATE_COUNTRY_ISO);
            countryName = savedInstanceState.getString(STATE_COUNTRY_NAME);

            // Only the plain text is shown here; reload applies the full rich rendering.
            if (richContent != null) {
                if (!TextUtils.isEmpty(richContent.text)) {
                    descriptionText.setText(richContent.text);
                    descriptionText.setTextColor(nonEditableTextColor);
                }
            }

            startDate = savedInstanceState.getString(STATE_START_DATE);
            startTimestamp = savedInstanceState.getLong(STATE_START_TIMESTAMP);

            if (!TextUtils.isEmpty(startDate)) {
                startDateText.setText(startDate);
                startDateText.setTextColor(nonEditableTextColor);
                deleteStartButton.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(expirationDate)) {
                expirationDateText.setText(expirationDate);
                expirationDateText.setTextColor(nonEditableTextColor);
                deleteExpirationButton.setVisibility(View.VISIBLE);
            }
            // The fallbacks keep posting enabled and no check pending when the keys are missing.
            canBeSubmitted = savedInstanceState.getBoolean(STATE_CAN_BE_SUBMITTED, true);
            shouldRestartUrlCheck = savedInstanceState.getBoolean(STATE_SHOULD_RESTART_URL_CHECK, false);
            savedLinkText = savedInstanceState.getString(STATE_LINK_TEXT);
            messageText = savedInstanceState.getString(STATE_URL_VALIDATE_TEXT);
            validateUrlDisplayType = savedInstanceState.getString(STATE_URL_VALIDATE_TEXT_DISPLAY_TYPE);
            // The saved group id comes back with -1 as fallback, the same value a fresh form uses.
            groupSelector = new MainGroupDelegate<>(this, savedInstanceState.getLong("arg:group_id", -1L));
        } else {
            groupSelector = new MainGroupDelegate<>(this, -1L);
            savedLinkText = null;
        }

        // Replays the saved URL message; on a fresh form text and kind are both null, which shows
        // the before-check prompt.
        showValidateMessage(messageText, validateUrlDisplayType);

        // A check pending at save time restarts with the saved link when it has two or more
        // characters; initLoader reuses a loader already registered under that id instead of
        // creating a new one.
        if (shouldRestartUrlCheck) {
            if (savedLinkText != null && savedLinkText.length() > 1) {
                validateUrlText.setText(R.string.post_deal_thread_checking_url);
                validateUrlText.setTextColor(c.getColor(R.color.post_deal_thread_url_check_checking));
                validateUrlIcon.setVisibility(View.GONE);
                validateUrlProgress.setVisibility(View.VISIBLE);
                Bundle args = new Bundle(1);
                args.putString("arg:url_to_validate", savedLinkText);
                LoaderManager.getInstance(this).initLoader(R.id.loader_post_thread_url_validate, args, loaderCallbacks);
            } else {
                // A pending check for a missing or one-character link is dropped and the prompt
                // shown.
                LoaderManager.getInstance(this).destroyLoader(R.id.loader_post_thread_url_validate);
                validateUrlIcon.setVisibility(View.GONE);
                validateUrlProgress.setVisibility(View.GONE);
                validateUrlText.setTextColor(c.getColor(R.color.post_deal_thread_url_check_checking));
                validateUrlText.setText(R.string.post_deal_thread_checking_url_before);
            }
        }
        ((PostDealThreadActivity) getActivity()).setThreadType(threadTypeId);

        // Lets onVisibilityChanged keep the activity's scroll view opposite to the empty view; the
        // cast above needs the host to be a PostDealThreadActivity.
        emptyView.setOnVisibilityChangedListener(this);

        // Lays out the rows for threadTypeId, then shows the image, location count and country
        // label from restored state.
        updateFormForDealType();
        updateImage();
        updateLocationCount();
        updateShippingFromText();
    }

    /**
     * Routes the picked millisecond timestamp by pickingStartDate; the flag is cleared only after
     * a start date is set.
     */
    public void onDateSelected(long timestamp) {
        String dateText = formatDate(timestamp);
        if (pickingStartDate) {
            setStartDate(timestamp, dateText);
            pickingStartDate = false;
        } else {
            setExpirationDate(timestamp, dateText);
        }
    }

    private void setStartDate(long timestamp, String dateText) {
        startDate = dateText;
        startTimestamp = timestamp;
        startDateText.setText(startDate);
        startDateText.setTextColor(nonEditableTextColor);
        deleteStartButton.setVisibility(View.VISIBLE);
    }

    private void setExpirationDate(long timestamp, String dateText) {
        expirationDate = dateText;
        expirationTimestamp = timestamp;
        expirationDateText.setText(expirationDate);
        expirationDateText.setTextColor(nonEditableTextColor);
        deleteExpirationButton.setVisibility(View.VISIBLE);

        // An expiration on today disables the start row; DateUtils.isToday uses the device's zone,
        // while the label uses the fixed zone from formatDate.
        boolean startEnabled = !DateUtils.isToday(timestamp);
        startDateRow.setEnabled(startEnabled);
        startDateText.setEnabled(startEnabled);
    }

    /**
     * Chooses the dialog by purpose: the start picker is newInstance(false); the expiration picker
     * gets startTimestamp as arg:minStartTimeInMillis when a start exists, so a start of 5000
     * passes 5000, and is newInstance(true) otherwise.
     */
    private static void showDatePicker(PostDealThreadFragment fragment) {
        DialogFragment picker;
        if (fragment.pickingStartDate) {
            picker = DatePickerFragment.newInstance(false);
        } else if (fragment.startTimestamp > 0) {
            picker = new DatePickerFragment();
            Bundle datePickerBundle = new Bundle(1);
            datePickerBundle.putLong("arg:minStartTimeInMillis", fragment.startTimestamp);
            picker.setArguments(datePickerBundle);
        } else {
            picker = DatePickerFragment.newInstance(true);
        }

        FragmentManager fm = fragment.getChildFragmentManager();
        // Showing a dialog after the manager has saved its state throws, so the error is reported
        // and no picker appears.
        if (fm.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
        } else {
            picker.show(fm, "DatePickerFragment");
        }
    }

    /**
     * Static helper the free shipping listener calls with the fragment reference it passes in.
     */
    private static void setDiscountVisibility(PostDealThreadFragment fragment, boolean visible) {
        fragment.setDiscountRowsVisible(visible);
    }

    /**
     * A null column leaves the voucher code field as it is.
     */
    private void bindVoucherCode(Cursor cursor) {
        final int voucherIndex = cursor.getColumnIndex("threads_code");
        if (!cursor.isNull(voucherIndex)) {
            voucherCodeInput.setText(cursor.getString(voucherIndex));
        }
    }

    /**
     * Fills the form from one cursor row of an existing thread; empty or "0" prices are skipped so
     * their field shows its hint, type-specific columns are chosen by threadTypeId, and the group
     * and image are applied last.
     */
    @Override
    public void bindThread(Cursor cursor) {
        // dealType keeps the stored type so validateForm can detect a type change; the activity is
        // told the same type.
        dealType = cursor.getLong(cursor.getColumnIndex("threads_type"));
        ((PostDealThreadActivity) getActivity()).setThreadType(dealType);

        final int titleIndex = cursor.getColumnIndex("threads_title");
        if (!cursor.isNull(titleIndex)) {
            messageInput.setText(cursor.getString(titleIndex));
        }

        if (!cursor.isNull(cursor.getColumnIndex("threads_link_uri"))) {
            // linkUri is set before the text, so the link watcher, once attached, sees equal text
            // and shows it as already validated instead of starting a check.
            linkUri = cursor.getString(cursor.getColumnIndex("threads_link_uri"));
            linkInput.setText(linkUri);
        }

        // A null content column clears richContent; otherwise the holder is built from the same
        // row, and reload renders its text.
        if (cursor.isNull(cursor.getColumnIndex("rich_content_content"))) {
            richContent = null;
        } else {
            richContent = RichContentHolder.fromCursor(requireContext(), cursor);
            descriptionText.setTextColor(nonEditableTextColor);
        }

        final int localIndex = cursor.getColumnIndex("threads_local");
        // A stored 1 checks the switch and any other value leaves it off; a change fires its
        // listener, which updates the location and dispatched-from rows.
        localSwitch.setChecked((1 == cursor.getInt(localIndex)));

        final int iconIndex = cursor.getColumnIndex("threads_icon_detail_url");
        if (!cursor.isNull(iconIndex)) {
            // Only the URL is stored here; updateImage at the end shows it.
            imagePicker.imageUrl = cursor.getString(iconIndex);
        }

        final int startDateIndex = cursor.getColumnIndex("threads_start_date");
        if (!cursor.isNull(startDateIndex)) {
            long startDate = cursor.getLong(startDateIndex);
            // Values of 0 or less count as unset, and a stored value is handled as milliseconds
            // like a picked one.
            if (startDate > 0) {
                String dateText = formatDate(startDate);
                setStartDate(startDate, dateText);
            }
        }

        final int expirationIndex = cursor.getColumnIndex("threads_expiration_date");
        if (!cursor.isNull(expirationIndex)) {
            long expirationDate = cursor.getLong(expirationIndex);
            if (expirationDate > 0) {
                String expirationText = formatDate(expirationDate);
                setExpirationDate(expirationDate, expirationText);
            }
        }

        final int locationIndex = cursor.getColumnIndex("thread_metadata_location_ids");
        if (!cursor.isNull(locationIndex)) {
            String locationTxt = cursor.getString(locationIndex);
            // Ids come as comma-separated text, so "3,7,12" becomes {3, 7, 12}; a piece
            // Long.parseLong cannot read, such as the empty one in "3,,7", throws
            // NumberFormatException.
            String[] ids = locationTxt.split(",");
            int n = ids.length;
            locationIds = new long[n];
            for (int i = 0; i < n; i++) {
                locationIds[i] = Long.parseLong(ids[i]);
            }
        }
        final int locationCountIndex = cursor.getColumnIndex("thread_metadata_locations_count");
        if (!cursor.isNull(locationCountIndex)) {
            // The count is stored as text and parsed with Integer.valueOf before it is shown.
            locationCount = Integer.valueOf(cursor.getString(locationCountIndex));
            updateLocationCount();
        }

        String priceText;
        boolean isShippingFree = false;
        if (threadTypeId == 1L) {
            final int priceIndex = cursor.getColumnIndex("threads_price");
            if (!cursor.isNull(priceIndex)) {
                priceText = cursor.getString(priceIndex);
                // "0" and empty prices stay out of the field so it keeps its hint; "19.99" is
                // shown and "0" is not.
                if (!TextUtils.isEmpty(priceText) && !TextUtils.equals(priceText, "0")) {
                    priceInput.setText(priceText);
                }
            }
            final int nextBestPriceIndex = cursor.getColumnIndex("threads_next_best_price");
            if (!cursor.isNull(nextBestPriceIndex)) {
                priceText = cursor.getString(nextBestPriceIndex);
                if (!TextUtils.isEmpty(priceText) && !TextUtils.equals(priceText, "0")) {
                    nextBestPriceInput.setText(priceText);
                }
            }
            // Type 1 reads its own free-shipping flag; when set, the shipping costs column is not
            // read.
            isShippingFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_shipping_free"));
            if (!isShippingFree) {
                final int shippingPriceIndex = cursor.getColumnIndex("threads_shipping_price");
                if (!cursor.isNull(shippingPriceIndex)) {
                    priceText = cursor.getString(shippingPriceIndex);
                    if (!TextUtils.isEmpty(priceText) && !TextUtils.equals(priceText, "0")) {
                        shippingCostsInput.setText(priceText);
                    }
                }
            }

            // Read without a null check; a null or empty name makes updateShippingFromText show
            // the plain label.
            countryIso = cursor.getString(cursor.getColumnIndex("countries_iso"));
            countryName = cursor.getString(cursor.getColumnIndex("countries_name"));
            updateShippingFromText();

            bindVoucherCode(cursor);
        } else {
            bindVoucherCode(cursor);

            // Other types read their own free-shipping flag; when set, price off and percentage
            // off are skipped.
            isShippingFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_free_shipping_voucher"));
            if (!isShippingFree) {

                final int priceOffIndex = cursor.getColumnIndex("threads_price_off");
                if (!cursor.isNull(priceOffIndex)) {
                    priceText = cursor.getString(priceOffIndex);
                    if (!TextUtils.isEmpty(priceText) && !TextUtils.equals(priceText, "0")) {
                        priceOffInput.setText(priceText);
                    }
                }
                final int percentageOffIndex = cursor.getColumnIndex("threads_percentage_off");
                if (!cursor.isNull(percentageOffIndex)) {
                    priceText = cursor.getString(percentageOffIndex);
                    if (!TextUtils.isEmpty(priceText) && !TextUtils.equals(priceText, "0")) {
                        percentageOffInput.setText(priceText);
                    }
                }
            }
        }

        // Checking the switch runs its listener, which hides the shipping or discount rows for the
        // current type.
        if (isShippingFree) {
            freeShippingSwitch.setChecked(true);
        }

        final int mainGroupIdIdx = cursor.getColumnIndex("_main_group_id");
        // Id and title are handed to groupSelector as read, without null checks.
        long groupId = cursor.getLong(mainGroupIdIdx);

        String groupName = cursor.getString(cursor.getColumnIndex("groups_title"));

        groupSelector.setSelectedGroup(groupId, groupName);

        updateImage();
    }

    /**
     * Maps error codes to the field they concern; 40971 and any code without a case also get a
     * snackbar, while the other codes only mark their field.
     */
    @Override
    public void handlePostError(int code, Bundle data) {
        boolean valid = true;
        switch (code) {
            case 40991:
                titleLayout.setError(getString(R.string.post_deal_thread_error_title));
                break;

            case 40993:
                String errorMessage = getString(R.string.post_deal_thread_error_uri);
                validateUrlDisplayType = "error";
                showValidateMessage(errorMessage, validateUrlDisplayType);
                break;

            case 40964:
                descriptionText.setText(R.string.post_deal_thread_error_description);
                descriptionText.setTextColor(errorTextColor);
                break;

            case 40971:
                // the image is dropped and the error is shown as well
                imagePicker.clearImage();
                valid = false;
                break;

            case 40979:
                // Codes 40979, 40988 and 40995 all show their message on the voucher code layout.
                voucherCodeLayout.setError(getString(R.string.post_deal_thread_error_next_best_price));
                break;

            case 40981:
                percentageOffLayout.setError(getString(R.string.post_deal_thread_error_percentage_off));
                break;

            case 40982:
                priceLayout.setError(getString(R.string.post_deal_thread_error_price));
                break;

            case 40983:
                priceOffLayout.setError(getString(R.string.post_deal_thread_error_price_off));
                break;

            case 40988:
                voucherCodeLayout.setError(getString(R.string.post_deal_thread_error_shipping_costs));
                break;

            case 40995:
                voucherCodeLayout.setError(getString(R.string.post_deal_thread_error_voucher_code));
                break;

            default:
                valid = false;
                break;
        }
        if (!valid) {
            ErrorDisplay.showErrorSnackbar(getActivity(), code, data, getSecondaryDefinition());
        }
    }

    @Override
    public void onVisibilityChanged(EmptyView emptyView, int visibility) {
        PostDealThreadActivity activity = (PostDealThreadActivity) getActivity();
        // The activity's scroll view is hidden while the empty view is visible and shown
        // otherwise; a null scroll view is skipped.
        int horizontalVisibility = visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
        HorizontalScrollView scrollView = activity.horizontalScrollView;
        if (scrollView != null) {
            scrollView.setVisibility(horizontalVisibility);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code and grant results are forwarded to the picker.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Detaches the group selector's view before the superclass tears down the view.
        groupSelector.setGroupView(null);

        super.onDestroyView();
    }

    /**
     * The post item exists only when the empty state is hidden; its icon is tinted, and it is
     * enabled from canBeSubmitted, which the URL check changes before calling
     * invalidateOptionsMenu to rebuild the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!isEmptyStateVisible()) {
            inflater.inflate(R.menu.fragment_post_thread, menu);
        }
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(R.id.menu_post);
        if (menuItem != null) {
            final Context context = requireContext();
            Drawable postIcon = menuItem.getIcon();
            if (postIcon != null) {
                Drawable compatIcon = postIcon;
                CoroutineUtilsKt.tintDrawable(context, compatIcon, R.color.bg_validation_icon, true);
                menuItem.setIcon(compatIcon);
            }
            menuItem.setEnabled(canBeSubmitted);
        }
    }
}
