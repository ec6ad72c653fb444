/*
 * Base broadcast receiver that splits each delivery into two abstract steps for a subclass to fill
 * in.
 */
package com.nuo.baselib.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each broadcast first to onReceiveState, then to onReceiveEvent.
 */
public abstract class NBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // State is handled before the event, so onReceiveEvent already sees whatever
        // onReceiveState recorded.
        onReceiveState(context, intent);
        onReceiveEvent(context, intent);
    }

    public abstract void onReceiveState(Context context, Intent intent);

    public abstract void onReceiveEvent(Context context, Intent intent);
}
