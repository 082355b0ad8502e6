/*
 * Lets the user compose a work-circle post whose text, pictures, location, department, remind list
 * and scan list all live in the single SpeakFreeVO held in speakFree. onCreate builds that object,
 * points the picture grid at its image list, wires the listeners, preloads a default department
 * and then refreshes the views. Each row launches a picker for a result with its own request code,
 * and onActivityResult writes the returned data back into speakFree. The publish button passes
 * speakFree to the SpeakFreePresenter, and onPublished reports RESULT_OK to the caller and closes.
 */
package com.belrebex.qoffice.biz.circle.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.adapter.PublishPicAdapter;
import com.belrebex.qoffice.biz.circle.feed.SpeakFreePresenter;
import com.belrebex.qoffice.biz.circle.feed.SpeakFreeView;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.circle.model.Location;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.core.error.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class PublishWCActivity extends AppBaseActivity implements SpeakFreeView {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon backFi;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.content_et)
    SmileEditText contentEt;
    @BindView(R.id.pic_recycler_view)
    RecyclerView picRecyclerView;
    @BindView(R.id.address_fi)
    FontIcon addressFi;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.tv_dept_name)
    TextView departmentTv;
    @BindView(R.id.department_fi)
    FontIcon departmentFi;
    @BindView(com.belrebex.base.R.id.department_layout)
    RelativeLayout departmentLayout;
    @BindView(R.id.remind_him_layout)
    LinearLayout remindHimLayout;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.add_member_view)
    SelectMemberView mSelectMemberView;
    @BindView(R.id.ll_scan_list)
    LinearLayout mLlScanList;
    @BindView(R.id.smv_scan_list)
    SelectMemberView mSmvScanList;

    /**
     * Shares its image list with speakFree, so changes made through speakFree.getImages() show up
     * once notifyDataSetChanged is called.
     */
    private PublishPicAdapter picAdapter;
    /**
     * The one draft state that every listener, result handler and refresh reads and writes;
     * onCreate creates it before anything else uses it.
     */
    private SpeakFreeVO speakFree;

    /**
     * Builds a fresh SpeakFreePresenter on each call; the publish click casts mPresenter to
     * SpeakFreePresenter, so this must keep returning that type.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return newPresenter();
    }

    /**
     * Started for a result so the caller learns of a successful post through the RESULT_OK set in
     * onPublished.
     */
    public static void start(Activity activity, int requestCode){
        Intent intent = new Intent(activity, PublishWCActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // speakFree has to exist before the adapter, because the adapter is handed speakFree's own
        // image list rather than a copy.
        speakFree = new SpeakFreeVO();
        picAdapter = new PublishPicAdapter(this, speakFree.getImages());
        picRecyclerView.setAdapter(picAdapter);
        // Pictures are laid out four to a row.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Routes ItemTouchHelper gestures on the grid to the adapter through
        // SimpleItemTouchHelperCallback.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(picAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(picRecyclerView);

        bindListeners();
        // The default department is loaded before refreshViews so that the header already shows
        // its name on first display.
        loadDefaultDepartment();
        refreshViews();
    }

    @Override
    public void onBackPressed() {
        // A draft that is not empty needs a confirmation before it is dropped; an empty one closes
        // at once.
        if (!speakFree.isEmpty()){
            DialogUtils.showConfirm(this, getString(R.string.circle_give_up_publish), this::finish);
        }else {
            finish();
        }
    }

    private void bindListeners() {
        // Any scroll of the form hides the soft keyboard.
        scrollView.setOnScrollListener(this::onScrolled);
        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hideKeyboard();
                // The empty check is repeated here as well as being applied to clickability in
                // updateRightButton.
                if (speakFree.isEmpty()){
                    ToastUtils.show(PublishWCActivity.this, getString(com.belrebex.base.R.string.can_not_be_empty));
                    return;
                }

                // Content of 1000 characters or fewer is submitted, and so is missing content (for
                // example a post made only of pictures). Content of 1001 characters opens a dialog
                // that names the 1000 limit instead.
                if (TextUtils.isEmpty(speakFree.getContent()) || speakFree.getContent().length() <= 1000) {
                    ((SpeakFreePresenter) mPresenter).submit(speakFree);
                    Analytics.onEvent(AnalyticsEvents.CIRCLE_PUBLISH);
                }else {
                    DialogUtils.showDialog(PublishWCActivity.this, getString(R.string.circle_max_length, 1000));
                }
            }
        });
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied into the draft at once, so speakFree always matches the
                // text box and the publish button state follows it.
                speakFree.setContent(s.toString());
                updateRightButton();
            }
        });
        addressLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hideKeyboard();
                // The chosen place comes back under request code 20000.
                PositionSendActivity.startForBizCode(PublishWCActivity.this, 1, 20000);
                Analytics.onEvent(AnalyticsEvents.CIRCLE_SELECT_LOCATION);
            }
        });
        departmentLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hideKeyboard();
                // With no department name shown, the id is reset to -1 (the same default the
                // picker uses when no id is given) before the picker opens; the choice returns
                // under 20001.
                if (TextUtils.isEmpty(speakFree.getDepartmentName())){
                    speakFree.setDepartmentId(-1);
                }
                SelectMyDepartmentActivity.start(PublishWCActivity.this, speakFree.getDepartmentId(),
                        20001);
                Analytics.onEvent(AnalyticsEvents.CIRCLE_SELECT_DEPARTMENT);
            }
        });
        remindHimLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                List<SimpleUser> users = speakFree.getRemindUsers();
                // Up to 20 people can be reminded, and the result returns under 20002.
                selectMembers(users, 20, 20002);
                Analytics.onEvent(AnalyticsEvents.CIRCLE_REMIND);
            }
        });
        mLlScanList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                List<SimpleUser> users = speakFree.getScanUsers();
                // Up to 10000 people can be chosen as viewers, and the result returns under 20003.
                selectMembers(users, 10000, 20003);
            }
        });
    }

    private void onScrolled() {
        hideKeyboard();
    }

    /**
     * Opens a fresh person picker when nothing is selected yet. Otherwise it turns each SimpleUser
     * into a UserVo and opens the receiver picker with those people preselected; for example,
     * users with ids "12" and "40" become UserVo uids 12 and 40. Long.valueOf throws on an id that
     * is not numeric.
     */
    private void selectMembers(List<SimpleUser> users, int maxCount, int requestCode) {
        hideKeyboard();
        if (CollectionUtils.isEmpty(users)) {
            SelectPersonActivity.startForResult(PublishWCActivity.this, 1, maxCount, 1,
                    AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(), 1, null, requestCode);
        } else {
            ArrayList<UserVo> seleUserList = new ArrayList<>();
            for (SimpleUser user : users) {
                UserVo vo = new UserVo();
                vo.uid = Long.valueOf(user.getUserId());
                vo.name = user.getName();
                seleUserList.add(vo);
            }

            SelectReceiverActivity.start(PublishWCActivity.this, 1, maxCount, 1,
                    AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(),
                    1, seleUserList, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data means nothing changes; resultCode is not checked, so any returned data is
        // applied.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // Picture paths arrive as a string array and are loaded asynchronously; the pictures
            // are added only in the callback.
            case 10001:
                String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                AppHelper.loadPicturesWithOptions(bitmapUrls, false, false, new DataCallback<List<PictureVo>>() {
                    @Override
                    public void onDataReceived(List<PictureVo> data) {
                        addPictures(data);
                    }

                    @Override
                    public void onException(int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.show(PublishWCActivity.this, errorMessage);
                        }
                    }

                    private void addPictures(List<PictureVo> pictures) {
                        if (!CollectionUtils.isEmpty(pictures)) {
                            //设置图片
                            if (speakFree.getImages() == null) {
                                speakFree.setImages(new ArrayList<>());
                                picAdapter.setImages(speakFree.getImages());
                            }
                            // A picture whose path equals an existing image URL is skipped.
                            // Because the check runs against the growing list, repeats within one
                            // batch are skipped too: adding paths a, b, a to a list holding a adds
                            // only b.
                            for (PictureVo picturesVo : pictures) {
                                boolean isContain = false;
                                for (ImageVO imageVo : speakFree.getImages()) {
                                    if (!TextUtils.isEmpty(imageVo.getUrl()) && imageVo.getUrl().equals(picturesVo.getPath())) {
                                        isContain = true;
                                        break;
                                    }
                                }
                                if (!isContain) {
                                    ImageVO imageVO = new ImageVO();
                                    imageVO.setUrl(picturesVo.getPath());
                                    imageVO.setHeight(picturesVo.getHeight());
                                    imageVO.setWidth(picturesVo.getWidth());
                                    speakFree.getImages().add(imageVO);
                                }
                            }
                            picAdapter.notifyDataSetChanged();
                            updateRightButton();
                        }
                    }
                });
                break;
            case 20000:
                //选择位置
                Location location = new Location();
                // A missing coordinate defaults to 0, and the address text is read from the
                // "title" extra.
                location.setLatitude(data.getDoubleExtra("latitude", 0));
                location.setLongitude(data.getDoubleExtra("longitude", 0));
                location.setAddress(data.getStringExtra("title"));
                speakFree.setLocation(location);
                refreshViews();
                break;
            case 20001:
                //选择部门
                long departmentId = data.getLongExtra("departmentId", -1);
                String departmentName = data.getStringExtra("departmentName");
                speakFree.setDepartmentId(departmentId);
                speakFree.setDepartmentName(departmentName);
                refreshViews();
                break;
            case 20002:
                //提醒Ta
                List<UserVo> userList = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
                // The view is given the full returned list, but the draft's remind list is rebuilt
                // below without the current user. Picking the current user plus two others
                // therefore shows three people while only two are stored.
                mSelectMemberView.setSelectMember((ArrayList<UserVo>) userList);
                // The existing list is cleared and refilled rather than replaced, so a null or
                // empty selection leaves an empty remind list.
                if (speakFree.getRemindUsers() == null) {
                    speakFree.setRemindUsers(new ArrayList<>());
                }
                List<SimpleUser> remindUsers = speakFree.getRemindUsers();
                remindUsers.clear();
                if (!CollectionUtils.isEmpty(userList)) {
                    //刷新数据
                    for (UserVo vo : userList) {
                        // The current user is matched by comparing the uid in string form with the
                        // account's user id.
                        if (String.valueOf(vo.uid).equals(AccountManager.getInstance().getUserId())) {
                            continue;
                        }
                        SimpleUser remindUser = new SimpleUser();
                        remindUser.setUserId(String.valueOf(vo.uid));
                        remindUser.setName(vo.getName());
                        remindUsers.add(remindUser);
                    }
                }
                break;
            case 20003:
                List<UserVo> scanList = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
                mSmvScanList.setSelectMember((ArrayList<UserVo>) scanList);
                // The hint subtitle shows only while no viewer is selected.
                if (CollectionUtils.isEmpty(scanList)) {
                    mSmvScanList.setSubTitle(getString(R.string.who_can_scan_tips));
                } else {
                    mSmvScanList.setSubTitle("");
                }
                // Same rebuild as the remind list: clear, then add everyone except the current
                // user.
                if (speakFree.getScanUsers() == null) {
                    speakFree.setScanUsers(new ArrayList<>());
                }
                List<SimpleUser> scanUsers = speakFree.getScanUsers();
                scanUsers.clear();
                if (!CollectionUtils.isEmpty(scanList)) {
                    //刷新数据
                    for (UserVo vo : scanList) {
                        if (String.valueOf(vo.uid).equals(AccountManager.getInstance().getUserId())) {
                            continue;
                        }

                        SimpleUser remindUser = new SimpleUser();
                        remindUser.setUserId(String.valueOf(vo.uid));
                        remindUser.setName(vo.getName());
                        scanUsers.add(remindUser);
                    }
                }

                break;
        }

    }



    /**
     * Clickability follows the draft's emptiness and is recomputed after each text edit, picture
     * batch and refresh.
     */
    private void updateRightButton() {
        if (speakFree.isEmpty()) {
            rightTv.setClickable(false);
        } else {
            rightTv.setClickable(true);
        }
    }

    public SpeakFreePresenter newPresenter() {
        return new SpeakFreePresenter();
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_publish_work_circle;
    }

    @Override
    public void onPublished() {
        // RESULT_OK goes back to the activity that launched this one for a result through start.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Takes the first branch that the repository lists for the current user in the current
     * organisation, and ignores it when its departmentId is 0. Long.valueOf throws if the user id
     * is not numeric.
     */
    public void loadDefaultDepartment() {
        List<BranchVo> myBranches = DataRegistry.getInstance().getContactsRepository().getBranchesOf(AccountManager
                .getInstance().getCurrentOrgId(), Long.valueOf(AccountManager.getInstance().getUserId()));
        if (!CollectionUtils.isEmpty(myBranches)) {
            BranchVo v = myBranches.get(0);
            if (v.departmentId != 0) {
                speakFree.setDepartmentId(v.departmentId);
                speakFree.setDepartmentName(v.name);
            }
        }

        // If no branch supplied a nonzero id and the draft's id is still 0, the department row is
        // hidden.
        if (speakFree.getDepartmentId() == 0) {
            departmentLayout.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        // Without a draft, the publish button and the whole form are hidden.
        if (speakFree == null) {
            rightTv.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            return;
        }
        rightTv.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        updateRightButton();

        if (!TextUtils.isEmpty(speakFree.getContent())) {
            // setText fires the TextWatcher, which writes the converted text back into speakFree
            // and updates the button. The cursor is then moved to the end of the text.
            contentEt.setText(EmojiUtil.convertEmoji(this, speakFree.getContent()));
            contentEt.setSelection(contentEt.length());
        }
        picAdapter.notifyDataSetChanged();
        showHeader(speakFree);

    }

    private void showHeader(SpeakFreeVO speakFree) {
        // A location without an address text falls back to the default position label.
        if (speakFree.getLocation() != null && !TextUtils.isEmpty(speakFree.getLocation().getAddress())) {
            addressTv.setText(speakFree.getLocation().getAddress());
        } else {
            addressTv.setText(R.string.circle_my_position);
        }
        // An empty department name shows the no-department label instead.
        if (!TextUtils.isEmpty(speakFree.getDepartmentName())) {
            departmentTv.setText(speakFree.getDepartmentName());
        } else {
            departmentTv.setText(R.string.no_show_dept);
        }
    }


    @Override
    public void hideLoading() {
        setLoading(false);
    }
}
