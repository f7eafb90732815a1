/*
 * Builds a settings screen of notification channels per activity type and sends each change to a
 * repository. When the fragment is first created for a logged-in user, a loader fetches activity
 * groups, and populatePreferences turns them into one category per group holding one
 * NotificationChannelPreference per type. Tapping a preference opens the nested DialogFragment,
 * which keeps a checked flag per entry and gives the checked entry values to the preference's
 * change listener when the dialog closes positively. The login flag and the fetched groups are
 * saved in the instance state so that a recreated fragment can rebuild the list without fetching
 * again.
 */
package com.pelnono.apps.android.preference;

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
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;
import com.pelnono.apps.android.preference.base.BundleAsyncTaskPreferenceFragment;
import com.pelnono.apps.android.widget.EmptyView.Type;
import com.pelnono.apps.android.widget.NotificationChannelPreference;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.preisjaeger.R;

import java.util.Set;

import app.core.analytics.tracking.TrackingContext;
import app.core.client.android.common.util.AppUtils;
import app.core.client.android.data.repository.ActivityConfigurationRepository;
import app.core.client.android.helper.Injector;
import app.core.client.android.helper.LoaderErrorHandler;
import app.core.client.android.helper.ScreenTracker;
import app.core.client.android.loader.task.api.GetActivityTypesLoader;
import app.core.client.android.loader.task.base.LoaderResult;
import app.core.client.android.view.EmptyViewListener;

