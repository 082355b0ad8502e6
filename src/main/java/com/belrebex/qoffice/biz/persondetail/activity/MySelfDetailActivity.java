/*
 * Shows and edits the signed-in user's own profile: avatar, sex, birthday, a display name and, for
 * each organisation the user belongs to, the department fields and the labels others gave them.
 * onCreate starts an asynchronous load of per-organisation custom fields into customUpdateMap,
 * binds the views, then builds one of three layouts in refreshDepartmentView: one organisation, a
 * tab per organisation, or a plain editable-name row. Sex and birthday are shown from preferences
 * first and then overwritten by the server's values. The current MyselfFragment, customUpdateMap,
 * selectedTabIndex and photoUri are shared between the layout code, the click handlers and
 * onActivityResult.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.ViewVisibilityUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AvatarPicker;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.didi.R;
import com.belrebex.protocol.entsrv.CustomUpdateDo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.impression.ImpressionDetailActivity;
import com.belrebex.qoffice.biz.impression.LabelView;
import com.belrebex.qoffice.biz.impression.model.LabelVo;
import com.belrebex.qoffice.biz.impression.service.UserLabelService;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.fragment.MyselfFragment;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.vote.view.OnChooseTypeListener;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks on the right action, the sex row, the birthday row and the name row are registered with
 * this activity and dispatched by id in onClick.
 */
