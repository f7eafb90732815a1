/*
 * Multi-select list preference whose row shows an icon for each delivery channel, enabled or
 * disabled according to the selected values. The constructor sizes entries and entry values for
 * the given count plus one slot and fills only slot 0, the bell. setValues maps the values bell,
 * email and mobile_push to three flags and triggers a rebind. onBindViewHolder then picks each
 * icon from its flag, updating the push and email icons only when showPush or showEmail is set.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.widget.ImageView;

import androidx.collection.ArraySet;
import androidx.preference.MultiSelectListPreference;

import shared.app.core.base.util.DrawableUtils;

import com.preisjaeger.R;

import androidx.preference.PreferenceViewHolder;

import java.util.Set;

/**
 * NotificationChannelPreference is a preference that shows, for a single notification channel,
 * which delivery channels (bell, push, email) are enabled as icons.
 */
public class NotificationChannelPreference extends MultiSelectListPreference {

    public final int   channelCount;
    public       int   defaultSelection;
    public       boolean bellEnabled;
    public       boolean emailEnabled;
    public       boolean pushEnabled;

    public boolean showPush;
    public boolean showEmail;

    public NotificationChannelPreference(final Context context, final int notificationChannelCount) {
        super(context, null, 0, R.style.Preference_NotificationChannelPreference);

        this.defaultSelection = 1;

        // The extra slot holds the bell entry at index 0, so a count of 3 gives 4 entries.
        this.channelCount = notificationChannelCount + this.defaultSelection;

        // Entries past index 0 start as null.
        String[] entries = new String[this.channelCount];
        entries[0] = context.getString(R.string.preferences_pepper_notifications_channel_configuration_fields_bell_label);
        String[] entryValues = new String[this.channelCount];
        entryValues[0] = "bell";

        setEntries(entries);
        setEntryValues(entryValues);

        final ArraySet<String> initialValues = new ArraySet<>(this.channelCount);
        // Goes to super.setValues, not this class's setValues, so the enabled flags stay false and
        // notifyChanged() is not called during construction.
        super.setValues(initialValues);
    }

    @Override
    public final void setValues(final Set<String> values) {
        super.setValues(values);
        // Flags match exact strings only; any other value is still stored by super but shows no
        // icon. values must not be null because contains is called on it.
        this.bellEnabled = values.contains("bell");
        this.emailEnabled = values.contains("email");
        this.pushEnabled = values.contains("mobile_push");

        // notifyChanged makes the row rebind so onBindViewHolder redraws the icons.
        this.notifyChanged();
    }

    /**
     * Called once every channel entry is filled in: the row is drawn again with them.
     */
    public void onEntriesComplete() {
        this.notifyChanged();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final Context context = getContext();
        // The bell icon is always updated. These ids must exist in the row layout, because the
        // findViewById results are used without null checks, which is what the suppressed warning
        // covers.
        final ImageView bellView = (ImageView) holder.findViewById(R.id.notification_channel_preference_bell);
        bellView.setImageDrawable(DrawableUtils.loadDrawable(
            context,
            this.bellEnabled
                ? R.drawable.ic_notification_bell_enabled_16dp
                : R.drawable.ic_notification_bell_disabled_16dp
            )
        );

        // Push and email views are only touched when their show flags are set; otherwise they keep
        // what the layout gives them.
        if (this.showPush) {
            final ImageView pushView = (ImageView) holder.findViewById(R.id.notification_channel_preference_push);
            pushView.setImageDrawable(DrawableUtils.loadDrawable(
                context,
                this.pushEnabled
                    ? R.drawable.ic_notification_push_enabled_16dp
                    : R.drawable.ic_notification_push_disabled_16dp
                )
            );
        }

        if (this.showEmail) {
            final ImageView emailView =
                (ImageView) holder.findViewById(R.id.notification_channel_preference_email);
            emailView.setImageDrawable(DrawableUtils.loadDrawable(
                context,
                this.emailEnabled
                    ? R.drawable.ic_notification_email_enabled_16dp
                    : R.drawable.ic_notification_email_disabled_16dp
                )
            );
        }
    }
}
