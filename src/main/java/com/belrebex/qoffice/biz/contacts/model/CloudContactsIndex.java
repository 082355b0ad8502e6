package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.core.widget.letter.LetterIndexer;

import java.util.Collections;
import java.util.List;

/**
 * 功能说明: 云通讯录索引. The letter index of the contacts backed up to the cloud, by each
 * contact's sort key; keys that do not start with a letter go under "#", after the letters.
 */
public class CloudContactsIndex extends LetterIndexer<CloudContactVo> {

    public CloudContactsIndex(List<CloudContactVo> contacts) {
        super(contacts);
    }

    @Override
    protected String getFirstName(int position) {
        return AddressContactsIndex.firstLetter(mContactList.get(position).sortkey);
    }

    @Override
    public void sort() {
        Collections.sort(mContactList, (lhs, rhs) -> {
            String a = AddressContactsIndex.firstLetter(lhs.sortkey);
            String b = AddressContactsIndex.firstLetter(rhs.sortkey);
            boolean hashA = a.isEmpty() || "#".equals(a);
            boolean hashB = b.isEmpty() || "#".equals(b);
            if (hashA != hashB) {
                return hashA ? 1 : -1;
            }
            String ka = lhs.sortkey == null ? "" : lhs.sortkey;
            String kb = rhs.sortkey == null ? "" : rhs.sortkey;
            return ka.compareTo(kb);
        });
    }
}