public class PepperNotificationsPreferenceFragment
        extends BundleAsyncTaskPreferenceFragment implements EmptyViewListener {

    /**
     * Set from AppUtils on first creation, restored from state, set true after a successful login
     * result, and cleared by result codes 10 and 61519; decides between loading and the
     * not-logged-in empty view.
     */
    public boolean userLoggedIn;
    /**
     * Null until the loader delivers groups or state restores them; populatePreferences iterates
     * it with no null check, so it must be set before that call.
     */
    public PepperActivityGroup[] activityGroups;

    /**
     * Only used inside the change listeners built in populatePreferences; this class never assigns
     * it, so it depends on the injection in onAttach.
     */
    public ActivityConfigurationRepository repository;

    @Override
    public TrackingContext.Builder getTrackingParams() {
        // Builds a fresh builder on each call; getTrackingContext and the loader error handler
        // rely on it for the screen name.
        return new TrackingContext.Builder().put("screen_name", "settings_pepper_notifications");
    }

    @Override
    public TrackingContext getTrackingContext() {
        return getTrackingParams().build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, after super so the context is available.
        Injector.inject(this);
    }

    @Override
    public LoaderResult onCreateLoader(
            int id,
            @Nullable Bundle args
    ) {
        // Only the activity-types loader id is built here, with the args given to initLoader (null
        // in this class); every other id goes to the superclass.
        switch (id) {
            case R.id.loader_get_pepper_activity_types:
                return new GetActivityTypesLoader(getContext(), args);

            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onPause() {
        // Unregisters the callbacks that onResume registers, so they are attached only while the
        // fragment is resumed.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.unregisterFragmentLifecycleCallbacks(observer);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.track(requireContext(), "settings_pepper_notifications");
        // observer is already assigned at this point because onActivityCreated runs before
        // onResume.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.registerFragmentLifecycleCallbacks(observer, false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two keys are read back in onActivityCreated; the groups array is saved as is and
        // may be null if nothing was loaded.
        outState.putBoolean("state:user_logged_in", userLoggedIn);
        outState.putParcelableArray(
                "state:pepper_activity_groups",
                activityGroups
        );
    }

    @Override
    public Type getEmptyErrorType() {
        return Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public int[] onCreateIdArray(int length) {
        // Adds one slot at the end for this fragment's loader id and leaves the earlier slots at
        // zero; for length 2 the result is {0, 0, loader id}.
        int[] idArray = new int[length + 1];
        idArray[length] = R.id.loader_get_pepper_activity_types;
        return idArray;
    }

    public final void populatePreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        // Clears both the preferences inflated from XML and any from an earlier call, so repeated
        // loads don't add duplicate categories.
        screen.removeAll();

        Context context = screen.getContext();
        for (PepperActivityGroup group : activityGroups) {
            PepperPreferenceCategory category;
            category = new PepperPreferenceCategory(context);
            // Category keys use the group id and preference keys use the type key, both with the
            // same prefix.
            category.setKey("pepper_notifications_" + group.id);
            category.setTitle(group.name);
            screen.addPreference(category);

            for (PepperActivityType type : group.activityTypes) {
                ActivityTypeChannelConfigurationField[] channelFields;
                channelFields = type.channelFields;

                NotificationChannelPreference preference;
                // The capacity is the number of channel fields, and the loop below fills one entry
                // per field.
                preference = new NotificationChannelPreference(
                        context,
                        channelFields.length
                );
                preference.setKey("pepper_notifications_" + type.key);
                preference.setTitle(type.name);
                // Turning the bell off also switches off the email and push channels
                if (preference.bellEnabled = type.bellEnabled) {
                    preference.getValues().add("bell");
                } else {
                    preference.getValues().remove("bell");
                    preference.emailEnabled = false;
                    preference.pushEnabled = false;
                }
                // Values are not written to shared preferences; the change listener sends them to
                // the repository.
                preference.setPersistent(false);
                preference.setDialogTitle(type.name);
                for (ActivityTypeChannelConfigurationField field : channelFields) {
                    String name;
                    name = field.name;
                    String label;
                    label = field.label;
                    boolean value;
                    value = field.value;

                    // Only the "email" and "mobile_push" fields set channel flags, but every
                    // field, whatever its name, becomes an entry below.
                    if (name.equals("email")) {
                        preference.hasEmailChannel = true;
                        preference.emailEnabled = value;
                    } else if (name.equals("mobile_push")) {
                        preference.hasPushChannel = true;
                        preference.pushEnabled = value;
                    }
                    // Writes at the next free slot of the entry arrays, which entryCount tracks.
                    preference.getEntries()[preference.entryCount] = label;
                    preference.getEntryValues()[preference.entryCount] = name;
                    if (value) {
                        preference.getValues().add(name);
                    }
                    // Pre-increment, then compare: with 3 fields, the third pass raises the count
                    // to 3, which equals the capacity, so onEntriesComplete runs exactly once;
                    // with no fields it never runs.
                    if (++preference.entryCount == preference.entryCapacity) {
                        preference.onEntriesComplete();
                    }
                }

                // newValue is the set of checked entry values built in
                // DialogFragment.onDialogClosed; each field's value becomes its membership in that
                // set, bell becomes membership of "bell", and the updated values are posted for
                // this type.
                preference.setOnPreferenceChangeListener((p, newValue) -> {
                    Set set = (Set) newValue;
                    for (ActivityTypeChannelConfigurationField field :
                            channelFields) {
                        field.value = set.contains(field.name);
                    }
                    boolean bellValue = set.contains("bell");
                    type.bellEnabled = bellValue;
                    repository.postActivityConfiguration(
                            type.id,
                            bellValue,
                            ActivityTypeChannelConfigurationField
                                    .toNamesAndValues(channelFields),
                            "settings_pepper_notifications_options"
                    );
                    // Returning true lets onDialogClosed go on to store the new set with
                    // setValues.
                    return true;
                });
                category.addPreference(preference);
            }
        }

        // Replaces the loading or empty state once the list has been built.
        showList();
    }

    public final void initLoader() {
        // LoaderManager reuses an existing loader with this id, so its result is delivered again;
        // if there is none, it creates one through onCreateLoader.
        LoaderManager.getInstance(this).initLoader(
                R.id.loader_get_pepper_activity_types,
                null,
                loaderCallbacks
        );
    }

    @Override
    public void onRetry() {
        // Moves back to the loading state before loading again after an error.
        emptyView.setType(Type.LOADING);
        showLoading();
        initLoader();
    }

    @Override
    public Type getLoadErrorViewType() {
        return Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The inflated preferences are a placeholder that populatePreferences removes once the
        // groups arrive.
        setPreferencesFromResource(
                R.xml.preferences_pepper_notifications,
                getString(R.string.preferences_pepper_notifications_key)
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(
                    R.string.preferences_pepper_notifications
            );
        }

        // On first creation the screen shows loading and fetches only for a logged-in user; a
        // logged-out user gets the not-logged-in view below.
        if (savedInstanceState == null) {
            showLoading();
            userLoggedIn = AppUtils.isUserLoggedIn(getContext());
            if (userLoggedIn) {
                initLoader();
            }
        } else {
            // The current field value is the default, which is false on a new instance.
            userLoggedIn = savedInstanceState.getBoolean(
                    "state:user_logged_in",
                    userLoggedIn
            );
            Parcelable[] parcelables = savedInstanceState.getParcelableArray(
                    "state:pepper_activity_groups"
            );
            if (parcelables != null) {
                // A restored parcelable array can come back as a plain Parcelable[], so in that
                // case each element is cast and copied into a typed array.
                if (parcelables instanceof PepperActivityGroup[]) {
                    activityGroups = (PepperActivityGroup[])parcelables;
                } else {
                    activityGroups = new PepperActivityGroup[parcelables.length];
                    for (int i = 0; i < activityGroups.length; ++i) {
                        activityGroups[i] = (PepperActivityGroup)parcelables[i];
                    }
                }
            }
            // Rebuild from the saved groups unless a load is still running
            if (userLoggedIn
                    && activityGroups != null
                    && activityGroups.length > 0
                    && LoaderManager.getInstance(this).getLoader(
                            R.id.loader_get_pepper_activity_types
                    ) == null) {
                populatePreferences();
            }
        }

        if (!userLoggedIn) {
            emptyView.setType(Type.NOT_LOGGED_IN);
        }
        // An anonymous subclass with no overridden callbacks; it has to exist before onResume
        // registers it.
        observer = new FragmentManager.FragmentLifecycleCallbacks() {};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 49749 counts: it marks the user as logged in and starts the
        // load that the not-logged-in path skipped.
        if (requestCode == 49749
                && resultCode == Activity.RESULT_OK) {
            userLoggedIn = true;
            emptyView.setType(Type.LOADING);
            initLoader();
        }
    }

    @Override
    public void onLoaderResult(
            int id,
            LoaderResult loader,
            int resultCode,
            Bundle results
    ) {
        switch (id) {
            case R.id.loader_get_pepper_activity_types: {
                switch (resultCode) {
                    // Code 1 carries the groups under "res_activity_groups"; they replace the
                    // current array and the screen is rebuilt.
                    case 1: {
                        activityGroups = (PepperActivityGroup[]) results.getParcelableArray(
                                "res_activity_groups"
                        );
                        populatePreferences();
                        break;
                    }

                    // There is no break here, so after the login flag is cleared these codes also
                    // fall through to the error handler.
                    case 10:
                    case 61519:
                        userLoggedIn = false;

                    default:
                        LoaderErrorHandler.handle(
                                this,
                                resultCode,
                                results,
                                getTrackingContext()
                        );
                        break;
                }
                break;
            }

            default:
                super.onLoaderResult(id, loader, resultCode, results);
        }
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult loader) {
        // For this loader the superclass's finish handling is skipped; other ids still go to it.
        switch (id) {
            case R.id.loader_get_pepper_activity_types:
                break;

            default:
                super.onLoaderFinished(id, loader);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        FragmentManager manager = getFragmentManager();
        // The tag check stops a second dialog from opening while one with the same tag is already
        // shown.
        if (manager != null
                && manager.findFragmentByTag(
                        "com.preisjaeger."
                        + "preference.PepperNotificationsPreferenceFragment"
                        + ".DialogFragment"
                ) == null) {
            // Showing a dialog after the state is saved would make the fragment transaction throw,
            // so the tap is logged as non-fatal and ignored.
            if (manager.isStateSaved()) {
                AppUtils.logNonFatal(new FragmentManagerStateSavedException());
                return;
            }

            final String key = preference.getKey();
            DialogFragment dialogFragment = new DialogFragment();

            // The dialog base class reads the preference key from the "key" argument and finds the
            // preference through the target fragment set below.
            Bundle b = new Bundle(1);
            b.putString(
                    "key",
                    key
            );
            dialogFragment.setArguments(b);

            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(
                    manager,
                    "com.preisjaeger"
                    + ".preference.PepperNotificationsPreferenceFragment"
                    + ".DialogFragment"
            );
        }
    }

    /**
     * Registered in onResume and unregistered in onPause.
     */
    public FragmentManager.FragmentLifecycleCallbacks observer;

    @Override
    public boolean isDividerEnabled() {
        // No dividers are drawn between rows of this screen.
        return false;
    }

    /**
     * Copies a preference's entries and checked values into its own arrays, lets rows be toggled
     * with entry 0 gating the rest, and hands the checked set back only on a positive close after
     * a change.
     */
    public static class DialogFragment
            extends PreferenceDialogFragmentCompat {

        /**
         * Set by any row click and reset whenever the dialog closes, so a positive close with no
         * taps changes nothing.
         */
        public boolean changed;
        /**
         * Runs parallel to entries and entryValues: index i says whether entryValues[i] is
         * checked.
         */
        public boolean[] values;
        public CharSequence[] entries;
        public CharSequence[] entryValues;

        @Override
        public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            Context context = builder.getContext();

            TypedArray a = context.obtainStyledAttributes(
                    null, androidx.appcompat.R.styleable.AlertDialog,
                    R.attr.alertDialogStyle, 0
            );
            int listLayout = a.getResourceId(
                    5, 0
            );
            // TypedArray instances are pooled and must be recycled after the layout id has been
            // read.
            a.recycle();

            // Every entry after the first is only enabled while the first one is checked
            ArrayAdapter<CharSequence> adapter;
            adapter = new ArrayAdapter<CharSequence>(
                    context,
                    listLayout,
                    android.R.id.text1,
                    entries
            ) {

                @Override
                public boolean areAllItemsEnabled() {
                    // Reporting false while entry 0 is unchecked makes the ListView check
                    // isEnabled for each row.
                    return values[0];
                }

                @NonNull
                @Override
                public View getView(
                        int position,
                        @Nullable View convertView,
                        ViewGroup parent
                ) {
                    View view = super.getView(
                            position,
                            convertView,
                            parent
                    );
                    ((CheckedTextView)view).setChecked(values[position]);
                    // Uses the same rule as isEnabled, so rows look and behave alike; the checked
                    // state comes from values, so recycled views show the current array.
                    view.setEnabled(position == 0 || values[0]);
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    return position == 0 || values[0];
                }

                @Override
                public long getItemId(int position) {
                    // Positions act as ids, which keeps hasStableIds true even though no id data
                    // exists.
                    return position;
                }

                @Override
                public boolean hasStableIds() {
                    return true;
                }
            };

            // No dialog-level click listener is passed; row clicks go to the listener attached in
            // onCreateDialog.
            builder.setAdapter(adapter, null);
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            NotificationChannelPreference preference = getPreference();
            // Only the entry values that are checked go into the set; with entryValues {"email",
            // "mobile_push"} and values {true, false}, the set is {"email"}.
            if (positiveResult && changed) {
                Set<String> values = new ArraySet<>(0);
                for (int i = 0, l = this.values.length; i < l; ++i) {
                    if (this.values[i]) {
                        values.add(entryValues[i].toString());
                    }
                }
                // Runs the listener from populatePreferences, which posts the change, and stores
                // the set only when that listener accepts it.
                if (preference.callChangeListener(values)) {
                    preference.setValues(values);
                }
            }
            // Reset whether the result was positive or not, so a later close starts clean.
            changed = false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The arrays are taken from the preference only on first creation; after recreation,
            // the saved arrays keep any unsaved ticks.
            if (savedInstanceState == null) {
                MultiSelectListPreference preference = getPreference();
                if (preference.getEntries() == null ||
                        preference.getEntryValues() == null) {
                    throw new IllegalStateException(
                            "MultiSelectListPreference requires an entries"
                            + " array and an entryValues array."
                    );
                }

                entries = preference.getEntries();
                entryValues = preference.getEntryValues();

                int length = entries.length;
                Set<String> values = preference.getValues();
                this.values = new boolean[length];
                for (int i = 0; i < length; ++i) {
                    // An entry starts checked when its entry value is in the preference's current
                    // value set.
                    this.values[i] = values.contains(entryValues[i].toString());
                }

                changed = false;
            } else {
                // These keys must match those written in onSaveInstanceState.
                values = savedInstanceState.getBooleanArray("state:values");
                changed = savedInstanceState.getBoolean(
                        "state:changed",
                        false
                );
                entries = savedInstanceState.getCharSequenceArray(
                        "state:entries"
                );
                entryValues = savedInstanceState.getCharSequenceArray(
                        "state:entry_values"
                );
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBooleanArray("state:values", values);
            outState.putBoolean("state:changed", changed);
            outState.putCharSequenceArray("state:entries", entries);
            outState.putCharSequenceArray("state:entry_values", entryValues);
        }

        @Override
        public NotificationChannelPreference getPreference() {
            // The cast holds for the NotificationChannelPreference instances built in
            // populatePreferences, which are the ones this fragment opens.
            return (NotificationChannelPreference)super.getPreference();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog dialog;
            // The superclass builds the dialog, and onPrepareDialogBuilder supplies the adapter
            // whose list this listener is attached to.
            dialog = (AlertDialog)super.onCreateDialog(savedInstanceState);

            dialog.getListView().setOnItemClickListener((p, view, position, id) -> {
                // A click inverts the stored flag of that row.
                boolean checked = !values[position];
                // Unchecking the first entry unchecks and disables all the others
                if (position == 0) {
                    // Clears every later entry in the array, including rows that are not visible,
                    // so the committed set cannot keep them once entry 0 is off.
                    int l = values.length;
                    if (!checked) {
                        for (int i = 1; i < l; i++) {
                            values[i] = false;
                        }
                    }
                    // Visible rows are already drawn and must be updated directly; the loop starts
                    // at max(1, first) to skip row 0 and maps position i to child i - first, so
                    // with first 0 and last 3 it updates children 1 to 3.
                    ListView listView = dialog.getListView();
                    int first = listView.getFirstVisiblePosition();
                    for (int i = Math.max(1, first), c = listView.getLastVisiblePosition(); i <= c; i++) {
                        CheckedTextView checkedTextView;
                        checkedTextView = (CheckedTextView)listView.getChildAt(i - first);
                        if (!checked) {
                            values[position] = false;
                            checkedTextView.setChecked(false);
                        }
                        // Rows follow entry 0: they are enabled when it is checked and disabled
                        // when it is not.
                        checkedTextView.setEnabled(checked);
                    }
                }

                // Stores the new state for the clicked row and marks the dialog as changed so that
                // onDialogClosed commits it.
                values[position] = checked;
                ((CheckedTextView)view).setChecked(checked);
                changed = true;
            });

            return dialog;
        }
    }
}
