/*
 * Base for a tabbed pager that belongs to a group and a thread type id; subclasses supply the
 * default tab and the pager adapter, whose pages implement GroupCallback. onCreate takes the group
 * and the id from the arguments on first creation and from saved state afterwards. onViewCreated
 * wires the pager and tabs and applies the requested tab only on first creation. setGroup pushes a
 * changed group into the adapter and notifies each page.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.content.editor.BaseSwipeRefreshFragment;
import app.content.editor.GroupCallback;
import app.content.editor.TabbedPagerFragment;
import pager.StatefulPagerAdapter;

public abstract class PepperGroupFragment2<F extends BaseSwipeRefreshFragment & GroupCallback, PA extends StatefulPagerAdapter<F>> extends TabbedPagerFragment<F, PA> {

    public PepperGroup group = null;
    public long threadTypeId = 0L;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupTabs();

        if (savedInstanceState == null) {
            // Only a fresh creation applies arg:selected_tab, falling back to getDefaultTab();
            // after recreation the pager keeps its restored page.
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", getDefaultTab()));
        }
    }

    public abstract int getDefaultTab();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            group = arguments.getParcelable("arg:group");
            threadTypeId = arguments.getLong("arg:thread_type_id", 0);
        } else {
            group = savedInstanceState.getParcelable("state:group");
            // A missing saved value falls back to -1, while missing arguments fall back to 0.
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", -1);
        }
    }

    @Override
    public abstract PA createPagerAdapter();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
    }

    public boolean setGroup(PepperGroup group) {
        // An equal group returns false and no page is notified.
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
            StatefulPagerAdapter pagerAdapter = (StatefulPagerAdapter) this.pagerAdapter;
            pagerAdapter.group = group;
            Fragment primaryFragment = pagerAdapter.primaryFragment;
            if (primaryFragment != null) {
                ((GroupCallback) primaryFragment).onGroupToggled(group, true);
            }
            for (Object fragment : pagerAdapter.fragments) {
                GroupCallback groupCallback = (GroupCallback) fragment;
                if (groupCallback != null && groupCallback != pagerAdapter.primaryFragment) {
                    groupCallback.onGroupToggled(group, false);
                }
            }
            return true;
        }
        return false;
    }
}
