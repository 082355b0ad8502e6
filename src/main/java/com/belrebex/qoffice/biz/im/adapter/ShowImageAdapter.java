/*
 * Gives the image viewer's pager one ShowImageFragment per PictureVo. FragmentStatePagerAdapter
 * destroys pages that leave the screen and calls getItem again when they come back, so each call
 * builds a fresh fragment from the stored fields. The message list and QR handler come from
 * setters and are read inside getItem, so they must be set before the pager first asks for pages.
 * A page made earlier keeps the values it was given then.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;

import java.util.List;

/**
 * Pager over the pictures of the image viewer, one ShowImageFragment a picture; vote option
 * pictures open in the vote form, without the long press menu.
 */
public class ShowImageAdapter extends FragmentStatePagerAdapter {
    private final List<PictureVo> pictures;
    private final boolean isSecurity;
    private final boolean needToken;
    private final boolean isForVote;
    /**
     * Null until setImageMessages is called; passed on as it is to every page.
     */
    private List<ImageMessageVo> imageMessages;
    private QrcodeResultHandler qrcodeResultHandler;

    public ShowImageAdapter(FragmentManager fm, List<PictureVo> pictures, boolean isSecurity, boolean needToken) {
        // The four-argument form is the ordinary viewer: isForVote is false.
        this(fm, pictures, isSecurity, needToken, false);
    }

    public ShowImageAdapter(FragmentManager fm, List<PictureVo> pictures, boolean isSecurity, boolean needToken,
                            boolean isForVote) {
        super(fm);
        this.pictures = pictures;
        this.isSecurity = isSecurity;
        this.needToken = needToken;
        this.isForVote = isForVote;
    }

    /**
     * The chat messages the pictures come from, for the long press menu of each page.
     */
    public void setImageMessages(List<ImageMessageVo> imageMessages) {
        this.imageMessages = imageMessages;
    }

    public void setQrcodeResultHandler(QrcodeResultHandler handler) {
        this.qrcodeResultHandler = handler;
    }

    @Override
    public Fragment getItem(int position) {
        PictureVo picture = pictures.get(position);
        ShowImageFragment fragment;
        if (isForVote) {
            // Vote pages get only the URL and path, with both flags fixed whatever the adapter was
            // built with.
            fragment = ShowImageFragment.newVoteInstance(picture.getUrl(), picture.getPath(), false, true);
        } else {
            // Ordinary pages also get the size and the GIF flag of their picture, plus the
            // adapter-wide security and token flags.
            fragment = ShowImageFragment.newInstance(picture.getUrl(), picture.getPath(), picture.getWidth(),
                    picture.getHeight(), isSecurity, needToken, picture.isGif());
        }
        // Runs in both modes, with the page's index, so every page gets the message list and QR
        // handler, or null for any that was never set.
        fragment.setImageData(position, imageMessages, qrcodeResultHandler);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as no pictures, so the pager shows no pages and never calls getItem.
        return pictures == null ? 0 : pictures.size();
    }
}
