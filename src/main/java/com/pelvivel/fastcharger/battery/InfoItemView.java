/*
 * Base for one row in the battery info list: an icon, a title and a content line, inflated from
 * one layout. The constructor inflates the views and then calls the subclass hooks onReset and
 * then onComplete. onReset sets the icon and title, and onComplete reads a value and passes it on
 * through onValueChanged and onTextChanged. Subclasses choose the text colour through
 * setColorStyle.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivel.fastcharger.ui.BatteryStatsListener;
import com.pelvivel.quickcharger.R;

public abstract class InfoItemView extends RelativeLayout implements BatteryStatsListener {

        ImageView iconView;
        TextView titleView;
        TextView contentView;

        public InfoItemView(Context context) {
            super(context);

            // Both constructors share this setup, so rows built from XML behave the same as rows
            // built in code.
            initViews(context);
        }

        private void initViews(Context context) {
            LayoutInflater.from(context).inflate(R.layout.charge_info_item_layout,this );

            iconView = findViewById(R.id.charge_info_ico);
            titleView = findViewById(R.id.charge_info_title);
            contentView = findViewById(R.id.charge_info_content);

            // The hooks run inside the superclass constructor, before any field initialisers of
            // the subclass have run, so they must rely only on the views looked up here.
            onReset();
            onComplete();
        }

        public void setColorStyle(boolean isBad){
            if (isBad){
                contentView.setTextColor(getResources().getColor(R.color.warning_red));
            }else{
                contentView.setTextColor(getResources().getColor(R.color.safe_green));
            }
        }

        public void setContent(String content){
            // Empty or null text is ignored, so the previous content stays.
            if (!TextUtils.isEmpty(content)){
                contentView.setText(content);
            }
        }

        public void setIcon(int resId){
            // Zero or negative ids are skipped, which leaves the layout's default icon or title.
            if (resId>0){
                iconView.setImageDrawable(getContext().getResources().getDrawable(resId));
            }
        }

        public void setTitle(int resId){
            if (resId>0){
                titleView.setText(getContext().getString(resId));
            }
        }

        public InfoItemView(Context context, AttributeSet attrs) {
            super(context, attrs);

            initViews(context);

        }

        /**
         * Final so that every subclass path sets text the same way. Unlike setContent, it also
         * writes empty text.
         */
        @Override
        public final void onTextChanged(String text) {
            contentView.setText(text);
        }

    }
