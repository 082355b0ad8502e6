/*
 * Builds the letter index for a friend list on top of LetterIndexer. sort rewrites each friend's
 * pinyin as one upper-case initial and orders the shared mContactList by it. getFirstName then
 * reads that initial back for each row and shows digits as "#".
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.Collections;
import java.util.List;

/**
 * 功能说明: 好友索引
 */

public class FriendsIndex extends LetterIndexer<FriendVo> {

    public FriendsIndex(List<FriendVo> constantsItems) {
        super(constantsItems);
    }

    @Override
    protected String getFirstName(int position) {
        // Returns an empty string when the position is past the end of the list or the friend has
        // no pinyin, so such a row gets no section letter.
        String firstLetter = "";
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
        for (FriendVo constants : mContactList) {
            String pinyin = constants.getPinyin();
            try {
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = PinyinUtils.toPinyinShort(constants.getName());
                }
            } catch (Exception e) {
                pinyin = "#";
            }
            if (pinyin.length() > 0) {
                // Only the first character is kept, so "zhangsan" becomes "Z", and that character
                // is written back over the friend's pinyin.
                pinyin = pinyin.substring(0, 1);
            }


            constants.setPinyin(pinyin.toUpperCase());

        }
        // Only getFirstName maps digits to "#". Here a digit key such as "3" stays as it is, and
        // "#" and digits both compare below "A", so those rows come first.
        Collections.sort(mContactList, (lhs, rhs) -> lhs.getPinyin().compareTo(rhs.getPinyin()));
    }


}
