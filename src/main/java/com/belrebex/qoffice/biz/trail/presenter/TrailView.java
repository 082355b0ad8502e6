/*
 * Callback through which the trail presenter hands each non-null TrailRecord to the screen.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import com.belrebex.base.core.MvpView;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

public interface TrailView extends MvpView{

    void showRecord(TrailRecord record);
}
