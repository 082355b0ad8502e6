/*
 * Builds a scrollable business-card view of one contact inside a person-detail screen, from a list
 * of UserVo records. newInstance packs the org ID, the list and two flags into arguments, and
 * onCreate unpacks them. onCreateView and refresh both run rebuildContent, which resolves the org
 * and user IDs, clears rootView and re-adds the org header, the contact rows, and the ID-photo,
 * remark and label rows in a fixed order. Row taps go through small listener classes that first
 * report the contact, then open call, SMS or copy dialogs. Label loading and phone reveal run as
 * Rx calls whose results rebind views, and onActivityResult refreshes the remark or labels after
 * child screens return.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.db.entity.RemarkEntity;
import com.belrebex.base.core.widget.headerviewpage.HeaderPageHelper;
import com.belrebex.base.core.widget.headerviewpage.HeaderPageScrollable;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgDataManager;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.impression.ImpressionActivity;
import com.belrebex.qoffice.biz.impression.LabelView;
import com.belrebex.qoffice.biz.impression.model.LabelVo;
import com.belrebex.qoffice.biz.impression.service.UserLabelService;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:  个人名片信息
 */
public class NewSinFragment extends BasePersonDetailFragment implements AppBaseActivity.OnResultListener, HeaderPageScrollable {
    /**
     * Records shown on the card, set from arguments or by refresh. Only the first entry supplies
     * the work mobile row, while every entry contributes contact and department rows.
     */
    private ArrayList<UserVo> userList;
    /**
     * Filled from the organization detail in addOrgHeader and used as the department text for
     * records whose departmentId is 0. It keeps its previous value, initially empty, when no
     * detail is found.
     */
    private String orgName = "";
    /**
     * Zero or negative means unknown, and rebuildContent then takes the org ID of the first record
     * in userList.
     */
    private long orgId;

    /**
     * Kept from onCreateView. Every row builder uses it, so rows can be built only after the view
     * has been created.
     */
    private LayoutInflater inflater;
    /**
     * userId and userName are resolved in rebuildContent and used for the remark lookup, label
     * loading, the ID-photo request and contact reporting.
     */
    private long userId;
    private String userName = "";

