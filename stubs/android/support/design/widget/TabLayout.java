// Stand-in for the support TabLayout (android.support.design.widget.TabLayout), under the obfuscated
// names the app calls: a row of tabs with custom views, selected by code or by a tap on the tab.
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

    // OnTabSelectedListener: a onTabSelected, b onTabUnselected, c onTabReselected.
    public interface b_2 {
        void a(e_2 tab);

        void b(e_2 tab);

        void c(e_2 tab);
    }

    // Tab
    public static class e_2 {
        private final TabLayout parent;
        private final FrameLayout view;
        private int position = -1;

        e_2(TabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(v -> e());
        }

        // setCustomView
        public e_2 a(View customView) {
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        // getPosition
        public int c() {
            return position;
        }

        // select
        public void e() {
            parent.select(this);
        }

        // isSelected
        public boolean f() {
            return parent.selected == this;
        }
    }

    private final List<e_2> tabs = new ArrayList<>();
    private final List<b_2> listeners = new ArrayList<>();
    private e_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // newTab
    public e_2 a() {
        return new e_2(this);
    }

    // addTab. The first tab is selected as it is added.
    public void a(e_2 tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            select(tab);
        }
    }

    // getTabAt
    public e_2 a(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    // addOnTabSelectedListener
    public void a(b_2 listener) {
        listeners.add(listener);
    }

    private void select(e_2 tab) {
        List<b_2> current = new ArrayList<>(listeners);
        if (tab == selected) {
            for (b_2 listener : current) {
                listener.c(tab);
            }
            return;
        }
        e_2 old = selected;
        if (old != null) {
            old.view.setSelected(false);
            for (b_2 listener : current) {
                listener.b(old);
            }
        }
        selected = tab;
        tab.view.setSelected(true);
        for (b_2 listener : current) {
            listener.a(tab);
        }
    }
}
