/*
 * Display model for one user in the praise-me list. It copies uid and name from a StepPraiseMe
 * network record and turns its timestamp into text with DateUtils.
 */
package com.belrebex.pedometer.model;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.pedometer.protocol.StepPraiseMe;

/**
 * describe ：赞了我用户
 */
public class PraiseMeUser {

    public String uid;

    public String name;

    public String time;


    public void transformFromNet(StepPraiseMe stepPraiseMe) {
        uid = stepPraiseMe.getUid();
        name = stepPraiseMe.getName();
        time = DateUtils.formatTimestamp(stepPraiseMe.getTimestamp());
    }
}
