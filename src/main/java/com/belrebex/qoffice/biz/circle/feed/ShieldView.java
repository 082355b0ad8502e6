/*
 * Callbacks for showing the shield lists, as a pair of user and department lists, and for
 * reporting a change to them.
 */
package com.belrebex.qoffice.biz.circle.feed;

import android.util.Pair;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;

import java.util.List;

public interface ShieldView extends BaseView {
    void showShieldList(Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>> pair);

    void onShieldChanged();
}
