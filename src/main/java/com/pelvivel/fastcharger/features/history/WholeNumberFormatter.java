package com.pelvivel.fastcharger.features.history;

import b.a.a.a.e.l;

class WholeNumberFormatter extends l {

    final ChargingHistoryActivity activity;

    WholeNumberFormatter(ChargingHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public String a(float value) {
        // The cast truncates, so 87.9 shows as 87.
        return String.valueOf((int) value);
    }
}
