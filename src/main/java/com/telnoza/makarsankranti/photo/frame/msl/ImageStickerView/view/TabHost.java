/*
 * Lays out text tabs in one LinearLayout inside a horizontal scroll view; a tab's click reports
 * its index and title to the listener, and setTabSelected restyles every tab against an index. The
 * listener may be set after tabs exist, since each click reads it at click time.
 */
package com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of tabs. Each tab's tag is its index, in the order the tabs were added.
 */
public class TabHost extends HorizontalScrollView {
    private final LinearLayout tabs;
    private OnTabClickListener listener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A scroll view holds a single child, so all tabs go into this inner row.
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void addTab(final String title) {
        TextView tab = new TextView(getContext());
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(title);
        tab.setTextColor(Color.LTGRAY);
        // The count before adding equals this tab's index, e.g. the third tab added gets 2; that
        // holds because tabs are only ever appended.
        tab.setTag(tabs.getChildCount());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // title is captured when the tab is made, so it is the text the tab was added
                    // with.
                    listener.onTabClick((Integer) v.getTag(), title);
                }
            }
        });
        tabs.addView(tab);
    }

    /**
     * The selected tab is white on dark grey, the others light grey on clear.
     */
    public void setTabSelected(int tag) {
        // An index outside 0 to count-1 leaves every tab unselected.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == tag);
            tab.setTextColor(i == tag ? Color.WHITE : Color.LTGRAY);
            tab.setBackgroundColor(i == tag ? Color.DKGRAY : Color.TRANSPARENT);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int tag, String title);
    }
}
