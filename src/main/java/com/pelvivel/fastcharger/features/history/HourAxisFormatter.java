package com.pelvivel.fastcharger.features.history;

import b.a.a.a.e.l;

class HourAxisFormatter extends l {

    final ChargingHistoryActivity activity;

    HourAxisFormatter(ChargingHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public String a(float value) {
        // The cast truncates, so an offset of 14.5 is labelled "14:00".
        return (int) value + ":00";
    }
}
