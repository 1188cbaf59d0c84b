/*
 * Adapts a list of page accounts for a list or spinner widget, drawing each row with the
 * platform's one-line text layout.
 */
package com.galdador.live360.facebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows for the "Broadcast to" picker: one per page account, in list order, showing its name.
 * Row i is list.get(i), so the picker's position indexes the same list.
 */
public class PageAccountAdapter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied, so later changes to it show only after the adapter is
     * told its data changed.
     */
    private final List<PageAccount> pageAccounts;

    public PageAccountAdapter(List<PageAccount> pageAccounts) {
        this.pageAccounts = pageAccounts;
    }

    @Override
    public int getCount() {
        return pageAccounts.size();
    }

    @Override
    public PageAccount getItem(int position) {
        return pageAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast assumes it came from this method.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(getItem(position).name);
        return row;
    }
}
