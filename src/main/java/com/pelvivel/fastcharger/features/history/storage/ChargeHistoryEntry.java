/*
 * One row read back from the history table; duration fields hold the stored offsets from
 * startTime.
 */
package com.pelvivel.fastcharger.features.history.storage;

public class ChargeHistoryEntry {

    public int id;

    public int chargeType;
    public int levelStart;//充电开始电量
    public int levelEnd;//充电结束电量
    public long durationReal;//实际充电时间
    public String desc;//描述

    public long duration;//充电时间
    public long time;//记录时间

}
