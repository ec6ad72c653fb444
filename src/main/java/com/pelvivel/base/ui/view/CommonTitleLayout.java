/*
 * Title bar that inflates a layout holding a title text and back, menu and sort icons over a
 * background in the title color, and turns icon taps into OnTitleClickListener callbacks.
 * initViews tags each icon with a string, and onClick dispatches on that tag, so the tag strings
 * and the case labels must stay in step. The menu icon reports SELECT_ALL and the sort icon
 * reports SORT. Either icon can be hidden by passing 0 to its setter.
 */
package com.pelvivel.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config2.R;

/**
 * 公共标题.
 *
 */
public class CommonTitleLayout extends RelativeLayout
        implements View.OnClickListener {
    public enum TitleAction {
        SELECT_ALL, SORT
    }

    public interface OnTitleClickListener {
        void onBackClick();
        void onTitleAction(TitleAction action);
    }

    private TextView titleText;

    private ImageView backIcon;
    private OnTitleClickListener titleListener;


    public CommonTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.common_title_layout, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.common_title_bg));

        titleText = (TextView) findViewById(R.id.title_text);

        backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);
        // onClick matches on these tag strings, not on view ids.
        backIcon.setTag("back_icon");
        findViewById(R.id.menu_icon).setOnClickListener(this);
        findViewById(R.id.menu_icon).setTag("menu_icon");
        findViewById(R.id.sort_icon).setOnClickListener(this);
        findViewById(R.id.sort_icon).setTag("sort_icon");
    }

    public View getMenuBtn() {
        return findViewById(R.id.menu_icon);
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing tag into "null", which matches no case, so such a click
        // is ignored.
        switch (String.valueOf(view.getTag())) {
            case "back_icon":
                // The listener is optional and may be set after construction, so every case checks
                // it before calling.
                if (titleListener != null) {
                    titleListener.onBackClick();
                }
                break;
            case "menu_icon":
                if (titleListener != null) {
                    titleListener.onTitleAction(TitleAction.SELECT_ALL);
                }
                break;
            case "sort_icon":
                if (titleListener != null) {
                    titleListener.onTitleAction(TitleAction.SORT);
                }
                break;
        }
    }

    /**
     * Takes a color resource id, not an ARGB value; it is resolved through Resources.getColor.
     */
    public void setBgColor(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
    }
    

    public void setMenuIcon(int resId) {
        // Zero hides the icon as INVISIBLE, which keeps its space, so the title does not shift;
        // any other id shows the icon with that image.
        if (resId == 0) {
            ((ImageView)findViewById(R.id.menu_icon)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)findViewById(R.id.menu_icon)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.menu_icon)).setImageResource(resId);
        }
    }

    /**
     * Replaces any earlier listener; null makes onClick ignore all taps.
     */
    public void setOnTitleClickListener(
            OnTitleClickListener listener) {
        titleListener = listener;
    }


    public void setSortIcon(int resId) {
        if (resId == 0) {
            ((ImageView)findViewById(R.id.sort_icon)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)findViewById(R.id.sort_icon)).setImageResource(resId);
            ((ImageView)findViewById(R.id.sort_icon)).setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
}
