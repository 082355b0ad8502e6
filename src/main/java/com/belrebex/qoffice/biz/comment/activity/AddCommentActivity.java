/*
 * Edits one CommentObject in place. onCreate takes it from the launching intent or creates an
 * empty one, and from then on the editors, the attachment rows, send and back all read or write
 * its content and its files list. The text lives in one of two editors, the window box or the
 * full-screen one. The expanded flag picks which editor is current, so every read of the text goes
 * through currentText. Attachments with source 2 are cloud disk references, and every other source
 * counts as a picture. Send and back both end in finishWithResult, which hands that same object
 * back.
 */
package com.belrebex.qoffice.biz.comment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.comment.model.CommentObject;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes a comment over the screen that opened it. The comment object comes back under
 * "commentObject" when the screen closes: marked as sent after send, with its local attachments
 * uploaded, or as the draft to open the next time.
 */
public class AddCommentActivity extends AppBaseActivity implements AddCommentView {

    /**
     * One key serves both the incoming comment and the answer, so the caller reads the result back
     * under the key it passed.
     */
    private static final String COMMENT_OBJECT = "commentObject";
    /**
     * These request codes let onActivityResult tell the picture picker's answer from the disk
     * picker's.
     */
    private static final int REQUEST_IMAGES = 1;
    private static final int REQUEST_DISK = 2;

    SmileEditText mSetContent;
    View mViewDivider;
    FileIcon mFiTypeImg;
    FontIcon mFiCloseImg;
    RelativeLayout mRlImgContainer;
    TextView mTvImgCount;
    LinearLayout mLlImgContainer;
    FileIcon mFiTypeDisk;
    FontIcon mFiCloseDisk;
    RelativeLayout mRlDiskContainer;
    TextView mTvDiskCount;
    LinearLayout mLlDiskContainer;
    LinearLayout mLlContainer;
    FontIcon mFiExpand;
    TextView mTvSend;
    FontIcon mFiImg;
    FontIcon mFiDisk;
    CustomizedButton mBtnSend;
    SmileEditText mSetContentExpand;
    LinearLayout mLlAttachmentContainer;
    FontIcon mFiImgExpand;
    FontIcon mFiDiskExpand;
    LinearLayout mLlAddContainer;
    RelativeLayout mRlWindowContainer;
    LinearLayout mLlAddContainerExpand;
    LinearLayout mLlFullscreenContainer;
    RelativeLayout mRlRoot;

    /**
     * Shared by every step of the screen. After onCreate its files list is never null, because a
     * null list is replaced there by an empty one.
     */
    private CommentObject commentObject;
    /**
     * When false, the window box holds the text; when true, the full-screen editor does. Only
     * expand flips it.
     */
    private boolean expanded;

