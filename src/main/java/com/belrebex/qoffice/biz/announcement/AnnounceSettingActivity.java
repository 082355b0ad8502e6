/*
 * Holds the last step before publishing an announcement: it shows the title, content and cover
 * passed in, lets the user pick receivers and set two switches, and opens a preview. start
 * launches it for a result; setResult(RESULT_OK) is sent only after the server accepts the
 * announcement. publish first uploads the cover and every attachment in parallel. The upload
 * callbacks write the returned URLs into coverUrl and into each AttachmentVO. Only when all
 * uploads finish does submitAnnouncement send those URLs with the text, the chosen user ids and
 * the switch states. Receivers come back through onActivityResult under request code 111 and are
 * redrawn by refreshMembers.
 */
package com.belrebex.qoffice.biz.announcement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ImageCacheHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class AnnounceSettingActivity extends SwipeBackActivity {

    @BindView(com.belrebex.didi.R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(com.belrebex.didi.R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(com.belrebex.didi.R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.add_member_fi)
    FontIcon addMemberFi;
    @BindView(R.id.members_layout)
    LinearLayout membersLayout;

    @BindView(R.id.cover_image)
    SimpleDraweeView mCoverImage;
    @BindView(R.id.write_announce_title)
    TextView mTitleView;
    @BindView(R.id.write_announce_content)
    TextView mContentView;

    @BindView(R.id.switch_btn_msg_alert)
    SwitchButton mMsgSwitch;
    @BindView(R.id.switch_btn_water)
    SwitchButton mWaterSwitch;

    private String title;
    private String content;
    private PictureVo coverPicture;
    /**
     * Never null; an empty list means no receivers were picked, which the screen shows as all
     * members.
     */
    private ArrayList<UserVo> selectedUsers = new ArrayList<>();
    private ArrayList<AttachmentVO> attachments;
    /**
     * Reset to "" at the start of each publish and set only by the cover upload, so it stays ""
     * when there is no cover.
     */
    String coverUrl;

    /**
     * Uses startActivityForResult so the caller gets RESULT_OK once the announcement has been
     * created.
     */
    public static void start(Activity startActivity, PictureVo cover, String title, String content
            , ArrayList<AttachmentVO> attachments, int requestCode) {
        Intent intent = new Intent(startActivity, AnnounceSettingActivity.class);
        intent.putExtra("coverPath", (android.os.Parcelable) cover);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("list", attachments);
        startActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        coverPicture = getIntent().getParcelableExtra("coverPath");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        attachments = (ArrayList<AttachmentVO>) getIntent().getSerializableExtra("list");
        refreshViews();
    }

    /**
     * Before any receivers are picked, the member area shows only the all-members text and an 18sp
     * icon-font glyph; the three avatars are left as the layout defines them.
     */
    private void refreshViews() {
        mTitleView.setText(title);
        mContentView.setText(content);
        if (coverPicture != null) {
            String uri = "file://" + coverPicture.getPath();
            // The cover is shown as an 80x60dp thumbnail loaded from the local file.
            AppHelper.loadResizedImage(mCoverImage, Uri.parse(uri), AppUtils.dipToPx(this, 80)
                    , AppUtils.dipToPx(this, 60));
        }
        membersCountTv.setVisibility(View.VISIBLE);
        membersCountTv.setText(com.belrebex.base.R.string.all_member);
        addMemberFi.setText(com.belrebex.base.R.string.icon_font_xiayibu);
        addMemberFi.setTextSize(18);
    }

    @OnClick({R.id.announce_preview, R.id.announce_preview_layout})
    public void preview() {
        Analytics.onEvent(AnalyticsEvents.CLICK_ANNOUNCE_PREVIEW);
        // Passes the same fields this screen was started with, so the preview shows what will be
        // published.
        AnnouncePreviewActivity.start(this, title, content, coverPicture, attachments);
    }

    /**
     * With users already chosen, the current list goes to SelectReceiverActivity; otherwise
     * SelectPersonActivity opens with none. Both use request code 111, which onActivityResult
     * matches.
     */
    @OnClick(R.id.members_layout)
    void selectPerson() {
        if (selectedUsers != null && !selectedUsers.isEmpty()) {
            SelectReceiverActivity.startForResult(this, 1, 500, 0, AccountManager.getInstance().getCurrentOrgId()
                    , AccountManager.getInstance().getCurrentOrgName(), 1, selectedUsers, 111);
        } else {
            SelectPersonActivity.startForResult(this, 1, 500, 0, AccountManager.getInstance().getCurrentOrgId()
                    , AccountManager.getInstance().getCurrentOrgName(), 1, null, 111);
        }
    }

    /**
     * Each upload is an Observable<String> emitting the remote URL; its doOnNext stores that URL
     * where submitAnnouncement will read it.
     */
    @OnClick(R.id.ib_submit)
    void publish() {
        Analytics.onEvent(AnalyticsEvents.CLICK_ANNOUNCE_PUBLISH);
        coverUrl = "";
        // Upload the cover and the attachments first, then create the announcement
        List<Observable<String>> ops = new ArrayList<>();
        // A null cover adds no upload and leaves coverUrl as "".
        if (coverPicture != null) {
            ops.add(DataRegistry.getInstance().getFileRepository().uploadFile(coverPicture.getPath(), false)
                    .doOnNext((Consumer<String>) url -> cacheCover(url))
                    .compose(RxSchedulers.applyIoSchedulers()));
        }
        if (attachments != null && attachments.size() > 0) {
            for (AttachmentVO attachment : attachments) {
                ops.add(DataRegistry.getInstance().getFileRepository().uploadFile(attachment.getLocalPath(), false)
                        .doOnNext((Consumer<String>) url -> setAttachmentUrl(attachment, url))
                        .compose(RxSchedulers.applyIoSchedulers()));
            }
        }
        showProgressDialog();
        // flatMap with maxConcurrency equal to ops.size() subscribes to every upload at once, so
        // the slowest upload bounds the wait.
        if (ops.size() > 0) {
            disposables.add(Observable.fromIterable(ops)
                    .flatMap(io.reactivex.internal.functions.Functions.identity(), ops.size())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver<String>() {
                        // Any single failed upload ends the whole stream, so submitAnnouncement is
                        // not called and the dialog is dismissed here.
                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            ErrorHandlers.handleGeneralError(e, (code, message) -> {
                                ToastUtils.show(AnnounceSettingActivity.this, message);
                            });
                        }

                        @Override
                        public void onNext(String s) {

                        }

                        // Reached only after every upload has emitted and completed, so coverUrl
                        // and every attachment's original URL are set by now.
                        @Override
                        public void onComplete() {
                            submitAnnouncement();
                        }
                    }));
        } else {
            // With no cover and no attachments, the announcement is created at once; the progress
            // dialog shown above is hidden by submitAnnouncement's callbacks.
            submitAnnouncement();
        }
    }

    /**
     * Also caches the local file under the uploaded URL when that entry is missing; coverPicture
     * must be non-null here, which holds because this runs only from the cover upload.
     */
    private void cacheCover(String url) throws Exception {
        coverUrl = url;
        ImageCacheHelper.cacheImageIfMissing(url, coverPicture.getPath(), ImageRequest.CacheChoice.DEFAULT);
    }

    private static void setAttachmentUrl(AttachmentVO attachment, String url) throws Exception {
        attachment.setOriginalUrl(url);
    }

    /**
     * Creates the announcement from the text, the switch states, coverUrl and the attachments as
     * updated by the uploads.
     */
    private void submitAnnouncement() {
        boolean needMsg = mMsgSwitch.isChecked();
        boolean needWater = mWaterSwitch.isChecked();
        // Stays null when no users are picked, so no id list is sent; otherwise holds one user id
        // per picked user, in list order.
        ArrayList<Long> selected = null;
        if (selectedUsers != null && selectedUsers.size() > 0) {
            selected = new ArrayList<>();
            for (UserVo user : selectedUsers) {
                selected.add(user.getUserId());
            }
        }
        disposables.add(DataRegistry.getInstance().getAnnouncementRepository().createAnnouncement(title, content, selected
                , needMsg, needWater, coverUrl, attachments).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandlers.handleGeneralError(e, (code, message) -> {
                    ToastUtils.show(AnnounceSettingActivity.this, message);
                });
            }

            @Override
            public void onNext(Object o) {
                hideProgressDialog();
                ToastUtils.show(AnnounceSettingActivity.this,
                        getString(com.belrebex.base.R.string.create_successful));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current receivers untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                List<UserVo> selected = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                // The old list is replaced, not merged; a null result leaves it empty, which
                // refreshMembers shows as all members.
                selectedUsers.clear();
                if (selected != null) {
                    selectedUsers.addAll(selected);
                }
                refreshMembers();
            }
        }
    }

    /**
     * Everything is hidden first so that a shorter list does not leave avatars from an earlier,
     * longer one visible.
     */
    private void refreshMembers() {
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(selectedUsers)) {
            membersCountTv.setVisibility(View.VISIBLE);
            membersCountTv.setText(com.belrebex.base.R.string.all_member);
            return;
        }
        // Up to three avatars are shown. Example: 5 users fill all three avatars from the first
        // three entries, and the count text is formatted with 5.
        switch (selectedUsers.size()) {
            case 1:
                member1AvatarView.setUserAvatar(selectedUsers.get(0).name,
                        String.valueOf(selectedUsers.get(0).uid));
                member1AvatarView.setVisibility(View.VISIBLE);
                break;
            case 2:
                member1AvatarView.setUserAvatar(selectedUsers.get(0).getName(),
                        String.valueOf(selectedUsers.get(0).getUserId()));
                member2AvatarView.setUserAvatar(selectedUsers.get(1).getName(),
                        String.valueOf(selectedUsers.get(1).getUserId()));
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                break;
            case 3:
                member1AvatarView.setUserAvatar(selectedUsers.get(0).getName(),
                        String.valueOf(selectedUsers.get(0).getUserId()));
                member2AvatarView.setUserAvatar(selectedUsers.get(1).getName(),
                        String.valueOf(selectedUsers.get(1).getUserId()));
                member3AvatarView.setUserAvatar(selectedUsers.get(2).getName(),
                        String.valueOf(selectedUsers.get(2).getUserId()));
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                member3AvatarView.setVisibility(View.VISIBLE);
                break;
            // Four or more users reuse the count view for the task_member_more text, while smaller
            // lists keep it hidden.
            default:
                member1AvatarView.setUserAvatar(selectedUsers.get(0).getName(),
                        String.valueOf(selectedUsers.get(0).getUserId()));
                member2AvatarView.setUserAvatar(selectedUsers.get(1).getName(),
                        String.valueOf(selectedUsers.get(1).getUserId()));
                member3AvatarView.setUserAvatar(selectedUsers.get(2).getName(),
                        String.valueOf(selectedUsers.get(2).getUserId()));
                membersCountTv.setText(String.format(getString(R.string.task_member_more), selectedUsers.size()));
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                member3AvatarView.setVisibility(View.VISIBLE);
                membersCountTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_announce;
    }
}
