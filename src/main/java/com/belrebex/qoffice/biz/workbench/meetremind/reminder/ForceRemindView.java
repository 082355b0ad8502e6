package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;

/**
 * Description : 强制提醒
 */
public interface ForceRemindView extends BaseView {

    //强提醒成功后的回调
    void onForceRemindSuccess();
}
