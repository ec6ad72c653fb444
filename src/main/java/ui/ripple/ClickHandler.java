package ui.ripple;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main looper. On message 0 it reopens the static canTrigger gate shared by all
 * ripples, then reports a click on the owner's view to its listener, if one is set.
 */
class ClickHandler extends Handler {
        final TouchRipple owner;
        ClickHandler(TouchRipple owner, Looper mainLooper) {
            super(mainLooper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                TouchRipple.canTrigger = true;
                if (owner.clickListener != null) {
                    owner.clickListener.onClick(owner.view);
                }
            }
        }
    }
