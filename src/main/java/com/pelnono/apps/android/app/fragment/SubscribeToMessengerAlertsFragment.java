/*
 * Messenger variant of the social-network alerts screen, adding only the screen_name tracking
 * value whatsnew_messenger.
 */
package com.pelnono.apps.android.app.fragment;

import internal.deals.tracking.screen.ScreenTracking;
import k.a.a.a.a;

public class SubscribeToMessengerAlertsFragment extends SubscribeToSocialNetworkAlertsFragmentBase {
    @Override
    public ScreenTracking.Params getTrackingParams() {
        return a.c("screen_name", "whatsnew_messenger");
    }
}
