/*
 * Told when a post has been published.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BaseView;

public interface SpeakFreeView extends BaseView {
    void onPublished();
}
