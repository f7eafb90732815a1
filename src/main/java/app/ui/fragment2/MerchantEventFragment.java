/*
 * Resolves merchantId and eventId before the superclass's onActivityCreated runs. They come from a
 * MerchantThreadsFragment2 parent when there is one, otherwise from the arguments on first
 * creation or from the saved state on recreation. The thread query starts afterwards only when
 * merchantId is at least 0.
 */
package app.ui.fragment2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class MerchantEventFragment extends MerchantThreadsFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Fragment parent = getParentFragment();

        if (parent instanceof MerchantThreadsFragment2) {

            MerchantThreadsFragment2 parent2 = (MerchantThreadsFragment2) parent;

            merchantId = parent2.merchantId;
            eventId = parent2.eventId;

            if (savedInstanceState != null) {

                long merchantState = savedInstanceState.getLong("state:merchant_id", -1L);
                long eventState = savedInstanceState.getLong("state:event_id", -1L);
                boolean merchantHasChanged = merchantId != merchantState;
                boolean eventHasChanged = eventId != eventState;

                // Inside a parent, a saved id that differs from the parent's forces a new first
                // request. For example, saved merchant 7 and parent merchant 8 give doFirstRequest
                // true and firstRequestFinished false.
                doFirstRequest = merchantHasChanged || eventHasChanged;
                firstRequestFinished = !doFirstRequest;
            }
        }
        else if (savedInstanceState == null) {

            Bundle args = getArguments();

            merchantId = args.getLong("arg:merchant_id", -1L);
            eventId = args.getLong("arg:event_id", -1L);
        }
        else {

            merchantId = savedInstanceState.getLong("state:merchant_id", -1L);
            eventId = savedInstanceState.getLong("state:event_id", -1L);
        }

        // The ids are set before this call, so the superclass sees the resolved values.
        super.onActivityCreated(savedInstanceState);

        if (merchantId > -1L) { initThreadQuery(); }
    }
}
