/*
 * Input to insertRecord, which stores durationReal and duration minus startTime rather than as
 * given.
 */
package com.pelvivel.fastcharger.features.history.storage;

public class ChargeRecord {

    public int id;

    public int chargeType;
    public int levelStart;//充电开始电量
    public int levelEnd;//充电结束电量

    public long durationReal;
    public long startTime; //开始充电时间点。
    public long duration;
    public String desc;//描述

}
