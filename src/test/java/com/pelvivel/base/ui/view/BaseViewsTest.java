package com.pelvivel.base.ui.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.quickcharger.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds three shared views without an activity and checks them through their child ids: the title
 * bar's clicks and menu icon, the bottom bar's single or paired buttons, and the result card's
 * hidden parts, click report and background for each card type.
 */
public class BaseViewsTest extends AppTestCase {

    @Test
    public void titleActionsReachTheListener() {
        CommonTitleLayout title = new CommonTitleLayout(app(), null);
        List<Object> heard = new ArrayList<>();
        title.setOnTitleClickListener(new CommonTitleLayout.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                heard.add("back");
            }

            @Override
            public void onTitleAction(CommonTitleLayout.TitleAction action) {
                heard.add(action);
            }
        });
        title.setTitle("Usage");
        // Setting a non-zero icon shows the menu button, which the later visibility check relies
        // on.
        title.setMenuIcon(R.drawable.ic_setting);

        title.findViewById(R.id.back_icon).performClick();
        // The menu button reports SELECT_ALL as its action, as the expected list shows.
        title.getMenuBtn().performClick();
        title.findViewById(R.id.sort_icon).performClick();

        assertEquals("Usage", ((TextView) title.findViewById(R.id.title_text)).getText().toString());
        assertEquals(List.of("back", CommonTitleLayout.TitleAction.SELECT_ALL, CommonTitleLayout.TitleAction.SORT), heard);
        assertEquals(View.VISIBLE, title.getMenuBtn().getVisibility());
        // A zero resource means no icon, and the button is hidden as INVISIBLE, keeping its space,
        // rather than GONE.
        title.setMenuIcon(0);
        assertEquals(View.INVISIBLE, title.getMenuBtn().getVisibility());
    }

    @Test
    public void bottomBarShowsOneButtonOrAPair() {
        BottomButtonLayout bar = new BottomButtonLayout(app(), null);
        List<View> clicked = new ArrayList<>();
        // The bar's own listener receives each inner button's clicks, with the pressed button as
        // the view.
        bar.setOnClickListener(clicked::add);

        bar.showSingleButton();
        bar.setSingleButtonText("Boost");
        Button single = bar.findViewById(R.id.button_single);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.button_multi).getVisibility());
        // Text set as "Boost" reads back in capitals.
        assertEquals("BOOST", single.getText().toString());
        bar.setSingleButtonHighlight(true);
        // Highlighting gives the single button a plain colour background in the title-bar colour.
        assertEquals(app().getResources().getColor(R.color.common_title_bg), ((ColorDrawable) single.getBackground()).getColor());

        bar.showMultiButton();
        bar.setButtonTexts("Yes", "No");
        // The two layouts swap: showing the pair hides the single button as INVISIBLE.
        assertEquals(View.INVISIBLE, single.getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.button_multi).getVisibility());
        assertEquals("Yes", ((Button) bar.findViewById(R.id.pos_button)).getText().toString());
        bar.findViewById(R.id.pos_button).performClick();
        bar.findViewById(R.id.nav_button).performClick();
        assertEquals(List.of(bar.findViewById(R.id.pos_button), bar.findViewById(R.id.nav_button)), clicked);
    }

    @Test
    public void cardHidesEmptyPartsAndReportsClicks() {
        ResultCardLayout card = new ResultCardLayout(app());
        // Empty content text and a null icon are passed on purpose; each hides its view as GONE,
        // while the non-empty bottom text stays visible.
        card.bindCard(5, "Boosted", "", null, "Done");

        assertEquals("Boosted", ((TextView) card.findViewById(R.id.reconmend_title)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.recommend_content).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.reconmend_icon).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bottom_text).getVisibility());

        List<Integer> ids = new ArrayList<>();
        // Inside the callback the card must already count as clicked and must pass itself, not the
        // inner root that was pressed.
        card.setOnCardOnClickListener((cardId, view) -> {
            assertTrue(card.isClicked());
            assertSame(card, view);
            ids.add(cardId);
        });
        assertFalse(card.isClicked());
        // The click lands on the inner root layout and still reaches the card's listener with card
        // id 5.
        card.findViewById(R.id.recommend_root_layout).performClick();
        assertEquals(List.of(5), ids);
    }

    @Test
    public void cardBackgroundFollowsItsType() {
        // Types 1 and 12 share the flat background, while type 0 gets the rounded, shadowed one.
        int[] types = {0, 1, 12};
        int[] backgrounds = {R.drawable.card_corner_shadow_bg, R.drawable.card_rect_no_shadow_bg, R.drawable.card_rect_no_shadow_bg};
        for (int i = 0; i < types.length; i++) {
            ResultCardLayout card = new ResultCardLayout(app());
            card.bindCard(types[i], "t", "c", null, "b");
            assertEquals(backgrounds[i], shadowOf(card.findViewById(R.id.recommend_root_layout).getBackground()).getCreatedFromResId());
        }
        ResultCardLayout unknown = new ResultCardLayout(app());
        // Type 13 gets no background at all, yet the card still keeps 13 as its id.
        unknown.bindCard(13, "t", "c", null, "b");
        assertEquals(null, unknown.findViewById(R.id.recommend_root_layout).getBackground());
        assertEquals(13, unknown.getCardId());
    }
}
