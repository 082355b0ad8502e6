package com.belrebex.qoffice.biz.clouddisk.model;

import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * The storage of the user's own space and of each organization's space, by organization id.
 */
public class DiskIndexInfoVo {
    public DiskStatInfo mDiskStatInfo;
    public TreeMap<Long, DiskStatInfo> orgInfos;

    public DiskIndexInfoVo(CloudDiskStatInfo userInfo, TreeMap<Long, CloudDiskStatInfo> orgStatInfos) {
        // The protocol's stat struct carries no sizes yet, so each space starts out empty.
        mDiskStatInfo = userInfo == null ? null : new DiskStatInfo();
        orgInfos = new TreeMap<>();
        if (orgStatInfos != null) {
            for (Map.Entry<Long, CloudDiskStatInfo> entry : orgStatInfos.entrySet()) {
                orgInfos.put(entry.getKey(), entry.getValue() == null ? null : new DiskStatInfo());
            }
        }
    }
}
