/*
 * Each page builds a new ShowImageFragment for one attachment, using its local path when that is
 * non-empty and its original URL otherwise, and gives that fragment whatever QR-code handler the
 * adapter holds at that moment.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.List;

/**
 * Pager over the picture attachments of a task or a comment: a local copy when there is one, else
 * the original address.
 */
public class ShowAttachmentImgAdapter extends FragmentStatePagerAdapter {

    private final List<AttachmentVO> pictures;
    private QrcodeResultHandler callback;

    public ShowAttachmentImgAdapter(FragmentManager fm, List<AttachmentVO> pictures) {
        super(fm);
        this.pictures = pictures;
    }

    /**
     * Call this before the pager asks for pages, because getItem reads callback only when it
     * builds a fragment, so pages built earlier keep the handler, or null, that they got.
     */
    public void setQrcodeResultHandler(QrcodeResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        AttachmentVO picture = pictures.get(position);
        // TextUtils.isEmpty treats null and "" alike, so an attachment with either falls back to
        // the original URL.
        String url = TextUtils.isEmpty(picture.getLocalPath()) ? picture.getOriginalUrl() : picture.getLocalPath();
        ShowImageFragment fragment = ShowImageFragment.newInstance(url, "", 0, 0, false, false, false);
        fragment.setImageData(0, null, callback);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pictures == null ? 0 : pictures.size();
    }
}
