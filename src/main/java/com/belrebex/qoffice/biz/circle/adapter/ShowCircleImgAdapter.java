/*
 * Supplies the pages of a swipeable image viewer. Each page is a ShowImageFragment built on demand
 * from the ImageVO at that position, using its URL, width and height. An optional QR-code result
 * handler, set after construction, is handed to each page as it is built.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;

import java.util.List;

public class ShowCircleImgAdapter extends FragmentStatePagerAdapter
{
    private List<ImageVO> images;
    private QrcodeResultHandler callback;

    public ShowCircleImgAdapter(FragmentManager fm, List<ImageVO> images)
    {
        super(fm);
        this.images = images;
    }

    public void setQrcodeResultHandler(QrcodeResultHandler callback)
    {
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position)
    {
        final ImageVO imageVO = images.get(position);

        final ShowImageFragment fragment = ShowImageFragment.newInstance(imageVO.getUrl(), "", imageVO.getWidth(), imageVO.getHeight(), false, false, false);
        // The callback is read only when a page is built. Call setQrcodeResultHandler before pages are
        // created, because pages already built keep the old value.
        fragment.setImageData(0, null, callback);
        return fragment;
    }

    @Override
    public int getCount()
    {
        // A null list yields zero pages instead of an exception, so no page is requested.
        return images == null ? 0 : images.size();
    }

}