public class MySelfDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * The fragment currently placed in sin_frame; it is replaced whenever another organisation is
     * shown, and the right action and onActivityResult read it to get the organisation id,
     * department ids and forwarded results.
     */
    private MyselfFragment myselfFragment;
    private UserLabelService impressionManager;
    private LabelView       impressionList;
    private View            nameLayout;
    private View            faceLayout;
    private AvatarImageView avatarView;
    private TabLayout       tabLayout;
    private ChooseType      chooseType;
    /**
     * Destination of a crop in progress, set when the crop is started and read and cleared when
     * the crop result arrives.
     */
    private Uri             photoUri;
    /**
     * Custom fields keyed by organisation id; each load replaces the whole map rather than merging
     * into it.
     */
    private HashMap<Long, ArrayList<CustomUpdateDo>> customUpdateMap = new HashMap<>();
    /**
     * Survives calls to refreshDepartmentView so rebuilt tabs reselect the same position; it falls
     * back to 0 when the new tab count is too small, e.g. an index of 2 with only 2 tabs becomes
     * 0.
     */
    private int         selectedTabIndex = 0;
    private ImageView   redDotView;
    /**
     * The latest label request, kept so a request for another organisation can remove the earlier
     * one from compositeDisposable.
     */
    private Disposable  impressionDisposable;
    private View        emptyView;
    private View        labelLayout;

    /**
     * Tapping a label opens its detail screen for that organisation and label name; adding a label
     * has no effect on this screen.
     */
    LabelView.OnLabelClickListener labelClickListener = new LabelView.OnLabelClickListener() {
        @Override
        public void onLabelClick(long orgId, boolean isOrgAdmin, LabelVo label) {
            ImpressionDetailActivity.start(MySelfDetailActivity.this, orgId, label.name);
        }

        @Override
        public void onAddLabel(long orgId, String cpyCmr) {
        }
    };


    public static void start(Context context) {
        Intent intent = new Intent(context, MySelfDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The brightness reset runs before super.onCreate, ahead of any layout work.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_myself_detail);
        impressionManager = UserLabelService.getInstance();
        // The load finishes later. refreshDepartmentView below can run while customUpdateMap is
        // still the initial empty map, so customUpdateMap.get(orgId) hands null to the fragment
        // until onDepartmentsLoaded hands it the loaded fields.
        loadDepartments();
        initBack();
        // initViews must run before refreshDepartmentView, which uses avatarView, labelLayout,
        // tabLayout and nameLayout looked up there; reversed, those fields would still be null.
        initViews();
        refreshDepartmentView();
        loadSexAndBirthday();
    }


    /**
     * concat emits the cached map first and the network map second, so onDepartmentsLoaded can run
     * twice: once quickly with cached data, then with fresh data. The error handler is empty, so
     * on failure the last emitted map stays in place.
     */
    private void loadDepartments() {
        List<Long> orgIds  = new ArrayList<>();
        orgIds.addAll(AccountManager.getInstance().getOrgIds());
        compositeDisposable.add(
                Observable.concat(Observable.just(DataRegistry.getInstance().getPersonDetailRepository().getCachedCustomData()),
                DataRegistry.getInstance().getPersonDetailRepository().getCustomUpdate2(new ArrayList<>(orgIds)))
                        .compose(RxSchedulers.ioToMain())
                        .subscribe((map) -> onDepartmentsLoaded(map), e -> { }));
    }

    /**
     * Replaces the map and hands the shown fragment its organisation's fields.
     */
    private void onDepartmentsLoaded(HashMap<Long, ArrayList<CustomUpdateDo>> customUpdateDoMap) throws Exception {
        // The fragment keeps its current user list and only its custom fields are replaced; get
        // returns null when the map has no entry for that organisation.
        customUpdateMap = customUpdateDoMap;
        if (myselfFragment != null) {
            myselfFragment.setData(myselfFragment.getUserList(), customUpdateMap.get(myselfFragment.getOrgId()));
        }
    }

    /**
     * Chooses the layout from the account's organisations and rebuilds it on each call; it also
     * runs after a name change and after the custom-field activity result. Without a user id it
     * returns before touching any view.
     */
    private void refreshDepartmentView() {
        String userId = AccountManager.getInstance().getUserId();
        if (StringUtils.isEmpty(userId))
            return;
        avatarView.setOrgAvatarWithPlaceholder(getResources().getColor(R.color.c_gray2), com.belrebex.base.R.drawable.camera, AccountManager.getInstance().getUserId());

        // The organisation layout is used only when hasOrgs() is false and the account has at
        // least one organisation name; every other case falls to the plain name row below.
        if (!OrgTypeManager.getInstance().hasOrgs() && AccountManager.getInstance().getOrgNames() != null && AccountManager.getInstance().getOrgNames().size() != 0) {

            labelLayout.setVisibility(View.VISIBLE);
            findViewById(com.belrebex.base.R.id.right).setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);

            //只有一个组织
            Map<Long, List<UserVo>> relatedOrgs = DataRegistry.getInstance().getContactsRepository().getOrgUsers(Long.valueOf(userId));
            if (relatedOrgs != null && relatedOrgs.size() == 1) {
                // orgId stays 0 when the single entry has an empty list, so the lookup below finds
                // no users and no fragment or labels are shown.
                long orgId = 0;
                tabLayout.setVisibility(View.GONE);
                findViewById(com.belrebex.hbcy.R.id.line2).setVisibility(View.VISIBLE);
                List<String> orgList = new ArrayList<>();
                for (long oId : relatedOrgs.keySet()) {
                    if (CollectionUtils.isNotEmpty(relatedOrgs.get(oId))) {
                        orgList.add(AccountManager.getInstance().getOrgName(oId));
                        orgId = oId;
                    }
                }
                List<UserVo> users = null;
                if (relatedOrgs != null) {
                    users = relatedOrgs.get(orgId);
                }

                // A fragment and a label request are created only when the organisation has at
                // least one user record.
                if (users != null && users.size() > 0) {
                    myselfFragment = MyselfFragment.newInstance();
                    myselfFragment.setData(users, customUpdateMap.get(orgId));
                    // commitAllowingStateLoss lets the replace run even after the activity state
                    // was saved, at the cost that this transaction may be lost when the activity
                    // is recreated.
                    getSupportFragmentManager().beginTransaction().replace(com.belrebex.hbcy.R.id.sin_frame, myselfFragment).commitAllowingStateLoss();
                    loadImpressions(orgId, userId);
                }
            } else if (relatedOrgs != null && relatedOrgs.size() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
                findViewById(com.belrebex.hbcy.R.id.line2).setVisibility(View.GONE);
                List<Pair<Long, String>> orgList = new ArrayList<>();
                // Listeners are cleared before the tabs are removed and re-added, so the rebuild
                // does not call the old listener, which holds the previous orgList; rebuilding
                // also stops repeated calls from adding duplicate tabs.
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                // A tab is added only for organisations with a non-empty list, and orgList is
                // filled in the same pass, so tab position i always matches orgList index i, which
                // onTabSelected relies on.
                for (long oId : relatedOrgs.keySet()) {
                    if (CollectionUtils.isNotEmpty(relatedOrgs.get(oId))) {
                        String name = AccountManager.getInstance().getOrgName(oId);
                        orgList.add(new Pair<>(oId, name));
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(name);
                        tabLayout.addTab(tab);
                    }
                }
                if (tabLayout.getTabCount() > 0) {
                    if (selectedTabIndex >= tabLayout.getTabCount()) {
                        selectedTabIndex = 0;
                    }
                    // The tab is selected before the listener is added, so this selection does not
                    // reach onTabSelected; the fragment for it is built directly below instead.
                    tabLayout.getTabAt(selectedTabIndex).select();
                    if (orgList.size() > 0) {
                        long orgId = orgList.get(selectedTabIndex).first;
                        List<UserVo> users = relatedOrgs.get(orgId);
                        if (users != null && users.size() > 0) {
                            myselfFragment = MyselfFragment.newInstance();
                            myselfFragment.setData(users, customUpdateMap.get(orgId));
                            getSupportFragmentManager().beginTransaction().replace(com.belrebex.hbcy.R.id.sin_frame, myselfFragment).commitAllowingStateLoss();
                            loadImpressions(orgId, userId);
                        }
                    }
                    // Each tab choice remembers its position and rebuilds the fragment and label
                    // list for that organisation.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            long orgId = orgList.get(tab.getPosition()).first;
                            selectedTabIndex = tab.getPosition();
                            View view = tab.getCustomView();
                            if (view != null && view instanceof TextView) {
                                ((TextView)view).setTextColor(getResources().getColor(R.color.c_brand));
                            }
                            // The list is non-empty because only organisations with users got a
                            // tab.
                            List<UserVo> orgUsers = relatedOrgs.get(orgId);
                            myselfFragment = MyselfFragment.newInstance();
                            myselfFragment.setData(orgUsers, customUpdateMap.get(orgId));
                            getSupportFragmentManager().beginTransaction().replace(com.belrebex.hbcy.R.id.sin_frame, myselfFragment).commitAllowingStateLoss();
                            loadImpressions(orgId, userId);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            View view = tab.getCustomView();
                            if (view != null && view instanceof TextView) {
                                ((TextView)view).setTextColor(getResources().getColor(R.color.c_gray5));
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                }
            }
        } else {
            // With no organisation layout the phone value is shown as the name and the row opens
            // the name editor; the right action and the label area are hidden.
            tabLayout.setVisibility(View.GONE);
            findViewById(com.belrebex.hbcy.R.id.line2).setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(com.belrebex.hbcy.R.id.name_text)).setText(AccountManager.getInstance().getPhone());
            nameLayout.setOnClickListener(this);
            findViewById(com.belrebex.base.R.id.right).setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Removing the previous request from the CompositeDisposable also disposes it, so switching
     * tabs quickly cannot let an earlier organisation's labels overwrite the current ones.
     */
    private void loadImpressions(final long orgId, final String userId) {
        if (impressionDisposable != null) {
            compositeDisposable.remove(impressionDisposable);
        }
        impressionDisposable = impressionManager.getOrgUserLabels2(orgId, userId)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new DisposableObserver<android.support.v4.util.Pair<Integer, List<LabelVo>>>() {
                    @Override
                    public void onNext(android.support.v4.util.Pair<Integer, List<LabelVo>> pair) {
                        // A null pair or an empty label list shows the empty view instead, and so
                        // does a failed request.
                        if (pair != null && CollectionUtils.isNotEmpty(pair.second)) {
                            emptyView.setVisibility(View.GONE);
                            impressionList.setVisibility(View.VISIBLE);
                            impressionList.setLabels(MySelfDetailActivity.this, orgId, userId, false, true, false, pair.second
                                           , labelClickListener);
                        } else {
                            impressionList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emptyView.setVisibility(View.VISIBLE);
                        impressionList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(impressionDisposable);
    }

    public void setRightViewHidden(boolean hidden) {
        findViewById(com.belrebex.base.R.id.right).setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks up the views used by the rest of the activity and wires the avatar, phone, sex,
     * birthday and right-action clicks; the avatar and phone rows use debounced listeners so rapid
     * taps act once.
     */
    public void initViews() {
        emptyView = findViewById(com.belrebex.base.R.id.empty_view);
        labelLayout = findViewById(com.belrebex.hbcy.R.id.label_layout);
        impressionList = (LabelView) findViewById(com.belrebex.hbcy.R.id.impression_list);
        nameLayout = findViewById(com.belrebex.hbcy.R.id.name_layout);
        faceLayout = findViewById(com.belrebex.hbcy.R.id.facelayout);
        faceLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // isImageLoaded tells the picker whether an avatar is already shown; results come
                // back through avatarListener.
                AvatarPicker.pickAvatar(MySelfDetailActivity.this, avatarView.isImageLoaded(), avatarListener);
            }
        });
        tabLayout = (TabLayout) findViewById(com.belrebex.base.R.id.tab_layout);
        findViewById(com.belrebex.base.R.id.right).setOnClickListener(this);
        avatarView = (AvatarImageView) findViewById(com.belrebex.base.R.id.img_avatar);
        ((TextView) findViewById(com.belrebex.hbcy.R.id.phonenumber)).setText(AccountManager.getInstance().getUserName());
        findViewById(com.belrebex.hbcy.R.id.sex).setOnClickListener(this);
        findViewById(com.belrebex.hbcy.R.id.birthday).setOnClickListener(this);
        chooseType = (ChooseType) findViewById(com.belrebex.base.R.id.choose_Type);
        redDotView = (ImageView) findViewById(R.id.red_dot);
        // The red dot's visibility follows the preference stored under this key.
        ViewVisibilityUtils.applyVisibilityPref(redDotView, "red_dot_myselfdetail");
        findViewById(com.belrebex.hbcy.R.id.phone_layout).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChangePhoneActivity.launch(MySelfDetailActivity.this);
            }
        });
    }

    /**
     * Shows the stored sex (0 when unset) and birthday straight away, then replaces them with the
     * server's values. The stored birthday is a string of epoch milliseconds; a value that fails
     * to parse is caught and left unshown.
     */
    private void loadSexAndBirthday() {
        int sex = PreferenceHelper.getInstance().getIntWithDefault("SEX2", 0);
        ((FontIcon) findViewById(com.belrebex.hbcy.R.id.sex_text)).setText(AvatarHelper.getSexText(sex + ""));
        String birthDay = PreferenceHelper.getInstance().getStringWithDefault("BIRTHDAY", "");
        if (birthDay.length() > 0) {
            try {
                ((FontIcon) findViewById(com.belrebex.hbcy.R.id.birthday_text))
                        .setText(formatBirthday(Long.valueOf(birthDay)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Observable request = DataRegistry.getInstance().getPersonDetailRepository().getBirthdayAndSex2();
        compositeDisposable.add((Disposable) request
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String[]>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String[] items) {
                        // The reply must be exactly two strings, birthday milliseconds then sex;
                        // anything else leaves the screen as it was. A birthday of "0" means none
                        // and is not shown.
                        if (items == null || items.length != 2) {
                            return;
                        }
                        String birthday = items[0];
                        String sex = items[1];
                        if (!birthday.equals("0")) {
                            ((FontIcon) findViewById(com.belrebex.hbcy.R.id.birthday_text))
                                    .setText(formatBirthday(Long.valueOf(birthday)));
                        }
                        ((FontIcon) findViewById(com.belrebex.hbcy.R.id.sex_text)).setText(AvatarHelper.getSexText(sex));
                        // needToserver is false here, so values that came from the server are
                        // stored locally without being sent back.
                        saveSexAndBirthday(Integer.valueOf(sex), birthday, false);
                    }


                }));
    }

    /**
     * Callbacks from AvatarPicker during picking and uploading: show the new image, show or hide a
     * progress dialog, or fall back to the default avatar.
     */
    private AvatarPicker.AvatarPickCallback avatarListener = new AvatarPicker.AvatarPickCallback() {
        @Override
        public void showAvatar(Uri uri) {
            avatarView.setImageURI(uri);
        }

        @Override
        public void showProgress(String absolutePath) {
            showProgressDialog(absolutePath);
        }

        @Override
        public void showDefault() {
            // Draws the same placeholder avatar that refreshDepartmentView draws.
            avatarView.setOrgAvatarWithPlaceholder(getResources().getColor(R.color.c_gray2), com.belrebex.base.R.drawable.camera, AccountManager.getInstance().getUserId());
        }

        @Override
        public void hideProgress() {
            hideProgressDialog();
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123: {
                    // The first chosen image is cropped into a newly created file, and photoUri
                    // remembers that file for the crop result.
                    String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                    Uri src = Uri.fromFile(new File(bitmapUrls[0]));
                    File dstFile = FileUtils.createImageFile(MySelfDetailActivity.this);
                    photoUri = Uri.fromFile(dstFile);
                    ImageCropper.crop(this, src, photoUri);
                    break;
                }
                case 13333: {
                    // Acts only when a crop destination is pending; clearing it afterwards means
                    // another result with this code does not upload again.
                    if (photoUri != null) {
                        String path = ImagePathUtils.getPath(MySelfDetailActivity.this, photoUri);
                        if (path != null) {
                            AvatarPicker.uploadAvatar(this, path, avatarListener);
                        }
                        photoUri = null;
                    }
                    break;
                }
                case 1000: {
                    data.getStringExtra("customName");
                    data.getStringExtra("customValue");
                    // Only the cached map is read here, and asynchronously, so
                    // refreshDepartmentView below runs first and gives the new fragment the map
                    // held before this read completes.
                    compositeDisposable.add(
                            Observable.just(DataRegistry.getInstance().getPersonDetailRepository().getCachedCustomData())
                            .compose(RxSchedulers.ioToMain())
                                    .subscribe((map) -> onDepartmentsReloaded(map)));
                    refreshDepartmentView();
                    break;
                }
            }
        }
        if (myselfFragment != null) {
            myselfFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Replaces only the map; the fragment receives it when a layout refresh or tab change next
     * builds one.
     */
    private void onDepartmentsReloaded(HashMap<Long, ArrayList<CustomUpdateDo>> result) throws Exception
    {
        customUpdateMap = result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case com.belrebex.base.R.id.right:
                Analytics.onEvent(AnalyticsEvents.CLICK_INFO_ERROR);
                // With no fragment shown, the error screen gets organisation 0 and an empty
                // department list; otherwise it gets one departmentId per user record.
                long orgId = 0;
                ArrayList<Long> deptIds = new ArrayList<>();
                if (myselfFragment != null) {
                    orgId = myselfFragment.getOrgId();
                    if (myselfFragment.getUserList() != null && myselfFragment.getUserList().size() > 0) {
                        for (int i = 0; i < myselfFragment.getUserList().size(); i++) {
                            deptIds.add(myselfFragment.getUserList().get(i).departmentId);
                        }
                    }
                }
                InfoErrorActivity.start(this, orgId, deptIds);
                break;
            case com.belrebex.hbcy.R.id.sex:
                Analytics.onEvent(AnalyticsEvents.CLICK_SEX);
                // The chooser is an overlay on this screen; its listener is replaced on every tap,
                // so only the latest one is called.
                chooseType.setVisibility(View.VISIBLE);
                chooseType.setTitle(getString(com.belrebex.base.R.string.gender));
                chooseType.setData(new String[] {getString(com.belrebex.base.R.string.male),
                        getString(com.belrebex.base.R.string.female)});
                chooseType.setPickerListener(new OnChooseTypeListener() {

                    @Override
                    public void onChooseType(String chooseType) {
                        Analytics.onEvent(AnalyticsEvents.SELECT_SEX);
                        ((FontIcon) findViewById(com.belrebex.hbcy.R.id.sex_text)).setText(chooseType);
                        // A null birthday leaves the birthday untouched, so only the chosen sex is
                        // stored and sent to the server.
                        saveSexAndBirthday(AvatarHelper.getSexValue(chooseType), null, true);
                        MySelfDetailActivity.this.chooseType.setVisibility(View.GONE);
                    }
                });
                break;
            case com.belrebex.hbcy.R.id.birthday:
                Analytics.onEvent(AnalyticsEvents.CLICK_BIRTHDAY);
                Calendar currentTime = Calendar.getInstance();
                // Reads the shown text by fixed positions, e.g. "1990-03-07" gives year 1990,
                // month index 2 and day 7; with no text the picker starts at 1 January 1980.
                String strTime = ((TextView) findViewById(com.belrebex.hbcy.R.id.birthday_text)).getText().toString();
                if (!StringUtils.isEmpty(strTime)) {
                    currentTime.set(Calendar.YEAR,
                            Integer.valueOf(strTime.substring(0, 4)));
                    currentTime.set(Calendar.MONTH,
                            Integer.valueOf(strTime.substring(5, 7)) - 1);
                    currentTime.set(Calendar.DAY_OF_MONTH,
                            Integer.valueOf(strTime.substring(8, 10)));
                } else {
                    currentTime.set(Calendar.YEAR, 1980);
                    currentTime.set(Calendar.MONTH, 0);
                    currentTime.set(Calendar.DAY_OF_MONTH, 1);
                }
                new DatePickerDialog(this, "yyyy-MM-dd", new DatePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String timeStr) {
                        Analytics.onEvent(AnalyticsEvents.SELECT_BIRTHDAY);
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR,
                                    Integer.valueOf(timeStr.substring(0, 4)));
                            calendar.set(Calendar.MONTH,
                                    Integer.valueOf(timeStr.substring(5, 7)) - 1);
                            calendar.set(Calendar.DAY_OF_MONTH,
                                    Integer.valueOf(timeStr.substring(8, 10)));
                            // Hour 1 on the chosen day is compared with now, so only a date after
                            // now is rejected with a toast.
                            calendar.set(Calendar.HOUR_OF_DAY, 1);
                            if (!calendar.after(Calendar.getInstance())) {
                                // Sex -1 leaves the stored sex unchanged while the birthday is
                                // stored and sent as epoch milliseconds.
                                saveSexAndBirthday(-1, calendar.getTimeInMillis() + "", true);
                                ((FontIcon) findViewById(com.belrebex.hbcy.R.id.birthday_text)).setText(getString(com.belrebex.base.R.string.birthday_format,
                                        timeStr.substring(0, 4), timeStr.substring(5, 7),
                                        timeStr.substring(8, 10)));
                            } else {
                                ToastUtils.show(MySelfDetailActivity.this, getString(com.belrebex.base.R.string.birthday_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, currentTime, 1900, Calendar.getInstance().get(Calendar.YEAR) - 15).show();
                break;
            case com.belrebex.hbcy.R.id.name_layout:
                showEditNameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The input is capped at 10 characters and prefilled with getPhone(), the same value shown in
     * name_text. The dialog stays open on confirm, so an empty name or one failing
     * isLettersOrChinese shows a toast and the user can correct it; only a valid name dismisses
     * the dialog and is sent.
     */
    private void showEditNameDialog() {
        View view = View.inflate(this, com.belrebex.base.R.layout.dialog_create_dialog, null);
        EditText nameInput = (EditText) view.findViewById(com.belrebex.base.R.id.create_group_name);
        nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        nameInput.setText(AccountManager.getInstance().getPhone());
        CommonDialog dialog = new CommonDialog(this);
        dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // All spaces are removed, not only the outer ones, e.g. " a b " becomes "ab".
                String name = nameInput.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(name)) {
                    // empty
                    ToastUtils.show(MySelfDetailActivity.this, com.belrebex.base.R.string.name_not_null);
                } else if (!AppUtils.isLettersOrChinese(name)) {
                    showToast(getString(com.belrebex.base.R.string.name_not_good));
                } else {
                    dialog.dismiss();
                    DataRegistry.getInstance().getContactsRepository().modifyName(name, new DataCallback2<Void>(MySelfDetailActivity.this) {
                        @Override
                        public void onDataSuccess(Void value) {
                            // Other screens subscribed to EventHeadChange are notified, and the
                            // refresh redraws this screen's layout.
                            EventBus.getDefault().post(new EventHeadChange());
                            refreshDepartmentView();
                        }
                    });
                }
            }
        });
        dialog.setKeepOpenOnConfirm(true);
        dialog.setTitle(getString(com.belrebex.base.R.string.modify_name));
        dialog.setCustomView(view);
        dialog.show();
    }

    /**
     * Sex -1 and a null or "0" birthday each mean skip that value. needToserver selects whether a
     * stored value is also sent; the requests run on the io scheduler and their results and errors
     * are ignored.
     */
    private void saveSexAndBirthday(int sex, String birthday, boolean needToserver) {
        if (sex != -1) {
            PreferenceHelper.getInstance().putInt2("SEX2", sex);
            if (needToserver) {
                compositeDisposable.add(DataRegistry.getInstance().getPersonDetailRepository().setSex2(sex)
                        .subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { }));
            }
        }
        if (birthday != null && !birthday.equals("0")) {
            PreferenceHelper.getInstance().putString2("BIRTHDAY", birthday);
            if (needToserver) {
                // birthday must be a decimal string of epoch milliseconds, since it is parsed with
                // Long.valueOf.
                compositeDisposable.add(DataRegistry.getInstance().getPersonDetailRepository().setBirthday2(Long.valueOf(birthday))
                        .subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { }));
            }
        }
    }

    /**
     * Pads month and day to two digits before filling birthday_format: for a time on 7 March, the
     * zero-based month 2 becomes 3 and then "03", and day 7 becomes "07".
     */
    private String formatBirthday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.valueOf(time));
        String monthStr = calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "";
        String dayStr = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "";
        return getString(com.belrebex.base.R.string.birthday_format, calendar.get(Calendar.YEAR) + "", monthStr + (calendar.get(Calendar.MONTH) + 1), dayStr + calendar.get(Calendar.DAY_OF_MONTH));
    }
}
