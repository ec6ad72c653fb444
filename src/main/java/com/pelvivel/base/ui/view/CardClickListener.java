/*
 * Marks a card clicked, then passes its id and view to the card's listener; the tapped View itself
 * is ignored.
 */
package com.pelvivel.base.ui.view;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final ResultCardLayout card;
    final ResultCardLayout.OnCardClickListener listener;

    CardClickListener(ResultCardLayout card, ResultCardLayout.OnCardClickListener listener) {
        this.card = card;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Set first, so isClicked() already returns true inside the callback.
        card.clicked = true;
        listener.onCardClick(card.cardId, card.cardView);
    }
}
