/*
 * Shows a prize or campaign card whose content comes from one CatchFlamedeerLoader. b() reads the
 * prize id, campaign id and campaign URL from the arguments, and the first a(Bundle) starts the
 * loader with them. Each loader creation hides the content and counts an attempt.
 * handleLoadFinished copies the status into the result bundle, and renderState draws it, keeping
 * that bundle as stateBundle for saving and for the button link. Results from started activities
 * either reload the card or finish the activity, and for the status-complete request the attempt
 * count decides which.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import j.c0.u_2;

import k.b.a.j_2;
import k.b.a.l_2;
import k.b.a.s.k.a;
import core.deals.mobile.client.data.loader.base.LoaderResult;
import core.deals.mobile.client.data.loader.requests.CatchFlamedeerLoader;
import core.deals.mobile.client.util.AppUtils;
import core.deals.mobile.client.util.ScreenTracking;
import core.deals.tracking.analytics.Analytics;
import androidx.loader.app.LoaderManager;

public class MascotcardFragment extends BundleAsyncTaskFragment implements View.OnClickListener {
    public AppCompatButton prizeButton;
    public String campaignId;
    public String campaignUrl;
    public View contentView;
    public ImageView prizeImageView;
    public View prizeCard;
    public ImageView prizeCardLogo;
    public TextView prizeCardText;
    public TextView prizeCardTitle;

    /**
     * Number of card loaders created, saved across recreation. A
     * MASCOTCARD_STATUS_COMPLETE_REQUEST_CODE result reloads only while this is 3 or less.
     */
    public int previousAttemptsCount = 0;
    /**
     * Stays -1 when the argument is missing, and renderState then picks the campaign error texts.
     */
    public long prizeId = -1;
    /**
     * Last bundle passed to renderState. d() saves it, and onClick reads the button URI from it.
     */
    public Bundle stateBundle;
    public TextView subtitleView;
    public TextView titleView;

    /**
     * The screen name depends only on whether a campaign id is set, matching the name tracked in
     * c0().
     */
    @Override
    public Analytics.Params getAnalyticsParams() {
        Analytics.Params analyticsParams = new Analytics.Params();
        if (!TextUtils.isEmpty(campaignId)) {
            analyticsParams.put("screen_name", "flamedeer_prize_campaign");
        } else {
            analyticsParams.put("screen_name", "flamedeer_prize");
        }
        return analyticsParams;
    }

    /**
     * Finds every view that renderState later uses and makes this fragment the prize button's
     * click handler.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mascotcard, container, false);
        titleView = (TextView) view.findViewById(R.id.fragment_mascotcard_title);
        subtitleView = (TextView) view.findViewById(R.id.fragment_mascotcard_text);
        prizeButton = (AppCompatButton) view.findViewById(R.id.fragment_mascotcard_button);
        prizeImageView = (ImageView) view.findViewById(R.id.fragment_mascotcard_image_view);
        prizeCard = view.findViewById(R.id.fragment_mascotcard_immediate_prize_card);
        contentView = view.findViewById(R.id.content);
        prizeCardLogo = (ImageView) view.findViewById(R.id.fragment_mascotcard_immediate_prize_card_logo);
        prizeCardTitle = (TextView) view.findViewById(R.id.fragment_mascotcard_immediate_prize_card_title);
        prizeCardText = (TextView) view.findViewById(R.id.fragment_mascotcard_immediate_prize_card_text);
        prizeButton.setOnClickListener(this);
        return view;
    }

    /**
     * Reads the arguments here, before a(Bundle) uses prizeId, campaignId and campaignUrl to load.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        Bundle args = this.k_3;
        prizeId = args.getLong("arg:prize_id", -1);
        campaignId = args.getString("arg:campaign_id");
        campaignUrl = args.getString("arg:campaign_url");
    }

    /**
     * Tracks the same screen names as getAnalyticsParams each time this runs.
     */
    @Override
    public void c0() {
        super.c0();
        String screenName = TextUtils.isEmpty(campaignId) ?
                "flamedeer_prize" :
                "flamedeer_prize_campaign";
        ScreenTracking.trackScreen(f0(), screenName);
    }

    /**
     * When nothing has been rendered yet, only the loading flag is saved, so a restore shows the
     * hidden loading state instead of an empty card.
     */
    @Override
    public void d(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());
        outState.putInt(KEY_PREVIOUS_ATTEMPTS_COUNT, previousAttemptsCount);

        if (stateBundle != null) {
            outState.putBundle(KEY_BUNDLE, stateBundle);
        } else {
            outState.putBoolean(STATE_IS_LOADING, true);
        }
    }

    // The last slot holds this fragment's own loader
    @Override
    public int[] getLoaderIds(int offset) {
        int[] loaderIds = new int[offset + 1];
        loaderIds[offset] = R.id.loader_get_catch_flamedeer;
        return loaderIds;
    }

    /**
     * Hides the immediate prize card first so an earlier render never leaves it visible. A missing
     * "arg:status" reads as 0 and falls to the default branch, which shows a toast and finishes
     * the activity. Case 1 still matches even though it follows default, because the order of
     * switch labels does not affect matching.
     */
    public final void renderState(Bundle bundle) {
        prizeCard.setVisibility(View.GONE);
        this.stateBundle = bundle;

        if (bundle.getBoolean(STATE_IS_LOADING, false)) {
            hideContent();
        } else {
            showContent();

            int status = bundle.getInt("arg:status");
            switch (status) {
                // In the error state, colours, texts and the image come from the bundle's error_
                // keys, and a prizeId of -1 selects the texts for campaign entry.
                case 2:
                    int topColor = stateBundle.getInt("error_gradient_top_color");
                    int bottomColor = stateBundle.getInt("error_gradient_bottom_color");
                    setGradientBackground(contentView, topColor, bottomColor);

                    String title;
                    if (prizeId == -1) {
                        title = stateBundle.getString("error_from_campaign_title");
                    } else {
                        title = stateBundle.getString("error_title");
                    }
                    titleView.setText(title);

                    int titleForeground = stateBundle.getInt("error_title_foreground_color");
                    titleView.setTextColor(titleForeground);

                    // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                    prizeButton.setVisibility(View.INVISIBLE);

                    subtitleView.setVisibility(View.VISIBLE);

                    String subtitle;
                    if (prizeId == -1) {
                        subtitle = stateBundle.getString("error_from_campaign_subtitle");
                    } else {
                        subtitle = stateBundle.getString("error_subtitle");
                    }
                    subtitleView.setText(subtitle);

                    int subtitleForeground = stateBundle.getInt("error_subtitle_foreground_color");
                    subtitleView.setTextColor(subtitleForeground);

                    prizeImageView.setVisibility(View.VISIBLE);

                    String imageUrl = stateBundle.getString("error_image_uri");
                    k.b.a.c.b(a())
                            .a(this)
                            .a(imageUrl)
                            .a(prizeImageView);

                    tintToolbarIcon(stateBundle.getInt("error_title_foreground_color"));
                    break;
                // This status and status 5 open another activity and leave the content as it is,
                // without drawing card data.
                case 61440:
                    AccountActivationRequiredActivity
                            .start(this, R.string.account_activation_required_explanation_contest);
                    break;
                case 5:
                    MssuActivity.start(this, getAnalyticsParams().build());
                    break;
                default:
                    Toast
                            .makeText(
                                    a(),
                                    R.string.snackbar_error_unknown,
                                    Toast.LENGTH_LONG)
                            .show();
                    y().finish();
                    break;
                // In the prize state, the texts, button and gradient come from the
                // "com.preisjaeger:key:" entries, and one foreground colour tints the title, the
                // subtitle and the toolbar icon.
                case 1:
                    titleView.setText(bundle.getString("com.preisjaeger:key:title"));
                    prizeButton.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(bundle.getString("com.preisjaeger:key:subtitle"));

                    j_2<Drawable> request = k.b.a.c.b(a())
                            .a(this)
                            .a(bundle.get("com.preisjaeger:key:mascotcard_image_uri"));
                    l_2 options = new k.b.a.o.p.e.c();
                    a transitionFactory = new a(300, false);
                    u_2.a(transitionFactory, "Argument must not be null");
                    options.f = transitionFactory;
                    request
                            .a(options)
                            .a(prizeImageView);
                    prizeImageView.setVisibility(View.VISIBLE);

                    int prizeButtonForegroundColor = bundle.getInt("com.preisjaeger:key:prize_button_foreground_color");
                    int prizeButtonBackgroundColor = bundle.getInt("com.preisjaeger:key:prize_button_background_color");
                    prizeButton.setTextColor(prizeButtonForegroundColor);
                    prizeButton.setBackgroundTintList(ColorStateList.valueOf(prizeButtonBackgroundColor));
                    prizeButton.setText(bundle.getString("com.preisjaeger:key:button_text"));

                    int prizeForegroundColor = bundle.getInt("com.preisjaeger:key:prize_foreground_color");
                    titleView.setTextColor(prizeForegroundColor);
                    subtitleView.setTextColor(prizeForegroundColor);
                    tintToolbarIcon(prizeForegroundColor);

                    int prizeTopColor = bundle.getInt("com.preisjaeger:key:prize_gradient_top_color");
                    int prizeBottomColor = bundle.getInt("com.preisjaeger:key:prize_gradient_bottom_color");
                    setGradientBackground(contentView, prizeTopColor, prizeBottomColor);

                    prizeCard.setVisibility(View.GONE);

                    // A non-empty prize_image_uri swaps the open button for the immediate prize
                    // card; otherwise the card stays hidden and the button is shown.
                    if (!TextUtils.isEmpty(bundle.getString("com.preisjaeger:key:prize_image_uri"))) {
                        prizeCard.setVisibility(View.VISIBLE);
                        prizeButton.setVisibility(View.GONE);

                        String imageUri = bundle.getString("com.preisjaeger:key:prize_image_uri");
                        String name = bundle.getString("com.preisjaeger:key:prize_title");
                        String instructions = bundle.getString("com.preisjaeger:key:prize_text");

                        j_2<Drawable> topRequest = k.b.a.c.b(a())
                                .a(this)
                                .a(imageUri);
                        l_2 topOptions = new k.b.a.o.p.e.c();
                        a topTransitionFactory = new a(300, false);
                        u_2.a(topTransitionFactory, "Argument must not be null");
                        topOptions.f = topTransitionFactory;
                        topRequest
                                .a(topOptions)
                                .a(prizeCardLogo);

                        prizeCardTitle.setText(name);
                        prizeCardText.setText(instructions);

                        int prizeNameColor = bundle.getInt("com.preisjaeger:key:prize_name_color");
                        prizeCardTitle.setTextColor(prizeNameColor);

                        int prizeInstructionsColor = bundle.getInt("com.preisjaeger:key:prize_instructions_color");
                        prizeCardText.setTextColor(prizeInstructionsColor);

                        // MULTIPLY combines the card background drawable with
                        // prizeBackgroundColor, so white areas take that colour and transparent
                        // areas stay transparent.
                        int prizeBackgroundColor = bundle.getInt("com.preisjaeger:key:prize_background_color");
                        Drawable background = j.i.f.a.c(a(), R.drawable.immediate_prize_card_background);
                        background.setColorFilter(prizeBackgroundColor, PorterDuff.Mode.MULTIPLY);
                        prizeCard.setBackground(background);
                    } else {
                        prizeCard.setVisibility(View.GONE);
                        prizeButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * The three stops run from the top-left corner to the bottom-right, with bottomColor at both
     * ends and topColor in the middle; a red top and a blue bottom give blue, red, blue.
     */
    public static void setGradientBackground(View view, int topColor, int bottomColor) {
        GradientDrawable d = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{bottomColor, topColor, bottomColor});
        view.setBackground(d);
    }

    /**
     * Looks up the toolbar in the activity's view tree and does nothing if there is none. mutate()
     * gives this icon its own state, so the tint does not carry over to other drawables loaded
     * from the same resource.
     */
    public final void tintToolbarIcon(int foregroundColor) {
        Toolbar toolbar = (Toolbar) y().findViewById(R.id.toolbar);
        if (toolbar != null) {
            Drawable icon = j.i.f.a.c(a(), R.drawable.ic_back_white_24dp);
            icon
                    .mutate()
                    .setTint(foregroundColor);
            toolbar.setNavigationIcon(icon);
        }
    }

    /**
     * initLoader reuses a live loader with this id and keeps its first args. The three values come
     * from the fields set in b().
     */
    public final void loadMascotcard() {
        Bundle args = new Bundle(3);
        args.putLong("arg:prize_identifier", prizeId);
        args.putString("arg:campaign_identifier", campaignId);
        args.putString("arg:campaign_url", campaignUrl);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager
                .initLoader(R.id.loader_get_catch_flamedeer, args, loaderCallbacks);
    }

    /**
     * Reads the button URI from stateBundle, so this relies on a prize state having been rendered;
     * in this class only the status 1 branch makes the button visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mascotcard_button:
                AppUtils.openUri(
                        a(),
                        Uri.parse(stateBundle.getString("com.preisjaeger:key:button_uri")));
                break;
        }
    }

    /**
     * Every creation of the card loader hides the content and increments previousAttemptsCount.
     * For example, the first load plus three reloads bring it to 4, after which a status-complete
     * result finishes the activity instead of reloading.
     */
    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        LoaderResult loader;

        switch (id) {
            case R.id.loader_get_catch_flamedeer:
                hideContent();

                previousAttemptsCount++;
                loader = new CatchFlamedeerLoader(a(), args);
                break;
            default:
                loader = super.createLoader(id, args);
        }

        return loader;
    }

    /**
     * A fresh start resets the count and loads. On restore, a saved loading flag renders a
     * one-entry loading bundle, which hides the content. Otherwise the saved bundle is drawn
     * again, or, if it is absent, a one-entry bundle whose loading flag defaults to true.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (savedInstanceState == null) {
            previousAttemptsCount = 0;
            loadMascotcard();
        } else {
            previousAttemptsCount = savedInstanceState.getInt(KEY_PREVIOUS_ATTEMPTS_COUNT);
            if (savedInstanceState.getBoolean(STATE_IS_LOADING, false)) {
                stateBundle = new Bundle(1);
                stateBundle.putBoolean(STATE_IS_LOADING, true);
                renderState(stateBundle);
            } else {
                stateBundle = savedInstanceState.getBundle(KEY_BUNDLE);
                if (stateBundle == null) {
                    stateBundle = new Bundle(1);
                    stateBundle.putBoolean(STATE_IS_LOADING, savedInstanceState.getBoolean(STATE_IS_LOADING, true));
                }
                renderState(stateBundle);
            }
        }
    }

    /**
     * A MASCOTCARD_NACV_REQUEST_CODE result reloads on RESULT_OK and finishes otherwise. A
     * status-complete result reloads while the attempt count is 3 or less. y() is checked for null
     * before finishing.
     */
    @Override
    public void a(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case MASCOTCARD_NACV_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    loadMascotcard();
                } else {
                    Activity activity = y();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            case MASCOTCARD_STATUS_COMPLETE_REQUEST_CODE:
                if (previousAttemptsCount <= 3) {
                    loadMascotcard();
                } else {
                    Activity activity = y();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
        }
    }

    /**
     * Writes the status into the loader's result bundle under "arg:status", the key renderState
     * switches on. That bundle then becomes stateBundle.
     */
    @Override
    public void handleLoadFinished(int id, LoaderResult loader, int status, Bundle args) {
        switch (id) {
            case R.id.loader_get_catch_flamedeer:
                CatchFlamedeerLoader mascotcardLoader = (CatchFlamedeerLoader) loader;
                args.putInt("arg:status", status);
                renderState(args);
                break;
            default:
                super.handleLoadFinished(id, loader, status, args);
        }
    }

    /**
     * A reset of the card loader changes nothing on screen; other ids go to the base class.
     */
    @Override
    public void handleLoaderReset(int id, LoaderResult loader) {
        switch (id) {
            case R.id.loader_get_catch_flamedeer:
                CatchFlamedeerLoader mascotcardLoader = (CatchFlamedeerLoader) loader;
                break;
            default:
                super.handleLoaderReset(id, loader);
        }
    }

    /**
     * These keys are used for saved state, and STATE_IS_LOADING is also written into the state
     * bundles passed to renderState.
     */
    private static final String KEY_BUNDLE = "key:bundle";
    private static final String KEY_PREVIOUS_ATTEMPTS_COUNT = "key:previous_attempts_count";
    private static final String STATE_IS_LOADING = "state:is_loading";

    /**
     * Request codes matched in a(int, int, Intent).
     */
    private final static int MASCOTCARD_NACV_REQUEST_CODE = 49749;
    private final static int MASCOTCARD_STATUS_COMPLETE_REQUEST_CODE = 49751;
}
