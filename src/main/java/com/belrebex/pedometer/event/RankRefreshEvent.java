package com.belrebex.pedometer.event;

/**
 * describe ：刷新排行榜
 */
public class RankRefreshEvent {
}
