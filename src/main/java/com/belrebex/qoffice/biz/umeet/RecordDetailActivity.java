/*
 * Shows the details of one call record. At the top is a header for either a single contact or a
 * member grid, and below it is that record's call history grouped under date headers. The record
 * arrives serialized in the launching Intent, and the screen closes at once if it is missing.
 * History comes from PhoneRecordRepository.fetchRecords and reloads whenever an
 * UmeetHistoryTagEvent names a record with the same MD5 tag. For that reason the activity
 * registers with EventBus in onCreate and unregisters in onDestroy. The call button redials in a
 * way chosen by the record's type.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.core.eventbus.UmeetHistoryTagEvent;
import com.belrebex.qoffice.biz.umeet.adapter.CallHistoryAdapter;
import com.belrebex.qoffice.biz.umeet.adapter.PhoneMemberGridAdapter;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.bean.DateHeaderItem;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.router.service.ContactService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordDetailActivity extends SwipeBackActivity implements View.OnClickListener {


  private NoScrollGridView memberGridView;
  private LinearLayout businessDetailLayout;
  private AvatarImageView headImage;
  private TextView nameTv;
  private TextView companyTv;
  private PhoneMemberGridAdapter memberAdapter;

  private ArrayList<PhoneMemberVo> members = new ArrayList<PhoneMemberVo>();
  /**
   * Mixed list of DateHeaderItem and PhoneRecordVo entries in display order, shared with
   * CallHistoryAdapter, which is why it is filled in place.
   */
  private List records = new ArrayList<Object>();
  private ListView historyListView;
  private CallHistoryAdapter recordAdapter;
  private PhoneRecordVo record;
  private TextView titleTv;

  /**
   * Puts the record under the key "phoneRecord", which onCreate reads back with
   * getSerializableExtra and casts to PhoneRecordVo.
   */
  public static void open(Context context, PhoneRecordVo record) {
    Intent intent = new Intent(context, RecordDetailActivity.class);
    intent.putExtra("phoneRecord", record);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_umeet_detail);
    record = (PhoneRecordVo) getIntent().getSerializableExtra("phoneRecord");
    // If the record is missing, the screen finishes before any view or EventBus setup, because the
    // later steps read the record's fields.
    if (record == null) {
      finish();
      return;
    }
    EventBus.getDefault().register(this);
    initHeaderView();
    initData();
  }


  private void initHeaderView() {
    initBack();
    View headerview = View.inflate(this, R.layout.head_record_detail, null);
    memberGridView = (NoScrollGridView) headerview.findViewById(R.id.umeettxlGridView);
    businessDetailLayout = (LinearLayout) headerview.findViewById(R.id.show_bussiness_detail);
    headImage = (AvatarImageView) headerview.findViewById(R.id.head_image);
    nameTv = (TextView) headerview.findViewById(R.id.tv_name);
    companyTv = (TextView) headerview.findViewById(R.id.tv_company);

    // Type 3 records and normal calls get the single-contact header, and every other type gets the
    // member grid. The grid branch is the only place memberAdapter is created.
    if (record.type == 3 || record.isNormalCall()) {
      businessDetailLayout.setVisibility(View.VISIBLE);
      PhoneMemberVo member = record.getP2pMember();
      if (member != null) {
        final String userId = member.getUserId();
        final String name = member.getDisplayName();
        headImage.setUserAvatar(name, userId);
        nameTv.setText(name);
        // The company line shows the member's phone only when the record has no department and the
        // member has a name. Otherwise it shows the department, which may be empty.
        if (TextUtils.isEmpty(record.department) && !TextUtils
            .isEmpty(member.getName())) {
          companyTv.setText(member.getPhone());
        } else {
          companyTv.setText(record.department);
        }
      }
    } else {
      memberGridView.setVisibility(View.VISIBLE);
      memberAdapter = new PhoneMemberGridAdapter(this, members, false);
      memberGridView.setAdapter(memberAdapter);
    }


    historyListView = (ListView) findViewById(R.id.call_history);
    // The header is added to the ListView before setAdapter, so it scrolls with the history rows.
    historyListView.addHeaderView(headerview);
    recordAdapter = new CallHistoryAdapter(this, records);
    historyListView.setAdapter(recordAdapter);

    findViewById(R.id.rela_mutipl_call).setOnClickListener(this);

    titleTv = (TextView) findViewById(R.id.tvTitle);
    titleTv.setText(getString(R.string.call_umeet_detail));
  }



  private void initData() {
    // Only type 2 loads members, and it relies on the grid adapter created in the else branch of
    // initHeaderView.
    if (record.type == 2) {
      loadMembers();
    }
    loadRecords();
  }

  private void loadRecords() {
    // DataCallback2 delivers the list as an Object. A null list leaves the current history on
    // screen unchanged.
    PhoneRecordRepository.getInstance().fetchRecords(record, new DataCallback2(this) {
      @Override
      protected void onDataSuccess(Object o) {
        updateRecords((List<PhoneRecordVo>) o);
      }

      protected void updateRecords(List<PhoneRecordVo> list) {
        if (list != null) {
          groupRecordsByDate(list);
          recordAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  private void loadMembers() {
    for (PhoneMemberVo memberVo : record.getUmeetMembers()) {
      members.add(memberVo);
    }
    memberAdapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds records from scratch. It sorts the input in place by comparing the decimal text of
   * each time in reverse order, then walks the list and inserts a DateHeaderItem whenever the
   * formatted date differs from the previous one. For example, times on two days produce a header,
   * the first day's rows, a second header, then the second day's rows.
   */
  private void groupRecordsByDate(List<PhoneRecordVo> recordVos) {
    records.clear();
    Collections.sort(recordVos, new Comparator<PhoneRecordVo>() {
      @Override
      public int compare(PhoneRecordVo recordVo, PhoneRecordVo recordVo2) {
        return String.valueOf(recordVo2.time)
            .compareTo(String.valueOf(recordVo.time));
      }
    });
    String tempStr = "";
    for (PhoneRecordVo vo : recordVos) {
      String time = DateUtils.formatDate(vo.time);
      if (!tempStr.equals(time)) {
        tempStr = time;
        DateHeaderItem headerItem = new DateHeaderItem(new Date(vo.time));
        records.add(headerItem);
      }
      records.add(vo);
    }
  }


  @Override
  public void onClick(View v) {
    super.onClick(v);

    int id = v.getId();
    if (id == R.id.tvTitle) {
      finish();
    } else if (id == R.id.rela_mutipl_call) {
      startCall();
    }

  }

  /**
   * Refuses to dial while FloatService reports it is running. Otherwise type 3 opens
   * SinglePhoneCallActivity, type 2 opens a group call with the record's members, and type 4 hands
   * the phone number to ContactService. Types 3 and 4 do nothing when the record has no single
   * member.
   */
  private void startCall() {
    if (FloatService.isRunning(this)) {
      showToast(getString(R.string.in_meeting_tips));
      return;
    }

    if (record.type == 3) {
      PhoneMemberVo member = record.getP2pMember();
      if (member != null) {
        SinglePhoneCallActivity.start(this, member.getUserId(), member.getName(),
            member.getPhone());
      }
    } else if (record.type == 2) {
      GroupPhoneCallActivity.startWithMembersNoSync(this, record.getUmeetMembers());
    } else if (record.type == 4) {
      PhoneMemberVo member = record.getP2pMember();
      if (member != null) {
        ContactService contactService =
            Router.getService(ContactService.class, "");
        contactService.doAPhoneCall(this, member.getPhone(), member.getName(), member.getUserId());
      }
    }
  }

  /**
   * Reloads history only for events whose record has the same MD5 tag as this one; updates for
   * other records are ignored.
   */
  public void onEventMainThread(UmeetHistoryTagEvent event) {
    if (event.phoneRecordVo != null && record.getMD5Tag()
        .equals(event.phoneRecordVo.getMD5Tag())) {
      loadRecords();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
