/*
 * Letter index for contacts: sort replaces each user's pinyin with its uppercased first character,
 * taken from the stored pinyin or converted from the name, and orders users by that character.
 */
package com.belrebex.core.widget.letter;

import android.text.TextUtils;

import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.Collections;
import java.util.List;

/**
 * 联系人的字母索引
 */
public class UserLetterIndexer extends LetterIndexer<UserVo>
{

    public UserLetterIndexer(List<UserVo> contactList){
        super(contactList);
    }

    @Override
    public String getFirstName(int position)
    {
        return mContactList.get(position).pinyin;
    }

    @Override
    public void sort(){
        for(UserVo contact : mContactList){
            String pinyin = contact.pinyin;
            try
            {
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = PinyinUtils.toPinyin(contact.name);
                }
            } catch (Exception ex) {
                pinyin = "#";
            }

            // Afterwards pinyin holds one letter, so "zhang" becomes "Z"; a later sort keeps that
            // letter, and rebuilding gives the same keys.
            if(pinyin.length() > 0){
                pinyin = pinyin.substring(0, 1);
            }
            contact.pinyin = pinyin.toUpperCase();
        }

        // Collections.sort is stable, so users under the same letter keep their previous order.
        Collections.sort(mContactList, (lhs, rhs) -> compareUsers(lhs, rhs));
    }

    private static int compareUsers(UserVo lhs, UserVo rhs){
        return lhs.pinyin.compareTo(rhs.pinyin);
    }
}
