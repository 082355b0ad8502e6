/*
 * Callback for home-page cards: one method reports a shortcut tap along with its adapter, the
 * other a tap on a card with its position.
 */
package com.belrebex.qoffice.biz.work;

import com.belrebex.qoffice.biz.work.adapter.workholder.IndustryViewHolder;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

/**
 * 首页卡片操作回调
 */
public interface CardActionListener {

    void onShortcutClick(HomeCardVo card, IndustryViewHolder.ShortcutAdapter adapter);

    void onCardClick(int pos, HomeCardVo card);

}
