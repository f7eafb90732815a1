/*
 * Shows a filter screen for a search and hands the chosen filters back to the hosting activity as
 * its result. onViewCreated reads the starting values from the fragment arguments, or from saved
 * state for the deal type. It then sets up the switches and the three deal-type choices, and hides
 * the advanced rows unless the full filter mode is requested. A cursor loader fills the groups
 * spinner and preselects groupId when its rows arrive. Apply packs dealType and the widget states
 * into an Intent with RESULT_OK, while cancel or a tap on the root finishes with RESULT_CANCELED.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import lib.client.core.common.data.loader.cursor.DefaultGroupsLoader;

import lib.client.core.common.util.DrawableUtils;
import lib.client.core.common.ui.adapter.GroupsSpinnerAdapter;

public class SearchFiltersFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Group to preselect once the group cursor loads. It stays -1 unless the arguments carry one,
     * and when no row has this id onLoadFinished passes -1 to setSelection.
     */
    public long groupId         = -1L;

    // 61441 shows all filters, 61442 only the basic ones
    public int filterType;

    public long   searchType       = 0L;
    /**
     * Currently chosen deal type: 0 for the all-deals view, 1 for deals, 2 for vouchers. The three
     * click listeners write it, and applyFilters sends it as the thread type extra.
     */
    public long   dealType         = 0L;

    /**
     * Its cursor field is set directly by the loader callbacks. Spinner position 0 is the hint, so
     * cursor row n appears at spinner position n + 1.
     */
    public GroupsSpinnerAdapter groupsAdapter;

    /**
     * Every use checks this for null. Choosing vouchers hides it, and either other deal type shows
     * it again.
     */
    public SwitchCompat    expiredToggle;

    public Spinner         groupsSpinner;

    /**
     * applyFilters reads these switches back, so onViewCreated must have assigned them before
     * apply can be tapped.
     */
    public SwitchCompat hotOnlySwitch;
    public SwitchCompat    showExpiredSwitch;
    public SwitchCompat    showLocalSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_search_filters, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        // Arguments must be set, because each read below dereferences them without a null check.
        final Bundle    arguments   = getArguments();
        final Context   context     = getContext();

        groupId        = arguments.getLong("arg:group_id", groupId);
        // With no filter type argument this falls back to 61442, so the advanced rows are hidden
        // further down.
        filterType     = arguments.getInt("arg:filter_type", 61442);

        // On a restore, dealType comes from saved state and reflects the user's last tap rather
        // than the argument.
        if (savedInstanceState == null) {
            searchType      = arguments.getLong("arg:search_type", searchType);
            dealType        = arguments.getLong("arg:deal_type", dealType);
        } else {
            searchType      = savedInstanceState.getLong("state:search_type", searchType);
            // The key matches the one written in onSaveInstanceState.
            dealType        = savedInstanceState.getLong("state:thread_type_id", dealType);

        }

        groupsSpinner = view.findViewById(R.id.groups);
        // The adapter starts with no cursor; the groups loader supplies one in onLoadFinished.
        groupsAdapter = new GroupsSpinnerAdapter(requireContext(), null, R.string.groups_spinner_hint_search_filters);
        groupsSpinner.setAdapter(groupsAdapter);

        final Drawable groupsIcon = DrawableUtils.getDrawable(context, R.drawable.ic_groups_24dp);
        // The drawable may be null. The null is still handed to the ImageView, which then shows no
        // image.
        if (null != groupsIcon) {
            DrawableUtils.tintDrawable(context, groupsIcon, R.color.search_filters_item_icon, false);
        }
        ((ImageView) view.findViewById(R.id.groups_icon)).setImageDrawable(groupsIcon);

        hotOnlySwitch = view.findViewById(R.id.hot_only);
        // Hot-only is on exactly when the incoming order is 1. applyFilters writes it back as 1 or
        // 0, so the value round-trips.
        final int orderBy = arguments.getInt("arg:order_by", 0);
        hotOnlySwitch.setChecked(orderBy == 1);
        DrawableUtils.setTintedCompoundDrawables(context, hotOnlySwitch, R.drawable.ic_flame_24dp, 0, 0, 0, R.color.search_filters_item_icon, true);

        showExpiredSwitch = view.findViewById(R.id.show_expired);
        // Both this and the local switch default to on when the argument is absent.
        showExpiredSwitch.setChecked(arguments.getBoolean("arg:include_expired", true));
        DrawableUtils.setTintedCompoundDrawables(context, showExpiredSwitch, R.drawable.ic_deal_expiration_date_24dp, 0, 0, 0, R.color.search_filters_item_icon, true);

        showLocalSwitch = view.findViewById(R.id.show_local);
        showLocalSwitch.setChecked(arguments.getBoolean("arg:include_local", true));
        DrawableUtils.setTintedCompoundDrawables(context, showLocalSwitch, R.drawable.ic_local_24dp, 0, 0, 0, R.color.search_filters_item_icon, true);

        ((Button) view.findViewById(R.id.apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                applyFilters(SearchFiltersFragment.this);
            }
        });

        ((Button) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finishCancelled(SearchFiltersFragment.this);
            }
        });

        final int teaserTextColor = j.i.f.a.a(context, R.color.search_filters_item_text);
        // These two colors mark the chosen deal type and the unchosen ones. Each listener recolors
        // all three views, so exactly one stays highlighted.
        final int teaserSelectedColor = context.getColor(R.color.search_filters_item_selected);

        // The stub is inflated once per view. The deal-type lookups come after it, so views the
        // stub brings in can be found.
        final View typeLayout = ((ViewStub) view.findViewById(R.id.deal_types)).inflate();
        final TextView allDealsText = (TextView)view.findViewById(R.id.all_deals);
        // The initial highlight follows dealType. For example, a restored dealType of 2 marks
        // vouchers and leaves the other two in the plain color.
        final boolean allDealsSelected = dealType == 0;
        allDealsText.setTextColor(allDealsSelected ? teaserSelectedColor : teaserTextColor);
        DrawableUtils.setTintedCompoundDrawables(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, allDealsSelected ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, false);

        final TextView dealsText = (TextView)view.findViewById(R.id.deals);
        final boolean dealSelected = dealType == 1;
        dealsText.setTextColor(dealSelected ? teaserSelectedColor : teaserTextColor);
        DrawableUtils.setTintedCompoundDrawables(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, dealSelected ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true);

        final TextView voucherText = (TextView)view.findViewById(R.id.vouchers);
        final boolean voucherSelected = dealType == 2;
        voucherText.setTextColor(voucherSelected ? teaserSelectedColor : teaserTextColor);
        DrawableUtils.setTintedCompoundDrawables(context, voucherText, 0, R.drawable.ic_voucher_24dp, 0, 0, voucherSelected ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true);

        // Each listener sets dealType and then repaints the text and icon tint of all three views,
        // so no earlier selection has to be tracked.
        allDealsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dealType = 0;
                allDealsText.setTextColor(teaserSelectedColor);
                dealsText.setTextColor(teaserTextColor);
                voucherText.setTextColor(teaserTextColor);
                DrawableUtils.setTintedCompoundDrawables(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_selected, false);
                DrawableUtils.setTintedCompoundDrawables(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_icon, true);
                DrawableUtils.setTintedCompoundDrawables(context, voucherText, 0, R.drawable.ic_voucher_24dp, 0, 0, R.color.search_filters_item_icon, true);
                if (expiredToggle != null) {
                    expiredToggle.setVisibility(View.VISIBLE);
                }
            }
        });

        dealsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dealType = 1;
                allDealsText.setTextColor(teaserTextColor);
                dealsText.setTextColor(teaserSelectedColor);
                voucherText.setTextColor(teaserTextColor);
                DrawableUtils.setTintedCompoundDrawables(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_icon, false);
                DrawableUtils.setTintedCompoundDrawables(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_selected, true);
                DrawableUtils.setTintedCompoundDrawables(context, voucherText, 0, R.drawable.ic_voucher_24dp, 0, 0, R.color.search_filters_item_icon, true);
                if (expiredToggle != null) {
                    expiredToggle.setVisibility(View.VISIBLE);
                }
            }
        });

        // Vouchers are the only choice that hides the expired toggle.
        voucherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dealType = 2;
                allDealsText.setTextColor(teaserTextColor);
                dealsText.setTextColor(teaserTextColor);
                voucherText.setTextColor(teaserSelectedColor);
                DrawableUtils.setTintedCompoundDrawables(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_icon, false);
                DrawableUtils.setTintedCompoundDrawables(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_icon, true);
                DrawableUtils.setTintedCompoundDrawables(context, voucherText, 0, R.drawable.ic_voucher_24dp, 0, 0, R.color.search_filters_item_selected, true);
                if (expiredToggle != null) {
                    expiredToggle.setVisibility(View.GONE);
                }
            }
        });

        final View groupsContainer = view.findViewById(R.id.groups_container);
        final View dealTypeHeader = view.findViewById(R.id.deal_type_header);

        // The basic layout hides the group, deal-type, hot-only and local rows, while show-expired
        // stays visible in both modes. The header and stub layout are null-checked; the groups
        // container is not, so it must exist in the layout.
        if (filterType == 61442) {
            if (dealTypeHeader != null) {
                dealTypeHeader.setVisibility(View.GONE);
            }
            if (typeLayout != null) {
                typeLayout.setVisibility(View.GONE);
            }
            groupsContainer.setVisibility(View.GONE);
            hotOnlySwitch.setVisibility(View.GONE);
            showLocalSwitch.setVisibility(View.GONE);
        } else {
            if (dealTypeHeader != null) {
                dealTypeHeader.setVisibility(View.VISIBLE);
            }
            if (typeLayout != null) {
                typeLayout.setVisibility(View.VISIBLE);
            }
            groupsContainer.setVisibility(View.VISIBLE);
            hotOnlySwitch.setVisibility(View.VISIBLE);
            showLocalSwitch.setVisibility(View.VISIBLE);
        }

        // A tap that reaches the root view cancels, the same as the cancel button.
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finishCancelled(SearchFiltersFragment.this);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with this id, so after a configuration change the
        // groups cursor is delivered again instead of being queried anew.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_default_groups, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_default_groups: {
                return new DefaultGroupsLoader(getContext());
            }
        }
        // Only the groups loader is started in this class, so any other id is rejected.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_default_groups: {
                // Notifying is skipped when the same cursor is delivered again. A null cursor
                // invalidates the spinner instead of refreshing it.
                if (data != groupsAdapter.cursor) {
                    groupsAdapter.cursor = data;
                    if (data != null) {
                        groupsAdapter.notifyDataSetChanged();
                    } else {
                        groupsAdapter.notifyDataSetInvalidated();
                    }
                }
                int position = -1;
                final Cursor cursor = groupsAdapter.cursor;
                // The scan runs from the last row back to the first and stops at the first match,
                // so if several rows share groupId the last one wins. Example: a match at cursor
                // row 2 gives spinner position 3; no match, or an empty cursor, leaves -1.
                if (cursor != null && cursor.moveToLast()) {
                    final int columnIndex = cursor.getColumnIndex("groups_id");
                    do {
                        if (cursor.getLong(columnIndex) == groupId) {
                            // The first spinner entry is the hint
                            position = cursor.getPosition() + 1;
                            break;
                        }
                    } while (cursor.moveToPrevious());
                }
                groupsSpinner.setSelection(position);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_default_groups: {
                // The loader is about to release its cursor, so the adapter drops its reference
                // and the spinner is invalidated. An already null cursor needs nothing.
                if (groupsAdapter.cursor != null) {
                    groupsAdapter.cursor = null;
                    groupsAdapter.notifyDataSetInvalidated();
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Only dealType is written, under the key onViewCreated reads on restore.
        outState.putLong("state:thread_type_id", dealType);
    }

    /**
     * The fragment must be attached, because getActivity is dereferenced without a check. The host
     * finishes with RESULT_CANCELED and no data.
     */
    public static void finishCancelled(final SearchFiltersFragment fragment) {
        final Activity activity = fragment.getActivity();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Reads the current widgets, so onViewCreated must have run first. Deal type and show-expired
     * are always sent. Group, order, local and clearance are added only in mode 61441, so in any
     * other mode the caller gets just the first two extras.
     */
    public static void applyFilters(final SearchFiltersFragment fragment) {
        final Intent intent = new Intent();
        intent.putExtra("com.preisjaeger.extra:type_thread_id", fragment.dealType);
        intent.putExtra("com.preisjaeger.extra:show_expired", fragment.showExpiredSwitch.isChecked());

        if (fragment.filterType == 61441) {
            final int position = fragment.groupsSpinner.getSelectedItemPosition();
            // Position 0 is the hint and sends no group extra. Example: spinner position 3 reads
            // cursor row 2. If the cursor is missing or cannot reach that row, a null group is
            // still put under the extra.
            if (position > 0) {
                PepperGroup group = null;
                final Cursor cursor = fragment.groupsAdapter.cursor;
                // The first spinner entry is the hint
                if (cursor != null && cursor.moveToPosition(position - 1)) {
                    // The integer columns are treated as flags, and only a stored 1 counts as
                    // true.
                    group = PepperGroup.create(
                            cursor.getLong(cursor.getColumnIndex("groups_id")),
                            cursor.getString(cursor.getColumnIndex("groups_title")),
                            1 == cursor.getInt(cursor.getColumnIndex("groups_default")),
                            1 == cursor.getInt(cursor.getColumnIndex("groups_section_deals")),
                            1 == cursor.getInt(cursor.getColumnIndex("groups_section_discussions")));
                }
                intent.putExtra("com.preisjaeger.extra:group", group);
            }

            intent.putExtra("com.preisjaeger.extra:order_by", fragment.hotOnlySwitch.isChecked() ? 1 : 0);
            intent.putExtra("com.preisjaeger.extra:show_local", fragment.showLocalSwitch.isChecked());
            // In full mode clearance is always sent as true, because this screen has no control
            // for it.
            intent.putExtra("com.preisjaeger.extra:show_clearance", true);
        }

        final Activity activity = fragment.getActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
