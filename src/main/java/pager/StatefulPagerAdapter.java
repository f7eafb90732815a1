/*
 * Base pager that keeps a group and a thread type alongside its base's fragment states and writes
 * them all into one bundle. saveState stores the group, the thread type, the saved fragment states
 * and each live fragment under an indexed key. restoreState lets the base restore the fragments
 * first, then reads the group and thread type back.
 */
package pager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.content.editor.GroupCallback;
import app.util.ContentHelper;

import pager.base.FragmentAdapterBase;

public abstract class StatefulPagerAdapter<F extends Fragment & GroupCallback>
        extends FragmentAdapterBase<F> {
    public PepperGroup group = null;
    public long threadTypeId = -1;

    public StatefulPagerAdapter(FragmentManager fm, String[] titles,
                                long threadTypeId, PepperGroup group) {
        super(fm, titles);
        this.threadTypeId = threadTypeId;
        this.group = group;
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        this.group = state.getParcelable("state:group");
        // A bundle without the thread type key restores 0.
        this.threadTypeId = state.getLong("state:thread_type_id", 0);
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle(3);
        state.putParcelable("state:group", this.group);
        state.putLong("state:thread_type_id", this.threadTypeId);

        // An empty savedStates list writes no array, so the key may be absent on restore.
        if (savedStates.size() > 0) {
            Fragment.SavedState[] ss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(ss);
            state.putParcelableArray("state:states", ss);
        }

        // Null slots are skipped; each present fragment goes through FragmentManager.putFragment
        // under a key built from state:f and its index.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                String key = ContentHelper.buildWithInt("state:f", i);
                fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }
}
