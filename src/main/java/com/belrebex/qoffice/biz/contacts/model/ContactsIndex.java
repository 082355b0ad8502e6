package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.widget.letter.LetterIndexer;

import java.util.List;

/**
 * 功能说明: 组织架构索引. The letter index of an organization's structure: each user row starts
 * or joins the section of its name's first letter; departments and other rows belong to the
 * section before them. The rows keep the structure's order.
 */
public class ContactsIndex extends LetterIndexer<OrgViewItem> {

    public ContactsIndex(List<OrgViewItem> items) {
        super(items);
    }

    @Override
    protected String getFirstName(int position) {
        OrgViewItem item = mContactList.get(position);
        if (!(item instanceof UserVo)) {
            return "";
        }
        UserVo user = (UserVo) item;
        String pinyin = TextUtils.isEmpty(user.pinyin) ? PinyinUtils.toPinyin(user.name) : user.pinyin;
        return AddressContactsIndex.firstLetter(pinyin);
    }

    @Override
    public void sort() {
        // the structure's order stays
    }
}
