/*
 * Creates a new activity or edits an existing one, keeping all form state in one ActivityVO that
 * every input, picker result and attachment action writes into. onCreate reads the intent to pick
 * the mode, fills the form when editing, binds debounced click handlers and asks the presenter for
 * the activity types. Picker screens for members, departments, location, cloud-disk files and
 * photos are opened with distinct request codes, and onActivityResult merges their answers into
 * the ActivityVO. submit validates the form, fills the remaining fields and hands the ActivityVO
 * to the presenter. The presenter answers through the ActivityAttachmentView callbacks implemented
 * here: showActivityTypes, showMembers and showRefreshedActivity, the last of which sets the
 * result and closes the page.
 */
package com.belrebex.qoffice.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.ClearableDateTimePickerDialog;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.eventbus.ActivityModifyEvent;
import com.belrebex.core.error.AppHelper;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.presenter.ActivityAttachmentPresenter;
import com.belrebex.qoffice.biz.activity.presenter.ActivityAttachmentView;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.SelectAddressActivity;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起或编辑活动的界面
 */
public class CreateOrEditActivityActivity extends SwipeBackActivity implements ActivityAttachmentView {
    /**
     * Request codes for the picker screens. onActivityResult switches on them, so every value must
     * differ from the others and from REQUEST_CODE_MULTI_PICTURE.
     */
    private static final int REQUEST_OF_MEMBER = 30000;
    private static final int REQUEST_OF_DEPART = 30001;
    private static final int REQUEST_OF_LOCATION = 30002;
    private static final int REQUEST_OF_DISK = 30003;
    private static final int REQUEST_CODE_MULTI_PICTURE = 10001;
    /**
     * Attachment ceiling. At this count the add label turns gray and a tap shows a toast instead
     * of the menu. The photo picker is asked only for the free slots, e.g. 9 - 3 attached = 6.
     */
    private static final int MAX_ATTACHMENTS_COUNT = 9;
    /**
     * Values of the "type" intent extra. startForCreate puts no extra, so initData falls back to
     * TYPE_CREATE.
     */
    private static final int TYPE_CREATE = 1;
    private static final int TYPE_EDIT = 2;
    /**
     * ButterKnife fills these fields from the layout named by getLayoutId. Several ids come from
     * other modules' R classes and must exist in that layout.
     */
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.sign_time_layout)
    LinearLayout signTimeLayout;
    @BindView(R.id.person_limit_layout)
    LinearLayout personLimitLayout;
    @BindView(R.id.person_limit_et)
    EditText personLimitEt;
    @BindView(R.id.location_layout)
    CommonItemView locationLayout;
    @BindView(com.belrebex.base.R.id.department_layout)
    LinearLayout departmentLayout;
    @BindView(R.id.attach_file_layout)
    LinearLayout attachFileLayout;
    @BindView(R.id.recorder_view)
    SelectMemberView recorderView;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(com.belrebex.base.R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.type_arrow_iv)
    FontIcon typeArrowIv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(com.belrebex.base.R.id.sign_time_tv)
    TextView signTimeTv;
    @BindView(com.belrebex.base.R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.department_num_tv)
    TextView departmentNumTv;
    @BindView(R.id.add_attach_tv)
    TextView addAttachTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.type_title_tv)
    TextView typeTitleTv;
    @BindView(R.id.content_et)
    SmileEditText contentEt;
    @BindView(com.belrebex.didi.R.id.back)
    FontIcon backFi;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;


    /**
     * Either TYPE_CREATE or TYPE_EDIT, read once in initData. It decides titles, whether the type
     * can change, the cancel text and which presenter call submit makes.
     */
    private int mode;
    /**
     * The single form model. Pickers and inputs write into it, submit sends it to the presenter,
     * and in edit mode showRefreshedActivity returns it to the caller.
     */
    private ActivityVO activityVo;
    /**
     * Built on the first tap of the type row and then reused, so its options are the type names
     * known at that moment.
     */
    private OptionPickerDialog typePicker;
    /**
     * Built on the first tap of the add-attachment label. Its entries, including the optional disk
     * entry, are fixed from then on.
     */
    private ListDialog actionDialog;
    /**
     * Filled by showActivityTypes. It stays empty until the presenter answers, and onTypeClick
     * ignores taps until then.
     */
    private List<ActivityTypeVO> activityTypes;
    /**
     * Snapshot of the informed users taken when editing starts. submit compares it with the
     * current list to tell whether recipients changed. It stays null in create mode.
     */
    private List<ActivityMemberVo> originalUsers;
    /**
     * Department counterpart of originalUsers, compared in submit the same way.
     */
    private List<BranchVo> originalDepartments;
    @Override
    public ActivityAttachmentPresenter createPresenter() {
        return new ActivityAttachmentPresenter();
    }

    /**
     * Opens the page with no extras, so it starts in create mode with a fresh ActivityVO.
     */
    public static void startForCreate(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditActivityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the activity as a Serializable extra. After a successful save the edited object comes
     * back in the result under "edit_activityVO".
     */
    public static void startForEdit(Activity activity, ActivityVO activityVO, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditActivityActivity.class);
        intent.putExtra("type",TYPE_EDIT);
        intent.putExtra("activityVO", activityVO);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before bindClickListeners, because the department listener reads
        // activityVo. The type request goes out last so that its answer can set the default type
        // on the already prepared ActivityVO.
        super.onCreate(savedInstanceState);
        initData();
        bindClickListeners();
        ((ActivityAttachmentPresenter) getPresenter()).loadActivityTypes();
    }

    /**
     * Reads the mode and sets up activityVo. When editing, the informed users and departments are
     * copied into new lists. onActivityResult clears activityVo's own lists in place, so only
     * separate copies keep the original recipients for the comparison in submit. If the mode is
     * edit but the extra is missing, a fresh ActivityVO is used while mode stays TYPE_EDIT.
     */
    private void initData(){
        mode = getIntent().getIntExtra("type", TYPE_CREATE);
        if(mode == TYPE_EDIT && getIntent().hasExtra("activityVO")){
            activityVo = (ActivityVO)getIntent().getSerializableExtra("activityVO");
            originalUsers = new ArrayList<>();
            if(!CollectionUtils.isEmpty(activityVo.getInformedUsers())){
                originalUsers.addAll(activityVo.getInformedUsers());
            }
            originalDepartments = new ArrayList<>();
            if(!CollectionUtils.isEmpty(activityVo.getInformedDepartments())){
                originalDepartments.addAll(activityVo.getInformedDepartments());
            }
        }else{
            // A new activity belongs to the current organization. Its org id is then passed to the
            // department, member and receiver pickers.
            activityVo = new ActivityVO();
            activityVo.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        }
        activityTypes = new ArrayList<>();

        // Digits-only keyboard for the registration limit. submit still parses the text
        // defensively.
        personLimitEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(mode == TYPE_EDIT){
            titleTv.setText(getString(R.string.activity_edit));
            fillEditData();
        }else{
            titleTv.setText(getString(R.string.activity_create));
        }
    }

    //填充编辑内容
    private void fillEditData(){
        // Copies the ActivityVO into the views. Attachment rows are appended in the order stored,
        // matching the list order that later inserts at index 0 keep.
        typeTv.setText(activityVo.getTypeName());
        titleEt.setText(activityVo.getTheme());
        contentEt.setText(activityVo.getContent());

        if(!CollectionUtils.isEmpty(activityVo.getAttachments())){
            for(AttachmentVO attachment : activityVo.getAttachments()){
                attachFileLayout.addView(createAttachmentView(attachment));
            }
            updateAttachCountColor();
        }

        // The begin time is always formatted, but the end time only when positive. 0 marks "no end
        // time", which clearEndTime also writes.
        startTimeTv.setText(com.belrebex.component.helpers.date.DateUtils.formatDateTime(activityVo.getBegTime()));
        if(activityVo.getEndTime() > 0){
            endTimeTv.setText(com.belrebex.component.helpers.date.DateUtils.formatDateTime(activityVo.getEndTime()));
        }
        signTimeTv.setText(com.belrebex.component.helpers.date.DateUtils.formatDateTime(activityVo.getRegDeadline()));
        AddressVo address = activityVo.getAddressVo();
        // A missing address or an empty title shows the "none" text. The location result in
        // onActivityResult uses the same rule.
        if(address != null && !TextUtils.isEmpty(address.getTitle())){
            locationLayout.setContent(address.getTitle());
        }else{
            locationLayout.setContent(getString(R.string.calendar_no));
        }


        // Department summary rules, repeated in onActivityResult for REQUEST_OF_DEPART. Several
        // departments show comma-joined names plus a count, e.g. "Sales,HR,IT" and a count of 3.
        // One department shows its name with the count hidden. None makes the name INVISIBLE,
        // which keeps its space.
        ArrayList<BranchVo> notifyDepartments = activityVo.getInformedDepartments();
        if(!CollectionUtils.isEmpty(notifyDepartments)){
            if(notifyDepartments.size() > 1){
                StringBuilder departs = new StringBuilder();
                for(int i = 0; i < notifyDepartments.size(); i++){
                    departs.append(notifyDepartments.get(i).name);
                    if(i < notifyDepartments.size() - 1){
                        departs.append(",");
                    }
                }
                departmentTv.setVisibility(View.VISIBLE);
                departmentNumTv.setVisibility(View.VISIBLE);
                departmentTv.setText(departs.toString());
                departmentNumTv.setText(getString(R.string.work_manager_depart_num,notifyDepartments.size()));
            }else{
                departmentTv.setText(notifyDepartments.get(0).name);
                departmentTv.setVisibility(View.VISIBLE);
                departmentNumTv.setVisibility(View.GONE);
            }
        }else{
            departmentTv.setVisibility(View.INVISIBLE);
            departmentNumTv.setVisibility(View.GONE);
        }
        // Converts the stored members to UserVo, the type SelectMemberView works with.
        List<ActivityMemberVo> informedUsers = activityVo.getInformedUsers();
        if(!CollectionUtils.isEmpty(informedUsers)){
            List<UserVo> messageVos = new ArrayList<>();
            for(ActivityMemberVo memberVo : informedUsers){
                messageVos.add(new UserVo(memberVo));
            }
            recorderView.setSelectMember(messageVos);
        }

        // A limit of 0 or less is shown as an empty field, which submit reads back as 0 again.
        personLimitEt.setText(activityVo.getUplimitCount() > 0 ? (activityVo.getUplimitCount() + "") : "");
    }


    private void bindClickListeners() {
        bindDebouncedClick(typeLayout, this::onTypeClick);
        bindDebouncedClick(startTimeLayout, this::onStartTimeClick);
        bindDebouncedClick(endTimeLayout, this::onEndTimeClick);
        bindDebouncedClick(signTimeLayout, this::onSignTimeClick);
        // This copy is made once, when listeners are bound. It holds the departments the page
        // opened with; the department picker starts from the current departments.
        ArrayList<BranchVo> selectBranchVoList = activityVo.getInformedDepartments();
        ArrayList selectedBranches = new ArrayList<>();
        if (selectBranchVoList!=null){
            for (BranchVo branchVo:selectBranchVoList) {
                selectedBranches.add(branchVo);
            }
        }
        // The departments are read when the row is clicked, not when it is bound, and passed as a
        // new list. The picker therefore starts from the current selection without holding
        // activityVo's own list.
        bindDebouncedClick(departmentLayout, (v)-> onDepartmentClick(activityVo.getInformedDepartments() == null
                ? new ArrayList<BranchVo>() : new ArrayList<BranchVo>(activityVo.getInformedDepartments()),v));
        bindDebouncedClick(recorderView, this::onRecorderClick);
        bindDebouncedClick(locationLayout, this::onLocationClick);
    }

    /**
     * Ignored while types are not loaded, when only one type exists, or when editing, because the
     * type of an existing activity cannot change here.
     */
    private void onTypeClick(View v) {
        if(CollectionUtils.isEmpty(activityTypes) || activityTypes.size() <= 1 || mode == TYPE_EDIT){
            return;
        }
        // The option names are collected only once, for the first dialog.
        if(typePicker == null){
            List<String> types = new ArrayList<>();
            for(ActivityTypeVO type : activityTypes){
                types.add(type.getName());
            }
            typePicker = new OptionPickerDialog(this, types, this::onTypeSelected);
        }
        // The title and the preselected option are set after show(). The preselection is the name
        // currently displayed in typeTv.
        typePicker.show();
        typePicker.setTitle(getString(R.string.activity_type));
        typePicker.setSelectedValue(typeTv.getText().toString());
    }

    /**
     * Finds the type by name, and the first match wins if names repeat. If no name matches, typeId
     * keeps its old value while the name still changes.
     */
    private void onTypeSelected(String selectedType) {
        for(ActivityTypeVO type : activityTypes){
            if(selectedType.equals(type.getName())){
                activityVo.setTypeId(type.getId());
                break;
            }
        }
        activityVo.setTypeName(selectedType);
        typeTv.setText(selectedType);
    }

    /**
     * The picker opens at the stored begin time, or at the current time when none is set yet (0).
     */
    private void onStartTimeClick(View v) {
        DatePickerDialog dateTimePickerDialog = new DatePickerDialog(this, this::onStartTimeSelected);
        dateTimePickerDialog.show();
        dateTimePickerDialog.setDateTime(activityVo.getBegTime() > 0 ? activityVo.getBegTime() : System.currentTimeMillis());
    }

    /**
     * Rejects times in the past and, when an end time exists, times after it. On rejection only a
     * toast appears and nothing is stored. For example, with the end at 18:00, 19:00 is rejected
     * and 18:00 is accepted.
     */
    private void onStartTimeSelected(String date) {
        long time = com.belrebex.component.helpers.date.DateUtils.parseDateTime(date);
        if(TimeUtils.isPast(time)){
            showToast(getString(R.string.begin_time_overdue));
            return;
        }
        if(activityVo.getEndTime() > 0 && time > activityVo.getEndTime()){
            showToast(getString(R.string.begin_time_bigger));
            return;
        }
        activityVo.setBegTime(time);
        startTimeTv.setText(com.belrebex.component.helpers.date.DateUtils.formatDateTime(time));
    }

    /**
     * Uses the clearable picker so the optional end time can be removed through clearEndTime.
     */
    private void onEndTimeClick(View v) {
        DatePickerDialog dateTimePickerDialog = new ClearableDateTimePickerDialog(this, this::onEndTimeSelected,this::clearEndTime);
        dateTimePickerDialog.show();
        dateTimePickerDialog.setDateTime(activityVo.getEndTime() > 0 ? activityVo.getEndTime() : System.currentTimeMillis());
    }

    /**
     * Rejects past times and times before the begin time. With no begin time (0), any future time
     * passes the second check.
     */
    private void onEndTimeSelected(String date) {
        long time = com.belrebex.component.helpers.date.DateUtils.parseDateTime(date);
        if(TimeUtils.isPast(time)){
            showToast(getString(R.string.end_time_overdue));
            return;
        }
        if(time < activityVo.getBegTime()){
            showToast(getString(R.string.end_time_smaller));
            return;
        }
        activityVo.setEndTime(time);
        endTimeTv.setText(com.belrebex.component.helpers.date.DateUtils.formatDateTime(time));
    }
    /**
     * Resets to the 0 marker that fillEditData, onEndTimeClick and onStartTimeSelected treat as
     * "no end time".
     */
    private void clearEndTime(){
        activityVo.setEndTime(0);
        endTimeTv.setText("");
    }

    private void onSignTimeClick(View v) {
        DatePickerDialog dateTimePickerDialog = new DatePickerDialog(this, this::onSignTimeSelected);
        dateTimePickerDialog.show();
        dateTimePickerDialog.setDateTime(activityVo.getRegDeadline() > 0 ? activityVo.getRegDeadline() : System.currentTimeMillis());
    }

    /**
     * The registration deadline is stored with no past or ordering check, unlike the begin and end
     * times. submit only checks that it is set.
     */
    private void onSignTimeSelected(String date) {
        long time = com.belrebex.component.helpers.date.DateUtils.parseDateTime(date);
        activityVo.setRegDeadline(time);
        signTimeTv.setText(com.belrebex.component.helpers.date.DateUtils.formatDateTime(time));
    }

    /**
     * The list is the fresh copy built in the listener in bindClickListeners. The picker answers
     * under REQUEST_OF_DEPART.
     */
    private void onDepartmentClick(ArrayList list, View v) {
        SelectDepartActivity.start(this,activityVo.getOrgId(),list,0, REQUEST_OF_DEPART);
    }

    /**
     * With members already chosen, the receiver picker opens seeded with them. Otherwise the
     * person picker opens with no selection. Both answer under REQUEST_OF_MEMBER.
     */
    private void onRecorderClick(View v) {
        if(CollectionUtils.isNotEmpty(recorderView.getSelectMember())){
            SelectReceiverActivity.startForResultWithOrg(this, 1, 2000, 0,
                    activityVo.getOrgId(), AccountManager.getInstance().getOrgDisplayName(activityVo.getOrgId()),
                    1, recorderView.getSelectMember(), REQUEST_OF_MEMBER);
        }else{
            SelectPersonActivity.startForResultWithDepart(this, activityVo.getOrgId(), AccountManager.getInstance().getOrgDisplayName(activityVo.getOrgId()), null,
                    1, 2000, 0, 1, null, REQUEST_OF_MEMBER);
        }
    }

    /**
     * Passes the current address, possibly null, so the picker can start from it.
     */
    private void onLocationClick(View v) {
        SelectAddressActivity.start(this, activityVo.getAddressVo(), getString(R.string.activity_toast_address), REQUEST_OF_LOCATION);
    }

    /**
     * Merges picker results into activityVo and the views. Cancelled results and results without
     * data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // Replaces rather than merges. The informed users list is created or cleared in place
            // and then refilled from the returned UserVos, each converted to ActivityMemberVo.
            // Clearing in place leaves originalUsers intact because it is a separate list.
            case REQUEST_OF_MEMBER:
                List<UserVo> receivers = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                if(activityVo.getInformedUsers() == null) {
                    activityVo.setInformedUsers(new ArrayList<ActivityMemberVo>());
                } else{
                    activityVo.getInformedUsers().clear();
                }
                if (receivers != null) {
                    recorderView.setSelectMember(receivers);
                    for (UserVo userVo : receivers){
                        activityVo.getInformedUsers().add(new ActivityMemberVo(userVo));
                    }
                }
                break;
            // The department picker also returns its list under "userList". The selection is
            // replaced, and the summary follows the same rules as fillEditData.
            case REQUEST_OF_DEPART:
                List<BranchVo> branches = (List<BranchVo>) IntentWrapper.getExtra(data, "userList");
                if(activityVo.getInformedDepartments() == null) {
                    activityVo.setInformedDepartments(new ArrayList<BranchVo>());
                } else{
                    activityVo.getInformedDepartments().clear();
                }
                if (!CollectionUtils.isEmpty(branches)){
                    activityVo.getInformedDepartments().addAll(branches);
                    if(branches.size() > 1){
                        StringBuilder departs = new StringBuilder();
                        for(int i = 0; i < branches.size(); i++){
                            departs.append(branches.get(i).name);
                            if(i < branches.size() - 1){
                                departs.append(",");
                            }
                        }
                        departmentTv.setVisibility(View.VISIBLE);
                        departmentNumTv.setVisibility(View.VISIBLE);
                        departmentTv.setText(departs.toString());
                        departmentNumTv.setText(getString(R.string.work_manager_depart_num,branches.size()));
                    }else{
                        departmentTv.setText(branches.get(0).name);
                        departmentTv.setVisibility(View.VISIBLE);
                        departmentNumTv.setVisibility(View.GONE);
                    }
                }else{
                    departmentTv.setVisibility(View.INVISIBLE);
                    departmentNumTv.setVisibility(View.GONE);
                }
                break;
            case REQUEST_OF_LOCATION:
                // The address is stored even when it is null or untitled. The display then shows
                // "none", and submit rejects the form.
                AddressVo addressVo = (AddressVo) IntentWrapper.getExtra(data, "addressVo");
                if(addressVo != null && !TextUtils.isEmpty(addressVo.getTitle())){
                    locationLayout.setContent(addressVo.getTitle());
                }else{
                    locationLayout.setContent(getString(R.string.calendar_no));
                }
                activityVo.setAddressVo(addressVo);
                break;
            // Adds one cloud-disk file. A file already attached with source 2 and the same name
            // ends the whole method early, so nothing changes.
            case REQUEST_OF_DISK: {
                DiskVo diskVo = data.getParcelableExtra("info");
                String absFileName = data.getStringExtra("content");
                if (activityVo.getAttachments() == null) {
                    activityVo.setAttachments(new ArrayList<AttachmentVO>());
                }
                if(absFileName != null){
                    for (AttachmentVO vo : activityVo.getAttachments()) {
                        if (vo.getSource() == 2 && vo.getName().equals(absFileName)) {
                            return;
                        }
                    }

                    AttachmentVO vo = new AttachmentVO();
                    vo.setName(absFileName);
                    vo.setFileSize(diskVo.getFileSize());
                    // The file type is the text after the last dot. "plan.v2.docx" gives "docx",
                    // and a name with no dot gives the whole name, since lastIndexOf returns -1.
                    vo.setFileType(absFileName.substring(absFileName.lastIndexOf(".") + 1));
                    vo.setSource(2);

                    // The cloud file's identifiers are stored as JSON in originalUrl, which
                    // becomes the reference for a source-2 attachment.
                    CloudFileNew cf = new CloudFileNew();
                    cf.setNid(diskVo.getFileId());
                    cf.setUid(diskVo.getUserId());
                    cf.setUserId(diskVo.getUserId());
                    cf.setCode(diskVo.getCode());
                    cf.setOrgId(diskVo.getOrgId());
                    cf.setMd5(diskVo.getMd5());
                    cf.setType(diskVo.getType());
                    vo.setOriginalUrl(JsonUtils.toJson(cf));

                    // The new item goes to index 0 in both the list and the layout, so rows keep
                    // the list order.
                    activityVo.getAttachments().add(0, vo);

                    attachFileLayout.addView(createAttachmentView(vo),0);
                    updateAttachCountColor();
                }
                break;
            }
            // Adds the chosen photos as source-1 attachments. A photo whose file name is already
            // attached as a photo is skipped with continue, so the others are still added.
            case REQUEST_CODE_MULTI_PICTURE:
                String[] selectedPhotos = data.getStringArrayExtra("bitmapUrls");
                if (activityVo.getAttachments() == null) {
                    activityVo.setAttachments(new ArrayList<AttachmentVO>());
                }
                if(selectedPhotos != null && selectedPhotos.length > 0){
                    for(String photoUrl : selectedPhotos){
                        String photoName = FileIconUtils.getFileName(photoUrl);
                        boolean exist = false;
                        for (AttachmentVO vo : activityVo.getAttachments()) {
                            if (vo.getSource() == 1 && vo.getName().equals(photoName)) {
                                exist = true;
                                break;
                            }
                        }
                        if(exist){
                            continue;
                        }
                        AttachmentVO vo = new AttachmentVO();
                        vo.setName(photoName);
                        // The size is read from the local file. File.length() gives 0 when the
                        // file does not exist.
                        vo.setFileSize(new File(photoUrl).length());
                        vo.setFileType(photoName.substring(photoName.lastIndexOf(".") + 1));
                        vo.setSource(1);
                        vo.setLocalPath(photoUrl);
                        // Each photo is inserted at index 0, so the last one selected ends up
                        // first. Selecting a then b gives b, a, then the earlier items.
                        activityVo.getAttachments().add(0, vo);
                        attachFileLayout.addView(createAttachmentView(vo),0);
                    }
                    // The count color is refreshed once, after all photos are added.
                    updateAttachCountColor();
                }
                break;
        }
    }

    /**
     * Builds one attachment row. It is inflated with attachFileLayout for layout params but not
     * attached, because the caller adds it at the right index. Photos with a local path get a 35dp
     * thumbnail, photos without one load from originalUrl, and other sources get an icon chosen
     * from the file name.
     */
    private View createAttachmentView(final AttachmentVO attachmentVO){
        final View view = LayoutInflater.from(this).inflate(R.layout.item_meet_add_content_attachment, attachFileLayout, false);
        FileIcon fileIcon = view.findViewById(R.id.fileType);
        TextView fileTitle = view.findViewById(com.belrebex.base.R.id.tv_title);
        TextView fileSize = view.findViewById(R.id.tv_size);
        View deleteView =  view.findViewById(R.id.fi_delete);
        if(attachmentVO.getSource() == 1){
            if(!StringUtils.isEmpty(attachmentVO.getLocalPath())){
                AppHelper.loadResizedImage(fileIcon,
                        Uri.parse("file://" + attachmentVO.getLocalPath()),
                        AppUtils.dipToPx(this, 35.0F),
                        AppUtils.dipToPx(this, 35.0F));
            }else{
                fileIcon.setImageURI(attachmentVO.getOriginalUrl());
            }
        }else{
            FileIconUtils.setFileIcon(fileIcon, attachmentVO.getName(), "");
        }

        fileTitle.setText(attachmentVO.getName());
        fileSize.setText(FileSizeUtils.formatFileSize(attachmentVO.getFileSize()));

        // Delete removes this exact attachment object from the list and this row from the layout,
        // using captured references rather than an index. Other rows can move without breaking it.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityVo.getAttachments().remove(attachmentVO);
                attachFileLayout.removeView(view);
                updateAttachCountColor();
            }
        });
        return view;
    }

    /**
     * Only recolors the add label: dark below the ceiling and gray at or above it, e.g. dark at 8
     * and gray at 9. The limit itself is enforced in onClick.
     */
    private void updateAttachCountColor(){
        int size = CollectionUtils.isEmpty(activityVo.getAttachments()) ? 0 : activityVo.getAttachments().size();
        if (size < MAX_ATTACHMENTS_COUNT) {
            addAttachTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
        } else {
            addAttachTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
        }
    }

    /**
     * Handles the title-bar back icon, the submit label and the add-attachment label.
     */
    @Override
    @OnClick({com.belrebex.didi.R.id.back, R.id.right_tv, R.id.add_attach_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.didi.R.id.back:
                onBackPressed();
                break;
            case R.id.right_tv://点击发起按钮
                hideKeyboard();
                submit();
                break;
            case R.id.add_attach_tv:
                hideKeyboard();
                // At the ceiling, a toast replaces the menu.
                if (!CollectionUtils.isEmpty(activityVo.getAttachments()) && activityVo.getAttachments().size() >= MAX_ATTACHMENTS_COUNT) {
                    ToastUtils.showToast(this, R.string.meet_max_attachment);
                    return;
                }
                // "Photo" is always position 0. The disk entry exists only when business function
                // "1" is enabled and OrgTypeManager reports no orgs. These positions must match
                // the cases in onAddAttachMenuItem.
                if (actionDialog == null) {
                    ArrayList<String> pop = new ArrayList<>();
                    pop.add(getString(com.belrebex.base.R.string.mail_att_photo));
                    if((DataRegistry.getInstance().getBusinessRepository().isFunctionEnabled("1")) && !OrgTypeManager.getInstance().hasOrgs()){
                        pop.add(getString(com.belrebex.base.R.string.my_disk1));
                    }
                    String[] strings = pop.toArray(new String[pop.size()]);
                    actionDialog = new ListDialog(this, strings, this::onAddAttachMenuItem);
                }
                if(!actionDialog.isShowing()){
                    actionDialog.show();
                }
                break;
        }
    }

    /**
     * Position 0 opens the photo picker with the free slot count, e.g. 2 attached gives 7.
     * Position 1 opens the cloud-disk selector only once the "firstasyncsuccess" preference is
     * true, and otherwise shows a toast. The menu is dismissed after either choice.
     */
    private void onAddAttachMenuItem(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                MultiPictureSelectorActivity.start(this, 0, REQUEST_CODE_MULTI_PICTURE, MAX_ATTACHMENTS_COUNT - (CollectionUtils.isEmpty(activityVo.getAttachments()) ? 0 : activityVo.getAttachments().size()));
                break;
            case 1:
                if (PreferenceHelper.getInstance().getBooleanOrFalse("firstasyncsuccess")) {
                    DiskSelectDirOrFileActivity.startForMove(this, REQUEST_OF_DISK);
                }else{
                    showToast(getResources().getString(com.belrebex.base.R.string.disk_is_preparing));
                }
                break;
        }
        actionDialog.dismiss();
    }

    /**
     * Leaves at once only when the title is empty and no departments or users are chosen.
     * Otherwise a confirm dialog appears. Times, content, location and attachments are not part of
     * this check.
     */
    @Override
    public void onBackPressed() {
        if(StringUtils.isEmpty(titleEt.getText().toString())
                && CollectionUtils.isEmpty(activityVo.getInformedDepartments())
                && CollectionUtils.isEmpty(activityVo.getInformedUsers())){
            finish();
        } else {
            showCancelDialog();
        }
    }

    /**
     * The message depends on the mode. Confirming calls exitPage, which finishes the page.
     */
    private void showCancelDialog(){
        TextView view = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        if(mode == TYPE_EDIT){
            view.setText(getText(R.string.activity_cancel_edit));
        }else{
            view.setText(getText(R.string.activity_cancel_create));
        }
        CommonDialog commonDialog = new CommonDialog(this, this::exitPage);
        commonDialog.setCustomView(view);
        commonDialog.show();
    }

    private void exitPage(){
        finish();
    }
    /**
     * Validates in this order: theme, begin time, deadline, address title, and at least one
     * informed department or user. The first failure shows its toast and stops. The end time and
     * the content are optional.
     */
    private  void submit(){
        if (StringUtils.isEmpty(titleEt.getText().toString())) {
            toast(R.string.activity_toast_theme);
            return;
        }
        if (activityVo.getBegTime() == 0) {
            toast(R.string.activity_toast_start_time);
            return;
        }
        if (activityVo.getRegDeadline() == 0) {
            toast(R.string.activity_toast_deadline_time);
            return;
        }
        if (activityVo.getAddressVo() == null || TextUtils.isEmpty(activityVo.getAddressVo().getTitle())) {
            toast(R.string.activity_toast_address);
            return;
        }
        if(CollectionUtils.isEmpty(activityVo.getInformedDepartments()) && CollectionUtils.isEmpty(activityVo.getInformedUsers())){
            toast(R.string.activity_toast_inform);
            return;
        }
        // An empty field, text Long.valueOf cannot parse (such as a number beyond the long range)
        // and negative values all become 0.
        long personLimit = 0;
        if(!TextUtils.isEmpty(personLimitEt.getText())){
            try {
                personLimit = Long.valueOf(personLimitEt.getText().toString());
            } catch (Exception e) {
                // 非法数字按不限制处理
                personLimit = 0;
            }
        }
        if(personLimit < 0){
            personLimit = 0;
        }
        //报名限制小于当前报名人数不能编辑成功
        if(personLimit > 0 && personLimit < activityVo.getRegisterCount()){
            toast(R.string.activity_toast_register_count);
            return;
        }

        // Fields are written into activityVo only after every check passes. The sponsor is the
        // current user, with the phone number as its name.
        activityVo.setUplimitCount(personLimit);
        ActivityMemberVo sponsor = new ActivityMemberVo();
        sponsor.setUid(AccountManager.getInstance().getUserId());
        sponsor.setName(AccountManager.getInstance().getPhone());
        activityVo.setSponsor(sponsor);
        activityVo.setTheme(titleEt.getText().toString());
        activityVo.setContent(contentEt.getText().toString());
        // Create mode calls downloadAndRefresh directly. Edit mode compares the recipients with
        // the snapshots taken in initData. If either list differs, loadMembers runs first, and its
        // answer comes through showMembers. Otherwise downloadAndConfirm runs with false.
        if(mode == TYPE_CREATE){
            Analytics.onEvent(AnalyticsEvents.DM);
            ((ActivityAttachmentPresenter) getPresenter()).downloadAndRefresh(activityVo);
        }else{
            Analytics.onEvent(AnalyticsEvents.DU);
            boolean changeMember = !CollectionUtils.isSameContent(originalUsers, activityVo.getInformedUsers())
                    || !CollectionUtils.isSameContent(originalDepartments, activityVo.getInformedDepartments());
            if(changeMember){
                ((ActivityAttachmentPresenter) getPresenter()).loadMembers(activityVo);
            }else{
                ((ActivityAttachmentPresenter) getPresenter()).downloadAndConfirm(activityVo, changeMember);
            }
        }
        // The submit label is disabled for 2000 ms and then re-enabled through the main handler,
        // whatever the request's outcome.
        rightTv.setClickable(false);
        //防止连续点击
        ComponentManager.getInstance().getMainHandler().postDelayed(this::enableSubmit, 2000L);
    }

    /**
     * Skips re-enabling when the page has already finished by the time the delayed call runs.
     */
    private void enableSubmit(){
        if(!isFinished()){
            rightTv.setClickable(true);
        }
    }

    /**
     * An empty or missing type list makes the page unusable, so it shows a toast and closes.
     * Otherwise the list is replaced. In create mode, or when only one type exists, the first type
     * is selected. When editing with several types, the saved type stays.
     */
    @Override
    public void showActivityTypes(List<ActivityTypeVO> types) {
        if(CollectionUtils.isEmpty(types)){
            showToast(getString(R.string.activity_get_type_fail));
            finish();
            return;
        }
        activityTypes.clear();
        activityTypes.addAll(types);

        if(activityTypes.size() == 1 || mode == TYPE_CREATE){
            activityVo.setTypeId(activityTypes.get(0).getId());
            activityVo.setTypeName(activityTypes.get(0).getName());
            typeTv.setText(activityTypes.get(0).getName());
        }
    }

    /**
     * In edit mode, posts an ActivityModifyEvent with the activity the presenter returned. The
     * result then carries the locally edited activityVo under "edit_activityVO". In create mode
     * the result is RESULT_OK with no data. Both paths close the page.
     */
    @Override
    public void showRefreshedActivity(ActivityVO activity) {
        if(mode == TYPE_EDIT){
            EventBus.getDefault().post(new ActivityModifyEvent(activity));
            toast(R.string.activity_toast_edit_success);
            Intent data = new Intent();
            data.putExtra("edit_activityVO", activityVo);
            setResult(Activity.RESULT_OK, data);
        }else{
            toast(R.string.activity_toast_create_success);
            setResult(Activity.RESULT_OK);

        }
        finish();
    }

    /**
     * An empty list confirms the change at once. Otherwise the dialog lists names joined by "、".
     * After the sixth name (i = 5) the total count is appended and the loop stops, so 8 members
     * show 6 names followed by the count 8. Confirming calls confirmDeleteMembers.
     */
    @Override
    public void showMembers(List<ActivityMemberVo> members) {
        if(CollectionUtils.isEmpty(members)){
            ((ActivityAttachmentPresenter) getPresenter()).downloadAndConfirm(activityVo, true);
            return;
        }
        TextView view = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < members.size(); i++){
            if(i != 0){
                sb.append("、");
            }
            sb.append(members.get(i).getName());
            if(i >= 5){
                sb.append(String.format(getString(R.string.activity_member_count), members.size()));
                break;
            }
        }
        view.setText(String.format(getString(R.string.activity_delete_registed_member), sb.toString()));
        CommonDialog commonDialog = new CommonDialog(this, this::confirmDeleteMembers);
        commonDialog.setCustomView(view);
        commonDialog.show();
    }

    /**
     * Passes true because this path is reached only after submit found changed recipients.
     */
    private void confirmDeleteMembers() {
        ((ActivityAttachmentPresenter) getPresenter()).downloadAndConfirm(activityVo, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_activity;
    }
}
