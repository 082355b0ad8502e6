package com.belrebex.pedometer.event;

/**
 * describe ：排行数据变化
 */
public class RankDataChangedEvent {
}
