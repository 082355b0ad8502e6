/*
 * Callback interface that hands a received WorkbenchDetailVo to its implementer.
 */
package com.belrebex.qoffice.biz.workbench;

import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

public interface WorkbenchDetailListener {
    void onDetailReceived(WorkbenchDetailVo workbenchDetailVo);
}
