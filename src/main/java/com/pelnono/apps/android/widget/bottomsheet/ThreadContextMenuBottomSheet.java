/*
 * Context-menu bottom sheet for a single thread from a list. newInstance copies the ThreadItem
 * fields into fragment arguments and shows the sheet under the tag "ThreadContextMenuBottom". When
 * onMenuCreated gets a ThreadMenuPayload, it does three things: it inflates the compact deal menu,
 * builds a header (avatar, username with an optional tinted user-type icon, order date, title),
 * and shows either the save item or the remove item. The header uses the colours, StringBuilder
 * and TimeFormatter set up in onCreate, so onCreate must have run first. Payloads of any other
 * type add nothing to the menu.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.preisjaeger.R;

import k.b.a.o.p.c.l_2;
import lib.shared.app.core.image.UserImageTransformations;
import lib.shared.app.core.image.glide.target.CompoundDrawableTarget;
import lib.shared.app.core.image.glide.transformation.ColorTintTransformation;
import lib.shared.app.core.menu.sheet.BottomSheetMenu;
import lib.shared.app.core.menu.sheet.MenuPayload;
import lib.shared.app.core.menu.sheet.ThreadMenuPayload;
import lib.shared.app.core.navigation.thread.ThreadNavigator;
import lib.shared.app.core.reporting.error.ErrorReporter;
import lib.shared.app.core.ui.list.thread.SavableThreadItem;
import lib.shared.app.core.ui.list.thread.ThreadItem;
import lib.shared.ocular.model.OcularContext;
import lib.shared.time.TimeFormatter;
import lib.shared.time.format.builder.TimeFormatterBuilder;
import lib.shared.time.style.DefaultTimeStyle;

public class ThreadContextMenuBottomSheet extends ContextMenuBottomSheet {

    /**
     * Resolved in onCreate. It is used for all three header texts when the thread is expired, and
     * textColor is used otherwise.
     */
    public int expiredTextColor;

    /**
     * Buffer the order date is formatted into. The expired suffix is appended to it before it is
     * set on the date view.
     */
    public StringBuilder timeBuilder;

    public TimeFormatter timeFormatter;

    public int textColor;

    public static ThreadContextMenuBottomSheet newInstance(FragmentManager fm, OcularContext ocularContext, ThreadItem thread) {
        // Shows the sheet only while the fragment manager can still commit. Otherwise it reports
        // the problem and returns null.
        if (fm.isStateSaved()) {
            ErrorReporter.report(new FragmentManagerStateSavedException());
            return null;
        }

        ThreadContextMenuBottomSheet bottomSheet = new ThreadContextMenuBottomSheet();
        // The capacity of 14 matches the largest possible number of entries: 13 are always
        // written, and the saved flag is added only for savable items.
        Bundle args = new Bundle(14);
        args.putBoolean("arg:is_deal", true);
        args.putSerializable("arg:ocular_context", ocularContext);
        args.putLong("arg:itemId", thread.itemId);
        args.putString("arg:username", thread.username);
        args.putString("arg:avatar", thread.avatarUrl);
        args.putBoolean("arg:has_profile_user_type_banner", thread.hasUserTypeBanner);
        args.putString("arg:user_type_icon_url", thread.userTypeIconUrl);
        args.putString("arg:thread_title", thread.threadTitle);
        args.putLong("arg:thread_type", thread.threadType);
        args.putLong("arg:user_id", thread.userId);
        args.putBoolean("arg:is_expired", thread.expired);
        args.putLong("arg:order", thread.order);
        args.putString("arg:thread_uri", thread.threadUri);
        // Only SavableThreadItem has a saved flag. For other items the key is absent.
        if (thread instanceof SavableThreadItem) {
            args.putBoolean("arg:thread_saved", ((SavableThreadItem) thread).saved);
        }
        bottomSheet.setArguments(args);
        bottomSheet.show(fm, "ThreadContextMenuBottom");
        return bottomSheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timeBuilder = new StringBuilder();
        Context context = getContext();
        textColor = ContextCompat.getColor(context, R.color.thread_detail_context_menu_text);
        expiredTextColor = context.getColor(R.color.thread_detail_context_menu_text_expired);

        Resources resources = getResources();
        // Builds the formatter that turns the payload's order value into the date text.
        TimeFormatterBuilder timeFormatterBuilder = new TimeFormatterBuilder(resources);
        timeFormatterBuilder.style = new DefaultTimeStyle();
        timeFormatter = timeFormatterBuilder.build();
    }

    @Override
    public void onMenuCreated(BottomSheetMenu menu, MenuPayload item) {
        MenuInflater menuInflater = getActivity().getMenuInflater();
        if (item instanceof ThreadMenuPayload) {
            final ThreadMenuPayload payload = (ThreadMenuPayload) item;
            Context context = getContext();
            menuInflater.inflate(R.menu.fragment_threads_context_menu_compact_deal, menu);

            // Inflated without a root because setHeaderView attaches it to the menu later.
            final View compactHeader = getLayoutInflater().inflate(R.layout.bottom_sheet_compact_thread_header, null, false);
            ImageView userImage = compactHeader.findViewById(R.id.bottom_sheet_compact_thread_header_user_image);
            TextView username = compactHeader.findViewById(R.id.bottom_sheet_compact_thread_header_username);
            TextView orderDate = compactHeader.findViewById(R.id.bottom_sheet_compact_thread_header_order_date);
            TextView threadTitle = compactHeader.findViewById(R.id.bottom_sheet_compact_thread_header_thread_title);

            // Tapping the avatar opens the poster's profile and then removes this sheet. It is
            // found by the same tag newInstance used with show().
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.start(getActivity(), payload.userId, payload.hasUserTypeBanner);
                    FragmentManager fm = z.A();
                    Fragment fragment = fm.findFragmentByTag("ThreadContextMenuBottom");
                    // If the sheet is already gone, no fragment is found and nothing is removed.
                    if (fragment != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                    }
                }
            });

            // Tapping anywhere else on the header opens the thread itself and closes the sheet in
            // the same way.
            compactHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThreadNavigator.openThread(getActivity(), payload.threadUri, payload.itemId, payload.threadType);
                    FragmentManager fm = z.A();
                    Fragment fragment = fm.findFragmentByTag("ThreadContextMenuBottom");
                    if (fragment != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                    }
                }
            });

            username.setText(payload.username);
            RequestManager requestManager = Glide.b(getContext()).a(this);
            // The user-type icon is loaded only when its URL is non-empty. Otherwise any compound
            // drawables on the username are cleared.
            if (!TextUtils.isEmpty(payload.userTypeIconUrl)) {
                RequestOptions normalOptions = new RequestOptions()
                        .a(new ColorTintTransformation(context, R.color.thread_user_type_icon), true);
                RequestOptions expiredOptions = new RequestOptions()
                        .a(new ColorTintTransformation(context, R.color.thread_user_type_icon_expired), true);
                int imageSize = context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
                // The tint depends on expiry: expired threads use the expired icon colour. The
                // icon is drawn as a compound drawable on the username view, imageSize pixels
                // square.
                requestManager.load(payload.userTypeIconUrl)
                        .apply(payload.expired ? expiredOptions : normalOptions)
                        .into(new CompoundDrawableTarget(username, imageSize, imageSize));
            } else {
                username.setCompoundDrawablesRelative(null, null, null, null);
            }
            threadTitle.setText(payload.threadTitle);

            menu.setHeaderView(compactHeader);

            RequestOptions userImageOptions = new RequestOptions()
                    .a(l_2.d)
                    .c(R.drawable.placeholder_user_image_32dp);

            // Writes the formatted order date into the buffer. For expired threads the divider
            // string and then the expired label are appended, so the text reads date, divider,
            // expired.
            timeFormatter.format(timeBuilder, payload.order);
            // The three header texts always share one colour, picked by the expired flag.
            if (payload.expired) {
                timeBuilder.append(d(R.string.thread_date_divider)).append(d(R.string.thread_expired));
                orderDate.setTextColor(expiredTextColor);
                username.setTextColor(expiredTextColor);
                threadTitle.setTextColor(expiredTextColor);
            } else {
                username.setTextColor(textColor);
                threadTitle.setTextColor(textColor);
                orderDate.setTextColor(textColor);
            }
            orderDate.setText(timeBuilder);

            // The avatar transformations also depend on expiry, so an expired thread's avatar is
            // styled to match its text.
            userImageOptions.a(UserImageTransformations.create(context, payload.expired));
            requestManager.load(payload.avatarUrl)
                    .apply(userImageOptions)
                    .into(userImage);

            MenuItem savedItem = menu.findItem(R.id.menu_save_for_later);
            MenuItem deletedItem = menu.findItem(R.id.menu_remove_from_list);
            // Thread type 4 hides both list actions. For other types, a saved thread shows only
            // remove and an unsaved one shows only save. Visibility and enabled state are always
            // set together.
            if (payload.threadType == 4L) {
                savedItem.setVisible(false);
                savedItem.setEnabled(false);
                deletedItem.setVisible(false);
                deletedItem.setEnabled(false);
            } else if (payload.saved) {
                savedItem.setVisible(false);
                savedItem.setEnabled(false);
                deletedItem.setVisible(true);
                deletedItem.setEnabled(true);
            } else {
                savedItem.setVisible(true);
                savedItem.setEnabled(true);
                deletedItem.setVisible(false);
                deletedItem.setEnabled(false);
            }
        }
    }
}
