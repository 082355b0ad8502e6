/*
 * Callbacks the detail presenter fires once a save or delete request succeeds.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.base.core.BaseView;

public interface TeamRemindDetailView extends BaseView{

    void onFinished();

    void onDeleted();
}
