/*
 * Indexes matched phone contacts by initial letter for LetterIndexer, using the same steps as the
 * friend index. sort overwrites each entry's pinyin with its upper-case first character and orders
 * mContactList by it. getFirstName returns that character for each row, or "#" for a digit.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;

import java.util.Collections;
import java.util.List;

/**
 * 功能说明: 已关联手机通讯录好友索引
 */

public class MatchedContactsIndex extends LetterIndexer<ContactsMatchedVo> {

    public MatchedContactsIndex(List<ContactsMatchedVo> constantsItems) {
        super(constantsItems);
    }

    @Override
    protected String getFirstName(int position) {
        String firstLetter = "";
        // Out-of-range positions and missing pinyin yield an empty letter rather than an
        // exception.
        if (mContactList != null && mContactList.size() > position && mContactList.get(position).getPinyin() != null) {
            String name = mContactList.get(position).getPinyin();
            if (!TextUtils.isEmpty(name)) {
                try {
                    firstLetter = name.toUpperCase().substring(0, 1);
                    if (AppUtils.isDigits(firstLetter)) {
                        //数字
                        firstLetter = "#";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return firstLetter;
    }

    @Override
    public void sort() {
        for (ContactsMatchedVo constants : mContactList) {
            String pinyin = constants.getPinyin();
            try {
                if (TextUtils.isEmpty(pinyin)) {
                    // Only entries without pinyin fall back to converting the name. If that
                    // conversion throws, the key becomes "#", which sorts ahead of digits and
                    // letters.
                    pinyin = PinyinUtils.toPinyinShort(constants.getName());
                }
            } catch (Exception e) {
                pinyin = "#";
            }
            if (pinyin.length() > 0) {
                pinyin = pinyin.substring(0, 1);
            }


            constants.setPinyin(pinyin.toUpperCase());

        }
        // Collections.sort is stable, so entries that share an initial keep their earlier relative
        // order.
        Collections.sort(mContactList, (lhs, rhs) -> lhs.getPinyin().compareTo(rhs.getPinyin()));
    }
}
