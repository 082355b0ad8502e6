package com.belrebex.core.common.jsbridge.model;

import com.belrebex.base.core.model.DiskVo;

/**
 * The files a page asked to pick: local paths (type 1 pictures, type 2 files) or a cloud-disk
 * file.
 */
public class SelectFileModel {

    public String[] path;
    public int type;
    public DiskVo diskVo;
}
