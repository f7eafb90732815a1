/*
 * Edits a keyword alert: the keyword text, a temperature threshold and an instant-email option
 * that is shown only to logged-in users. The threshold is picked in one of two modes. One is a
 * four-step slider whose steps map to 0, 20, 100 and 500, held in temperatureLevel. The other is a
 * free numeric field, held in customTemperature. setTemperatureMode swaps the two views, and both
 * values plus the active mode survive recreation through the instance state. Two loaders save or
 * delete the keyword. A success sets activity result 2 or 3 and finishes, and listed failure
 * states bring the content back and show an error popover. The host's buttons stay enabled only
 * while the keyword is non-empty and no request is running.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.preisjaeger.R;

import app.content.editor.LoaderContentFragment;
import app.task.action.KeywordTask;
import app.task.action.KeywordTask2;
import app.task.base.BaseTask;
import app.popover.AutoDismissPopover;
import app.di.factory.AppUtils;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import app.exploration.model.JsonPayload;

import androidx.core.content.ContextCompat;

public class EditKeywordFragment extends LoaderContentFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Instance-state keys shared by onSaveInstanceState, onActivityCreated and
     * onViewStateRestored.
     */
    private static final String STATE_KEYWORD_HASH = "state:keyword_hash";

    private static final String STATE_CUSTOM_TEMPERATURE = "state:custom_temperature";
    private static final String STATE_TEMPERATURE_LEVEL = "state:temperature_level";
    private static final String STATE_SEEKBAR_SHOWN = "state:seekbar_shown";

    public Group sliderSettingsGroup;

    public Group customSettingsGroup;

    public EditText keywordInput;

    public EditText customTemperatureInput;

    public CheckBox instantEmailCheckBox;

    public TextView temperatureLevelText;

    public ImageButton modeSwitchButton;

    public SeekBar temperatureSlider;

    /**
     * Taken from the ".arg:keyword_hash" argument on first creation and from saved state
     * afterwards.
     */
    public String keywordHash;

    /**
     * The value of the custom field. Parsing clamps it to at least 0, and an empty field sets it
     * to 0.
     */
    public int customTemperature;
    /**
     * Holds a threshold, not a slider step. It is only assigned in onProgressChanged, always to 0,
     * 20, 100 or 500.
     */
    public int temperatureLevel;
    /**
     * Created lazily on the first error and reused for every later error.
     */
    public AutoDismissPopover popover;

    @Override
    public int[] createLoaderIds(int baseCount) {
        // The slots before baseCount are left for the inherited loader ids
        final int[] loaderIds = new int[baseCount + 2];
        // Two slots are filled after the inherited ids. For example, baseCount 1 gives a length-3
        // array with these ids at indexes 1 and 2.
        loaderIds[baseCount] = R.id.loader_post_user_keyword;
        loaderIds[baseCount + 1] = R.id.loader_delete_keyword;
        return loaderIds;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        final JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "keyword_alerts_edition");
        builder.put("subscription_type", "custom");
        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_keyword, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sliderSettingsGroup = view.findViewById(R.id.edit_keyword_temperature_settings);
        customSettingsGroup = view.findViewById(R.id.edit_keyword_temperature_setting_custom);

        keywordInput = view.findViewById(R.id.edit_keyword_text);

        // The cast requires the layout's keyword view to be a TextInputEditText.
        AppUtils.fixMeizuHints((TextInputEditText) keywordInput);

        keywordInput.addTextChangedListener(new TextWatcher() {
            // The host's buttons are enabled only while the keyword field is non-empty, so an
            // empty keyword cannot be submitted.
            @Override
            public void afterTextChanged(Editable s) {
                ((EditKeywordActivity) getActivity()).setButtonsEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        customTemperatureInput = view.findViewById(R.id.edit_keyword_temperature);

        final View notificationsGroup = view.findViewById(R.id.edit_keyword_edit_keyword_notifications_group);
        instantEmailCheckBox = view.findViewById(R.id.edit_keyword_subscribe_to_instant_email_notifications);

        if (AppUtils.isLoggedIn(getContext())) {
            notificationsGroup.setVisibility(View.VISIBLE);
        } else {
            notificationsGroup.setVisibility(View.GONE);
        }

        temperatureLevelText = view.findViewById(R.id.edit_keyword_temperature_setting);

        modeSwitchButton = view.findViewById(R.id.edit_keyword_switch_temperature_setting_mode);
        // Switching keeps the two values apart: entering custom mode writes customTemperature into
        // the field, and leaving it moves the slider back to the step for temperatureLevel (for
        // example 100 gives step 2).
        modeSwitchButton.setOnClickListener(v -> {
            if (sliderSettingsGroup.getVisibility() == View.VISIBLE) {
                setTemperatureMode(true);

                customTemperatureInput.setText(String.valueOf(customTemperature));
            } else {
                setTemperatureMode(false);

                temperatureSlider.setProgress(temperatureToLevel(temperatureLevel));
            }
        });

        temperatureSlider = view.findViewById(R.id.edit_keyword_temperature_settings_slider);
        temperatureSlider.setOnSeekBarChangeListener(this);

        // The four preset labels move the slider to steps 0 to 3. The seek-bar listener then
        // updates the label, the thumb and temperatureLevel.
        view.findViewById(R.id.edit_keyword_temperature_setting_default).setOnClickListener(v -> temperatureSlider.setProgress(0));

        view.findViewById(R.id.edit_keyword_temperature_setting_warm).setOnClickListener(v -> temperatureSlider.setProgress(1));

        view.findViewById(R.id.edit_keyword_temperature_setting_hot).setOnClickListener(v -> temperatureSlider.setProgress(2));

        view.findViewById(R.id.edit_keyword_temperature_setting_super_hot).setOnClickListener(v -> temperatureSlider.setProgress(3));

        customTemperatureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // purposefully left empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // purposefully left empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example "-5" parses to -5 and is clamped to 0. Text out of int range throws,
                // is reported, and leaves the previous customTemperature in place.
                if (s != null) {
                    final String temperature = s.toString();

                    if (!TextUtils.isEmpty(temperature)) {
                        try {
                            customTemperature = Integer.valueOf(temperature);
                            customTemperature = Math.max(0, customTemperature);
                        } catch (NumberFormatException e) {
                            AppUtils.reportError(e);
                        }
                    } else {
                        customTemperature = 0;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            final Bundle args = getArguments();

            if (args != null) {
                // The argument keys here start with a dot, unlike the "state:" keys.
                keywordHash = args.getString(".arg:keyword_hash");

                final String keyword = args.getString(".arg:keyword");

                if (!TextUtils.isEmpty(keyword)) {
                    keywordInput.setText(keyword);
                    keywordInput.setSelection(keyword.length());
                }

                // A missing temperature defaults to 20. The slider is set to the nearest step at
                // or below the value, so 250 gives step 2.
                int initialTemperature = args.getInt(".arg:temperature", 20);

                temperatureSlider.setProgress(temperatureToLevel(initialTemperature));

                customTemperatureInput.setText(String.valueOf(initialTemperature));

                customTemperature = initialTemperature;

                // Only the four exact preset thresholds open in slider mode. Any other value, for
                // example 250, opens in custom mode with the field showing 250.
                if (initialTemperature == 0 ||
                        initialTemperature == 20 ||
                        initialTemperature == 100 ||
                        initialTemperature == 500) {
                    setTemperatureMode(false);
                } else {
                    setTemperatureMode(true);
                }

                // This is called directly so the label, thumb and temperatureLevel match the
                // slider even when setProgress did not change the progress and therefore did not
                // notify the listener.
                onProgressChanged(temperatureSlider, temperatureSlider.getProgress(), false);

                if (args.getBoolean(".arg:instant_email", false)) {
                    instantEmailCheckBox.setChecked(true);
                }
            } else {
                // Without arguments this is a new keyword: the keyboard opens and the slider
                // starts at the step for 20, which is step 1.
                CoroutineUtilsKt.showKeyboard(keywordInput);

                temperatureSlider.setProgress(temperatureToLevel(20));
            }
        } else {
            // After recreation only the hash is read here. The temperature fields and the mode are
            // restored in onViewStateRestored.
            keywordHash = savedInstanceState.getString(STATE_KEYWORD_HASH);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Both values fall back to 20 when absent. temperatureLevel is a threshold and is
            // converted back to a step, so 500 gives step 3.
            customTemperature = savedInstanceState.getInt(STATE_CUSTOM_TEMPERATURE, 20);
            temperatureLevel = savedInstanceState.getInt(STATE_TEMPERATURE_LEVEL, 20);

            // When the saved flag is true the slider mode was active and only the progress needs
            // restoring. Otherwise custom mode is reapplied and the field is refilled.
            if (savedInstanceState.getBoolean(STATE_SEEKBAR_SHOWN)) {
                final int level = temperatureToLevel(temperatureLevel);
                temperatureSlider.setProgress(level);
            } else {
                setTemperatureMode(true);

                customTemperatureInput.setText(String.valueOf(customTemperature));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        outState.putString(STATE_KEYWORD_HASH, keywordHash);

        outState.putInt(STATE_CUSTOM_TEMPERATURE, customTemperature);

        outState.putInt(STATE_TEMPERATURE_LEVEL, temperatureLevel);
        // The flag records whether the slider itself was visible when the state was saved, which
        // is what onViewStateRestored checks.
        outState.putBoolean(STATE_SEEKBAR_SHOWN, temperatureSlider.getVisibility() == View.VISIBLE);
    }

    /**
     * Custom mode hides the slider group with INVISIBLE rather than GONE, so its space is kept.
     * The switch button's background and icon show which mode is active.
     */
    public final void setTemperatureMode(boolean custom) {
        customSettingsGroup.setVisibility(View.GONE);
        sliderSettingsGroup.setVisibility(View.GONE);

        customSettingsGroup.setVisibility(custom ? View.VISIBLE : View.GONE);
        sliderSettingsGroup.setVisibility(custom ? View.INVISIBLE : View.VISIBLE);

        modeSwitchButton.setBackgroundResource(custom
                ? R.drawable.bg_edit_keyword_switch_temperature_setting_mode_custom
                : R.drawable.bg_edit_keyword_switch_temperature_setting_mode_slider);
        modeSwitchButton.setImageResource(custom
                ? R.drawable.ic_edit_white_24dp
                : R.drawable.ic_edit_light_gray_24dp);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The default label shares case 0, so any progress outside 0 to 3 is treated as the lowest
        // step. These steps are the inverse of temperatureToLevel.
        switch (progress) {
            default:
            case 0:
                temperatureLevelText.setTextColor(ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_new));
                temperatureLevelText.setText(getString(R.string.edit_keyword_new, 0));
                temperatureLevel = 0;
                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_new));
                break;
            case 1:
                temperatureLevelText.setTextColor(ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_warm));
                temperatureLevelText.setText(getString(R.string.edit_keyword_warm, 20));
                temperatureLevel = 20;
                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_warm));
                break;
            case 2:
                temperatureLevelText.setTextColor(ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_hot));
                temperatureLevelText.setText(getString(R.string.edit_keyword_hot, 100));
                temperatureLevel = 100;
                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_hot));
                break;
            case 3:
                temperatureLevelText.setTextColor(ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_superhot));
                temperatureLevelText.setText(getString(R.string.edit_keyword_superhot, 500));
                temperatureLevel = 500;
                temperatureSlider.setThumb(getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_superhot));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The host's buttons are disabled before the base refresh starts a request, and showContent
     * enables them again.
     */
    @Override
    public void refresh2() {
        ((EditKeywordActivity) getActivity()).setButtonsEnabled(false);

        super.refresh2();
    }

    public final void showError(Bundle bundle) {
        if (popover == null) {
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popover_slide_in_top);
            Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popover_slide_out_top);

            popover = new AutoDismissPopover(getLayoutInflater(), enterAnimation, exitAnimation);
        }

        // An empty error message from the bundle is replaced with the generic unknown-error text,
        // so the popover never shows a blank body.
        String description = ErrorDisplay.getErrorMessage(bundle);

        if (TextUtils.isEmpty(description)) {
            description = getString(R.string.snackbar_error_unknown);
        }

        popover.showPopover(
                contentContainer,
                R.drawable.ic_mascot_oops_48dp,
                getString(R.string.popover_error),
                description,
                ContextCompat.getColor(getContext(), R.color.popover_error),
                Gravity.TOP);
    }

    @Override
    public void showContent() {
        ((EditKeywordActivity) getActivity()).setButtonsEnabled(true);

        super.showContent();
    }

    @Override
    public BaseTask createLoader(int id, Bundle bundle) {
        switch (id) {
            case R.id.loader_post_user_keyword:
                return new KeywordTask2(getContext(), bundle);
            case R.id.loader_delete_keyword:
                return new KeywordTask(getContext(), bundle);
            default:
                return super.createLoader(id, bundle);
        }
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int state, Bundle bundle) {
        switch (loaderId) {
            case R.id.loader_post_user_keyword:
                final KeywordTask2 task = (KeywordTask2) loader;

                switch (state) {
                    // Saving treats states 1 and 2 as success. The activity returns result 2 and
                    // closes.
                    case 1:
                    case 2:
                        final Activity activity = getActivity();
                        activity.setResult(2);

                        activity.finish();
                        break;
                    // For these states the form becomes usable again and the popover explains the
                    // error. Any other state is ignored and leaves the current view as it is.
                    case 0:
                    case 4:
                    case 11:
                    case 61460:
                    case 61475:
                    case 61486:
                        showContent();
                        showError(bundle);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.loader_delete_keyword:
                final KeywordTask task1 = (KeywordTask) loader;

                // Deleting succeeds only on state 1 and returns result 3. Its error list differs
                // from the save list by one state.
                switch (state) {
                    case 1:
                        final Activity activity = getActivity();
                        activity.setResult(3);

                        activity.finish();
                        break;
                    case 0:
                    case 4:
                    case 11:
                    case 61460:
                    case 61486:
                    case 61501:
                        showContent();
                        showError(bundle);
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onLoadFinished(loaderId, loader, state, bundle);
                throw null;
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            // Neither loader holds data that needs releasing on reset.
            case R.id.loader_post_user_keyword:
            case R.id.loader_delete_keyword:
                break;
            default:
                super.onLoaderReset(loaderId, loader);
                throw null;
        }
    }

    /**
     * The bounds are inclusive lower limits. For example 99 gives 1, 100 gives 2, 500 or more
     * gives 3, and a negative value gives 0.
     */
    public static int temperatureToLevel(int temperature) {
        if (temperature >= 500) {
            return 3;
        } else if (temperature >= 100) {
            return 2;
        } else if (temperature >= 20) {
            return 1;
        } else {
            return 0;
        }
    }
}
