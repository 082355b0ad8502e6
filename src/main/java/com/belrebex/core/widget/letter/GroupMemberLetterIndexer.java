/*
 * Builds the letter index for group members. sort gives each member a one-character uppercase key
 * in firstPinyin, then orders members by that key and, within one key, by pinyin or name.
 * LetterIndexer calls sort before grouping and reads the key back through getFirstName.
 */
package com.belrebex.core.widget.letter;

import android.text.TextUtils;

import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;

import java.util.Collections;
import java.util.List;

/**
 * 群聊成员的字母索引
 */
public class GroupMemberLetterIndexer extends LetterIndexer<GroupMemberVo>
{

    public GroupMemberLetterIndexer(List<GroupMemberVo> contactList){
        super(contactList);
    }

    @Override
    protected String getFirstName(int position){
        return mContactList.get(position).firstPinyin;
    }

    @Override
    public void sort(){
        // The key is the name's first character when it is an ASCII letter, else the first
        // character of the stored pinyin, else the pinyin converted from the name, which is also
        // saved on the member; a conversion exception gives "#".
        for(GroupMemberVo contact : mContactList){
            String firstChar = "";
            if (!TextUtils.isEmpty(contact.name)){
                firstChar = String.valueOf(contact.name.charAt(0));
                if (firstChar.matches("^[a-zA-Z].*$")){
                    firstChar = firstChar.toUpperCase();
                } else {
                    firstChar = "";
                }
            }

            if (TextUtils.isEmpty(firstChar) && !TextUtils.isEmpty(contact.pinyin)){
                firstChar = contact.pinyin.substring(0, 1);
            }

            try {
                if (TextUtils.isEmpty(firstChar)) {
                    String pinyin = PinyinUtils.toPinyin(contact.name);
                    contact.pinyin = pinyin;
                    firstChar = pinyin;
                }
            } catch (Exception ex){
                firstChar = "#";
            }

            // Only the first character is kept; an empty key stays empty, and LetterIndexer puts
            // such members in no section of their own.
            if(firstChar.length() > 0){
                firstChar = firstChar.substring(0, 1);
            }
            contact.firstPinyin = firstChar.toUpperCase();
        }

        Collections.sort(mContactList, (lhs, rhs) -> compareMembers(lhs, rhs));
    }

    /**
     * Ties use sortKey, and String comparison is case-sensitive, so a name key "Bob" sorts before
     * a pinyin key "bai".
     */
    private static int compareMembers(GroupMemberVo lhs, GroupMemberVo rhs){
        if(lhs.firstPinyin.equals(rhs.firstPinyin)){
            return sortKey(lhs).compareTo(sortKey(rhs));
        }
        return lhs.firstPinyin.compareTo(rhs.firstPinyin);
    }

    private static String sortKey(GroupMemberVo member){
        if (member.pinyin != null){
            return member.pinyin;
        }
        return member.name != null ? member.name : "";
    }
}