    /**
     * Only an activity can receive a result. Any other context opens the screen in a new task, and
     * no caller receives its answer.
     */
    public static void start(Context context, CommentObject commentObject, int requestCode) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra(COMMENT_OBJECT, commentObject);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startForResult(Activity activity, CommentObject commentObject, int requestCode) {
        start(activity, commentObject, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_comment;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return new AddCommentPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives an empty comment, so the rest of the screen never checks for null.
        commentObject = (CommentObject) getIntent().getSerializableExtra(COMMENT_OBJECT);
        if (commentObject == null) {
            commentObject = new CommentObject();
        }
        if (commentObject.getFiles() == null) {
            commentObject.setFiles(new ArrayList<>());
        }
        // A limit of 0 or less means no limit. Otherwise both editors get the same LengthFilter,
        // so switching editors cannot let the text grow past it.
        if (commentObject.getTextLimited() > 0) {
            InputFilter[] limit = {new InputFilter.LengthFilter(commentObject.getTextLimited())};
            mSetContent.setFilters(limit);
            mSetContentExpand.setFilters(limit);
        }
        mSetContent.setHint(commentObject.getPlaceholder());
        mSetContentExpand.setHint(commentObject.getPlaceholder());
        // Only the window box is filled, because the screen starts with expanded false.
        mSetContent.setText(commentObject.getContent());
        showAttachments();
    }

    /**
     * Reads whichever editor is showing. The hidden one can hold stale text, because expand copies
     * the text across only at the switch.
     */
    private String currentText() {
        return (expanded ? mSetContentExpand : mSetContent).getText().toString();
    }

    /**
     * Counts the attachments: pictures and other local files under the picture row, cloud disk
     * files under the disk row.
     */
    private void showAttachments() {
        // Example: files with sources 1, 1 and 2 show 2 on the picture row and 1 on the disk row.
        // With no files, the whole attachment bar is hidden.
        int images = 0;
        int disk = 0;
        for (AttachmentVO file : commentObject.getFiles()) {
            if (file.getSource() == 2) {
                disk++;
            } else {
                images++;
            }
        }
        mRlImgContainer.setVisibility(images > 0 ? View.VISIBLE : View.GONE);
        mTvImgCount.setText(String.valueOf(images));
        mRlDiskContainer.setVisibility(disk > 0 ? View.VISIBLE : View.GONE);
        mTvDiskCount.setText(String.valueOf(disk));
        mLlAttachmentContainer.setVisibility(images + disk > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The close icon of a row drops the attachments of that row.
     */
    void removeAttachment(View view) {
        // A tap on the disk close icon clears every source-2 file. Any other view clears every
        // file whose source is not 2.
        boolean disk = view.getId() == R.id.fi_close_disk;
        // Removing through the iterator avoids a ConcurrentModificationException while deleting
        // from the list being walked.
        Iterator<AttachmentVO> it = commentObject.getFiles().iterator();
        while (it.hasNext()) {
            if ((it.next().getSource() == 2) == disk) {
                it.remove();
            }
        }
        showAttachments();
    }

    /**
     * Switches between the one-line box over the screen and the full-screen editor, keeping the
     * text.
     */
    void expand() {
        // The text is read before the flag flips, so it comes from the editor that is about to
        // hide.
        String text = currentText();
        expanded = !expanded;
        mRlWindowContainer.setVisibility(expanded ? View.GONE : View.VISIBLE);
        mLlFullscreenContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        (expanded ? mSetContentExpand : mSetContent).setText(text);
    }

    void send() {
        String text = currentText();
        // Nothing happens when the text is blank (spaces only count as blank) and there are no
        // attachments; the screen stays open.
        if (TextUtils.isEmpty(text.trim()) && commentObject.getFiles().isEmpty()) {
            return;
        }
        // The untrimmed text is stored, so surrounding spaces go out with the comment.
        commentObject.setContent(text);
        // Loading stays on until the presenter runs the callback below, which hides it, marks the
        // comment sent and closes with the result.
        showLoading();
        ((AddCommentPresenter) mPresenter).uploadLocalAttachments(commentObject.getFiles(), () -> {
            hideLoading();
            commentObject.setSendComment(true);
            finishWithResult();
        });
    }

    void selectImg() {
        MultiPictureSelectorActivity.startSelect(this, 0, REQUEST_IMAGES, 9, false);
    }

    void selectDisk() {
        DiskSelectDirOrFileActivity.startForResult(this, REQUEST_DISK);
    }

    /**
     * Picked pictures are uploaded on send; a picked disk file goes with the comment as a
     * reference to the disk.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or an answer without data, changes nothing, not even the counts.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Each picked path becomes a source-1 attachment that keeps its local path for the upload
        // on send. Its size is read from the file now, and File.length gives 0 for a file that
        // does not exist.
        if (requestCode == REQUEST_IMAGES && data.getStringArrayExtra("bitmapUrls") != null) {
            for (String path : data.getStringArrayExtra("bitmapUrls")) {
                String name = FileIconUtils.getFileName(path);
                AttachmentVO vo = new AttachmentVO();
                vo.setName(name);
                vo.setFileSize(new File(path).length());
                // The type is the text after the last dot, so "a.b.png" gives "png". A name
                // without a dot gives the whole name, because lastIndexOf returns -1 and substring
                // then starts at 0.
                vo.setFileType(name.substring(name.lastIndexOf(".") + 1));
                vo.setSource(1);
                vo.setLocalPath(path);
                commentObject.getFiles().add(vo);
            }
        } else if (requestCode == REQUEST_DISK && data.getStringExtra("content") != null) {
            DiskVo diskVo = data.getParcelableExtra("info");
            String name = data.getStringExtra("content");
            AttachmentVO vo = new AttachmentVO();
            vo.setName(name);
            vo.setFileSize(diskVo.getFileSize());
            vo.setFileType(name.substring(name.lastIndexOf(".") + 1));
            vo.setSource(2);
            CloudFileNew cf = new CloudFileNew();
            cf.setNid(diskVo.getFileId());
            cf.setUid(diskVo.getUserId());
            cf.setUserId(diskVo.getUserId());
            cf.setCode(diskVo.getCode());
            cf.setOrgId(diskVo.getOrgId());
            cf.setMd5(diskVo.getMd5());
            cf.setType(diskVo.getType());
            // The disk file is not uploaded. Its identifiers go into originalUrl as JSON, and no
            // local path is set.
            vo.setOriginalUrl(JsonUtils.toJson(cf));
            commentObject.getFiles().add(vo);
        }
        showAttachments();
    }

    /**
     * Leaves the comment unsent; its text stays as the draft.
     */
    void back() {
        // Unlike send, this path skips both the empty check and the upload, so blank text and
        // unuploaded pictures come back as they are.
        commentObject.setContent(currentText());
        commentObject.setSendComment(false);
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as back, so leaving this way also returns the
        // draft.
        back();
    }

    private void finishWithResult() {
        hideKeyboard();
        // RESULT_OK is used for both send and back; the sendComment flag is what tells the caller
        // which one happened.
        setResult(RESULT_OK, new Intent().putExtra(COMMENT_OBJECT, commentObject));
        finish();
    }
}
