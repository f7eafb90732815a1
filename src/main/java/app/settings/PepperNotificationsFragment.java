/*
 * Builds a settings screen that gives each loaded activity type a notification channel preference,
 * grouped under one category per activity group. A loader task fetches the groups, onLoadFinished
 * stores them in pepperActivityGroups, and buildPreferenceScreen rebuilds the screen from that
 * array. The login flag and the groups are saved in instance state, so a recreated fragment can
 * rebuild without loading again. ChannelOptionsDialogFragment edits one preference; its result
 * reaches the change listener, which writes the enabled flags back into the shared type and field
 * objects and enqueues a background work request that posts the configuration.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import app.backgroundjob.scheduler.WorkManagerHolder;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.task.action.ActivityGroupsTask;
import app.task.base.BaseTask;
import app.android.client.core.application.Refreshable;
import app.ui.loader.LoaderFragment;
import app.util.ContentHelper;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.NotificationChannelPreference;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.preisjaeger.R;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.HashMap;
import java.util.Set;
import androidx.loader.app.LoaderManager;

/**
 * Loader-backed preference fragment; refresh() from Refreshable shows the loading state and starts
 * the activity type load.
 */
public class PepperNotificationsFragment extends LoaderFragment
        implements Refreshable {

    /**
     * Taken from AppUtils.isLoggedIn on first creation and restored from saved state afterwards.
     * Result codes 10 and 61519 clear it, and an OK result for request 49749 sets it. When it is
     * false at the end of onActivityCreated, the empty view shows NOT_LOGGED_IN.
     */
    public boolean userLoggedIn;
    /**
     * Null until a load succeeds or saved state restores it. buildPreferenceScreen loops over it
     * without a null check, so it must be set before that call.
     */
    @Nullable
    public PepperActivityGroup[] pepperActivityGroups;
    /**
     * Read only by the preference change listener to enqueue work. This class's own code never
     * assigns it, so it must be non-null before any preference change fires.
     */
    public WorkManagerHolder configurationRepository;

    /**
     * Created in onActivityCreated, registered in onResume and unregistered in onPause.
     */
    @Nullable
    public FragmentManager.FragmentLifecycleCallbacks backStackListener;

    @NonNull
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Both definitions use this single screen_name field; the built payload is what
        // ErrorDisplay receives for failed loads.
        return ContentHelper.createFieldBuilder("screen_name", "settings_pepper_notifications");
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        return getPrimaryDefinition().build();
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public boolean isGridLayout() {
        return false;
    }

    @Override
    public int[] getLoaderIds(int current) {
        // Only the last slot holds the loader id and every earlier slot stays 0. For example,
        // current 2 gives [0, 0, loader_get_pepper_activity_types].
        int[] ids = new int[current + 1];
        ids[current] = R.id.loader_get_pepper_activity_types;
        return ids;
    }

    @NonNull
    @Override
    public BaseTask createLoader(int id, @Nullable Bundle args) {
        // Only the activity groups id gets an ActivityGroupsTask, which receives the loader args
        // as passed; every other id is left to the base class.
        return id == R.id.loader_get_pepper_activity_types ?
                new ActivityGroupsTask(getContext(), args) :
                super.createLoader(id, args);
    }

    @Override
    public void onLoadFinished(int id, @NonNull BaseTask loader, int result, @Nullable Bundle data) {
        if (id == R.id.loader_get_pepper_activity_types) {
            // Any result other than 1 is treated as a failure and shown through ErrorDisplay. Only
            // codes 10 and 61519 also clear the login flag.
            if (result != 1) {
                if (result == 10 || result == 61519) {
                    userLoggedIn = false;
                }
                ErrorDisplay.showErrorOnFragment(this, result, data, getSecondaryDefinition());
            } else {
                // On success the array is read from res_activity_groups. buildPreferenceScreen
                // needs it to be non-null.
                pepperActivityGroups = (PepperActivityGroup[]) data.getParcelableArray("res_activity_groups");
                buildPreferenceScreen();
            }
        } else {
            super.onLoadFinished(id, loader, result, data);
        }
    }

    public final void buildPreferenceScreen() {
        PreferenceScreen screen = getPreferenceScreen();
        // Clears the screen first, so that a rebuild after a reload or a restore replaces the
        // categories instead of adding duplicates.
        screen.removeAll();
        Context context = screen.getContext();

        for (PepperActivityGroup activityGroup : pepperActivityGroups) {
            // category
            PepperPreferenceCategory category = new PepperPreferenceCategory(context);
            // Category keys use the group id and preference keys use the type code. For example,
            // group id 7 gives "pepper_notifications_7".
            category.setKey(ContentHelper.startBuilder("pepper_notifications_").append(activityGroup.id).toString());
            category.setTitle((CharSequence) activityGroup.name);
            screen.addPreference(category);

            for (final PepperActivityType activityType : activityGroup.types) {
                // preference for each type
                final ActivityTypeChannelConfigurationField[] fields = activityType.fields;
                // The field count sizes the preference. The defaultSelection loop below relies on
                // channelCount being one more than this count.
                final NotificationChannelPreference preference = new NotificationChannelPreference(context, fields.length);
                preference.setKey(ContentHelper.startBuilder("pepper_notifications_").append(activityType.code).toString());
                preference.setTitle((CharSequence) activityType.label);

                // Assigns bellEnabled and branches on the new value. A disabled type starts with
                // the bell value removed and the email and push flags cleared, before the field
                // loop runs.
                if (preference.bellEnabled = activityType.enabled) {
                    preference.getValues().add("bell");
                } else {
                    preference.getValues().remove("bell");
                    preference.emailEnabled = false;
                    preference.pushEnabled = false;
                }
                // Nothing is written to shared preferences. Every rebuild takes its state only
                // from the loaded groups.
                preference.setPersistent(false);
                preference.setDialogTitle(activityType.label);

                // Each field fills the next slot of the entry arrays, indexed by defaultSelection,
                // which starts at 1 after the bell: with two fields the slots 1 and 2 are filled
                // and defaultSelection ends at 3.
                for (ActivityTypeChannelConfigurationField field : fields) {
                    String fieldType = field.name;
                    final String fieldTitle = field.id;
                    final boolean fieldEnabled = field.enabled;

                    // Only "email" and "mobile_push" set the show and enabled flags. Fields with
                    // other names still fill an entry slot and can still be checked.
                    if (fieldType.equals("email")) {
                        preference.showEmail = true;
                        preference.emailEnabled = fieldEnabled;
                    } else if (fieldType.equals("mobile_push")) {
                        preference.showPush = true;
                        preference.pushEnabled = fieldEnabled;
                    }

                    // Each dialog row shows field.id as its title and stores field.name as its
                    // value. The change listener later matches the selected set against
                    // field.name.
                    preference.getEntries()[preference.defaultSelection] = fieldTitle;
                    preference.getEntryValues()[preference.defaultSelection] = fieldType;

                    // Enabled fields start out checked in the dialog, because the dialog builds
                    // its checked rows from getValues().
                    if (fieldEnabled) {
                        preference.getValues().add(fieldType);
                    }

                    // Once defaultSelection reaches channelCount (the bell and every field), the
                    // preference is finalised after the last field.
                    if (++preference.defaultSelection == preference.channelCount) {
                        preference.onEntriesComplete();
                    }
                }
                // stores the selected channels and posts the configuration in the background
                preference.setOnPreferenceChangeListener((preference2, o2) -> {
                    // The set comes from onDialogClosed. The loop mutates the same field and type
                    // objects that pepperActivityGroups holds, so saved state and later rebuilds
                    // reflect the change even before the background post runs. For example, the
                    // set {bell, email} with email and mobile_push fields gives email true,
                    // mobile_push false and enabled true.
                    Set<String> set = (Set<String>) o2;
                    for (ActivityTypeChannelConfigurationField field : fields) {
                        field.enabled = set.contains(field.name);
                    }
                    activityType.enabled = set.contains("bell");

                    WorkManagerHolder workManager = configurationRepository;
                    long activityTypeId = activityType.id;
                    // Built from the fields after the update above, so the request carries the new
                    // enabled flags.
                    String namesAndValues = ActivityTypeChannelConfigurationField.buildQueryString(fields);
                    HashMap<String, Object> map = new HashMap<>();
                    // These four extras form the worker's input Data. The type id is stored as a
                    // long and the enabled flag as a boolean.
                    map.put("com.preisjaeger.extra:activity_type_id", activityTypeId);
                    map.put("com.preisjaeger.extra:enabled", activityType.enabled);
                    map.put("com.preisjaeger.extra:names_and_values", namesAndValues);
                    map.put("com.preisjaeger.extra:ocular_context_screen_name", "settings_pepper_notifications_options");
                    Data data = new Data.Builder().putAll(map).build();
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PostActivityConfigurationWorker.class);
                    builder.setInputData(data);
                    CoroutineUtilsKt.configureWorkRequest(builder);
                    WorkRequest request = builder.build();
                    OneTimeWorkRequest workRequest = (OneTimeWorkRequest) request;
                    // A separate one-time request is enqueued for each accepted change. Two quick
                    // changes therefore produce two requests, each carrying its own snapshot of
                    // the flags.
                    workManager.getWorkManager().enqueue(workRequest);

                    // Returning true lets onDialogClosed store the new set on the preference with
                    // setValues.
                    return true;
                });
                category.addPreference(preference);
            }
        }

        showList();
    }

    public final void loadActivityTypes() {
        // initLoader reuses a loader that already exists for this id. Calling it again delivers
        // that loader's result instead of starting a new request.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_pepper_activity_types, null, loaderCallbacks);
    }

    @Override
    public void refresh() {
        emptyView.setType(EmptyView.Type.LOADING);
        refresh2();
        loadActivityTypes();
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // Inflates the XML screen rooted at the key from preferences_pepper_notifications_key.
        // buildPreferenceScreen later clears it and fills it with generated preferences.
        setPreferencesFromResource(R.xml.preferences_pepper_notifications,
                getString(R.string.preferences_pepper_notifications_key));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.preferences_pepper_notifications);
        }

        // First creation: the login check runs here, and the types are loaded only for a logged-in
        // user.
        if (savedInstanceState == null) {
            refresh2();
            if (userLoggedIn = AppUtils.isLoggedIn(getContext())) {
                loadActivityTypes();
            }
        } else {
            // The current field value serves as the default when the key is missing.
            userLoggedIn = savedInstanceState.getBoolean(STATE_USER_LOGGED_IN, userLoggedIn);

            final Parcelable[] savedArray = savedInstanceState.getParcelableArray(STATE_PEPPER_ACTIVITY_GROUPS);
            if (savedArray != null) {
                // After the state has been through a parcel, the array can come back as a plain
                // Parcelable[]. Casting that to PepperActivityGroup[] would throw, so each element
                // is cast and copied into a new typed array.
                if (savedArray instanceof PepperActivityGroup[]) {
                    pepperActivityGroups = (PepperActivityGroup[]) savedArray;
                } else {
                    int length = savedArray.length;
                    pepperActivityGroups = new PepperActivityGroup[length];
                    for (int i = 0; i < length; i++) {
                        pepperActivityGroups[i] = (PepperActivityGroup) savedArray[i];
                    }
                }
            }

            // Rebuilds from the restored groups only when no loader exists. When a loader is
            // present, its delivered result calls buildPreferenceScreen through onLoadFinished.
            if (userLoggedIn && pepperActivityGroups != null && pepperActivityGroups.length > 0
                    && LoaderManager.getInstance(this).getLoader(R.id.loader_get_pepper_activity_types) == null) {
                buildPreferenceScreen();
            }
        }

        if (!userLoggedIn) {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }

        backStackListener = new FragmentManager.FragmentLifecycleCallbacks() {

        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 49749 counts. It marks the user as logged in and starts
        // the load, with the loading view shown.
        if (requestCode == 49749 && resultCode == Activity.RESULT_OK) {
            userLoggedIn = true;
            emptyView.setType(EmptyView.Type.LOADING);
            loadActivityTypes();
        }
    }

    private static final String STATE_USER_LOGGED_IN = "state:user_logged_in";
    private static final String STATE_PEPPER_ACTIVITY_GROUPS = "state:pepper_activity_groups";

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        if (id == R.id.loader_get_pepper_activity_types) {

        } else {
            super.onLoaderReset(id, loader);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
        // Stores null when nothing has been loaded. The restore path checks for null before using
        // the array.
        savedInstanceState.putParcelableArray(STATE_PEPPER_ACTIVITY_GROUPS, pepperActivityGroups);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the current screen on every resume, so returning from another screen logs it
        // again.
        AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_pepper_notifications");

        // Registers the back stack listener on resume. onPause removes it again, so the two calls
        // must stay paired.
        if (getFragmentManager() != null) {
            getFragmentManager().registerFragmentLifecycleCallbacks(backStackListener, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CoroutineUtilsKt.inject(this);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Replaces the default dialog handling, so every preference on this screen opens
        // ChannelOptionsDialogFragment. There is no fragment manager once the fragment is
        // detached, and then no dialog opens.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // The tag check keeps a second tap from stacking another dialog on one that is already
        // showing.
        if (fm.findFragmentByTag("com.preisjaeger.preference.PepperNotificationsPreferenceFragment.DialogFragment") == null) {
            // Showing a dialog after the state is saved would throw. The case is reported and the
            // tap is dropped.
            if (fm.isStateSaved()) {
                AppUtils.reportError(new FragmentManagerStateSavedException());
                return;
            }
            String key = preference.getKey();
            ChannelOptionsDialogFragment dialogFragment = new ChannelOptionsDialogFragment();
            Bundle b = new Bundle(1);
            // The "key" argument and the target fragment let PreferenceDialogFragmentCompat look
            // up the preference on this fragment.
            b.putString("key", key);
            dialogFragment.setArguments(b);
            dialogFragment.setTargetFragment(PepperNotificationsFragment.this, 0);
            dialogFragment.show(fm, "com.preisjaeger.preference.PepperNotificationsPreferenceFragment.DialogFragment");
        }
    }

    @Override
    public void onPause() {
        if (getFragmentManager() != null) {
            // Unregisters before super.onPause, matching the registration done after
            // super.onResume.
            getFragmentManager().unregisterFragmentLifecycleCallbacks(backStackListener);
        }

        super.onPause();
    }


    // dialog

    public static class ChannelOptionsDialogFragment extends PreferenceDialogFragmentCompat {

        @Override
        public NotificationChannelPreference getPreference() {
            // The cast requires the target preference to be a NotificationChannelPreference.
            return (NotificationChannelPreference) super.getPreference();
        }

        /**
         * Copied from the preference on first creation and restored from saved state afterwards.
         * checkedValues lines up with both arrays by index, and valuesChanged is set by any row
         * click and cleared when the dialog closes.
         */
        public CharSequence[] entries;
        public CharSequence[] entryValues;
        public boolean[] checkedValues;
        public boolean valuesChanged;

        @Override
        public void onPrepareDialogBuilder(AlertDialog.Builder af) {
            Context context = af.getContext();

            // Takes the multiple choice item layout (checked rows) from the alert dialog style, with
            // 0 if the style does not set one.
            TypedArray attr = context.obtainStyledAttributes(null, androidx.appcompat.R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
            final int value = attr.getResourceId(androidx.appcompat.R.styleable.AlertDialog_multiChoiceItemLayout, 0);
            attr.recycle();

            // Uses the style's row layout with text1 as the label. Rows are bound from
            // checkedValues instead of from the ListView's own checked state.
            final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                    context, value, android.R.id.text1, entries) {
                @Override
                public long getItemId(int position) {
                    // An id equal to the position, together with stable ids, keeps each row tied
                    // to its index.
                    return position;
                }

                @Override
                public boolean hasStableIds() {
                    return true;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ((CheckedTextView) view).setChecked(checkedValues[position]);
                    // The first row is always enabled. Every other row is enabled only while the
                    // first row is checked.
                    view.setEnabled(position == 0 || checkedValues[0]);
                    return view;
                }

                @Override
                public boolean areAllItemsEnabled() {
                    // When the first row is unchecked this returns false, so the ListView asks
                    // isEnabled for each row.
                    return checkedValues[0];
                }

                @Override
                public boolean isEnabled(int position) {
                    return position == 0 || checkedValues[0];
                }
            };

            // No click listener is passed here because onCreateDialog installs one on the
            // ListView.
            af.setAdapter(adapter, null);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // On first creation the state is read from the preference, and both arrays must exist.
            // For example, entryValues [v0, email, mobile_push] with values {email} gives [false,
            // true, false].
            if (savedInstanceState == null) {
                MultiSelectListPreference preference = getPreference();
                if (preference.getEntries() == null
                        || preference.getEntryValues() == null) {
                    throw new IllegalStateException(
                            "MultiSelectListPreference requires an entries array and " +
                                    "an entryValues array.");
                }

                entries = preference.getEntries();
                entryValues = preference.getEntryValues();
                Set<String> set = preference.getValues();

                checkedValues = new boolean[entries.length];
                for (int i = 0, length = checkedValues.length; i < length; i++) {
                    checkedValues[i] = set.contains(entryValues[i].toString());
                }

                valuesChanged = false;
            } else {
                // Restoring the arrays and the flag keeps unsaved checks across recreation, such
                // as a rotation.
                checkedValues = savedInstanceState.getBooleanArray("state:values");
                valuesChanged = savedInstanceState.getBoolean("state:changed", false);
                entries = savedInstanceState.getCharSequenceArray("state:entries");
                entryValues = savedInstanceState.getCharSequenceArray("state:entry_values");
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBooleanArray("state:values", checkedValues);
            outState.putBoolean("state:changed", valuesChanged);
            outState.putCharSequenceArray("state:entries", entries);
            outState.putCharSequenceArray("state:entry_values", entryValues);
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            NotificationChannelPreference preference = getPreference();

            // Only a positive close after at least one click builds a set, made from the checked
            // rows in order. The fragment's change listener sees the set first, and the set is
            // stored only if the listener returns true.
            if (positiveResult && valuesChanged) {
                Set<String> set = new ArraySet<>(0);
                for (int i = 0, length = checkedValues.length; i < length; i++) {
                    if (checkedValues[i]) {
                        set.add(entryValues[i].toString());
                    }
                }

                if (preference.callChangeListener((Object) set)) {
                    preference.setValues(set);
                }
            }

            // Reset on every close, including a cancel, so a reopened dialog starts out unchanged.
            valuesChanged = false;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

            // Clicking the first row acts as a master switch. Unchecking it clears every other
            // entry in checkedValues, including rows scrolled out of view. Visible rows are
            // updated directly, and off-screen rows pick up their state from getView when they are
            // bound.
            dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
                boolean current = checkedValues[position];
                boolean checked = !current;

                if (position == 0) {
                    if (!checked) {
                        for (int i = 1, length = checkedValues.length; i < length; i++) {
                            checkedValues[i] = false;
                        }
                    }
                    final ListView listView = dialog.getListView();

                    int first = listView.getFirstVisiblePosition();
                    // Starts at row 1 or at the first visible row, so the first row itself is
                    // skipped. For example, first 0 with 4 children updates rows 1 to 3 through
                    // child indexes 1 to 3.
                    int top = Math.max(1, first);
                    int bottom = first + listView.getChildCount();
                    for (int i = top; i < bottom; i++) {
                        CheckedTextView childAt = (CheckedTextView) listView.getChildAt(i - first);
                        if (!checked) {
                            checkedValues[position] = false;
                            childAt.setChecked(false);
                        }
                        childAt.setEnabled(checked);
                    }
                }

                // The clicked row is toggled after the loop, so for the first row its new value is
                // written last.
                checkedValues[position] = checked;
                ((CheckedTextView) view).setChecked(checked);
                // Any click counts as a change, even one that returns a row to its starting state.
                // OK then sends a set equal to the original.
                valuesChanged = true;
            });
            return dialog;
        }
    }
}
