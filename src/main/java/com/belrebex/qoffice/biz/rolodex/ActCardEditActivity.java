/*
 * Shows a form for creating or editing one rolodex contact, optionally linked to a photographed
 * business card whose picture is uploaded for recognition. onCreate reads the launch extras and
 * loads stored data. setupViews then picks one of three starts: an upload in progress, an edit
 * form filled from the stored contact, or an empty form. Each row group is built from one entry of
 * the input_item array. itemViews holds the rows of each group by group index, and collectInput,
 * isEmptyInput and the row listeners all read it, so buildFields or fillFromCardInfo must fill it
 * before they run. Results from the scanner, group picker and type picker return through
 * onActivityResult, and card status changes arrive as EventRolodex events in onEventMainThread.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.RolodexGroupEntity;
import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.common.CardStatus;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.data.RolodexDataStore;
import com.belrebex.qoffice.biz.rolodex.data.RolodexRepository;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Swipe-back screen whose view fields are bound by ButterKnife from the layout named in
 * getLayoutId. The state fields below are shared by the listeners, the upload observer and
 * onActivityResult.
 */
public class ActCardEditActivity extends SwipeBackActivity {

    @BindView(R.id.tvTitle)
    TitleTopBar tvTitle;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(com.belrebex.hbcy.R.id.tv_value)
    EditText name;
    @BindView(com.belrebex.hbcy.R.id.card_pic_layout)
    View cardPicLayout;
    @BindView(com.belrebex.hbcy.R.id.card_pic)
    SimpleDraweeView cardPic;
    @BindView(com.belrebex.hbcy.R.id.recapture_layout)
    View captureLayout;
    @BindView(com.belrebex.hbcy.R.id.cloud_recognize_layout)
    LinearLayout cloudRecognizeLayout;
    @BindView(com.belrebex.hbcy.R.id.cloud_recognized_layout)
    LinearLayout tvCloudRecognize;
    @BindView(com.belrebex.hbcy.R.id.phone)
    LinearLayout phone;
    @BindView(com.belrebex.hbcy.R.id.remark)
    EditText remark;
    @BindView(com.belrebex.hbcy.R.id.del_card)
    Button delCard;
    @BindView(com.belrebex.hbcy.R.id.upload_card)
    Button uploadCard;
    @BindView(com.belrebex.hbcy.R.id.card_progress_layout)
    FrameLayout cardProgressLayout;
    @BindView(com.belrebex.hbcy.R.id.card_fail_layout)
    LinearLayout cardFailLayout;
    @BindView(com.belrebex.hbcy.R.id.del_failed_card)
    Button delFailedCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(com.belrebex.hbcy.R.id.scroll_view)
    CustomScrollView mScrollView;
    @BindView(com.belrebex.hbcy.R.id.placeholder)
    View mPlaceholderView;
    @BindView(com.belrebex.hbcy.R.id.card_info_layout)
    LinearLayout cardInfoLayout;
    @BindView(com.belrebex.hbcy.R.id.card_cloud_finished)
    LinearLayout cardCloudFinished;
    @BindView(com.belrebex.hbcy.R.id.group_item)
    LinearLayout mGroupItem;
    @BindView(com.belrebex.hbcy.R.id.group_name)
    TextView mGroupTv;

    /**
     * groupId comes from the launch extra, and onCreate clamps negative values to 0; orgId
     * defaults to the current account's org when no extra is given.
     */
    private long orgId, groupId;
    private RolodexRepository cloudService;
    private RolodexDataStore rolodexDao;
    /**
     * After onCreate this is never null: it is loaded by card id, taken from the extra, or created
     * empty, and onEventMainThread only replaces it with a non-null event value.
     */
    private RolodexInfoVo rolodexInfo;
    /**
     * The label view most recently clicked to open a picker; the type-picker result (request 11)
     * is written into it as text.
     */
    private View pendingView = null;
    /**
     * editId is set only by startWithId; cardId is resolved in setupViews from the card or the
     * contact; picPath tracks the latest picture path chosen or uploaded.
     */
    private String editId, cardId, picPath = null;
    /**
     * isEditing selects saveRolodex over createRolodexInfo and sets the title; hasInitialData is
     * true when a contact or card was passed as an extra.
     */
    boolean isEditing = false, hasInitialData = false;
    /**
     * hasCardInfo marks a launch with a card to upload, which also makes a confirmed back press
     * delete that card; isDirty is set by any text change and decides whether back asks for
     * confirmation.
     */
    private boolean hasCardInfo = false, isDirty = false;
    /**
     * A non-zero value hides the delete button in buildFields, and the value is passed to create
     * and upload calls.
     */
    private int cardType;
    /**
     * Output file of the crop started for request 123; it is read and cleared when request 13333
     * returns.
     */
    private Uri cameraUri;
    /**
     * Maps stored item keys to display labels, paired by position from rolodex_info_key and
     * rolodex_info_values, so the values array must be at least as long as the keys array.
     */
    private Map<String, String> keyLabels;
    /**
     * One list of row views per group, indexed like the groups built in buildFields: 0 uses the
     * phone labels, 1 email, 2 company, 3 address, 4 url, 5 social.
     */
    private ArrayList<ArrayList<View>> itemViews;
    /**
     * Collects every row added three at a time to the company group.
     */
    private ArrayList<View> extraViews = new ArrayList<>();
    BCradInfo cardInfo;

