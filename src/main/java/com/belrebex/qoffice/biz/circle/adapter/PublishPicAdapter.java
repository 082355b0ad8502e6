/*
 * Drives a grid of up to nine chosen pictures, each with a preview and a delete button, followed
 * by an add tile while fewer than nine are chosen. View type 0 is a picture and type 1 the add
 * tile. Item count and type both come from the list size alone. Drag and swipe callbacks edit the
 * same list, and the add tile starts a picture selector for result with request code 10001.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragHolder;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.ArrayList;
import java.util.List;

public class PublishPicAdapter extends RecyclerView.Adapter implements ItemDragAdapter {
    private Activity activity;
    /**
     * Shared with the caller by reference; moves and deletions change this list in place.
     */
    private List<ImageVO> images;

    public PublishPicAdapter(Activity act, List<ImageVO> images) {
        this.activity = act;
        this.images = images;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller has to refresh the grid.
     */
    public void setImages(List<ImageVO> images) {
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any type other than 0 or 1, which getItemViewType never produces.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new PicViewHolder(LayoutInflater.from(activity).inflate(R.layout.publish_pic_item, parent, false));
                break;
            case 1:
                holder = new AddPicViewHolder(LayoutInflater.from(activity).inflate(R.layout.publish_add_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            ImageVO pic = images.get(position);
            ((PicViewHolder) holder).bind(pic);
        }
    }

    @Override
    public int getItemCount() {
        // Examples: no images gives 1 item (just the add tile), 3 images give 4, and 9 or more
        // give exactly 9 with no add tile, so pictures past the ninth are never shown.
        if (CollectionUtils.isEmpty(images)) {
            return 1;
        }
        if(images.size()>=9){
            return 9;
        }
        return images.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(images)) {
            return 1;
        }
        if(images.size()>=9){
            return 0;
        }
        // With 3 images, positions 0 to 2 are pictures and position 3 is the add tile.
        return (position < images.size()) ? 0 : 1;
    }



    /**
     * item被交换
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        CollectionUtils.swap(images, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * item被滑动删除
     */
    @Override
    public void onItemDismiss(int position) {
        images.remove(position);
        notifyItemRemoved(position);
        // With eight pictures left the add tile comes back after them.
        if (images.size() == 8) {
            // Position 8 is right after pictures 0 to 7. Going from nine images to eight, the
            // count stays at 9, so the removal plus this insertion keeps RecyclerView's item
            // bookkeeping consistent.
            notifyItemInserted(8);
        }
    }

    private class PicViewHolder extends RecyclerView.ViewHolder implements ItemDragHolder {

        SimpleDraweeView picView;
        ImageView deleteView;

        PicViewHolder(View root) {
            super(root);
            picView = (SimpleDraweeView) root.findViewById(R.id.drawee_view);
            deleteView = (ImageView) root.findViewById(com.belrebex.base.R.id.delete_iv);
            picView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The tag set in bind tells which image this holder shows, since the holder is
                    // reused for other positions.
                    ImageVO imageVO = (ImageVO)root.getTag();
                    ArrayList<AttachmentVO> attachmentVOS = new ArrayList<>();
                    int index = 0;
                    // Builds a viewer list covering every image; index ends on the last image
                    // equal to the tapped one.
                    for(int i=0;i< images.size();i++){
                        ImageVO o = images.get(i);
                        if(imageVO.equals(o)){
                            index = i;
                        }
                        AttachmentVO attachmentVO = new AttachmentVO();
                        if(o.getUrl().startsWith("http")){
                            attachmentVO.setOriginalUrl(o.getUrl());
                        }else {
                            attachmentVO.setOriginalUrl("file://"+o.getUrl());
                        }
                        attachmentVOS.add(attachmentVO);
                    }

                    ShowImageActivity.startWithAttachments(activity,attachmentVOS,index,1);

                }
            });
            deleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    int position = PicViewHolder.this.getAdapterPosition();
                    // NO_POSITION means the holder is not currently tied to an item, for example
                    // during a pending removal, so the tap is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemDismiss(position);
                    }
                }
            });
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }


        void bind(ImageVO imageVO) {
            itemView.setTag(imageVO);
            try {
                // An empty URL leaves the view untouched; remote URLs are loaded directly, and
                // local files are decoded resized to 75 by 75 dp.
                if (!TextUtils.isEmpty(imageVO.getUrl())) {
                    if (imageVO.getUrl().startsWith("http")) {
                        picView.setImageURI(imageVO.getUrl());
                    } else {
                        AppHelper.loadResizedImage(picView, Uri.parse("file://" + imageVO.getUrl()), AppUtils.dipToPx(activity, 75.0f), AppUtils.dipToPx(activity, 75.0f));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private class AddPicViewHolder extends RecyclerView.ViewHolder {
        AddPicViewHolder(View root) {
            super(root);
            root.setOnClickListener(this::onAddClick);
        }

        private void onAddClick(View view) {
            // Passes how many pictures are already chosen, together with the cap of 9, so the
            // selector knows the current count.
            int selected = CollectionUtils.isEmpty(images) ? 0 : images.size();
            MultiPictureSelectorActivity.startForResult(activity, selected, 10001, 9);
        }
    }
}
