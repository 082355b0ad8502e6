/*
 * Turns protocol storage stats into DiskStatInfo: one for the user's own space and one per
 * organization, keyed by organization id. The TreeMap keeps the ids in ascending order.
 */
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
        mDiskStatInfo = toStatInfo(userInfo);
        orgInfos = new TreeMap<>();
        // A null map gives an empty orgInfos, not null.
        if (orgStatInfos != null) {
            for (Map.Entry<Long, CloudDiskStatInfo> entry : orgStatInfos.entrySet()) {
                // A null stat in the input map stays a null value under its key.
                orgInfos.put(entry.getKey(), toStatInfo(entry.getValue()));
            }
        }
    }

    /**
     * Copies only total and used size and returns null for null input, so mDiskStatInfo can be
     * null.
     */
    private static DiskStatInfo toStatInfo(CloudDiskStatInfo info) {
        if (info == null) {
            return null;
        }
        DiskStatInfo statInfo = new DiskStatInfo();
        statInfo.totalSize = info.getTotalSize();
        statInfo.useSize = info.getUseSize();
        return statInfo;
    }
}
