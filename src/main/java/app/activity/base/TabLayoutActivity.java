package app.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.preisjaeger.R;

import app.android.client.core.application.Refreshable;

/**
 * Toolbar screen with a TabLayout under the toolbar; the pager fragment in the content binds its
 * pager to that TabLayout (TabbedPagerFragment).
 */
public abstract class TabLayoutActivity extends ToolbarActivity {

    public TabLayout tabLayout;
    /**
     * The TabLayout that holds the tab strip; handed to the controller the pager fragment creates.
     */
    public TabLayout tabStripConfig;
    public TabStripController tabStripController;

    @Override
    public int getLayoutResource() {
        // This layout must hold the tab_layout view as well as the toolbar and content views that
        // ToolbarActivity requires.
        return R.layout.activity_tab_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The parent sets the content view here, so tab_layout can only be looked up after this
        // call.
        super.onCreate(bundle);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (this.tabLayout == null) {
            // Fails at creation when an overriding layout has no tab layout, rather than later
            // when the pager binds to it.
            throw new RuntimeException("Your content must have a com.google.android.material.tabs.TabLayout whose id attribute is 'R.id.tab_layout'");
        }
        this.tabStripConfig = this.tabLayout;
    }

    /**
     * Refreshes every fragment of the screen that can be refreshed.
     */
    public void refreshContent() {
        // Only fragments added directly to the activity's manager are reached; child fragments
        // nested inside them are not refreshed.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    /**
     * Links the tab views of the strip to the pager: a tap on the tab of the page already shown is
     * reported to the listener as a reselection.
     */
    public static class TabStripController {

        public final TabLayout tabLayout;
        public final LinearLayout tabStrip;
        public final ViewPager viewPager;
        public final TabLayout.OnTabSelectedListener listener;

        public TabStripController(TabLayout tabLayout, LinearLayout tabStrip, ViewPager viewPager,
                                  TabLayout.OnTabSelectedListener listener) {
            this.tabLayout = tabLayout;
            this.tabStrip = tabStrip;
            this.viewPager = viewPager;
            this.listener = listener;
        }

        public void onTabTapped(View tabView) {
            // -1 when the view is not a child of the strip; the check below then ignores the tap.
            int position = tabStrip.indexOfChild(tabView);
            // Only a tap on the tab of the page already shown is reported here; a tap on another
            // tab is left to the TabLayout's own selection.
            if (position >= 0 && position == viewPager.getCurrentItem() && listener != null) {
                listener.onTabReselected(tabLayout.getTabAt(position));
            }
        }
    }

    /**
     * Touch listener of each tab view: reports taps to the controller and leaves the touch to the
     * tab, which still selects its page.
     */
    public static class TabStripTouchListener implements View.OnTouchListener {

        public final GestureDetector gestureDetector;
        public final TabStripController controller;
        /**
         * Set on every touch before the event reaches the detector, so the tap callback reports
         * the view that was actually touched.
         */
        public View touchedView;

        public TabStripTouchListener(Context context, TabStripController controller) {
            this.controller = controller;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    TabStripTouchListener.this.controller.onTabTapped(touchedView);
                    // Returning false does not consume the tap, so the tab still handles its own
                    // selection.
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // This must stay before onTouchEvent, which can fire the tap callback that reads it.
            touchedView = view;
            gestureDetector.onTouchEvent(event);
            // The touch is never consumed, so the tab's own click and selection handling still
            // runs.
            return false;
        }
    }
}
