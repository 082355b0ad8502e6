/*
 * Binds album entries to a list of menu rows, one row per AlbumInfo, showing a cover thumbnail,
 * the album name, an item count and a check mark. The row builder reuses the recycled view when
 * one is given and otherwise inflates the menu layout. Each child view is found through
 * ViewHolderUtils. The album ids 0 and -1 tested here match the ones MediaScanner.getBuckets gives
 * to its synthetic "all" album and to the video album.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.selector.support.AlbumInfo;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context context;

    protected List<AlbumInfo> folders;

    public FolderAdapter(Context context, List<AlbumInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.multi_picture_menu_item, null);
        }
        MagicImageView thumbmailImageView = (MagicImageView) ViewHolderUtils
                .get(view, R.id.multi_picture_select_menu_thumbmail);
        TextView textView = (TextView) ViewHolderUtils.get(view,
                R.id.multi_picture_select_menu_textview);
        TextView countTextView = (TextView) ViewHolderUtils
                .get(view, R.id.multi_picture_select_menu_count_textview);
        View check = ViewHolderUtils.get(view, R.id.multi_picture_select_check);

        AlbumInfo folder = folders.get(position);
        textView.setText(folder.name);
        View video = ViewHolderUtils.get(view, R.id.multi_picture_select_menu_vedio);
        // Bucket id 0 is the synthetic entry that getBuckets puts at the front, so it shows no
        // count.
        if (folder.bucketId == 0) {
            countTextView.setVisibility(View.GONE);
        } else {
            countTextView.setVisibility(View.VISIBLE);
            // The count is joined with a string resource suffix, so a count of 12 shows as "12"
            // followed by that suffix.
            countTextView.setText(folder.count + context.getString(com.belrebex.base.R.string.zhang));
        }

        if (folder.checked) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
        // Bucket -1 is the bucket that loadVideos fills, so only that row shows the video marker.
        if (folder.bucketId == -1) {
            video.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
        }
        // The all flag picks the loader: a video-thumbnail load for video covers, a plain image
        // load otherwise.
        if (!folder.all) {
            thumbmailImageView.loadImage(folder.coverPath,
                    300, context.getResources().getDrawable(R.drawable.xx_ic_slt), null);
        } else {
            thumbmailImageView.loadVideoThumbnail(folder.coverPath, 300, context.getResources().getDrawable(R.drawable.xx_ic_slt), null);
        }
        return view;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        // With an empty list the position itself is returned in place of an AlbumInfo.
        if (folders.isEmpty()) {
            return position;
        }
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (folders.isEmpty()) {
            return 0;
        }
        // The row id is the album's bucket id, not the position, so click handlers get the bucket
        // to load.
        return folders.get(position).bucketId;
    }

}
