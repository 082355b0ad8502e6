package com.belrebex.qoffice.biz.clouddisk.model;

public class DiskIndexInfoVo {

    public DiskStatInfo mDiskStatInfo;
    public String orgInfos;

}
