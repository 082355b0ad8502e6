/*
 * Full-screen image pager opened through static launchers that pack a list and options into the
 * Intent; onCreate creates the QR-code handler and then initViewPager reads the "type" extra to
 * choose an adapter. Type 1 pages attachments, 2 pages vote-option images with a position and name
 * bar, 3 pages avatar pictures with a change-header button, 4 pages circle images, and any other
 * value, including the 0 default from the message and picture launchers, pages chat pictures. In
 * the avatar flow, AvatarPicker, onActivityResult and avatarPickCallback work together: a picked
 * image is cropped into cameraImageUri and uploaded, and the callback then closes the viewer or
 * reports the failure.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.core.error.AvatarPicker;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.qoffice.biz.circle.adapter.ShowCircleImgAdapter;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.im.adapter.ShowImageAdapter;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.taskdetail.adapter.ShowAttachmentImgAdapter;
import com.belrebex.qoffice.biz.vote.model.VoteOption;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends AppBaseActivity {

    /**
     * These views are bound through ShowImageActivity_ViewBinding; positionTv, option and sizeTv
     * are only filled in the vote-option branch.
     */
    @BindView(com.belrebex.hbcy.R.id.position)
    TextView positionTv;
    @BindView(com.belrebex.hbcy.R.id.option)
    TextView option;
    @BindView(R.id.action_bar)
    View actionBar;
    @BindView(com.belrebex.hbcy.R.id.size)
    TextView sizeTv;

    @BindView(com.belrebex.hbcy.R.id.show_image_pageview)
    ViewPager mViewPage;
    @BindView(com.belrebex.hbcy.R.id.show_image_root)
    ViewGroup root;
    /**
     * Pictures for the branches that use ShowImageAdapter: built from vote options in type 2,
     * taken from the Intent in type 3, and in the default branch filtered from imageMessages or
     * read from "urls".
     */
    private ArrayList<PictureVo> pictures;
    /**
     * Only set in the default branch; it is null when the activity was started with plain
     * pictures, and it is passed to the adapter either way.
     */
    private ArrayList<ImageMessageVo> imageMessages;
    /**
     * Vote option on the current page, replaced by showVoteOption on each page change.
     */
    private VoteOption currentOption;
    private ShowImageAdapter imageAdapter;

    /**
     * Opens type 3, the avatar pager; hasAvatar is handed on to AvatarPicker when the
     * change-header button is pressed. No position is sent, so the pager starts on the first
     * picture.
     */
    public static void startAvatarPictures(Context context, ArrayList<PictureVo> urls, boolean hasAvatar) {
        Intent i = new Intent(context, ShowImageActivity.class);
        i.putExtra("type", 3);
        i.putExtra("urls", urls);
        i.putExtra("hasAvatar", hasAvatar);
        context.startActivity(i);
    }

    /**
     * Sends no "type" extra, so initViewPager falls back to 0 and takes the default branch, where
     * the message list wins over any "urls" extra. isSecurity adds a ChatBgView to the root, and
     * both flags go to ShowImageAdapter.
     */
    public static void startWithMessages(Context context, ArrayList<ImageMessageVo> messages, int position, boolean isSecurity, boolean needToken) {
        Intent i = new Intent(context, ShowImageActivity.class);
        i.putParcelableArrayListExtra("message", messages);
        i.putExtra("position", position);
        i.putExtra("isSecurity", isSecurity);
        i.putExtra("needToken", needToken);
        context.startActivity(i);
    }

    /**
     * Also lands in the default branch; because no "message" extra is present, the "urls" list is
     * read instead.
     */
    public static void startWithPictures(Context context, ArrayList<PictureVo> urls, int position, boolean isSecurity, boolean needToken) {
        Intent i = new Intent(context, ShowImageActivity.class);
        i.putParcelableArrayListExtra("urls", urls);
        i.putExtra("position", position);
        i.putExtra("isSecurity", isSecurity);
        i.putExtra("needToken", needToken);
        context.startActivity(i);
    }

    /**
     * The caller's type chooses the branch, and only a type of 1 reads the list back as
     * AttachmentVO items.
     */
    public static void startWithAttachments(Context context, ArrayList<AttachmentVO> urls, int position, int type) {
        Intent i = new Intent(context, ShowImageActivity.class);
        i.putExtra("urls", urls);
        i.putExtra("position", position);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    /**
     * The list is cast to Serializable for putExtra, so the implementation passed in must be
     * serializable or the cast throws ClassCastException; ArrayList qualifies.
     */
    public static void startWithVoteOptions(Context context, List<VoteOption> urls, int position) {
        Intent i = new Intent(context, ShowImageActivity.class);
        i.putExtra("urls", (Serializable) urls);
        i.putExtra("position", position);
        i.putExtra("type", 2);
        context.startActivity(i);
    }

    /**
     * Same cast rule as the vote launcher, and initViewPager casts the extra back to ArrayList, so
     * callers need to pass an ArrayList.
     */
    public static void startWithCircleImages(Context context, List<ImageVO> urls, int position) {
        Intent i = new Intent(context, ShowImageActivity.class);
        i.putExtra("urls", (Serializable) urls);
        i.putExtra("position", position);
        i.putExtra("type", 4);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before initViewPager runs, because the attachment, vote, circle and default
        // branches hand this handler to their adapters.
        imageClickListener = new QrcodeResultHandler(this);


        initViewPager();
    }





    /**
     * At most one of attachmentAdapter, circleAdapter and imageAdapter is set per launch, matching
     * the chosen type; type 2 keeps its adapter in a local variable.
     */
    private ShowAttachmentImgAdapter attachmentAdapter;
    private ShowCircleImgAdapter circleAdapter;

    /**
     * 初始化界面
     */
    private void initViewPager() {
        // A missing type reads as 0, which selects the final else branch. Each branch that checks
        // for an empty list finishes the activity and returns before it touches the pager.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            ArrayList<AttachmentVO> pictures = (ArrayList<AttachmentVO>) getIntent().getSerializableExtra("urls");
            if (pictures == null || pictures.size() == 0) {
                finish();
                return;
            }
            int position = getIntent().getIntExtra("position", 0);

            attachmentAdapter =
                    new ShowAttachmentImgAdapter(getSupportFragmentManager(), pictures);
            attachmentAdapter.setQrcodeResultHandler(imageClickListener);
            mViewPage.setAdapter(attachmentAdapter);

            // The pager already starts on page 0, so the call only matters for a later page;
            // ViewPager clamps an index past the end to the last page.
            if (position != 0) {
                mViewPage.setCurrentItem(position);
            }

        } else if (type == 2) {
            // The action bar carrying the position, size and option name is only shown for vote
            // options.
            actionBar.setVisibility(View.VISIBLE);
            pictures = new ArrayList<>();
            final List<VoteOption> voteOptions = (List<VoteOption>) getIntent().getSerializableExtra("urls");
            if (CollectionUtils.isEmpty(voteOptions)) {
                finish();
                return;
            }
            // Each option becomes a PictureVo holding only its image URL, so page i matches
            // voteOptions.get(i), which showVoteOption relies on.
            for (VoteOption option : voteOptions) {
                PictureVo vo = new PictureVo();
                vo.setUrl(option.getImgUrl());
                pictures.add(vo);
            }
            int position = getIntent().getIntExtra("position", 0);
            ShowImageAdapter adapter = new ShowImageAdapter(getSupportFragmentManager(), pictures, false, false, true);
            adapter.setQrcodeResultHandler(imageClickListener);
            mViewPage.setAdapter(adapter);
            // Keeps the labels and background in step with swiping.
            mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    showVoteOption(i, voteOptions);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // setCurrentItem does not fire onPageSelected when the page is unchanged, as with
            // position 0 on a fresh pager, so the labels are filled directly next. A position
            // outside the list makes voteOptions.get throw.
            mViewPage.setCurrentItem(position);
            showVoteOption(position, voteOptions);
            sizeTv.setText(String.valueOf(voteOptions.size()));
        } else if (type == 3) {
            pictures = getIntent().getParcelableArrayListExtra("urls");
            // Kept in a field because the click listener reads it later.
            hasAvatar = getIntent().getBooleanExtra("hasAvatar", false);
            imageAdapter = new ShowImageAdapter(getSupportFragmentManager(), pictures, false, false);
            mViewPage.setAdapter(imageAdapter);
            // The change-header button is only made visible here, so other types never reach
            // AvatarPicker.
            View view = findViewById(com.belrebex.hbcy.R.id.change_header);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Cancel and success both close this viewer through avatarPickCallback.
                    AvatarPicker.show(ShowImageActivity.this, hasAvatar, avatarPickCallback);
                }
            });
        } else if (type == 4) {
            List<ImageVO> imageVOList = (ArrayList<ImageVO>) getIntent().getSerializableExtra("urls");
            if (imageVOList == null || imageVOList.size() == 0) {
                finish();
                return;
            }
            int position = getIntent().getIntExtra("position", 0);

            circleAdapter =
                    new ShowCircleImgAdapter(getSupportFragmentManager(), imageVOList);
            circleAdapter.setQrcodeResultHandler(imageClickListener);
            mViewPage.setAdapter(circleAdapter);

            if (position != 0) {
                mViewPage.setCurrentItem(position);
            }
        } else {
            pictures = null;
            // Messages take priority: "urls" is only read when no "message" extra exists.
            imageMessages = getIntent().getParcelableArrayListExtra("message");
            if (imageMessages != null) {
                pictures = new ArrayList<>();
                for (ImageMessageVo vo : imageMessages) {
                    // Messages whose picture has neither a URL nor a local path are dropped, so
                    // the pager can hold fewer pages than imageMessages has entries, and the
                    // position extra indexes the filtered list.
                    if (!TextUtils.isEmpty(vo.picture.getUrl()) || !TextUtils.isEmpty(vo.picture.getPath())) {
                        pictures.add(vo.picture);
                    }
                }
            } else {
                pictures = getIntent().getParcelableArrayListExtra("urls");
            }
            // Also catches a message list whose pictures were all dropped.
            if (pictures == null || pictures.size() == 0) {
                finish();
                return;
            }
            int position = getIntent().getIntExtra("position", 0);
            boolean isSecurity = getIntent().getBooleanExtra("isSecurity", false);
            boolean needToken = getIntent().getBooleanExtra("needToken", false);
            imageAdapter =
                    new ShowImageAdapter(getSupportFragmentManager(), pictures, isSecurity, needToken);
            imageAdapter.setImageMessages(imageMessages);
            imageAdapter.setQrcodeResultHandler(imageClickListener);
            mViewPage.setAdapter(imageAdapter);

            if (position != 0) {
                mViewPage.setCurrentItem(position);
            }

            if (isSecurity) {
                ChatBgView chatBgView = new ChatBgView(this, 1);
                root.addView(chatBgView);
            }
        }
    }

    /**
     * Shows the 1-based page number, the option name, and a dark background when the option has no
     * image or a black one when it has. For example, index 0 of three options shows 1 in
     * positionTv beside 3 in sizeTv.
     */
    private void showVoteOption(int position, List<VoteOption> voteOptions) {
        currentOption = voteOptions.get(position);
        positionTv.setText(String.valueOf(position + 1));
        if (TextUtils.isEmpty(currentOption.getImgUrl())) {
            root.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
        } else {
            root.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.c_black));
        }
        option.setText(currentOption.getName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {

        }
    }


    /**
     * Crop target set in the 123 branch, then read and cleared in the 13333 branch.
     */
    private Uri cameraImageUri;
    /**
     * Shared by the change-header click and the upload in onActivityResult: cancel and success
     * close the viewer, a failure toasts the returned string, and a retry shows the progress
     * dialog.
     */
    private AvatarPicker.AvatarPickCallback avatarPickCallback = new AvatarPicker.AvatarPickCallback() {
        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onSuccess(Uri uri) {
            finish();
        }

        @Override
        public void onFailure(String url) {
            showToast(url);
        }

        @Override
        public void onRetry() {
            showProgressDialog();
        }
    };
    private QrcodeResultHandler imageClickListener;
    private boolean hasAvatar;

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so cameraImageUri keeps its value until a
        // successful 13333 result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123: {
                    // Assumes data carries at least one path in "bitmapUrls"; only the first one
                    // is cropped.
                    final String[] urls = data
                            .getStringArrayExtra("bitmapUrls");
                    final File file = new File(urls[0]);
                    Uri uri = Uri.fromFile(file);
                    // A new image file is created as the crop destination and remembered so that
                    // the later result can find it.
                    cameraImageUri = Uri.fromFile(FileUtils.createImageFile(this));
                    ImageCropper.crop(this, uri, cameraImageUri);
                    break;
                }
                case 13333: {
                    // Clearing the Uri afterwards means a second result with the same code uploads
                    // nothing; a path that cannot be resolved skips the upload but still clears
                    // it.
                    if (cameraImageUri != null) {
                        String imagePath = ImagePathUtils.getPath(this, cameraImageUri);
                        if (imagePath != null) {
                            AvatarPicker.uploadAvatar(this, imagePath, avatarPickCallback);
                        }
                        cameraImageUri = null;
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.show_goods_image;
    }
}
