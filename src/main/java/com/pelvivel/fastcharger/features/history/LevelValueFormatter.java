package com.pelvivel.fastcharger.features.history;

import b.a.a.a.e.j;

import java.text.DecimalFormat;

public class LevelValueFormatter extends j{

    public LevelValueFormatter(){
        // The pattern has no decimal places and groups by thousands. Zero still prints as "0".
        super.a = new DecimalFormat("###,###,##0");
    }
}