    private LabelView labelView;
    /**
     * Shared with LabelView through bind in addLabelItem. bindLabels clears and refills this same
     * list and then asks the view to reload, so the list instance must stay the same.
     */
    private List<LabelVo> labels = new ArrayList<>();
    private UserLabelService impressionManager;
    /**
     * Text view inside the remark row, read when opening the remark editor and updated from its
     * result. It stays null until addRemarkItem has built the row, which never happens in share
     * mode.
     */
    private TextView remarkView;
    private View labelContainer;
    /**
     * Starts from the argument but is overwritten by the organization detail in addOrgHeader when
     * one is found. When true, the remark, ID-photo and label rows are skipped and taps are not
     * reported.
     */
    private boolean isShare;
    /**
     * Work-mobile row of the first record. Its tag holds that UserVo, so bindMobileItem can redraw
     * it after a reveal.
     */
    private View mobileItemView;
    private View contentView;
    /**
     * When true, the change-organization button in the header is hidden.
     */
    private boolean isSingle;
    /**
     * ButterKnife binding for rootView and water, released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.water)
    ChatBgView water;

    /**
     * The argument keys written here must match those read in onCreate. The list is stored as a
     * Serializable, so each UserVo it holds must be serializable for the arguments to be saved.
     */
    public static NewSinFragment newInstance(long orgId, ArrayList<UserVo> data, boolean isShare, boolean isSingle) {
        NewSinFragment fragment = new NewSinFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("orgId", orgId);
        bundle.putSerializable("data", data);
        bundle.putBoolean("isShare", isShare);
        bundle.putBoolean("isSingle", isSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: a null list, orgId 0 and both flags
        // false. The card then shows only the org header, because addUserInfoItems returns at
        // once.
        if (getArguments() != null) {
            this.userList = (ArrayList<UserVo>) getArguments().getSerializable("data");
            this.isShare = getArguments().getBoolean("isShare");
            this.isSingle = getArguments().getBoolean("isSingle");
            this.orgId = getArguments().getLong("orgId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;

        // Inflated without a parent, because the host attaches the returned view.
        contentView = inflater.inflate(R.layout.fragment_new_sin, null);
        unbinder = ButterKnife.bind(this, contentView);

        // Must be set before rebuildContent, because addLabelItem calls loadLabels, which uses
        // this service.
        impressionManager = UserLabelService.getInstance();
        rebuildContent();

        return contentView;
    }

    /**
     * Replaces the org and the records, then rebuilds every row. The view must still exist, since
     * rebuildContent writes into rootView, which onDestroyView unbinds.
     */
    public void refresh(long orgId, ArrayList<UserVo> userList) {
        this.orgId = orgId;
        this.userList = userList;
        rebuildContent();
    }

    private void rebuildContent() {
        // Each pass overwrites userId and userName. When orgId is already positive, the loop runs
        // to the end and keeps the last record's user. Otherwise it takes the first record's org
        // ID and stops there. Example: records (uid 1, org 5) and (uid 2, org 5) with orgId 0 give
        // userId 1 and orgId 5; with orgId 7 they give userId 2 and orgId 7.
        if (CollectionUtils.isNotEmpty(userList)) {
            for (UserVo uservo : userList) {
                userId = uservo.uid;
                userName = uservo.name;
                if (orgId <= 0) {
                    orgId = uservo.orgId;
                    break;
                }
            }
        }
        // Runs after the org ID is resolved, so the host activity receives the final value.
        if (getActivity() instanceof PersonDetailActivity) {
            ((PersonDetailActivity) getActivity()).showVirtualTip(orgId);
        }

        // Clearing first stops a second call, from refresh, from stacking another copy of every
        // row.
        rootView.removeAllViews();

        // The header must come before the user rows. It sets orgName and may change isShare, and
        // both are read while the later rows are built.
        addOrgHeader(rootView);

        addUserInfoItems(rootView);

        AppHelper.setVisibleIfMember(water, orgId);
    }

    /**
     * Adds the organization name and, unless isSingle is set, a button that asks the host
     * PersonDetailActivity to pick another organization.
     */
    private void addOrgHeader(ViewGroup layout) {
        View headerItemView = inflater.inflate(R.layout.person_info_header_org_info, layout, false);
        TextView orgNameTv = headerItemView.findViewById(R.id.org_name_tv);
        View updateOrgLayout = headerItemView.findViewById(R.id.change_org_layout);


        // Looked up by the resolved orgId. When null, the name text stays as inflated, and orgName
        // and isShare keep their current values.
        OrganizationVo vo = AccountManager.getInstance().getOrganizationDetail(orgId);
        if (vo != null) {
            orgName = vo.name;
            orgNameTv.setText(vo.name);
            isShare = vo.isShare;
        }

        if (!isSingle) {
            updateOrgLayout.setVisibility(View.VISIBLE);
            // The tap acts only when the fragment is hosted by PersonDetailActivity; in any other
            // host it does nothing.
            updateOrgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() instanceof PersonDetailActivity) {
                        ((PersonDetailActivity) getActivity()).selectOrg();
                    }
                }
            });
        } else {
            updateOrgLayout.setVisibility(View.GONE);
        }
        layout.addView(headerItemView);
    }

    /**
     * Builds a titled row from person_info_item without attaching it. rootView is passed only so
     * the row gets matching layout params. A long press on the row offers to copy the given value.
     */
    private View createInfoItem(String title, final String value) {
        View view = inflater.inflate(R.layout.person_info_item, rootView, false);
        TextView titleTv = view.findViewById(com.belrebex.didi.R.id.title_tv);
        titleTv.setText(title);

        TextView valueTv = view.findViewById(R.id.value_tv);
        valueTv.setText(value);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CallDialogs.showCopyDialog(getActivity(), value);
                return true;
            }
        });
        return view;
    }

    /**
     * Draws the work mobile row from the UserVo in the view's tag, and does nothing when no tag is
     * set. With reveal false, the number is masked and only the show-phone button is live. With
     * reveal true, the full number is shown and the button is hidden. The call and SMS icons are
     * wired, a tap opens the phone options, and a long press offers a copy.
     */
    private void bindMobileItem(boolean reveal, View view) {
        if (view.getTag() != null) {
            final UserVo userVO = (UserVo) view.getTag();

            TextView titleTv = view.findViewById(com.belrebex.didi.R.id.title_tv);
            titleTv.setText(getString(com.belrebex.base.R.string.work_mobile));

            TextView valueTv = view.findViewById(R.id.value_tv);
            valueTv.setText(reveal ? userVO.mobile : ClipboardUtils.maskMobile(userVO.mobile));

            if (!reveal) {
                view.findViewById(R.id.showphone).setVisibility(View.VISIBLE);
                view.findViewById(R.id.showphone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reveal is requested for this record's uid and mobile. On success,
                        // revealPhone redraws this same row with reveal true.
                        revealPhone(String.valueOf(userVO.uid), userVO.mobile, userVO.getName());
                    }
                });
            } else {
                view.findViewById(R.id.showphone).setVisibility(View.GONE);
                View msnIcon = view.findViewById(R.id.img_msn);
                View imgMobile = view.findViewById(com.belrebex.base.R.id.img_mobile);

                msnIcon.setVisibility(View.VISIBLE);
                msnIcon.setOnClickListener(new MobileCallClickListener(userVO.mobile));

                imgMobile.setVisibility(View.VISIBLE);
                imgMobile.setOnClickListener(new SmsClickListener(userVO.mobile, userVO.uid, userVO.name));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallDialogs.showPhoneOptions(getActivity(), userVO.name, String.valueOf(userVO.uid), userVO.mobile, userVO.virtualCode, userVO.virtualCellPhone, userVO.personalCellPhone, true);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        CallDialogs.showCopyDialog(getActivity(), userVO.mobile);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Lays out every contact row for userList and returns before adding anything when the list is
     * null or empty. The work mobile comes only from the first record. Virtual cell, personal
     * cell, home phone and email values are gathered from all records, with duplicates dropped,
     * into four vertical blocks added in that order. Then each record adds a divider and its own
     * department, title, fixed phones, short numbers, fax and custom fields. The ID-photo, remark
     * and label rows follow.
     */
    private void addUserInfoItems(ViewGroup layout) {

        if (CollectionUtils.isEmpty(userList)) {
            return;
        }

        // Each set holds the values already shown, so a value shared by two records yields one
        // row. Example: two records that both have virtual cell phone X, with emails A and B, give
        // one virtual row and two email rows.
        HashSet<String> virtualCellPhoneSet = new HashSet<>();
        HashSet<String> personalCellPhoneSet = new HashSet<>();
        HashSet<String> homePhoneSet = new HashSet<>();
        HashSet<String> emailSet = new HashSet<>();

        // Rows collect in these containers first. Each block is added to layout only when it has
        // at least one child, so the block order stays fixed whichever record supplied a value.
        LinearLayout virtualCellLayout = new LinearLayout(getActivity());
        LinearLayout personalcellLayout = new LinearLayout(getActivity());
        LinearLayout hoemPhoneLayout = new LinearLayout(getActivity());
        LinearLayout emailLayout = new LinearLayout(getActivity());

        virtualCellLayout.setOrientation(LinearLayout.VERTICAL);
        personalcellLayout.setOrientation(LinearLayout.VERTICAL);
        hoemPhoneLayout.setOrientation(LinearLayout.VERTICAL);
        emailLayout.setOrientation(LinearLayout.VERTICAL);

        UserVo uvo = userList.get(0);
        //工作手机
        if (!StringUtils.isEmpty(uvo.mobile)) {

            // The returned flag is passed as reveal. True shows the full number at once; false
            // shows it masked behind the show-phone button.
            boolean isShowPhone = AccountManager.getInstance().isPhoneVerificationRequired(uvo.orgId, String.valueOf(uvo.uid));
            mobileItemView = inflater.inflate(R.layout.person_info_item, layout, false);
            // The tag is where bindMobileItem, and later revealPhone, read the record from.
            mobileItemView.setTag(uvo);
            bindMobileItem(isShowPhone, mobileItemView);
            layout.addView(mobileItemView);
        }


        for (final UserVo member : userList) {

            if (!StringUtils.isEmpty(member.virtualCellPhone) && !virtualCellPhoneSet.contains(member.virtualCellPhone)) {
                virtualCellPhoneSet.add(member.virtualCellPhone);
                View virtualCellItemView = createInfoItem(getString(com.belrebex.base.R.string.virtual_cell_phone), member.virtualCellPhone);


                // The call icon dials the virtual number, the SMS icon messages it, and a tap on
                // the row opens the virtual call choice.
                View msnIcon = virtualCellItemView.findViewById(R.id.img_msn);
                View imgMobile = virtualCellItemView.findViewById(com.belrebex.base.R.id.img_mobile);

                View freeIconView = virtualCellItemView.findViewById(R.id.free_icon);
                msnIcon.setVisibility(View.VISIBLE);   //通话
                msnIcon.setOnClickListener(new MobileCallClickListener(member.virtualCellPhone));

                imgMobile.setVisibility(View.VISIBLE);
                imgMobile.setOnClickListener(new SmsClickListener(member.virtualCellPhone, member.uid, member.name));
                virtualCellItemView.setOnClickListener(new VirtualPhoneClickListener(member.uid, member.name, member.virtualCode, member.virtualCellPhone));


                // The free icon is shown only when the repository reports this record's virtual
                // code as enabled.
                if (DataRegistry.getInstance().getContactsRepository().isVirtualCodeEnabled(member.virtualCode)) {
                    freeIconView.setVisibility(View.VISIBLE);
                } else {
                    freeIconView.setVisibility(View.GONE);
                }

                virtualCellLayout.addView(virtualCellItemView);
            }
            if (!StringUtils.isEmpty(member.personalCellPhone) && !personalCellPhoneSet.contains(member.personalCellPhone)) {
                personalCellPhoneSet.add(member.personalCellPhone);
                View virtualCodeItemView = createInfoItem(getString(com.belrebex.base.R.string.virtual_code), member.personalCellPhone);

                View msnIcon = virtualCodeItemView.findViewById(R.id.img_msn);
                View imgMobile = virtualCodeItemView.findViewById(com.belrebex.base.R.id.img_mobile);
                // This row has no call icon. A tap on the row opens the IP call options instead,
                // through ContactClickListener.
                msnIcon.setVisibility(View.GONE);

                imgMobile.setVisibility(View.VISIBLE);
                imgMobile.setOnClickListener(new SmsClickListener(member.personalCellPhone, member.uid, member.name));
                virtualCodeItemView.setOnClickListener(new ContactClickListener(member.uid, member.name, member.personalCellPhone));

                personalcellLayout.addView(virtualCodeItemView);
            }

            if (!StringUtils.isEmpty(member.homePhone) && !homePhoneSet.contains(member.homePhone)) {
                homePhoneSet.add(member.homePhone);
                View virtualPhoneItemView = createInfoItem(getString(com.belrebex.base.R.string.work_mobile2), member.homePhone);

                View imgMobile = virtualPhoneItemView.findViewById(com.belrebex.base.R.id.img_mobile);
                View msnIcon = virtualPhoneItemView.findViewById(R.id.img_msn);

                msnIcon.setVisibility(View.VISIBLE);
                msnIcon.setOnClickListener(new MobileCallClickListener(member.homePhone));

                imgMobile.setVisibility(View.VISIBLE);
                imgMobile.setOnClickListener(new SmsClickListener(member.homePhone, member.uid, member.name));
                // A tap on the row picks its dial options by the number's length; see
                // PhoneDialClickListener.
                virtualPhoneItemView.setOnClickListener(new PhoneDialClickListener(member.homePhone));

                hoemPhoneLayout.addView(virtualPhoneItemView);

            }

            if (!StringUtils.isEmpty(member.email) && !emailSet.contains(member.email)) {
                emailSet.add(member.email);
                View emailItemView = createInfoItem(getString(com.belrebex.base.R.string.email), member.email);

                View iconViewWrite = emailItemView.findViewById(R.id.img_mail);
                iconViewWrite.setVisibility(View.VISIBLE);
                iconViewWrite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon tap opens the email options for this record and logs a click
                        // event.
                        AvatarHelper.showEmailOptions(getActivity(), member.getName(), member.email);
                        Analytics.onEvent(AnalyticsEvents.CLICK_EMAIL);
                    }
                });

                emailLayout.addView(emailItemView);
            }


        }
        if (virtualCellLayout.getChildCount() > 0) {
            layout.addView(virtualCellLayout);
        }
        if (personalcellLayout.getChildCount() > 0) {
            layout.addView(personalcellLayout);
        }
        if (hoemPhoneLayout.getChildCount() > 0) {
            layout.addView(hoemPhoneLayout);
        }
        if (emailLayout.getChildCount() > 0) {
            layout.addView(emailLayout);
        }

        // Per-record section. Each record starts with a divider line, so each record's rows form a
        // separate group.
        for (final UserVo member : userList) {
            layout.addView(inflater.inflate(R.layout.person_info_item_line, layout, false));

            // A departmentId of 0 always gets a row, showing orgName even when departName is
            // empty. Any other department gets a row only when it has a name. Example:
            // departmentId 0 with an empty departName shows orgName; departmentId 12 with an empty
            // departName shows nothing.
            if (!StringUtils.isEmpty(member.departName) || member.departmentId == 0) {
                String departName = member.departName;
                if (member.departmentId == 0) {
                    departName = orgName;
                }
                View departNameItemView = createInfoItem(getString(com.belrebex.base.R.string.department_info), departName);
                View moreIconView = departNameItemView.findViewById(com.belrebex.didi.R.id.more_icon);
                moreIconView.setVisibility(View.VISIBLE);
                departNameItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The record's raw departName and departmentId go to the org-structure
                        // screen. isShare is read at tap time and passed as 1 or 0.
                        OrgStructActivity.startWithType(getActivity(), member.orgId, member.departmentId, member.departName, isShare ? 1 : 0);
                    }
                });

                layout.addView(departNameItemView);
            }
            if (!StringUtils.isEmpty(member.title)) {
                View tilteItemView = createInfoItem(getString(com.belrebex.base.R.string.department_title), member.title);
                layout.addView(tilteItemView);
            }
            //固定电话
            if (!StringUtils.isEmpty(member.workPhone)) {
                View workPhoneItemView = createInfoItem(getString(com.belrebex.base.R.string.fixed_phone), member.workPhone);
                workPhoneItemView.findViewById(com.belrebex.base.R.id.img_mobile).setVisibility(View.VISIBLE);
                workPhoneItemView.findViewById(com.belrebex.base.R.id.img_mobile).setOnClickListener(new SmsClickListener(member.workPhone, member.uid, member.name));
                // A tap on the row dials through callPhone, and the SMS icon opens the message
                // options.
                workPhoneItemView.setOnClickListener(new FixedPhoneClickListener(member.workPhone));
                layout.addView(workPhoneItemView);
            }

            if (!StringUtils.isEmpty(member.shortNum)) {
                View shortNumItemView = createInfoItem(getString(com.belrebex.base.R.string.short_num), member.shortNum);
                layout.addView(shortNumItemView);
            }


            if (!StringUtils.isEmpty(member.workPhone2)) {
                View workPhoneItemView = createInfoItem(getString(com.belrebex.base.R.string.fixed_phone2), member.workPhone2);
                workPhoneItemView.findViewById(com.belrebex.base.R.id.img_mobile).setVisibility(View.VISIBLE);
                workPhoneItemView.findViewById(com.belrebex.base.R.id.img_mobile).setOnClickListener(new SmsClickListener(member.workPhone2, member.uid, member.name));
                workPhoneItemView.setOnClickListener(new FixedPhoneClickListener(member.workPhone2));
                layout.addView(workPhoneItemView);
            }
            if (!StringUtils.isEmpty(member.shortNum2)) {
                View shortNumItemView = createInfoItem(getString(com.belrebex.base.R.string.short_num2), member.shortNum2);
                layout.addView(shortNumItemView);
            }

            //传真
            if (!StringUtils.isEmpty(member.fax)) {
                View faxItemView = createInfoItem(getString(com.belrebex.base.R.string.fax), member.fax);
                layout.addView(faxItemView);
            }

            // customField is JSON text holding an object of string pairs. The TypeToken gives Gson
            // the generic map type, and LinkedHashMap keeps the keys in their JSON order, so the
            // rows appear in that order.
            LinkedHashMap<String, String> mapping = null;
            // Any exception, such as malformed JSON, ends custom-field handling for this record
            // only. Rows already added stay, and the loop moves on to the next record.
            try {
                Type type = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                mapping = (LinkedHashMap<String, String>) JsonUtils.fromJson(member.customField, type);
                if (mapping != null && mapping.size() > 0) {
                    Set<Map.Entry<String, String>> entrySet = mapping.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        // Entries with an empty key or an empty value are skipped. The key becomes
                        // the row title.
                        if (entry != null && !StringUtils.isEmpty(entry.getValue()) && !StringUtils.isEmpty(entry.getKey())) {
                            final String fieldValue = AvatarHelper.formatFieldValue(entry.getValue());
                            View customView = createInfoItem(entry.getKey(), fieldValue);
                            // The SMS icon and tap-to-call are wired only when PhoneNumberUtils
                            // accepts the value as a phone number and it has at least three
                            // characters. A two-character value fails the length check and stays a
                            // plain copyable row.
                            if (PhoneNumberUtils.isGlobalPhoneNumber(fieldValue) && fieldValue.length() >= 3) {
                                customView.findViewById(com.belrebex.base.R.id.img_mobile).setVisibility(View.VISIBLE);
                                customView.findViewById(com.belrebex.base.R.id.img_mobile).setOnClickListener(new SmsClickListener(fieldValue, member.uid, member.name));
                                customView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        callPhone(fieldValue, false);
                                    }
                                });
                            }
                            layout.addView(customView);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // This order sets the order of the trailing rows: ID photo, remark, then labels. Each of
        // them is skipped in share mode.
        addCardImageItem();
        addRemarkItem();
        addLabelItem();
    }

    /**
     * Call-icon handler: reports the contact, then places a call to the stored number.
     */
    class MobileCallClickListener implements View.OnClickListener {
        private String phone;

        public MobileCallClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View view) {
            reportContactAction();

            AvatarHelper.callMobile(getActivity(), phone);
        }
    }

    /**
     * Row handler for a personal cell number. It opens the IP call options with the record's uid,
     * name and number, and passes empty strings for the last two arguments.
     */
    class ContactClickListener implements View.OnClickListener {
        private long userId;
        private String userName;
        private String userMobile;

        public ContactClickListener(long userId, String userName, String userMobile) {
            this.userId = userId;
            this.userName = userName;
            this.userMobile = userMobile;
        }

        @Override
        public void onClick(View view) {
            reportContactAction();
            CallDialogs.showIpCallOptions(getActivity(), userName, String.valueOf(userId), userMobile, "", "");
        }
    }

    /**
     * Row handler for a virtual cell number. It shows the call choice for the virtual code and
     * number, then logs a click event.
     */
    class VirtualPhoneClickListener implements View.OnClickListener {
        private long userId;
        private String userName;
        private String virtualCode;
        private String virtualCellPhone;

        public VirtualPhoneClickListener(long userId, String userName, String virtualCode, String virtualCellPhone) {
            this.userId = userId;
            this.userName = userName;
            this.virtualCode = virtualCode;
            this.virtualCellPhone = virtualCellPhone;
        }

        @Override
        public void onClick(View view) {
            reportContactAction();
            CallDialogs.showCallChoice(getActivity(), userName, String.valueOf(userId), virtualCode, virtualCellPhone);
            Analytics.onEvent(AnalyticsEvents.CLICK_VIRTUAL_PHONE);
        }
    }

    /**
     * Home-phone row handler. An 11-character number passes true as the third argument of
     * showCallOptions, and any other length passes false. The number is never empty here, because
     * rows are built only for non-empty values.
     */
    class PhoneDialClickListener implements View.OnClickListener {
        private String phone;

        public PhoneDialClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View view) {
            reportContactAction();
            if (phone.length() == 11) {
                showCallOptions(phone, false,true);
            } else {
                showCallOptions(phone, false,false);
            }

        }
    }

    /**
     * SMS-icon handler shared by every number row. The first argument to showSmsOptions is passed
     * empty.
     */
    class SmsClickListener implements View.OnClickListener {
        private String phone;
        private long userId;
        private String userName;

        public SmsClickListener(String phone, long userId, String userName) {
            this.phone = phone;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View view) {
            reportContactAction();
            AvatarHelper.showSmsOptions(getActivity(), "", phone, userName, String.valueOf(userId));
            Analytics.onEvent(AnalyticsEvents.CLICK_MOBILE_ICON);
        }
    }

    /**
     * Fixed-phone row handler: reports the contact, then dials the number through callPhone with
     * false.
     */
    class FixedPhoneClickListener implements View.OnClickListener {
        private String phone;

        public FixedPhoneClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View view) {
            reportContactAction();
            callPhone(phone,false);
        }
    }

    /**
     * Adds a divider and the editable remark row, unless in share mode. The remark is read from
     * the local remark store by org ID and user ID. With no stored entry, the row starts empty.
     */
    private void addRemarkItem() {
        if (isShare) {
            return;
        }
        rootView.addView(inflater.inflate(R.layout.person_info_item_line, rootView, false));
        RemarkEntity remarkEntity = CoreManager.getInstance().getRemarkDao().getRemark(orgId, String.valueOf(userId));

        // Stops before building the row when the fragment is detached; the divider above has
        // already been added.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        String remark = "";
        if (remarkEntity != null) {
            remark = remarkEntity.getRemarkStr();
        }
        // The local remarkView is the whole row. The field of the same name is set to the text
        // view inside it, just below.
        View remarkView = inflater.inflate(R.layout.person_remark, rootView, false);
        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is matched in onActivityResult. The current text is read at tap
                // time, so a remark edited earlier in this session is passed back to the editor.
                PersonRemarkActivity.start(NewSinFragment.this, 100, orgId, String.valueOf(userId), NewSinFragment.this.remarkView.getText().toString());
            }
        });

        this.remarkView = remarkView.findViewById(R.id.beizhu);
        this.remarkView.setText(remark);

        rootView.addView(remarkView);
    }

    /**
     * Adds the ID-photo row when not in share mode and the organization allows it. The row is
     * attached at once with placeholder text, then the image pair loads asynchronously. pair.first
     * is shown as the thumbnail, and pair.second opens full screen on tap. If the pair is null or
     * either part is empty, the row keeps its placeholder state.
     */
    private void addCardImageItem() {

        if (!isShare && AccountManager.getInstance().isShowIdPhoto(orgId)) {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            rootView.addView(inflater.inflate(R.layout.person_info_item_line, rootView, false));
            final View leaderView = inflater.inflate(R.layout.person_remark, rootView, false);
            leaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(getContext(),"");
                }
            });

            final TextView titleView = leaderView.findViewById(com.belrebex.didi.R.id.title_tv);
            final TextView remarkView = leaderView.findViewById(R.id.beizhu);

            final SimpleDraweeView headView = leaderView.findViewById(R.id.photo_view);

            String title = "";
            String remark = "";
            titleView.setText(title);
            remarkView.setHint(remark);
            rootView.addView(leaderView);

            DataRegistry.getInstance().getContactsRepository().getCardImagePair(orgId, String.valueOf(userId))
                    .compose(RxSchedulers.mainThread())
                    .subscribe(new Consumer<Pair<String, String>>() {
                        @Override
                        public void accept(final Pair<String, String> pair) throws Exception {
                            if (pair == null || TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
                                String remark = "";
                                remarkView.setHint(remark);
                                leaderView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(getContext(), "");
                                    }
                                });
                                return;
                            }
                            // The placeholder is made invisible rather than gone, so it still
                            // takes up its space while the image view shows.
                            remarkView.setVisibility(View.INVISIBLE);
                            headView.setVisibility(View.VISIBLE);
                            headView.setImageURI(pair.first);
                            leaderView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<ImageVO> idPhotos = new ArrayList<>();
                                    // The full image is wrapped as the only ImageVO, with zero
                                    // width and height, and opened at index 0.
                                    idPhotos.add(new ImageVO(pair.second, 0, 0));
                                    ShowImageActivity.startWithCircleImages(getContext(), idPhotos, 0);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Adds a divider and, while the fragment is attached, the label row bound to the shared labels
     * list. Labels are then loaded whether or not the row was built; bindLabels returns early
     * while labelContainer is null.
     */
    private void addLabelItem() {
        if (isShare) {
            return;
        }
        rootView.addView(inflater.inflate(R.layout.person_info_item_line, rootView, false));

        if (isAdded() && getActivity() != null) {
            labelContainer = inflater.inflate(R.layout.person_label, rootView, false);
            labelView = labelContainer.findViewById(R.id.impression_list);
            // Tapping a label logs an event and opens the impression screen for that label. Check
            // changes are ignored.
            labelView.bind(getActivity(), orgId, String.valueOf(userId), true, true, false, labels, new LabelView.OnLabelClickListener() {
                @Override
                public void onLabelChecked(long labelId, boolean checked, LabelVo label) {

                }

                @Override
                public void onLabelClick(long labelId, String name) {
                    Analytics.onEvent(AnalyticsEvents.CLICK_LABEL);
                    ImpressionActivity.start(getActivity(), labelId, name);
                }
            });
            rootView.addView(labelContainer);
        }
        loadLabels();
    }

    /**
     * Every row listener calls this first. It does nothing in share mode or when userId is not
     * positive. Otherwise it reports the card's resolved userId and userName, not the record
     * behind the tapped row.
     */
    private void reportContactAction() {
        if (isShare) {
            return;
        }
        if (userId > 0) {
            DataRegistry.getInstance().getContactsDeptRepository().reportContact(String.valueOf(userId), userName);
        }
    }

    /**
     * Fetches the user's labels for the current org and hands each emission to bindLabels. Errors
     * are ignored, leaving the current labels in place. The subscription is added to
     * compositeDisposable.
     */
    private void loadLabels() {
        Disposable disposable = impressionManager.getOrgUserLabels2(orgId, String.valueOf(userId)).compose(RxSchedulers.mainThread()).subscribeWith(new DisposableObserver<android.support.v4.util.Pair<Integer, List<LabelVo>>>() {
            @Override
            public void onNext(android.support.v4.util.Pair<Integer, List<LabelVo>> pair) {
                bindLabels(pair);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        compositeDisposable.add(disposable);
    }

    /**
     * pair.first acts as a show flag: 0 hides the whole label row, and any other value shows it
     * and copies pair.second into labels. The list is cleared first, so a null pair or an empty
     * second leaves no labels. Example: (0, [a]) hides the row with an empty list; (2, [a, b])
     * shows two labels. reload then redraws LabelView from the list.
     */
    private void bindLabels(android.support.v4.util.Pair<Integer, List<LabelVo>> pair) {
        if (labelContainer == null) {
            return;
        }
        labels.clear();
        if (pair != null) {
            if (pair.first == 0) {
                labelContainer.setVisibility(View.GONE);
            } else {
                labelContainer.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(pair.second)) {
                    labels.addAll(pair.second);
                }
            }
        }
        if (labelView != null) {

            labelView.reload();
        }
    }

    /**
     * Only RESULT_OK results are handled. Code 100 comes from the remark editor started in
     * addRemarkItem and expects a "remark" extra in data. Code 1000 reloads the labels when the
     * label row exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity context = getActivity();

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String remark = data.getStringExtra("remark");
                    if (remarkView != null) {
                        remarkView.setText(remark);
                    }
                    break;
                case 1000:
                    if (labelView != null) {
                        loadLabels();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the repository to reveal the phone, passing all real org IDs as a new list. On success
     * it posts an EventPerson with isShowPhone set for EventBus subscribers, then redraws
     * mobileItemView unmasked. On failure, the error's message is shown as a toast through
     * showError. The subscription is added to compositeDisposable.
     */
    public void revealPhone(String uid, String phone, String dialTo) {

        Disposable disposable = DataRegistry.getInstance().getContactsRepository()
                .requestPhoneReveal(new ArrayList<Long>(OrgDataManager.getInstance().getRealOrgIds()), uid, phone, dialTo)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        EventPerson event = new EventPerson();
                        event.isShowPhone = true;
                        EventBus.getDefault().post(event);
                        bindMobileItem(true, mobileItemView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleCommonError(e, (code, message) -> showError(code, message));
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Only the message is shown; the code is not used.
     */
    private void showError(Integer code, String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * Lets the header pager ask whether this page's content can still scroll at the given offset,
     * measured on contentView.
     */
    @Override
    public boolean canScroll(int verticalOffset) {
        return HeaderPageHelper.canScroll(contentView, verticalOffset);
    }

    /**
     * Unbinding clears the ButterKnife-bound views, so refresh must not be called after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
