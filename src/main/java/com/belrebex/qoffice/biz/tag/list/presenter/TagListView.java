/*
 * Callbacks a tag list screen implements to receive loaded tag groups and deletion results.
 */
package com.belrebex.qoffice.biz.tag.list.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;

import java.util.List;

public interface TagListView extends BaseView {
    void showTags(List<TagGroupVO> tagGroupVOList);

    void onTagDeleted(long tagId);
}
