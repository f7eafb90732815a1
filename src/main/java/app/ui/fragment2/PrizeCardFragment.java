/*
 * Loads a prize or campaign result and paints a full-screen card from it. onActivityCreated either
 * starts the loader_get_catch_flamedeer load through loadPrize or restores a saved result bundle.
 * createLoader runs a PrizeCampaignTask and counts attempts. onLoadFinished stamps the return
 * status into the result bundle and hands it to applyResultBundle, which keeps it in resultBundle
 * and branches on the status. That method renders success or error content with colours and images
 * from the bundle, or starts another activity whose result, in onActivityResult, either reloads or
 * closes the screen. resultBundle and attemptCount are saved in onSaveInstanceState so that a
 * restore can repaint the same state.
 */
package app.ui.fragment2;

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

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.task.action.PrizeCampaignTask;
import app.task.base.BaseTask;
import app.content.editor.LoaderContentFragment;
import app.exploration.model.JsonPayload;

import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;

public class PrizeCardFragment extends LoaderContentFragment implements View.OnClickListener {

  /**
   * Views bound in onCreateView and styled from the result bundle by applyResultBundle.
   */
  public TextView titleView, subtitleView;
  public AppCompatButton prizeButton;
  public ImageView mascotImage, prizeCardLogo;

  public View prizeCard;
  public TextView prizeCardTitle;
  public TextView prizeCardText;
  public View contentView;

  /**
   * Counts the PrizeCampaignTask instances created in createLoader. It is saved across a restore
   * and compared with 3 in onActivityResult to decide between reloading and closing.
   */
  public int attemptCount = 0;

  /**
   * Stays -1 when the arguments carry no prize id; applyResultBundle uses -1 to pick the campaign
   * error texts.
   */
  public long prizeId = -1;

  /**
   * Campaign id and URL from the arguments, passed unchanged to the task. An empty id also selects
   * the non-campaign screen name.
   */
  public String campaignId;
  public String campaignUrl;

