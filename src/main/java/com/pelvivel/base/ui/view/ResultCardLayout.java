/*
 * Card view that shows an optional title, content, icon and bottom text, and picks its background
 * from a numeric card type. bindCard stores the type as cardId and maps it through the static
 * RECT_TYPES and CORNER_SHADOW_TYPES sets to a style. It then hides each part whose value is empty
 * or null and sets the background. Taps are caught on the inner root layout by a
 * CardClickListener, which sets the clicked flag read by isClicked and reports cardId and this
 * view.
 */
package com.pelvivel.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config2.R;

import java.util.HashSet;

public class ResultCardLayout extends LinearLayout {

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE_B = 1;
    public static final int TYPE_TWO_B = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;

    /**
     * Style codes returned by resolveCardStyle and kept in cardStyle; they equal TYPE_ONE_B and
     * TYPE_TWO_B numerically but form a separate set of values from the card types.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private int cardStyle;

    private RelativeLayout recommendRootLayout;
    private TextView recommendTitle;
    private TextView recommendContent;
    private ImageView recommendIcon;
    private TextView bottomText;
    private RelativeLayout recommendTitleContainer;

    private RelativeLayout bottomLayout;

    /**
     * These sets are static and public, so any change to them affects every later bindCard call on
     * any card.
     */
    public static HashSet<Integer> CORNER_SHADOW_TYPES = new HashSet<>();
    public static HashSet<Integer> RECT_TYPES = new HashSet<>();


    static {
        // Types 1 to 12 get the rectangular no-shadow background; only type 0 gets the
        // corner-shadow one.
        RECT_TYPES.add(TYPE_ONE_B);
        RECT_TYPES.add(TYPE_TWO_B);
        RECT_TYPES.add(TYPE_THREE);
        RECT_TYPES.add(TYPE_FOUR);
        RECT_TYPES.add(TYPE_FIVE);
        RECT_TYPES.add(TYPE_SIX);
        RECT_TYPES.add(TYPE_SEVEN);
        RECT_TYPES.add(TYPE_EIGHT);
        RECT_TYPES.add(TYPE_NINE);
        RECT_TYPES.add(TYPE_TEN);
        RECT_TYPES.add(TYPE_ELEVEN);
        RECT_TYPES.add(TYPE_TWELVE);

        CORNER_SHADOW_TYPES.add(TYPE_ZERO);
    }

    private Context mContext;

    public ResultCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public int getCardId() {
        return cardId;
    }

    /**
     * Package-private so CardClickListener can set it; nothing here resets it, so once true it
     * stays true.
     */
    boolean clicked = false;

    int cardId;
    View cardView;

    public static interface OnCardClickListener {

        void onCardClick(int cardId, View card);

    }


    public void setOnCardOnClickListener(OnCardClickListener listener) {
        // A null listener is ignored, leaving any earlier click listener on the root layout in
        // place.
        if (listener != null) {
            recommendRootLayout.setOnClickListener(new CardClickListener(this, listener));
        }
    }

    private void initView(Context context) {
        this.mContext = context;
        this.cardView = this;

        LayoutInflater.from(context).inflate(R.layout.result_page_card_layout, this);
        recommendRootLayout = (RelativeLayout) findViewById(R.id.recommend_root_layout);
        recommendTitle = (TextView) findViewById(R.id.reconmend_title);
        recommendContent = (TextView) findViewById(R.id.recommend_content);
        // SDK 10 and below get exactly two lines; newer versions allow up to three lines, ending
        // cut text with an ellipsis.
        if (Build.VERSION.SDK_INT <= 10) {
            recommendContent.setLines(2);
        } else {
            recommendContent.setMaxLines(3);
            recommendContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        bottomText = (TextView) findViewById(R.id.bottom_text);
        recommendIcon = (ImageView) findViewById(R.id.reconmend_icon);
        recommendTitleContainer = (RelativeLayout) findViewById(R.id.recommend_title_container);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
    }

    public ResultCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * For example, type 5 gives TYPE_TWO, type 0 gives TYPE_ONE, and an unlisted type such as 13
     * gives TYPE_ZERO.
     */
    private int resolveCardStyle(int cardType) {
        if (RECT_TYPES.contains(cardType)) {
            return TYPE_TWO;
        } else if (CORNER_SHADOW_TYPES.contains(cardType)) {
            return TYPE_ONE;
        }
        return TYPE_ZERO;
    }

    public void bindCard(int cardType, CharSequence title, CharSequence content,
                             Drawable iconRes, CharSequence bottom) {

        cardStyle = resolveCardStyle(cardType);

        cardId = cardType;
        // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the title.
        if (TextUtils.isEmpty(title)) {
            recommendTitle.setVisibility(View.GONE);
        } else {
            recommendTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            recommendContent.setVisibility(View.GONE);
        } else {
            recommendContent.setText(content);
        }

        if (TextUtils.isEmpty(bottom)) {
            bottomText.setVisibility(View.GONE);
        } else {
            bottomText.setText(bottom);
        }

        if (iconRes != null) {
            recommendIcon.setImageDrawable(iconRes);
        } else {
            recommendIcon.setVisibility(GONE);
        }

        // TYPE_ZERO matches neither branch, so the root layout keeps the background it was
        // inflated with.
        if (cardStyle == TYPE_ONE) {
            recommendRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_corner_shadow_bg));
        } else if (cardStyle == TYPE_TWO) {
            recommendRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_rect_no_shadow_bg));
        }
    }

    public boolean isClicked() {
        return clicked;
    }

}
