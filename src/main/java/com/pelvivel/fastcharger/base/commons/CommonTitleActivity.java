/*
 * Activity base that drives a shared title bar view found by the id title_layout in the subclass
 * layout. showTitle, setMenuIconRes and getMenuButton look the view up lazily and cache it in
 * titleLayout, so the layout must be set before any of them runs. Titles are always shown
 * upper-cased.
 */
package com.pelvivel.fastcharger.base.commons;

import android.view.View;

import com.pelvivel.base.ui.view.CommonTitleLayout;
import com.pelvivel.quickcharger.R;

public class CommonTitleActivity extends BaseActivity {
    private CommonTitleLayout titleLayout;

    public void showTitle(String title, CommonTitleLayout.OnTitleClickListener listener) {
        // Fails fast with a RuntimeException when the current layout has no title bar, rather than
        // failing later on a null view.
        if (findViewById(R.id.title_layout) == null) {
            throw new RuntimeException("Not found common title layout");
        }
        if (titleLayout == null) {
            titleLayout = (CommonTitleLayout) findViewById(R.id.title_layout);
        }
        titleLayout.setTitle(title.toUpperCase());
        // A null listener keeps whatever listener was set before.
        if (listener != null) {
            titleLayout.setOnTitleClickListener(listener);
        }
    }

    public void setMenuIconRes(int res) {
        if (titleLayout == null) {
            titleLayout = (CommonTitleLayout) findViewById(R.id.title_layout);
        }
        titleLayout.setMenuIcon(res);
    }

    public View getMenuButton() {
        if (titleLayout == null) {
            titleLayout = (CommonTitleLayout) findViewById(R.id.title_layout);
        }
        return titleLayout.getMenuBtn();
    }


    /**
     * Uses the cached view without looking it up, so one of the other three methods must have run
     * first.
     */
    public void updateTitle(String title) {
        titleLayout.setTitle(title.toUpperCase());
    }
}
