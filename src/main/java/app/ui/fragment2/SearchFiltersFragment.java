/*
 * Shows a search filter screen whose switches, group spinner and three-way deal type picker start
 * from the fragment arguments, and hands the choices back to the hosting activity as a result.
 * onViewCreated reads the arguments, and saved state for the deal type, wires every view and picks
 * which controls show based on filterType. A group loader started in onActivityCreated fills the
 * spinner's cursor and preselects groupId once rows arrive. The apply button runs
 * finishWithResult, which packs dealType and the switch states into an Intent, while the cancel
 * button and a tap on the root view run finishWithCancel. Both static methods need the fragment to
 * still be attached, since they finish its activity.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.loader.DefaultGroupListLoader;
import app.messaging.adapter.GroupsSpinnerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


public class SearchFiltersFragment
        extends Fragment
        implements LoaderManager.LoaderCallbacks {

    public Spinner groupSpinner;
    public SwitchCompat hotOnlySwitch;
    public SwitchCompat showExpiredSwitch;
    public SwitchCompat showLocalSwitch;
    /**
     * Each deal type click checks this for null: vouchers hide it, and the other two types show
     * it.
     */
    public SwitchCompat sectionToggle;

    /**
     * Default -1 when the argument is absent; onLoadFinished looks for this id among the cursor
     * rows to preselect the spinner.
     */
    public long groupId = -1;
    /**
     * Defaults to 61442 when absent; 61442 hides the group, hot and local controls, and only 61441
     * makes finishWithResult add the group, order and local extras.
     */
    public int filterType;
    public long searchType = 0;
    /**
     * Values 0, 1 and 2 select the all deals, deals and vouchers labels; the click handlers set it
     * and finishWithResult returns it.
     */
    public long dealType = 0;

    /**
     * Its public cursor is swapped by the loader callbacks and read by finishWithResult to turn
     * the spinner position into a group.
     */
    public GroupsSpinnerAdapter groupsAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Context context = getContext();

        // groupId and filterType always come from the arguments, even on recreation, so
        // getArguments must not return null here.
        groupId = args.getLong("arg:group_id", groupId);
        filterType = args.getInt("arg:filter_type", 61442);

        // A fresh start takes the types from the arguments; on recreation the saved keys win, with
        // the current field values as fallbacks.
        if (savedInstanceState == null) {
            searchType = args.getLong("arg:search_type", searchType);
            dealType = args.getLong("arg:deal_type", dealType);
        } else {
            searchType = savedInstanceState.getLong("state:search_type", searchType);
            dealType = savedInstanceState.getLong(
                    "state:thread_type_id",
                    dealType
            );
        }

        groupSpinner = (Spinner) view.findViewById(R.id.groups);
        // Created with no cursor; rows arrive later through onLoadFinished, with the hint
        // occupying spinner position 0.
        groupsAdapter = new GroupsSpinnerAdapter(requireContext(), null, R.string.groups_spinner_hint_search_filters);
        groupSpinner.setAdapter(groupsAdapter);

        // The icon is tinted only when it loaded; a null drawable is still set, which clears the
        // image view.
        Drawable icon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_groups_24dp);
        if (icon != null) {
            CoroutineUtilsKt.tintDrawable(context, icon, R.color.search_filters_item_icon, false);
        }
        ((ImageView) view.findViewById(R.id.groups_icon)).setImageDrawable(icon);

        hotOnlySwitch = (SwitchCompat) view.findViewById(R.id.hot_only);
        // Only order value 1 turns the hot-only switch on; 0 or any other value leaves it off, and
        // finishWithResult writes it back as 1 or 0.
        int orderBy = args.getInt("arg:order_by", 0);
        hotOnlySwitch.setChecked(orderBy == 1);

            CoroutineUtilsKt.setCompoundDrawable(context,
                hotOnlySwitch, R.drawable.ic_flame_24dp, 0, 0, 0, R.color.search_filters_item_icon, true
        );

        showExpiredSwitch = (SwitchCompat) view.findViewById(R.id.show_expired);
        // The expired and local switches both default to on when the arguments omit them.
        showExpiredSwitch.setChecked(args.getBoolean("arg:include_expired", true));

        CoroutineUtilsKt.setCompoundDrawable(context, showExpiredSwitch,
                R.drawable.ic_deal_expiration_date_24dp, 0, 0, 0, R.color.search_filters_item_icon, true
        );

        showLocalSwitch = (SwitchCompat) view.findViewById(R.id.show_local);
        showLocalSwitch.setChecked(args.getBoolean("arg:include_local", true));

        CoroutineUtilsKt.setCompoundDrawable(context,
                showLocalSwitch, R.drawable.ic_local_24dp, 0, 0, 0, R.color.search_filters_item_icon, true
        );

        Button doneButton = (Button) view.findViewById(R.id.apply);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(SearchFiltersFragment.this);
            }
        });

        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFiltersFragment.finishWithCancel(SearchFiltersFragment.this);
            }
        });

        // Plain and highlighted colours shared by the three deal type labels and their icons
        // below.
        final int textColor = ContextCompat.getColor(context, R.color.search_filters_item_text);
        final int selectedColor = context.getColor(R.color.search_filters_item_selected);

        // Thread Type

        ViewStub dealTypesStub = (ViewStub) view.findViewById(R.id.deal_types);
        // The stub is inflated each time the view is created, and root is the inflated layout that
        // the filterType branch shows or hides.
        View root = dealTypesStub.inflate();

        final TextView allDeals = (TextView) view.findViewById(R.id.all_deals);
        final TextView deals = (TextView) view.findViewById(R.id.deals);
        final TextView vouchers = (TextView) view.findViewById(R.id.vouchers);

        // All deals

        boolean deal = dealType == 0;
        allDeals.setTextColor(deal ? selectedColor : textColor);

        CoroutineUtilsKt.setCompoundDrawable(context,
                allDeals, 0, R.drawable.ic_all_deals_24dp, 0, 0, deal ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, false
        );

        // Deal

        deal = dealType == 1;
        deals.setTextColor(deal ? selectedColor : textColor);

        CoroutineUtilsKt.setCompoundDrawable(context,
                deals, 0, R.drawable.ic_deal_gray_24dp, 0, 0, deal ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true
        );

        // Vouchers

        deal = dealType == 2;
        vouchers.setTextColor(deal ? selectedColor : textColor);

        CoroutineUtilsKt.setCompoundDrawable(context,
                vouchers, 0, R.drawable.ic_voucher_24dp, 0, 0, deal ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true
        );

        // Each handler sets dealType, then repaints all three labels and icons so only the tapped
        // one uses the selected colour.
        allDeals.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealType = 0;

                        allDeals.setTextColor(selectedColor);
                        deals.setTextColor(textColor);
                        vouchers.setTextColor(textColor);

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                allDeals, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_selected, false
                        );

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                deals, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_icon, true
                        );

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                vouchers, 0, R.drawable.ic_voucher_24dp, 0, 0, R.color.search_filters_item_icon, true
                        );

                        if (sectionToggle != null)  sectionToggle.setVisibility(View.VISIBLE);
                    }
                }
        );

        deals.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealType = 1;

                        allDeals.setTextColor(textColor);
                        deals.setTextColor(selectedColor);
                        vouchers.setTextColor(textColor);

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                allDeals, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_icon, false
                        );

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                deals, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_selected, true
                        );

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                vouchers, 0, R.drawable.ic_voucher_24dp, 0, 0, R.color.search_filters_item_icon, true
                        );

                        if (sectionToggle != null)  sectionToggle.setVisibility(View.VISIBLE);
                    }
                }
        );

        vouchers.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealType = 2;

                        allDeals.setTextColor(textColor);
                        deals.setTextColor(textColor);
                        vouchers.setTextColor(selectedColor);

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                allDeals, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_icon, false
                        );

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                deals, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_icon, true
                        );

                        CoroutineUtilsKt.setCompoundDrawable(context,
                                vouchers, 0, R.drawable.ic_voucher_24dp, 0, 0, R.color.search_filters_item_selected, true
                        );

                        // Vouchers hide the section toggle, while all deals and deals show it
                        // again.
                        if (sectionToggle != null)  sectionToggle.setVisibility(View.GONE);
                    }
                }
        );

        View groupsContainer = view.findViewById(R.id.groups_container);
        View dealTypeHeader = view.findViewById(R.id.deal_type_header);

        // Value 61442 hides the deal type header and picker, the group row and the hot and local
        // switches, leaving show expired; any other value shows them all.
        if (filterType == 61442) {
            if (dealTypeHeader != null) {
                dealTypeHeader.setVisibility(View.GONE);
            }

            if (root != null) {
                root.setVisibility(View.GONE);
            }

            groupsContainer.setVisibility(View.GONE);
            hotOnlySwitch.setVisibility(View.GONE);
            showLocalSwitch.setVisibility(View.GONE);
        } else {
            if (dealTypeHeader != null) {
                dealTypeHeader.setVisibility(View.VISIBLE);
            }

            if (root != null) {
                root.setVisibility(View.VISIBLE);
            }

            groupsContainer.setVisibility(View.VISIBLE);
            hotOnlySwitch.setVisibility(View.VISIBLE);
            showLocalSwitch.setVisibility(View.VISIBLE);
        }

        // A tap that reaches the root view cancels in the same way as the cancel button.
        view.findViewById(R.id.root).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchFiltersFragment.finishWithCancel(SearchFiltersFragment.this);
                    }
                }
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the group loader once the activity exists; on recreation initLoader reconnects to
        // the existing loader, which delivers its last cursor again.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_default_groups, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only dealType is written, under the key onViewCreated reads back on recreation.
        outState.putLong("state:thread_type_id", dealType);
    }

    /**
     * Reports RESULT_CANCELED with no data and closes the host activity; getActivity must not
     * return null.
     */
    public static void finishWithCancel(SearchFiltersFragment fragment) {
        Activity activity = fragment.getActivity();

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Every result carries dealType and the show expired state; the group, order, local and
     * clearance extras are added only when filterType is 61441.
     */
    public static void finishWithResult(SearchFiltersFragment fragment) {
        Intent data = new Intent();

        data.putExtra("com.preisjaeger.extra:type_thread_id", fragment.dealType);
        data.putExtra("com.preisjaeger.extra:show_expired", fragment.showExpiredSwitch.isChecked());

        if (fragment.filterType == 61441) {
            // Position 0 is the hint, so a group is looked up only for a real selection; spinner
            // position p maps to cursor row p - 1, so position 3 reads row 2.
            if (fragment.groupSpinner.getSelectedItemPosition() > 0) {
                GroupsSpinnerAdapter adapter = fragment.groupsAdapter;
                Cursor cursor = adapter.cursor;
                PepperGroup group = null;

                int offset = fragment.groupSpinner.getSelectedItemPosition();

                // group stays null, and is still put as the extra, when the cursor is absent or
                // cannot move to that row.
                if (cursor != null && offset > 0 && cursor.moveToPosition(offset - 1)) {
                    long id = cursor.getLong(cursor.getColumnIndex("groups_id"));

                    String label = cursor.getString(cursor.getColumnIndex("groups_title"));
                    // These integer flag columns hold 1 for true; any other value reads as false.
                    boolean isDefault = 1 == cursor
                            .getInt(cursor.getColumnIndex("groups_default"));
                    boolean hasSectionDeals = 1 == cursor
                            .getInt(cursor.getColumnIndex("groups_section_deals"));
                    boolean hasSectionDiscussions = 1 == cursor
                            .getInt(cursor.getColumnIndex("groups_section_discussions"));

                    group = PepperGroup.create(
                            id, label, isDefault, hasSectionDeals, hasSectionDiscussions
                    );
                }

                data.putExtra("com.preisjaeger.extra:group", (Parcelable) group);
            }

            // Hot-only maps to order value 1 and off maps to 0, matching how onViewCreated reads
            // arg:order_by; show clearance is always true.
            data.putExtra("com.preisjaeger.extra:order_by", fragment.hotOnlySwitch.isChecked() ? 1 : 0);
            data.putExtra("com.preisjaeger.extra:show_local", fragment.showLocalSwitch.isChecked());
            data.putExtra("com.preisjaeger.extra:show_clearance", true);
        }

        Activity activity = fragment.getActivity();

        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /* Loader callbacks */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the default groups loader id is known; any other id throws, and the two callbacks
        // below do the same.
        if (id == R.id.loader_query_default_groups) {
            return new DefaultGroupListLoader(getContext());
        }

        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        Cursor data = (Cursor) result;

        if (loader.getId() == R.id.loader_query_default_groups) {
            final GroupsSpinnerAdapter adapter = groupsAdapter;

            // Receiving the same cursor again changes nothing; a new cursor refreshes the spinner,
            // and null invalidates it.
            if (data != adapter.cursor) {
                adapter.cursor = data;

                if (data != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetInvalidated();
                }
            }

            final Spinner spinner = groupSpinner;
            final GroupsSpinnerAdapter finalAdapter = adapter;

            final long groupId = this.groupId;

            // Stays -1 when the cursor is missing or empty, or has no row whose id equals groupId;
            // groupId 7 found at row 4 selects spinner position 5.
            int selectedItemPosition = -1;

            // Search from the last row; spinner position 0 is the hint, hence the +1
            if (finalAdapter.cursor != null && finalAdapter.cursor.moveToLast()) {
                int index = finalAdapter.cursor.getColumnIndex("groups_id");

                do {
                    if (groupId == finalAdapter.cursor.getLong(index)) {
                        selectedItemPosition = finalAdapter.cursor.getPosition() + 1;
                        break;
                    }
                } while (finalAdapter.cursor.moveToPrevious());
            }

            spinner.setSelection(selectedItemPosition);
        } else {
            throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor reference so the spinner stops reading rows the loader is
        // releasing.
        if (loader.getId() == R.id.loader_query_default_groups) {
            if (groupsAdapter.cursor != null) {
                groupsAdapter.cursor = null;
                groupsAdapter.notifyDataSetInvalidated();
            }
        } else {
            throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }
}
