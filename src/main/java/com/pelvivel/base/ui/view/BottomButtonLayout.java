/*
 * Bottom bar that inflates a single button, a multi-button view and positive and navigation
 * buttons, and shows one mode at a time by changing visibility. Callers switch modes with
 * showSingleButton or showMultiButton and set texts for each mode. A single click listener passed
 * to this layout is spread over all three buttons.
 */
package com.pelvivel.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.config2.R;

public class BottomButtonLayout extends RelativeLayout {

    private Button singleButton;
    private View multiButton;

    private Button posButton;
    private Button navButton;

    public BottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bottom_button_layout, this);
        singleButton = (Button) findViewById(R.id.button_single);
        multiButton = findViewById(R.id.button_multi);
        posButton = (Button) findViewById(R.id.pos_button);
        navButton = (Button) findViewById(R.id.nav_button);
    }

    public void showSingleButton() {
        singleButton.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden view taking space in the RelativeLayout, so
        // switching modes leaves the layout's geometry alone.
        multiButton.setVisibility(INVISIBLE);
    }

    /**
     * Routes the listener to the three buttons instead of this container, so taps on the layout's
     * own area do nothing; the listener tells the buttons apart by the View it receives.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        singleButton.setOnClickListener(l);
        posButton.setOnClickListener(l);
        navButton.setOnClickListener(l);
    }

    public void setSingleButtonText(String text) {
        // Upper-cases using the default locale; a null text throws NullPointerException.
        singleButton.setText(text.toUpperCase());
    }

    public void setButtonTexts(String posText, String navText) {
        posButton.setText(posText);
        navButton.setText(navText);
    }

    public void showMultiButton() {
        singleButton.setVisibility(INVISIBLE);
        multiButton.setVisibility(VISIBLE);
    }

    public void setSingleButtonHighlight(boolean highlight) {
        if (highlight) {
            singleButton.setBackgroundColor(getResources().getColor(R.color.common_title_bg));
        } else {
            singleButton.setBackgroundColor(getResources().getColor(R.color.bottom_button_bg));
        }
    }

}
