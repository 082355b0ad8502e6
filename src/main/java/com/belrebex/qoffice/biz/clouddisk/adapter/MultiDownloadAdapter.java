/*
 * Feeds a ViewPager with one page per file, caching built pages by position. A page starts as the
 * file's download; updateFilePath records the downloaded path, drops that cached page and
 * notifies. getItemPosition then marks the page stale, so the pager rebuilds it through getItem as
 * a reader.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.clouddisk.download.DownloadFragment;
import com.belrebex.qoffice.biz.clouddisk.download.ReaderFragment;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per file: the file's reader once it is on the device, else its download.
 */
public class MultiDownloadAdapter extends FragmentStatePagerAdapter {

    private final String groupToken;
    private final long groupId;
    private final long orgId;
    private final int shareType;
    private final long shareId;
    private final List<? extends BaseFileInfo> fileInfos;
    /**
     * Paths of downloaded files by page position; a position without a path gets a download page.
     */
    private final Map<Integer, String> filePaths = new HashMap<>();
    private final Map<Integer, Fragment> pages = new HashMap<>();

    public MultiDownloadAdapter(String groupToken, long groupId, long orgId, int shareType, long shareId, FragmentManager fm,
                                List<? extends BaseFileInfo> fileInfos) {
        super(fm);
        this.groupToken = groupToken;
        this.groupId = groupId;
        this.orgId = orgId;
        this.shareType = shareType;
        this.shareId = shareId;
        this.fileInfos = fileInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached page is reused, so getItem returns the same fragment for a position until
        // updateFilePath drops it.
        Fragment page = pages.get(position);
        if (page == null) {
            BaseFileInfo fileInfo = fileInfos.get(position);
            String filePath = filePaths.get(position);
            if (TextUtils.isEmpty(filePath)) {
                page = DownloadFragment.newInstance(groupToken, groupId, fileInfo, true);
            } else {
                page = ReaderFragment.createFromGroup(groupToken, groupId, orgId, shareType, shareId, filePath, fileInfo);
            }
            pages.put(position, page);
        }
        return page;
    }

    @Override
    public int getCount() {
        return fileInfos.size();
    }

    /** The file of the page at position is now at filePath: the page turns into its reader. */
    public void updateFilePath(long fileId, int position, String filePath) {
        // The id check drops a report whose position no longer holds the downloaded file.
        if (fileInfos.get(position).id != fileId) {
            return;
        }
        filePaths.put(position, filePath);
        pages.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages still cached keep their place; a fragment dropped by updateFilePath gets
        // POSITION_NONE, so the pager removes it and calls getItem again.
        return pages.containsValue(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