  /**
   * The last bundle given to applyResultBundle: either a loaded result carrying arg:status, or a
   * bundle holding only state:is_loading. onClick reads the button URI from it.
   */
  public Bundle resultBundle;

  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    JsonPayload.Builder jsonObject = new JsonPayload.Builder();
    // A non-empty campaign id marks a campaign screen. This rule is repeated in onResume() and the two
    // must agree.
    if (!TextUtils.isEmpty(campaignId)) {
      jsonObject.put("screen_name", "flamedeer_prize_campaign");
    } else {
      jsonObject.put("screen_name", "flamedeer_prize");
    }
    return jsonObject;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mascotcard, container, false);

    titleView = (TextView) view.findViewById(R.id.fragment_mascotcard_title);
    subtitleView = (TextView) view.findViewById(R.id.fragment_mascotcard_text);
    prizeButton = (AppCompatButton) view.findViewById(R.id.fragment_mascotcard_button);
    mascotImage = (ImageView) view.findViewById(R.id.fragment_mascotcard_image_view);
    prizeCard = view.findViewById(R.id.fragment_mascotcard_immediate_prize_card);
    contentView = view.findViewById(R.id.content);

    prizeCardLogo = (ImageView) view.findViewById(R.id.fragment_mascotcard_immediate_prize_card_logo);
    prizeCardTitle = (TextView) view.findViewById(R.id.fragment_mascotcard_immediate_prize_card_title);
    prizeCardText = (TextView) view.findViewById(R.id.fragment_mascotcard_immediate_prize_card_text);

    // The button's only click handling is this fragment's onClick.
    prizeButton.setOnClickListener(this);

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    // Arguments are required here. A missing id falls back to -1, and missing strings become null.
    prizeId = arguments.getLong("arg:prize_id", -1);
    campaignId = arguments.getString("arg:campaign_id");
    campaignUrl = arguments.getString("arg:campaign_url");
  }

  @Override
  public void onResume() {
    super.onResume();

    String screenName;
    if (!TextUtils.isEmpty(campaignId)) {
      screenName = "flamedeer_prize_campaign";
    } else {
      screenName = "flamedeer_prize";
    }
    // Logged on every resume, not only on first display.
    AnalyticsLogger.setCurrentScreen2(requireActivity(), screenName);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
    outState.putInt("key:previous_attempts_count", attemptCount);
    // With no result yet, only the loading flag is saved, so a restore shows loading rather than
    // empty content.
    if (resultBundle != null) {
      outState.putBundle("key:bundle", resultBundle);
    } else {
      outState.putBoolean("state:is_loading", true);
    }
  }

  @Override
  public int[] createLoaderIds(int previousIdsCount) {
    // Appends this fragment's loader id at index previousIdsCount. For example, 1 previous id
    // gives an array of length 2 with the id at index 1.
    int[] loaderIds = new int[previousIdsCount + 1];
    loaderIds[previousIdsCount] = R.id.loader_get_catch_flamedeer;
    return loaderIds;
  }

  /**
   * A bundle flagged state:is_loading only calls refresh2(); any other bundle calls showContent()
   * and branches on arg:status. The bundle is kept in resultBundle before branching, so it is
   * saved even when a branch leaves the screen.
   */
  public final void applyResultBundle(Bundle resultBundle) {
    // Hide the immediate prize card
    prizeCard.setVisibility(View.GONE);

    this.resultBundle = resultBundle;

    if (resultBundle.getBoolean("state:is_loading", false)) {
      refresh2();
    } else {
      showContent();
      int status = resultBundle.getInt("arg:status");
      switch (status) {
        // Status 1 shows styled success content; texts, images, button colours and the gradient
        // all come from bundle keys.
        case 1:
          titleView.setText(this.resultBundle.getString("com.preisjaeger:key:title"));
          prizeButton.setVisibility(View.VISIBLE);
          subtitleView.setVisibility(View.VISIBLE);
          subtitleView.setText(this.resultBundle.getString("com.preisjaeger:key:subtitle"));
          RequestBuilder<Drawable> request = Glide.with(this).load(this.resultBundle.get("com.preisjaeger:key:mascotcard_image_uri"));
          // Uses a 300 ms fade transition with cross-fading of the previous drawable turned off.
          DrawableCrossFadeFactory crossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
          request.transition(DrawableTransitionOptions.withCrossFade(crossFade)).into(mascotImage);
          mascotImage.setVisibility(View.VISIBLE);
          int foregroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_button_foreground_color");
          int backgroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_button_background_color");

          prizeButton.setTextColor(foregroundColor);
          prizeButton.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
          prizeButton.setText(this.resultBundle.getString("com.preisjaeger:key:button_text"));

          // One foreground colour styles the title, the subtitle and the toolbar back icon.
          foregroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_foreground_color");
          titleView.setTextColor(foregroundColor);
          subtitleView.setTextColor(foregroundColor);
          tintToolbarIcon(foregroundColor);

          backgroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_gradient_top_color");
          int backgroundColor2 = this.resultBundle.getInt("com.preisjaeger:key:prize_gradient_bottom_color");
          // The top colour is passed as startColor, so setGradientBackground puts it along the
          // middle diagonal and the bottom colour at both corners.
          setGradientBackground(contentView, backgroundColor, backgroundColor2);

          prizeCard.setVisibility(View.GONE);
          // A non-empty prize image URI swaps the button for the immediate prize card; otherwise
          // the card stays hidden and the button shows.
          if (!TextUtils.isEmpty(this.resultBundle.getString("com.preisjaeger:key:prize_image_uri"))) {
            prizeCard.setVisibility(View.VISIBLE);


            prizeButton.setVisibility(View.GONE);

            String imgUrl = this.resultBundle.getString("com.preisjaeger:key:prize_image_uri");
            String title = this.resultBundle.getString("com.preisjaeger:key:prize_title");
            String text = this.resultBundle.getString("com.preisjaeger:key:prize_text");
            request = Glide.with(this).load(imgUrl);
            crossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            request.transition(DrawableTransitionOptions.withCrossFade(crossFade)).into(prizeCardLogo);
            prizeCardTitle.setText(title);
            prizeCardText.setText(text);

            foregroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_name_color");
            prizeCardTitle.setTextColor(foregroundColor);
            foregroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_instructions_color");
            prizeCardText.setTextColor(foregroundColor);

            foregroundColor = this.resultBundle.getInt("com.preisjaeger:key:prize_background_color");
            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.immediate_prize_card_background);
            // MULTIPLY blends the prize background colour into the card background drawable.
            background.setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
            prizeCard.setBackground(background);
          } else {
            prizeCard.setVisibility(View.GONE);
            prizeButton.setVisibility(View.VISIBLE);
          }

          break;
        // Status 2 shows error content. A prizeId of -1 means no prize id came in the arguments,
        // so the campaign variants of the title and subtitle are used. The button is made
        // INVISIBLE, so it keeps its space in the layout.
        case 2:
          int colorTop = this.resultBundle.getInt("error_gradient_top_color");
          int colorBottom = this.resultBundle.getInt("error_gradient_bottom_color");

          setGradientBackground(contentView, colorTop, colorBottom);

          titleView.setText(prizeId == -1 ? this.resultBundle.getString("error_from_campaign_title") : this.resultBundle.getString("error_title"));
          titleView.setTextColor(this.resultBundle.getInt("error_title_foreground_color"));
          prizeButton.setVisibility(View.INVISIBLE);
          subtitleView.setVisibility(View.VISIBLE);
          subtitleView.setText(prizeId == -1 ? this.resultBundle.getString("error_from_campaign_subtitle") : this.resultBundle.getString("error_subtitle"));
          subtitleView.setTextColor(this.resultBundle.getInt("error_subtitle_foreground_color"));
          mascotImage.setVisibility(View.VISIBLE);
          Glide.with(this).load(this.resultBundle.getString("error_image_uri")).into(mascotImage);
          tintToolbarIcon(this.resultBundle.getInt("error_title_foreground_color"));
          break;
        // Status 5 opens MssuActivity with this screen's definition; status 61440 opens the
        // activation screen for a result.
        case 5:
          MssuActivity.startFromFragment(this, getPrimaryDefinition().build());
          break;
        case 61440:
          AccountActivationRequiredActivity.startForResult(PrizeCardFragment.this, R.string.account_activation_required_explanation_contest);
          break;
        // Any other status shows a generic error toast and closes the host activity.
        default:
          Toast.makeText(getContext(), R.string.snackbar_error_unknown, Toast.LENGTH_LONG).show();
          getActivity().finish();
      }
    }
  }

  public final void tintToolbarIcon(int color) {
    // Looks up the toolbar in the host activity; when there is none, nothing is tinted.
    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

    if (null != toolbar) {
      Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_back_white_24dp);
      // mutate() gives this icon its own state, so the tint does not change other uses of the same
      // drawable resource.
      icon.mutate().setTint(color);
      toolbar.setNavigationIcon(icon);
    }
  }

  public final void loadPrize() {
    // The task input keys differ from the argument keys read in onCreate. initLoader reuses a
    // loader already held under this id, so createLoader, and with it the attempt count, runs only
    // when a new loader is made.
    Bundle bundle = new Bundle(3);
    bundle.putLong("arg:prize_identifier", prizeId);
    bundle.putString("arg:campaign_identifier", campaignId);
    bundle.putString("arg:campaign_url", campaignUrl);
    LoaderManager.getInstance(PrizeCardFragment.this).initLoader(R.id.loader_get_catch_flamedeer, bundle, loaderCallbacks);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fragment_mascotcard_button:
        // applyResultBundle makes this button visible only in the status-1 branch without a prize
        // image, where the bundle is expected to carry button_uri.
        Uri uri = Uri.parse(resultBundle.getString("com.preisjaeger:key:button_uri"));
        CoroutineUtilsKt.openUri(getContext(), uri);
        break;
    }
  }

  @Override
  public BaseTask createLoader(int id, Bundle inputBundle) {
    switch (id) {
      case R.id.loader_get_catch_flamedeer:
        // Shows the loading state and counts one attempt for each new task created.
        refresh2();
        attemptCount++;
        return new PrizeCampaignTask(getContext(), inputBundle);
    }
    return super.createLoader(id, inputBundle);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A fresh start resets the counter and loads.
    if (savedInstanceState == null) {
      attemptCount = 0;
      loadPrize();
    } else {
      attemptCount = savedInstanceState.getInt("key:previous_attempts_count");
      // State saved while still loading is repainted from a minimal bundle that carries only the
      // flag.
      if (savedInstanceState.getBoolean("state:is_loading", false)) {
        resultBundle = new Bundle(1);
        resultBundle.putBoolean("state:is_loading", true);
        applyResultBundle(resultBundle);
      } else {
        // Otherwise the saved result is reused. If neither a result nor the flag was saved, the
        // getBoolean default of true turns it into a loading bundle.
        resultBundle = savedInstanceState.getBundle("key:bundle");
        if (resultBundle == null) {
          resultBundle = new Bundle(1);
          resultBundle.putBoolean("state:is_loading", savedInstanceState.getBoolean("state:is_loading", true));
        }
        applyResultBundle(resultBundle);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For request code 49749, only RESULT_OK reloads; a cancelled or failed result closes the host
    // activity.
    if (requestCode == 49749) {
      if (resultCode == Activity.RESULT_OK) {
        loadPrize();
      } else {
        Activity activity = getActivity();
        if (activity != null)
          activity.finish();
      }
    } else if (requestCode == 49751) {
      // Reloads while attemptCount is at most 3. Because createLoader adds one per task, after a
      // fourth task attemptCount is 4 and the screen closes instead.
      if (attemptCount <= 3) {
        loadPrize();
      } else {
        Activity activity = getActivity();
        if (activity != null)
          activity.finish();
      }
    }
  }

  @Override
  public void onLoadFinished(int id, BaseTask loader, int returnStatus, Bundle inputBundle) {
    switch (id) {
      case R.id.loader_get_catch_flamedeer:
        PrizeCampaignTask prizeLoader = (PrizeCampaignTask) loader;
        // Storing the return status in the bundle lets applyResultBundle branch on it, and the
        // status is saved and restored with the bundle.
        inputBundle.putInt("arg:status", returnStatus);
        applyResultBundle(inputBundle);
        break;
      default:
        super.onLoadFinished(id, loader, returnStatus, inputBundle);
        break;
    }
  }

  @Override
  public void onLoaderReset(int id, BaseTask loader) {
    switch (id) {
      // Nothing is held from this loader, so a reset needs no cleanup.
      case R.id.loader_get_catch_flamedeer:
        PrizeCampaignTask prizeLoader = (PrizeCampaignTask) loader;
        break;
      default:
        super.onLoaderReset(id, loader);
        break;
    }
  }

  /**
   * Draws a top-left to bottom-right gradient through endColor, startColor, endColor. For example,
   * start red and end blue gives blue corners with red along the middle diagonal.
   */
  public static void setGradientBackground(View view, int startColor, int endColor) {
    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{endColor, startColor, endColor});
    view.setBackground(gd);
  }

}
