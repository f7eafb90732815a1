/*
 * Shows a full-screen notice whose button opens the app's Play Store address from a string
 * resource and closes the hosting activity. On first creation it also cancels all notifications
 * the app has shown.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.di.factory.AppUtils;

import com.preisjaeger.R;

import java.net.URISyntaxException;

public class ObsoleteVersionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_obsolete_version, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((Button) view.findViewById(R.id.button)).setOnClickListener(v -> {
            openPlayStore(this);
        });
    }

    /**
     * Opens the Play Store URL of the app and finishes the hosting activity.
     */

    public static void  openPlayStore(ObsoleteVersionFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        try {
            String playStoreUrl = fragment.getString(R.string.preferences_about_play_store_url);
            Intent intent = Intent.parseUri(playStoreUrl, Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
            // The activity is finished only after startActivity returns. If the address fails to
            // parse, the exception is logged and the screen stays open.
            activity.finish();
        } catch (URISyntaxException e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A null bundle means first creation, so notifications are not cancelled again when a
        // configuration change recreates the fragment.
        if (bundle == null) {
            Context context = getContext();
            NotificationManagerCompat.from(context).cancelAll();
        }
    }
}
