/*
 * Callbacks for showing the gag list and for reporting a user added to or removed from it.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;

import java.util.List;

public interface GagUserView extends BaseView {
    void showGagUsers(List<WQGagUserInfo> userInfos);

    void onGagAdded(WQGagUserInfo userInfo);

    void onGagRemoved(WQGagUserInfo userInfo);
}
