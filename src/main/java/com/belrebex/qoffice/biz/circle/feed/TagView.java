/*
 * Callbacks for showing the word list and reporting a single tag added or removed.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BaseView;

import java.util.List;

public interface TagView extends BaseView {
    void showTags(List<String> tags);

    void onTagAdded(String tag);

    void onTagRemoved(String tag);
}
