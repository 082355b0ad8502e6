/*
 * Shows a read-only preview of an announcement before it is published, laid out as readers would
 * see it. The static start method packs the title, content, optional cover picture and optional
 * attachment list into an Intent. onCreate reads them back under the same keys and calls
 * refreshViews once. refreshViews fills the text views, appends one row per attachment, and sizes
 * the cover image from the picture's own width and height. The company name and the phone number
 * shown in the time line come from AccountManager, not from the Intent.
 */
package com.belrebex.qoffice.biz.announcement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.ArrayList;
import java.util.Date;

public class AnnouncePreviewActivity extends SwipeBackActivity {

    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;
    @BindView(com.belrebex.didi.R.id.content)
    TextView mContentView;
    @BindView(com.belrebex.didi.R.id.time)
    TextView mTimeView;
    @BindView(R.id.company_name)
    TextView mCompanyView;
    @BindView(R.id.attach_file_layout)
    ViewGroup mAttachView;
    @BindView(R.id.image_divide)
    View mImageDivide;
    @BindView(R.id.cover_image)
    SimpleDraweeView mCoverImage;

    /**
     * Filled only from the launching Intent in onCreate; coverPicture and attachments stay null
     * when the caller passed null.
     */
    private String title;
    private String content;
    private PictureVo coverPicture;
    private ArrayList<AttachmentVO> attachments;

    /**
     * The extra keys "title", "content", "coverPath" and "list" must match the ones onCreate
     * reads, or the preview shows empty values.
     */
    public static void start(Context context, String title, String content, PictureVo cover
            , ArrayList<AttachmentVO> attachments) {
        Intent intent = new Intent(context, AnnouncePreviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // The cast picks the Parcelable overload, so onCreate reads the cover back with
        // getParcelableExtra; the ArrayList goes through the Serializable overload and is read
        // with getSerializableExtra.
        intent.putExtra("coverPath", (android.os.Parcelable) cover);
        intent.putExtra("list", attachments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        coverPicture = getIntent().getParcelableExtra("coverPath");
        attachments = (ArrayList<AttachmentVO>) getIntent().getSerializableExtra("list");
        refreshViews();
    }

    /**
     * mAttachView is not cleared first, so each call appends another set of attachment rows;
     * onCreate calls it only once.
     */
    private void refreshViews() {
        mTitleView.setText(title);
        mContentView.setText(content);
        mCompanyView.setText(AccountManager.getInstance().getCurrentOrgName());
        // The time shown is the moment the preview opens, since nothing has been published yet,
        // prefixed by the current account's phone number.
        mTimeView.setText(AccountManager.getInstance().getPhone() + "  " + DateUtils.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis())));
        // A null or empty list hides the whole attachment area rather than leaving an empty block.
        if (attachments == null || attachments.size() == 0) {
            mAttachView.setVisibility(View.GONE);
        } else {
            for (AttachmentVO attach : attachments) {
                mAttachView.addView(createAttachmentView(attach));
            }
        }
        if (coverPicture != null) {
            mCoverImage.setVisibility(View.VISIBLE);
            mImageDivide.setVisibility(View.VISIBLE);
            int width = coverPicture.getWidth();
            int height = coverPicture.getHeight();
            // Available width is the screen width minus the horizontal margin on both sides.
            int max_width = getResources().getDisplayMetrics().widthPixels - getResources()
                    .getDimensionPixelSize(com.belrebex.base.R.dimen.activity_horizontal_margin) * 2;
            int mix_height = AppUtils.dipToPx(this, 80);
            ViewGroup.LayoutParams lp = mCoverImage.getLayoutParams();
            // Scale the longer side to the content width, keeping the aspect ratio and a minimum size
            int w, h;
            // Example with max_width 1000 and mix_height 240: a 2000x200 picture gives w 1000, h
            // 1000*200/2000 = 100, raised to 240. A 400x800 picture takes the else branch: h 1000,
            // w 1000*400/800 = 500.
            if (width > height) {
                w = max_width;
                h = max_width * height / width;
                if (h < mix_height) {
                    h = mix_height;
                }
            } else {
                h = max_width;
                w = max_width * width / height;
                if (w < mix_height) {
                    w = mix_height;
                }
            }
            lp.width = w;
            lp.height = h;
            mCoverImage.setLayoutParams(lp);
            String uri = "file://" + coverPicture.getPath();
            mCoverImage.setImageURI(Uri.parse(uri));
        }
    }

    private View createAttachmentView(AttachmentVO attach) {
        // Passing mAttachView with attachToRoot false gives the row that parent's layout params
        // without adding it yet; refreshViews adds it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.item_meet_add_content_attachment, mAttachView, false);
        FileIcon icon = (FileIcon) rootView.findViewById(R.id.fileType);
        TextView titleView = (TextView) rootView.findViewById(com.belrebex.base.R.id.tv_title);
        TextView sizeView = (TextView) rootView.findViewById(R.id.tv_size);
        // The delete button and the divider are hidden because rows in a preview cannot be edited.
        rootView.findViewById(R.id.fi_delete).setVisibility(View.GONE);
        rootView.findViewById(com.belrebex.didi.R.id.divide).setVisibility(View.GONE);
        // Source 1 shows a 35dp square thumbnail loaded from the local file; any other source
        // shows an icon chosen from the file name.
        if (attach.getSource() == 1) {
            AppHelper.loadResizedImage(icon, Uri.parse("file://" + attach.getLocalPath())
                    , AppUtils.dipToPx(this, 35), AppUtils.dipToPx(this, 35));
        } else {
            FileIconUtils.setFileIcon(icon, attach.getName(), "");
        }
        titleView.setText(attach.getName());
        sizeView.setText(FileSizeUtils.formatSize(attach.getFileSize()));
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_announce;
    }
}
