/*
 * Total and used storage of one space, as DiskIndexInfoVo copies them.
 */
package com.belrebex.qoffice.biz.clouddisk.model;

public class DiskStatInfo {

    public int totalSize;
    public long useSize;

}
