/*
 * Lists where a friend came from, each with a display label from string resources. Labels are read
 * once, when the enum is first used, so AppContext must be ready by then and the labels keep that
 * moment's language. SOURCE_NULL has an empty label.
 */
package com.belrebex.qoffice.biz.friends.data;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;

public enum FriendSource {
    SOURCE_MOBILE(AppContext.getInstance().getString(R.string.mobile_list)),
    SOURCE_CONTACTS(AppContext.getInstance().getString(com.belrebex.didi.R.string.contacts_tab)),
    SOURCE_NET(AppContext.getInstance().getString(R.string.source_net)),
    SOURCE_SCAN(AppContext.getInstance().getString(R.string.source_scan)),
    SOURCE_TRIB(AppContext.getInstance().getString(R.string.source_trib)),
    SOURCE_NULL("");

    private String label;

    FriendSource(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
