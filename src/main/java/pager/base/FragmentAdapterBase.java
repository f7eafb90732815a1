/*
 * Pages are made on demand through getItem. They are added, removed and restored in one
 * FragmentTransaction, which instantiateItem and destroyItem open lazily and finishUpdate commits.
 * Two lists indexed by page position share the bookkeeping: fragments holds the live page or null,
 * and savedStates holds the state of a removed page, which instantiateItem hands to the next
 * fragment made for that position. setPrimaryItem moves menu visibility and the user-visible hint
 * to the shown page, and saveState and restoreState carry both lists across recreation.
 */
package pager.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter with one fragment per tab title. Pages that leave the view pager are removed and
 * only their saved state is kept; subclasses save and restore that state together with their own.
 */
public abstract class FragmentAdapterBase<F extends Fragment> extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public final String[] titles;
    /**
     * Open between an update's first add or remove and finishUpdate, otherwise null.
     */
    public FragmentTransaction transaction;

    /**
     * Both lists may hold null slots; they grow by padding with null up to the position used.
     */
    public final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The page the view pager currently shows, or null before the first page is set.
     */
    public Fragment primaryFragment;

    public FragmentAdapterBase(FragmentManager fragmentManager, String[] titles) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
    }

    public abstract Fragment getItem(int position);

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by its id, so a pager without an id cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page still held from before is returned as it is.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // A page destroyed before comes back with the state saved in destroyItem.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads the list: position 3 with size 1 adds nulls at 1, 2 and 3 before slot 3 is set.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden; setPrimaryItem turns on only the one shown.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // Only an added fragment has state to save; otherwise the slot is cleared to null.
        savedStates.set(position, fragment.isAdded()
                ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        // Relies on instantiateItem having grown fragments past this position.
        fragments.set(position, null);
        transaction.remove(fragment);
        if (fragment == primaryFragment) {
            primaryFragment = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs at once so the pages' views exist before isViewFromObject compares them. It
            // allows state loss so a commit after the host saved its state does not throw.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null, and null is returned, when no state was saved and no page is added.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(states);
            state.putParcelableArray("state:states", states);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Each live page is stored under its index, e.g. page 2 as "state:f2", which
                // restoreState parses back.
                fragmentManager.putFragment(state, "state:f" + i, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(loader);
            restoreState(bundle);
        }
    }

    /**
     * Reads back what saveState wrote: the saved page states and the pages still held.
     */
    public void restoreState(Bundle state) {
        Parcelable[] states = state.getParcelableArray("state:states");
        savedStates.clear();
        // Both lists are replaced, not merged, with what the bundle holds.
        fragments.clear();
        if (states != null) {
            for (Parcelable p : states) {
                savedStates.add((Fragment.SavedState) p);
            }
        }
        for (String key : state.keySet()) {
            if (key.startsWith("state:f")) {
                int index = Integer.parseInt(key.substring("state:f".length()));
                Fragment f = fragmentManager.getFragment(state, key);
                if (f != null) {
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    // Restored pages start with their menu hidden until setPrimaryItem picks the
                    // shown one.
                    f.setMenuVisibility(false);
                    fragments.set(index, f);
                }
            }
        }
    }
}
