// Stand-in for the support TabLayout (android.support.design.widget.TabLayout): a row of tabs with
// custom views, selected by code or by a tap on the tab.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final TabLayout parent;
        private final FrameLayout view;
        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(v -> select());
        }

        public Tab setCustomView(View customView) {
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.select(this);
        }

        public boolean isSelected() {
            return parent.selected == this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    // The first tab is selected as it is added.
    public void addTab(Tab tab) {
        // There is no check that the tab came from this layout, where the library throws
        // IllegalArgumentException for another layout's tab.
        tab.position = tabs.size();
        tabs.add(tab);
        // Each tab gets an equal share of the row with no scrolling, whatever the tab mode; the
        // library's TabLayout is a HorizontalScrollView.
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            select(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(Tab tab) {
        List<OnTabSelectedListener> current = new ArrayList<>(listeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : current) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        if (old != null) {
            old.view.setSelected(false);
            for (OnTabSelectedListener listener : current) {
                listener.onTabUnselected(old);
            }
        }
        selected = tab;
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : current) {
            listener.onTabSelected(tab);
        }
    }
}
