/*
 * Callbacks the select-screen presenter uses to deliver filtered listings, a resolved file by path
 * or by id, errors, the end of loading and a completed move.
 */
package com.belrebex.qoffice.biz.clouddisk.select;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

import java.util.List;

public interface SelectDirOrFileView extends BaseView {

    void showFileList(List<BaseFileInfo> list);

    void showFile(DiskFileInfoVo info, String path, long id);

    void showError(String msg);

    void hideLoading();

    void onDeleteSuccess();

}
