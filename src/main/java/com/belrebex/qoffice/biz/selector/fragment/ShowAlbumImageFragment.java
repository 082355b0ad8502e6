/*
 * Shows one album entry full-screen. The item given to newInstance is drawn into a zoomable photo
 * view when the layout is inflated, and a video marker is shown over video entries. Images load in
 * two passes: a load at 300 first, then a load at 1800 once the first one finishes. Videos get
 * only a thumbnail. Taps on the photo go to whatever click listener the host has set.
 */
package com.belrebex.qoffice.biz.selector.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.component.widget.photoview.PhotoView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

public class ShowAlbumImageFragment extends BaseFragment {

    private MultiItem multiItem;
    private PhotoView photoView;
    private View videoView;

    private View.OnClickListener clickListener;

    public static ShowAlbumImageFragment newInstance(MultiItem multiItem) {
        ShowAlbumImageFragment fragment = new ShowAlbumImageFragment();
        // Held in a plain field, and onCreateView reads it back from here when the layout is
        // inflated.
        fragment.multiItem = multiItem;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_album_image_item, container, false);

        videoView = view.findViewById(R.id.show_album_vedio);
        photoView = view.findViewById(R.id.show_album_image);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Must run after both views are looked up, because setItem writes to videoView and
        // photoView. A null item leaves the inflated views untouched.
        setItem(multiItem);

        photoView.setOnPhotoTapListener((view1, x, y) -> onPhotoTap(view1, x, y));
        return view;
    }

    private void onPhotoTap(View view, float x, float y) {
        // The listener is read at tap time, so setClickListener works whether it is called before
        // or after the view exists.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setItem(MultiItem item) {
        if (item == null) {
            return;
        }
        String url = item.getName();
        if (item.video) {
            videoView.setVisibility(View.VISIBLE);
            photoView.loadVideoThumbnail(url, 300, null
                    , null);
        } else {
            videoView.setVisibility(View.GONE);
            // The 1800 load starts only from the completion callback of the 300 load, and it is
            // handed the drawable on screen at that moment.
            photoView.loadImageThen(url, 300, null
                    , () -> loadFullImage(url));
        }
    }

    private void loadFullImage(String url) {
        photoView.loadImage(url, 1800, photoView.getDrawable()
                , null);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
