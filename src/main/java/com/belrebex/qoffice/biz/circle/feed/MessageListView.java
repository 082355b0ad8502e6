/*
 * Receives the sorted message list.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.circle.model.MessageVO;

import java.util.List;

public interface MessageListView extends BaseView {
    void showMessages(List<MessageVO> messageVOList);
}