    /**
     * Opens an existing contact by card id for a result; the caller gets result code 201 with
     * card_id after a save, or 200 after a delete.
     */
    public static void startWithId(Activity act, String cardId, int requestCode) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        intent.putExtra("mId", cardId);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens an empty form for a new contact in the given group and org with the given card type,
     * without waiting for a result.
     */
    public static void startForGroup(Activity act, long groupId, long orgId, int cardType) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("cardType", cardType);
        act.startActivity(intent);
    }

    /**
     * Opens with a card already captured; setupViews starts uploading its picture at once.
     */
    public static void startWithCardInfo(Activity act, BCradInfo info) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        IntentWrapper.putExtra(intent, "card_info", info);
        act.startActivity(intent);
    }


    /**
     * Opens with a contact object to edit; its presence alone makes the screen edit rather than
     * create.
     */
    public static void startWithRolodex(Activity act, RolodexInfoVo rolodexInfoVo) {
        Intent intent = new Intent(act, ActCardEditActivity.class);
        intent.putExtra("rolodex", rolodexInfoVo);
        act.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_act_card_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rolodexDao = CoreManager.getInstance().getRolodexManager();
        cloudService = DataRegistry.getInstance().getRolodexRepository();
        this.editId = getIntent().getStringExtra("mId");
        this.groupId = getIntent().getLongExtra("groupId", 0);
        this.orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        this.cardType = getIntent().getIntExtra("cardType", 0);
        this.rolodexInfo = (RolodexInfoVo) getIntent().getSerializableExtra("rolodex");
        this.cardInfo = (BCradInfo) IntentWrapper.getExtra(getIntent(), "card_info");
        // Computed before the lookup by editId, so a launch with only an id does not count as
        // initial data.
        this.hasInitialData = rolodexInfo != null || cardInfo != null;

        // Negative group ids are treated as the default group, which groupLabel shows for id 0.
        if (groupId < 0) groupId = 0L;

        // A stored contact found by id replaces any contact extra, and its card type overrides the
        // cardType extra.
        if (!TextUtils.isEmpty(editId)) {
            rolodexInfo = rolodexDao.getRolodexInfoVoByCardId(editId);
            cardType = rolodexInfo.getCardType();
        }
        if (this.rolodexInfo == null) {
            this.rolodexInfo = new RolodexInfoVo();
            rolodexInfo.setGroupId(groupId);
        }

        // Runs only after every field above is set, because setupViews reads all of them to pick
        // the start mode.
        setupViews();
    }

    /**
     * Scrolling the form closes the keyboard.
     */
    private void handleScroll() {
        hideKeyboard();
    }

    /**
     * Resolves cardId and isEditing, binds listeners, and then fills the screen in one of three
     * modes: uploading a passed card, editing a known contact, or an empty form.
     */
    private void setupViews() {

        mScrollView.setOnScrollListener(this::handleScroll);
        // A passed card's uuid takes priority as the card id and is copied into the contact below.
        if (cardInfo != null) {
            this.hasCardInfo = true;
            cardId = cardInfo.getUuId();
        }
        if (rolodexInfo != null) {
            if (TextUtils.isEmpty(cardId)) {
                cardId = rolodexInfo.getCardId();
            } else {
                rolodexInfo.setCardId(cardId);
            }
            // With a contact present, the screen edits only if some card id is known.
            if (TextUtils.isEmpty(cardId))
                this.isEditing = false;
            else
                this.isEditing = true;
        } else {
            this.isEditing = false;
        }

        // Any passed contact or card forces edit mode even without a card id; for example,
        // startWithRolodex with a contact lacking a card id still saves through saveRolodex.
        if (hasInitialData) {
            this.isEditing = true;
        }

        // Loads the stored card for this id, or creates a placeholder with the same id so later
        // status events and uploads have a card to update.
        if (!TextUtils.isEmpty(cardId) && cardInfo == null) {
            cardInfo = rolodexDao.getBCradInfoByUuId(cardId);
            if (cardInfo == null) {
                cardInfo = new BCradInfo();
                cardInfo.setUuId(cardId);
            }
        }
        bindListeners();
        // Upload mode builds no form here; the save button stays disabled until the upload
        // succeeds and buildFields(false) builds the form.
        if (hasCardInfo) {
            btnRight.setEnabled(false);
            cardInfo.setStatus(CardStatus.upload.toString());
            refreshStatusViews();
            RolodexConverter.loadImage(cardInfo.getPicPath(), cardPic);
            uploadPicture(cardInfo.getPicPath(), true);
        } else if (isEditing) {
            // Filling rows with setText fires their text watchers, which set isDirty, so the flag
            // is cleared after the fill and isEmptyInput sets the save button state.
            refreshFields();
            isEmptyInput();
            this.isDirty = false;
        } else {
            fillFromCardInfo();
            isEmptyInput();
            this.isDirty = false;
        }
        if (cardInfo != null) {
            // A card stored with a failed upload shows the retry and delete panel instead of the
            // form.
            if (CardStatus.upload_failed.toString().equals(cardInfo.getStatus())) {
                refreshStatusViews();
            }
        }

        // Attached after the initial fill so the prefilled name and remark do not mark the form
        // dirty.
        name.addTextChangedListener(new InputTextWatcher(null));
        remark.addTextChangedListener(new InputTextWatcher(null));

        mGroupTv.setText(groupLabel());

        // Deletes the contact remotely by card id. On success it posts the card id as cloudCardId,
        // marks the local copy identified with type 1, stores it locally and closes the screen.
        cloudRecognizeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                List<String> cardIds = new ArrayList<>();
                cardIds.add(cardId);
                disposables.add(cloudService.deleteRolodexInfos(cardIds).compose(RxSchedulers.applyCompletableSchedulers()).subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        EventRolodex event = new EventRolodex();
                        event.cloudCardId = cardId;
                        EventBus.getDefault().post(event);

                        ToastUtils.showView(ActCardEditActivity.this, com.belrebex.hbcy.R.layout.toast_cloud);
                        rolodexInfo.setIsIdentify(1);
                        rolodexInfo.setType(1);
                        rolodexDao.insertRolodexInfo(RolodexConverter.toRolodexInfo(rolodexInfo));
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }
                    private void showError(Integer errorCode, String errorMsg) {
                        ToastUtils.show(ActCardEditActivity.this, errorMsg);
                    }
                }));
            }
        });
    }


    /**
     * Builds the rows of one group from the contact's items of type index + 1, since item types
     * count from 1 while groups count from 0. An empty group gets one default row, and keyLabels
     * must already be built to label the stored keys.
     */
    private void addItemsForType(LinearLayout container, final int index) {
        // Runs once per group, so name and remark are set again for each group from the same
        // contact values.
        name.setText(rolodexInfo.getName());
        remark.setText(rolodexInfo.getRemarks());

        List<RolodexItemVo> list = rolodexInfo.getListByType(index + 1);
        if (list == null || list.size() == 0) {
            addDefaultItem(index, container);
        } else {

            String[] labels = null;
            for (RolodexItemVo vo : list) {
                String key = vo.getKey();
                String value = vo.getValue();
                final View mItemView = View.inflate(this, com.belrebex.hbcy.R.layout.item_add_item, null);
                TextView mNameTv = (TextView) mItemView.findViewById(R.id.tv_name);
                EditText mValueTv = (EditText) mItemView.findViewById(com.belrebex.hbcy.R.id.tv_value);
                View mClearBtn = mItemView.findViewById(com.belrebex.hbcy.R.id.mClearBtn);
                mClearBtn.setVisibility(View.GONE);
                mClearBtn.setOnClickListener(new RemoveItemClickListener(container, index, mItemView));
                mValueTv.addTextChangedListener(new InputTextWatcher(mClearBtn));
                setInputTypeFor(index, mValueTv);
                labels = getItemLabels(index);
                mNameTv.setText(keyLabels.get(key));
                // Set after the watcher is attached, so a stored value shows the clear button and
                // marks the form dirty.
                mValueTv.setText(value);
                // the company group has no selectable item types
                if (index + 1 != 3) {
                    mNameTv.setOnClickListener(new TypeSelectListener(mNameTv, labels));
                }
                // buildFields adds this group's empty list before calling here, so get(index)
                // exists.
                itemViews.get(index).add(mItemView);
                container.addView(mItemView);
            }
        }

    }

    /**
     * Rebuilds every group and reloads the picture from the current contact.
     */
    private void refreshFields() {
        buildFields(true);
    }

    /**
     * withPicture is false after an upload, when the picture is already on screen and only the
     * fields need rebuilding.
     */
    private void buildFields(boolean withPicture) {

        if (cardType != 0) {
            delCard.setVisibility(View.GONE);
        } else {
            delCard.setVisibility(View.VISIBLE);
        }

        String[] keyLabel = getResources().getStringArray(R.array.rolodex_info_key);
        String[] valueLabel = getResources().getStringArray(R.array.rolodex_info_values);
        keyLabels = new HashMap<>();
        for (int i = 0; i < keyLabel.length; i++) {
            keyLabels.put(keyLabel[i], valueLabel[i]);
        }
        itemViews = new ArrayList<>();
        final String[] inputChild = getResources().getStringArray(R.array.input_item);
        final String[] inputParent = getResources().getStringArray(R.array.input_group_item);
        // Cleared first so rebuilding after an upload or event does not stack a second copy of
        // every group.
        phone.removeAllViews();
        // One group per input_item entry; input_group_item must have at least as many entries,
        // because it is indexed in the same loop.
        for (int i = 0; i < inputChild.length; i++) {
            View viewChild = View.inflate(this, com.belrebex.hbcy.R.layout.item_add_layout, null);
            LinearLayout mLayout = (LinearLayout) viewChild.findViewById(com.belrebex.didi.R.id.layout);
            TextView mAddTv = (TextView) viewChild.findViewById(com.belrebex.hbcy.R.id.add_name);
            TextView mChildTv = (TextView) viewChild.findViewById(com.belrebex.hbcy.R.id.group_name);
            mAddTv.setText(inputParent[i]);
            mChildTv.setText(inputChild[i]);
            LinearLayout mItemView = (LinearLayout) viewChild.findViewById(com.belrebex.hbcy.R.id.group_item);
            mItemView.setOnClickListener(new AddItemClickListener(mLayout, i));
            phone.addView(viewChild);
            // The group's list must exist before addItemsForType appends rows to it.
            itemViews.add(new ArrayList<>());
            addItemsForType(mLayout, i);
        }
        if (withPicture) {
            updatePicVisibility();
            // Picture source order: head image path, then address, then head address; with none,
            // the picture view is hidden.
            if (rolodexInfo != null) {
                if (!TextUtils.isEmpty(rolodexInfo.getHeadImagePath())) {
                    RolodexConverter.loadImage(rolodexInfo.getHeadImagePath(), cardPic);
                } else if (!TextUtils.isEmpty(rolodexInfo.getAddress())) {
                    RolodexConverter.loadImage(rolodexInfo.getAddress(), cardPic);
                } else if (!TextUtils.isEmpty(rolodexInfo.getHeadAddress())) {
                    RolodexConverter.loadImage(rolodexInfo.getHeadAddress(), cardPic);
                } else {
                    cardPic.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the picture area when the card has a picture path or the contact has a head image
     * path. The height is set to 5/9 of the current width, so a width of 900 gives 500.
     */
    private void updatePicVisibility() {
        boolean hasPic = cardInfo != null && !TextUtils.isEmpty(cardInfo.getPicPath()) || rolodexInfo != null && !TextUtils.isEmpty(rolodexInfo.getHeadImagePath());
        if (hasPic) {
            cardPicLayout.setVisibility(View.VISIBLE);
            cardPic.getLayoutParams().height = cardPic.getWidth() * 5 / 9;
            // Rescanning is offered only for new contacts (no editId) whose card is not currently
            // uploading.
            if (TextUtils.isEmpty(editId) && (cardInfo == null || !cardInfo.getStatus().equals(CardStatus.upload.toString()))) {
                captureLayout.setVisibility(View.VISIBLE);
                captureLayout.setOnClickListener(this::openScanner);
            } else {
                captureLayout.setVisibility(View.GONE);
            }
            // An identified contact shows the recognized layout; otherwise it shows the
            // cloud-recognize button.
            if (rolodexInfo.isIdentify()) {
                cloudRecognizeLayout.setVisibility(View.GONE);
                tvCloudRecognize.setVisibility(View.VISIBLE);
            } else {
                cloudRecognizeLayout.setVisibility(View.VISIBLE);
                tvCloudRecognize.setVisibility(View.GONE);
            }
        } else {
            cardPicLayout.setVisibility(View.GONE);
            cloudRecognizeLayout.setVisibility(View.GONE);
            tvCloudRecognize.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the scanner for one picture under request 1001, which onActivityResult handles.
     */
    private void openScanner(View v) {
        RolodexScanActivity.startWithCount(this, 1, 1001);
    }

    /**
     * Group 0 shows the default group name, a positive id shows the stored group's name, and a
     * negative id or a group missing from the store leaves the name empty.
     */
    private String groupLabel() {
        String label = getString(R.string.group_type_name, "");
        if (rolodexInfo.getGroupId() == 0) {
            label = getString(R.string.group_type_name, getString(R.string.rolodex_default));
        } else if (rolodexInfo.getGroupId() > 0) {
            RolodexGroupEntity group = rolodexDao.getRolodexGroupById(rolodexInfo.getGroupId());
            if (group != null) {
                label = getString(R.string.group_type_name, group.getGroupName());
            }
        }
        return label;
    }

    /**
     * Reads the form through collectInput, so blank rows are ignored; it requires a non-empty
     * trimmed name and a non-empty phone list and shows a toast for the first rule that fails.
     */
    private boolean validateInput() {
        RolodexContent input = collectInput();
        String name = input.getName();
        List<?> phones = input.getPhoneList();
        if (TextUtils.isEmpty(name)) {

            ToastUtils.show(this, getString(R.string.rolodex_edit_no_name));
            return false;
        }
        if (phones == null || phones.size() <= 0) {
            ToastUtils.show(this, getString(R.string.rolodex_edit_no_phone));
            return false;
        }
        return true;
    }

    /**
     * The title depends on isEditing, so this must run after setupViews has settled that flag.
     */
    private void bindListeners() {
        if (isEditing) {
            tvTitle.setTitle(R.string.edit_create);
        } else {
            tvTitle.setTitle(R.string.card_create);
        }
        initBack();
        btnRight.setOnClickListener(this::onSaveClicked);
        // onActivityResult reads the picked groupId under request code 3.
        mGroupItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pendingView = v;
                RolodexGroupMainActivity.startForSelect(ActCardEditActivity.this, 1, 3, rolodexInfo.getGroupId());
            }
        });
        delCard.setOnClickListener(this::onDeleteClicked);
        delFailedCard.setOnClickListener(this::onDeleteFailedClicked);
        uploadCard.setOnClickListener(this::onUploadClicked);
        // Runs on every layout pass, including when the soft keyboard resizes the root layout.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLayoutVisibility());
    }

    /**
     * Picks the card id from the contact, else from the card's uuid, and the head picture from the
     * contact's head address, else from the card's picture path; for example, a new contact with a
     * scanned card uses the card's uuid and picture path.
     */
    private void onSaveClicked(View v) {
        if (!validateInput()) return;
        String cardId = "";
        if (rolodexInfo != null && rolodexInfo.getCardId() != null)
            cardId = rolodexInfo.getCardId();
        if (TextUtils.isEmpty(cardId) && cardInfo != null && cardInfo.getUuId() != null) {
            cardId = cardInfo.getUuId();
        }
        String headPic = "";
        if (rolodexInfo != null && rolodexInfo.getHeadAddress() != null) {
            headPic = rolodexInfo.getHeadAddress();
        }
        if (TextUtils.isEmpty(headPic) && cardInfo != null && cardInfo.getPicPath() != null) {
            headPic = cardInfo.getPicPath();
        }
        if (isEmptyInput()) {
            ToastUtils.show((Context) this, R.string.can_not_be_empty);
        } else {
            saveCard(cardId, headPic);
        }
    }

    /**
     * The normal and failed-card delete buttons both go through the same confirmation dialog.
     */
    private void onDeleteClicked(View v) {

        confirmDelete();
    }

    private void onDeleteFailedClicked(View v) {

        confirmDelete();
    }

    /**
     * Retries an upload, preferring the card's picture path over the contact's head image path.
     */
    private void onUploadClicked(View v) {
        String path = cardInfo != null ? cardInfo.getPicPath() : rolodexInfo != null ? rolodexInfo.getHeadImagePath() : null;
        if (path != null) {
            cardInfo.setStatus(CardStatus.upload.toString());
            refreshStatusViews();
            uploadPicture(path, true);
        }
    }

    /**
     * With a screen height of 1920 and a root height of 1100 the difference is 820, above 300, so
     * both cloud layouts are hidden; otherwise updatePicVisibility restores them.
     */
    private void updateLayoutVisibility() {
        int screenHeight = AppUtils.getScreenHeight(this);
        int keyBoardHeight = screenHeight - rootLayout.getHeight();
        if (keyBoardHeight > 300) {
            cloudRecognizeLayout.setVisibility(View.GONE);
            tvCloudRecognize.setVisibility(View.GONE);
        } else {
            updatePicVisibility();
        }
    }

    /**
     * Edit mode saves the contact with the form content and returns result 201 with the card id.
     * Create mode sends card id, org, group, head path, form content and card type, then finishes
     * without a result.
     */
    private void saveCard(String cardId, String headPath) {
        if (isEditing) {
            disposables.add(cloudService.saveRolodex(rolodexInfo, collectInput()).subscribeWith(new DisposableObserver() {
                @Override
                public void onNext(Object object) {
                    // The edit call's emitted value is cast to String; the create call's value
                    // below is cast to RolodexInfo.
                    onSaved((String) object);
                }

                @Override
                public void onComplete() {
                }

                public void onSaved(String object) {
                    ToastUtils.show(ActCardEditActivity.this, getString(R.string.save_success));
                    Intent intent = new Intent();
                    intent.putExtra("card_id", rolodexInfo.getCardId());
                    setResult(201, intent);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }

                private void showError(Integer errorCode, String errorMsg) {
                    ToastUtils.show(ActCardEditActivity.this, errorMsg);
                }
            }));
        } else {
            disposables.add(cloudService.createRolodexInfo(cardId, orgId, rolodexInfo.getGroupId(), headPath, collectInput(), cardType).subscribeWith(new DisposableObserver() {
                @Override
                public void onNext(Object object) {
                    onSaved((RolodexInfo) object);
                }

                @Override
                public void onComplete() {
                }

                public void onSaved(RolodexInfo object) {
                    ToastUtils.show(ActCardEditActivity.this, getString(R.string.save_success));
                    ActCardEditActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }

                private void showError(Integer errorCode, String errorMsg) {
                    ToastUtils.show(ActCardEditActivity.this, errorMsg);
                }
            }));
        }
    }

    /**
     * Also enables or disables the save button as a side effect. A name of only spaces counts as
     * empty, a remark of only spaces does not, and the row scan stops at the first row with
     * non-blank text.
     */
    private boolean isEmptyInput() {
        boolean hasBasic = !TextUtils.isEmpty(name.getText().toString().trim()) || !TextUtils.isEmpty(remark.getText().toString());
        if (hasBasic) {
            btnRight.setEnabled(true);
            return false;
        } else {
            for (int i = 0; i < itemViews.size(); i++) {
                ArrayList<View> inputGroup = itemViews.get(i);

                for (int j = 0; j < inputGroup.size(); j++) {
                    View item = inputGroup.get(j);
                    EditText mValueTv = (EditText) item.findViewById(com.belrebex.hbcy.R.id.tv_value);
                    if (!TextUtils.isEmpty(mValueTv.getText().toString().trim())) {
                        btnRight.setEnabled(true);
                        return false;
                    }
                }
            }

            btnRight.setEnabled(false);
            return true;
        }
    }

    /**
     * Opens the type picker with the label's current text and its options under request 11;
     * pendingView records the clicked label, which is the same view as labelView, so the picked
     * text lands there.
     */
    class TypeSelectListener implements View.OnClickListener {
        private TextView labelView;
        private String[] stringArray;

        TypeSelectListener(TextView tv, String[] labelArray) {
            this.labelView = tv;
            this.stringArray = labelArray;
        }

        @Override
        public void onClick(View v) {
            pendingView = v;
            Intent mIntent = new Intent(ActCardEditActivity.this, ActSelectTypeActivity.class);
            mIntent.putExtra("current", labelView.getText());
            mIntent.putExtra("strings", stringArray);
            startActivityForResult(mIntent, 11);
        }
    }

    /**
     * Adds rows to one group; the row list is read from itemViews on each click so it is the
     * current list.
     */
    class AddItemClickListener implements View.OnClickListener {
        private ArrayList<View> list;
        private LinearLayout parent;
        private int index;

        AddItemClickListener(LinearLayout parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            list = itemViews.get(index);
            // the company group adds three rows at once, only if one of the last three rows is filled
            if (index == 2) {
                boolean hasContent = false;
                if (list.size() > 0) {
                    View lastView = list.get(list.size() - 1);
                    // Checks at most the last three rows: with 2 rows, i = 1 and 2 check positions
                    // 1 and 0, then i = 3 gives -1 and stops; with 5 rows it checks positions 4, 3
                    // and 2. Text is not trimmed here, so spaces count as content.
                    for (int i = 1; list.size() - i >= 0 && i != 4; i++) {
                        View view = list.get(list.size() - i);
                        EditText edit = (EditText) view.findViewById(com.belrebex.hbcy.R.id.tv_value);
                        if (!TextUtils.isEmpty(edit.getText().toString())) {
                            hasContent = true;
                        }
                    }
                }
                // An empty group also gets its first three rows at once.
                if (hasContent || list.size() == 0) {
                    for (int i = 0; i < 3; i++) {
                        View mItemView = View.inflate(ActCardEditActivity.this, com.belrebex.hbcy.R.layout.item_add_item, null);
                        TextView mNameTv = (TextView) mItemView.findViewById(R.id.tv_name);
                        EditText mValueTv = (EditText) mItemView.findViewById(com.belrebex.hbcy.R.id.tv_value);
                        View mClearBtn = mItemView.findViewById(com.belrebex.hbcy.R.id.mClearBtn);
                        mClearBtn.setVisibility(View.GONE);
                        mClearBtn.setOnClickListener(new RemoveItemClickListener(parent, index, mItemView));
                        mValueTv.addTextChangedListener(new InputTextWatcher(mClearBtn));
                        setInputTypeFor(index, mValueTv);
                        String[] labels = getItemLabels(index);
                        // Each of the three rows takes the matching label, so the company label
                        // array needs at least three entries.
                        mNameTv.setText(labels[i]);
                        mNameTv.setOnClickListener(new TypeSelectListener(mNameTv, labels));
                        list.add(mItemView);
                        extraViews.add(mItemView);
                        parent.addView(mItemView);
                    }
                }
            } else {
                // Other groups add a single row with the first label and move focus to it.
                final View mItemView = View.inflate(ActCardEditActivity.this, com.belrebex.hbcy.R.layout.item_add_item, null);
                TextView mNameTv = (TextView) mItemView.findViewById(R.id.tv_name);
                EditText mValueTv = (EditText) mItemView.findViewById(com.belrebex.hbcy.R.id.tv_value);
                View mClearBtn = mItemView.findViewById(com.belrebex.hbcy.R.id.mClearBtn);
                mClearBtn.setVisibility(View.GONE);
                mClearBtn.setOnClickListener(new RemoveItemClickListener(parent, index, mItemView));
                mValueTv.addTextChangedListener(new InputTextWatcher(mClearBtn));
                setInputTypeFor(index, mValueTv);
                String[] labels = getItemLabels(index);
                mNameTv.setText(labels[0]);
                mNameTv.setOnClickListener(new TypeSelectListener(mNameTv, labels));
                mValueTv.setFocusable(true);
                mValueTv.setFocusableInTouchMode(true);
                mValueTv.requestFocus();
                list.add(mItemView);
                parent.addView(mItemView);
            }
        }
    }

    /**
     * Removes a row both from the screen and from itemViews so collectInput stops reading it, then
     * updates the save button.
     */
    class RemoveItemClickListener implements View.OnClickListener {
        private View itemView;
        private LinearLayout parent;
        private int index;

        RemoveItemClickListener(LinearLayout parent, int index, View itemView) {
            this.parent = parent;
            this.index = index;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            parent.removeView(itemView);
            itemViews.get(index).remove(itemView);
            isEmptyInput();
        }
    }

    /**
     * Confirming deletes the contact with a success toast.
     */
    private void confirmDelete() {

        final CommonDialog mDialog = new CommonDialog(this);
        mDialog.setTitle(com.belrebex.hbcy.R.string.rolodex_delete_title);
        mDialog.setDesc(getString(com.belrebex.hbcy.R.string.rolodex_delete_content));
        mDialog.setConfirmListener(this::deleteCardAction);
        mDialog.show();
    }

    private void deleteCardAction() {
        deleteCard(true);
    }

    /**
     * With showToast false, as handleBack uses, both the success toast and error messages are
     * skipped. On success it posts the card id as deleteCardId, returns result code 200 and
     * closes.
     */
    public void deleteCard(boolean showToast) {
        if (rolodexInfo != null) {
            disposables.add(cloudService.deleteRolodexByCardId(rolodexInfo.getCardId()).subscribeWith(new DisposableObserver<Object>() {
                @Override
                public void onNext(Object object) {
                    if (showToast) {
                        ToastUtils.show(ActCardEditActivity.this, getString(R.string.delete_success));
                    }
                    EventRolodex event = new EventRolodex();
                    event.deleteCardId = rolodexInfo.getCardId();
                    EventBus.getDefault().post(event);
                    Intent intent = new Intent();

                    setResult(200, intent);
                    finish();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    if (showToast) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }
                }

                private void showError(Integer errorCode, String errorMsg) {
                    ToastUtils.show(ActCardEditActivity.this, errorMsg);
                }
            }));
        }
    }


    /**
     * Builds the empty form with one default row per group and no delete button. Unlike
     * buildFields, it does not clear the container first or hide the picture when no source is
     * found.
     */
    private void fillFromCardInfo() {
        delCard.setVisibility(View.GONE);
        itemViews = new ArrayList<>();
        final String[] inputChild = getResources().getStringArray(R.array.input_item);
        final String[] inputParent = getResources().getStringArray(R.array.input_group_item);
        for (int i = 0; i < inputChild.length; i++) {
            View viewChild = View.inflate(this, com.belrebex.hbcy.R.layout.item_add_layout, null);
            TextView mAddTv = (TextView) viewChild.findViewById(com.belrebex.hbcy.R.id.add_name);
            mAddTv.setText(inputParent[i]);
            LinearLayout mLayout = (LinearLayout) viewChild.findViewById(com.belrebex.didi.R.id.layout);
            TextView mChildTv = (TextView) viewChild.findViewById(com.belrebex.hbcy.R.id.group_name);
            mChildTv.setText(inputChild[i]);
            LinearLayout mItemView = (LinearLayout) viewChild.findViewById(com.belrebex.hbcy.R.id.group_item);
            mItemView.setOnClickListener(new AddItemClickListener(mLayout, i));
            phone.addView(viewChild);
            itemViews.add(new ArrayList<>());
            addDefaultItem(i, mLayout);
        }
        updatePicVisibility();
        if (rolodexInfo != null) {
            if (!TextUtils.isEmpty(rolodexInfo.getHeadImagePath())) {
                RolodexConverter.loadImage(rolodexInfo.getHeadImagePath(), cardPic);
            } else if (!TextUtils.isEmpty(rolodexInfo.getAddress())) {
                RolodexConverter.loadImage(rolodexInfo.getAddress(), cardPic);
            } else if (!TextUtils.isEmpty(rolodexInfo.getHeadAddress())) {
                RolodexConverter.loadImage(rolodexInfo.getHeadAddress(), cardPic);
            }
        }

        if (cardInfo != null) {
            // A passed card's picture is loaded through the overload that also takes the card's
            // account, and its path becomes the contact's head address, so saving uses it as the
            // head picture.
            RolodexConverter.loadImage(cardInfo.getPicPath(), cardInfo.getAccount(), "/0/", cardPic);
            picPath = cardInfo.getPicPath();
            rolodexInfo.setHeadAddress(picPath);
        }
    }

    /**
     * Reads the trimmed name and remark and every row with a non-blank value. Each group's list is
     * set under type i + 1 even when empty.
     */
    private RolodexContent collectInput() {
        RolodexContent input = new RolodexContent();
        input.setName(name.getText().toString().trim());
        input.setRemark(remark.getText().toString().trim());
        for (int i = 0; i < itemViews.size(); i++) {
            ArrayList<View> inputGroup = itemViews.get(i);

            List<RolodexItemVo> list = new ArrayList<>();
            for (int j = 0; j < inputGroup.size(); j++) {
                ViewGroup item = (ViewGroup) inputGroup.get(j);
                TextView mNameTv = (TextView) item.findViewById(R.id.tv_name);
                EditText mValueTv = (EditText) item.findViewById(com.belrebex.hbcy.R.id.tv_value);
                String value = mValueTv.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    RolodexItemVo itemVo = buildItem(i, mNameTv.getText().toString(), mValueTv.getText().toString().trim());
                    list.add(itemVo);
                }
            }
            input.setItems(i + 1, list);
        }
        return input;
    }

    /**
     * Finds the row's displayed label in the group's label array and takes the key at the same
     * position; for example, the label at position 2 gives key 2. If no label matches, the
     * returned item has no key or value set.
     */
    private RolodexItemVo buildItem(int index, String key, String value) {
        RolodexItemVo itemVo = new RolodexItemVo();
        String[] childItem = getItemLabels(index);
        String[] keyList = getItemKeys(index);
        for (int i = 0; i < childItem.length; i++) {
            if (childItem[i].equals(key)) {
                itemVo.setKey(keyList[i]);
                itemVo.setValue(value);
                break;
            }
        }
        return itemVo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Only the first returned picture is used.
                    if (data != null && data.getSerializableExtra("urls") != null) {
                        List<String> uriList = (ArrayList<String>) data.getSerializableExtra("urls");
                        if (uriList != null && uriList.size() > 0) {
                            String[] urls = {uriList.get(0)};
                            // A contact without a card gets a new one, which needs its own id to upload.
                            if (cardInfo == null) {
                                cardInfo = new BCradInfo();
                                cardInfo.setUuId(UUID.randomUUID().toString());
                            }
                            cardInfo.setStatus(CardStatus.upload.toString());
                            refreshStatusViews();
                            RolodexConverter.loadImage(urls[0], cardPic);
                            if (urls.length > 0) {
                                uploadPicture(urls[0], true);
                            }
                        }
                    }
                    break;
                case 123:
                    // Crops the first returned picture into the crop file and keeps its uri for
                    // request 13333.
                    String[] picUris = data.getStringArrayExtra("bitmapUrls");
                    Uri source = Uri.fromFile(new File(picUris[0]));
                    cameraUri = Uri.fromFile(FileUtils.getCropFile(this));
                    ImageCropper.crop(this, source, cameraUri);
                    break;
                case 13333:
                    // Clearing cameraUri makes a repeated result for this request leave picPath
                    // unchanged.
                    if (cameraUri != null) {
                        picPath = ImagePathUtils.getPath(this, cameraUri);
                        cameraUri = null;
                    }
                    break;
                case 3:
                    if (data != null) {
                        // Keeps the current group when the result has no groupId, then refreshes
                        // the group label.
                        long gId = data.getLongExtra("groupId", rolodexInfo.getGroupId());
                        rolodexInfo.setGroupId(gId);
                        mGroupTv.setText(groupLabel());
                    }
                    break;

                default:
                    break;
            }
        }

        // The type picker replies with result code 11 rather than RESULT_OK, so it is handled
        // outside the switch.
        if (requestCode == 11 && resultCode == 11) {
            String select = data.getStringExtra("select");
            if (pendingView != null) {
                ((TextView) pendingView).setText(select);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Points the card and the contact at the new picture before uploading, and keeps save disabled
     * while the upload runs.
     */
    private void uploadPicture(final String urlStr, boolean uploadService) {
        picPath = urlStr;
        cardInfo.setPicPath(urlStr);
        rolodexInfo.setHeadAddress(urlStr);
        rolodexInfo.setHeadImagePath(urlStr);
        btnRight.setEnabled(false);
        disposables.add(cloudService.uploadCard(cardInfo, orgId, cardType, uploadService).subscribeWith(new DisposableObserver() {
            @Override
            public void onNext(Object object) {
                // On success the JSON reply fills the contact, save is re-enabled, the fields are
                // rebuilt without reloading the picture, and an event carries the card and contact
                // to other screens.
                onUploaded((String) object);
            }

            @Override
            public void onComplete() {
            }

            public void onUploaded(String object) {
                rolodexInfo.setInfoFromJson(object);
                btnRight.setEnabled(true);
                buildFields(false);
                refreshStatusViews();

                EventRolodex event = new EventRolodex();
                event.editCardInfo = cardInfo;
                event.appendRolodex = rolodexInfo;
                EventBus.getDefault().post(event);

                // Rebuilding the fields marks the form dirty; that flag is kept for a passed card
                // so back asks first and handleBack deletes it.
                if (!hasCardInfo) {
                    isDirty = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the retry and delete panel is shown and the save button stays
                // disabled.
                cardInfo.setStatus(CardStatus.upload_failed.toString());
                refreshStatusViews();
            }
        }));
    }

    /**
     * Adds one empty row with the group's first label; its label opens the type picker under
     * request 11, like TypeSelectListener.
     */
    private void addDefaultItem(int position, LinearLayout mLayout) {
        View mItemView = View.inflate(this, com.belrebex.hbcy.R.layout.item_add_item, null);
        TextView mNameTv = (TextView) mItemView.findViewById(R.id.tv_name);
        EditText mValueTv = (EditText) mItemView.findViewById(com.belrebex.hbcy.R.id.tv_value);
        setInputTypeFor(position, mValueTv);
        View mClearBtn = mItemView.findViewById(com.belrebex.hbcy.R.id.mClearBtn);
        mClearBtn.setVisibility(View.GONE);
        mClearBtn.setOnClickListener(new RemoveItemClickListener(mLayout, position, mItemView));
        mValueTv.addTextChangedListener(new InputTextWatcher(mClearBtn));
        final String[] labels = getItemLabels(position);
        mNameTv.setText(labels[0]);
        mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingView = v;
                Intent mIntent = new Intent(ActCardEditActivity.this, ActSelectTypeActivity.class);
                mIntent.putExtra("strings", labels);
                mIntent.putExtra("current", mNameTv.getText());
                startActivityForResult(mIntent, 11);
            }
        });
        itemViews.get(position).add(mItemView);
        mLayout.addView(mItemView);
    }

    /**
     * Group 0 takes digits only, group 1 an email address, and every other group plain text.
     */
    private void setInputTypeFor(int position, EditText editText) {
        switch (position) {
            case 0:  //电话
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:  //邮件
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * clearButton is null for the name and remark fields. Every change, including text set by
     * code, marks the form dirty and refreshes the save button.
     */
    class InputTextWatcher implements TextWatcher {
        View clearButton;

        InputTextWatcher(View clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            try {
                if (content.length() > 0) {
                    if (clearButton != null) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (clearButton != null) {
                        clearButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            isDirty = true;
            isEmptyInput();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Display labels of a group, in the same order as getItemKeys; it returns null for any index
     * outside 0 to 5.
     */
    public String[] getItemLabels(int index) {
        String[] labels = null;
        switch (index) {
            case 0:  //电话
                labels = getResources().getStringArray(R.array.phone);
                break;
            case 1:  //邮件
                labels = getResources().getStringArray(R.array.email);
                break;
            case 2:  //公司
                labels = getResources().getStringArray(R.array.company);
                break;
            case 3:  //地址
                labels = getResources().getStringArray(R.array.address);
                break;
            case 4:  //网址
                labels = getResources().getStringArray(R.array.url);
                break;
            case 5:  //社交
                labels = getResources().getStringArray(R.array.social);
                break;
        }

        return labels;
    }

    /**
     * Stored keys matching getItemLabels by position, which buildItem relies on.
     */
    public String[] getItemKeys(int index) {
        String[] keys = null;
        switch (index) {
            case 0:  //电话
                keys = getResources().getStringArray(R.array.phone_key);
                break;
            case 1:  //邮件
                keys = getResources().getStringArray(R.array.email_key);
                break;
            case 2:  //公司
                keys = getResources().getStringArray(R.array.company_key);
                break;
            case 3:  //地址
                keys = getResources().getStringArray(R.array.address_key);
                break;
            case 4:  //网址
                keys = getResources().getStringArray(R.array.url_key);
                break;
            case 5:  //社交
                keys = getResources().getStringArray(R.array.social_key);
                break;
        }

        return keys;
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. Only events about this screen's
     * cardId are applied: a new contact replaces the current one and rebuilds the form, and a card
     * update copies its status, creating a placeholder card if needed.
     */
    public void onEventMainThread(EventRolodex event) {

        if (event.appendRolodex != null && cardId != null && cardId.equals(event.appendRolodex.getCardId())) {
            rolodexInfo = event.appendRolodex;
            refreshFields();
        }
        if (event.editCardInfo != null && cardId != null && cardId.equals(event.editCardInfo.getUuId())) {
            if (cardInfo == null) {
                cardInfo = new BCradInfo();
                cardInfo.setUuId(cardId);
            }
            cardInfo.setStatus(event.editCardInfo.getStatus());
            refreshStatusViews();
        }
    }

    /**
     * The card status picks one of three views: uploading shows only progress; identified_failed
     * or upload_failed shows the fail panel with the picture dimmed to half; any other status
     * shows the form. Nothing changes without a card.
     */
    private void refreshStatusViews() {
        if (cardInfo == null) return;
        if (cardInfo.getStatus().equals(CardStatus.upload.toString())) {
            cardProgressLayout.setVisibility(View.VISIBLE);
            cardCloudFinished.setVisibility(View.GONE);
            cardFailLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            cloudRecognizeLayout.setVisibility(View.GONE);
            tvCloudRecognize.setVisibility(View.GONE);
            cardPic.setAlpha(1f);
            // Reset while uploading so the next completed upload shows the finished banner again.
            isCloudShown = false;
            captureLayout.setVisibility(View.GONE);
        } else if (cardInfo.getStatus().equals(CardStatus.identified_failed.toString())
                || cardInfo.getStatus().equals(CardStatus.upload_failed.toString())) {
            cardProgressLayout.setVisibility(View.GONE);
            cardCloudFinished.setVisibility(View.GONE);
            cardFailLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            cloudRecognizeLayout.setVisibility(View.GONE);
            tvCloudRecognize.setVisibility(View.GONE);
            cardPic.setAlpha(0.5f);
            if (TextUtils.isEmpty(editId)) {
                captureLayout.setVisibility(View.VISIBLE);
            }
        } else {
            cardProgressLayout.setVisibility(View.GONE);
            cardFailLayout.setVisibility(View.GONE);
            cardPic.setAlpha(1f);
            // The finished banner is shown once per upload and hidden 2000 ms later.
            if (!isCloudShown) {
                isCloudShown = true;
                cardCloudFinished.setVisibility(View.VISIBLE);
                cardCloudFinished.postDelayed(() -> hideCloudFinished(), 2000L);
            }
            mScrollView.setVisibility(View.VISIBLE);
            // The cloud buttons only appear when the picture area is on screen.
            if (cardPicLayout.isShown()) {
                if (rolodexInfo.isIdentify()) {
                    cloudRecognizeLayout.setVisibility(View.GONE);
                    tvCloudRecognize.setVisibility(View.VISIBLE);
                } else {
                    cloudRecognizeLayout.setVisibility(View.VISIBLE);
                    tvCloudRecognize.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(editId)) {
                captureLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True once the finished banner has been shown for the current upload; refreshStatusViews
     * resets it when an upload starts.
     */
    boolean isCloudShown = false;

    /**
     * Runs from the delayed post, so it does nothing once isFinished reports true.
     */
    private void hideCloudFinished() {
        if (!isFinished()) {
            cardCloudFinished.setVisibility(View.GONE);
        }
    }

    /**
     * An unchanged form closes at once; a changed one asks first, and confirming runs handleBack.
     */
    @Override
    public void onBackPressed() {
        if (!isDirty) {
            finish();
            return;
        }
        final CommonDialog mDialog = new CommonDialog(this);
        mDialog.setTitle(R.string.edit_menu_title);
        mDialog.setDesc(getString(com.belrebex.hbcy.R.string.rolodex_quit_list_content));
        mDialog.setConfirmListener(this::handleBack);
        mDialog.setCancelText(getString(com.belrebex.hbcy.R.string.rolodex_quit_edit_cancel));
        mDialog.setConfirmText(getString(com.belrebex.hbcy.R.string.rolodex_quit_edit_confirm));
        mDialog.show();
    }

    /**
     * For a passed card, confirming deletes that card silently and the screen closes on success;
     * if the delete fails, the screen stays open.
     */
    private void handleBack() {
        if (hasCardInfo) {
            deleteCard(false);
        } else {
            finish();
        }
    }
}
