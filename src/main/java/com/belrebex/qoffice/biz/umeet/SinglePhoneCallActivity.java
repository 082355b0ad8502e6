/*
 * Places a business call to one contact and shows a waiting screen while it connects. onCreate
 * checks the network, then initData reads the target from the Intent. It refuses to start while
 * PhoneMeetingPrefs reports a call in progress; otherwise it fills the header and posts
 * dialRunnable one second later. The runnable asks PhoneMeetingRepository to start the call, and
 * the call id it returns is kept in callId and stops the ripple. The close button and
 * cancelRequested work together so that requestMeetingInfo is still sent with the id when the
 * screen closes before the id arrives.
 */
package com.belrebex.qoffice.biz.umeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.background.RippleBackground;
import com.belrebex.core.eventbus.EventCloseBusCallInterface;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.umeet.data.PhoneRemoteApi;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;

import de.greenrobot.event.EventBus;

public class SinglePhoneCallActivity extends SwipeBackActivity implements View.OnClickListener {

  private String targetUid;
  private String targetName;
  private String targetPhone;
  private String targetProfileUrl;
  private String callId;
  private ImageView closeIv;
  private RippleBackground waveView;
  private AvatarImageView avatarView;
  private TextView nameTv; // 打给谁
  private TextView tipTv;
  private TextView orgNameTv;

  /**
   * Holds the current organisation id set in onCreate, which is passed as the meeting id in every
   * repository request.
   */
  private long meetingId = 0;

  /**
   * Set when the user closes the screen before a call id exists, and checked when the id arrives
   * later.
   */
  private boolean cancelRequested;

  private PhoneRemoteApi callRepository;

  // 发起通话请求，并处理返回结果与异常
  private Runnable dialRunnable = new Runnable() {

    @Override
    public void run() {
      callRepository.requestMeetingUpdate(meetingId, targetName,
          String.valueOf(targetUid), targetPhone,
          new DataCallback2(SinglePhoneCallActivity.this) {
            @Override
            public void onDataSuccess(Object callId) {
              onCallIdReceived(((String) callId));
            }

            public void onCallIdReceived(String callId) {
              SinglePhoneCallActivity.this.callId = callId;
              SinglePhoneCallActivity.this.setCallStarted(true);

              // The user closed the screen before the id came back, so the id goes to
              // requestMeetingInfo at once. This is the same request the close button sends once
              // an id is known.
              if (cancelRequested) {
                callRepository
                    .requestMeetingInfo(meetingId, SinglePhoneCallActivity.this.callId, null);
              }
            }

            @Override
            public void onException(int errCode, String errMsg) {
              // Does nothing if the screen is already finishing, so no dialog is shown over a
              // closing activity.
              if (mContext != null && mContext instanceof Activity && ((Activity) mContext)
                  .isFinishing()) {
                return;
              }

              // Error code 100 is dropped without showing any message.
              if (errCode == 100) {
                return;
              }

              // For code 910 in a team organisation, the server message is replaced by a local
              // string. Both callbacks handed to the dialog helper are finish.
              if (errCode == 910 && OrgTypeManager.getInstance().isTeam()) {
                errMsg = SinglePhoneCallActivity.this.getString(R.string.MEETING_TIME_NOT_ENOUGH_TEAM);
              }
              PhoneMeetingUtils
                  .checkAndShowAdminDialog(SinglePhoneCallActivity.this, meetingId, errCode, errMsg,
                      SinglePhoneCallActivity.this::finish, SinglePhoneCallActivity.this::finish);
            }
          });
    }
  };

  public static void start(Context context, String uid, String name,
      String phone) {
    Intent intent = new Intent(context, SinglePhoneCallActivity.class);
    intent.putExtra("targetUid", uid);
    intent.putExtra("targetName", name);
    intent.putExtra("targetPhone", phone);
    context.startActivity(intent);
  }

  /**
   * Same as the three-argument start, but it also passes a profile URL, which updateHeader prefers
   * over the uid for the avatar.
   */
  public static void start(Context context, String uid, String name,
      String phone, String profileUrl) {
    Intent intent = new Intent(context, SinglePhoneCallActivity.class);
    intent.putExtra("targetUid", uid);
    intent.putExtra("targetName", name);
    intent.putExtra("targetPhone", phone);
    intent.putExtra("targetProfileUrl", profileUrl);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a network the screen closes before setContentView, so the later steps never run.
    // onDestroy checks waveView for null because of this path.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastUtils.show(this, R.string.net_error);
      finish();
      return;
    }
    setContentView(R.layout.activity_umeeting_in_progress_single);
    EventBus.getDefault().register(this);
    meetingId = OrderMemberHelper.getCurrentOrgId2();
    initViews();
    initData();
  }

  @Override
  protected int getStatusBarColor() {
    return getResources().getColor(R.color.c_dark);
  }

  private void initViews() {
    tipTv = (TextView) findViewById(R.id.tv_umeet_tip);
    StringBuffer tipStr = new StringBuffer();
    tipStr.append(getResources().getString(R.string.reaching_bussiness_call))
        .append(getResources().getString(R.string.attention_to_pick))
        .append(getResources().getString(R.string.app_name))
        .append(getResources().getString(R.string.laidian));
    tipTv.setText(tipStr.toString());
    waveView = (RippleBackground) findViewById(R.id.wave);
    waveView.startRippleAnimation();
    closeIv = (ImageView) findViewById(R.id.close_iv);
    closeIv.setOnClickListener(this);

    avatarView = (AvatarImageView) findViewById(R.id.umeet_inprogrss_image);
    avatarView.setRadius(0);
    nameTv = (TextView) findViewById(R.id.showTextView);
    orgNameTv = (TextView) findViewById(R.id.org_name_tv);
    orgNameTv.setText(getString(R.string.phone_org_pay, OrderMemberHelper.getCurrentOrgName2()));
  }

  private void initData() {
    targetUid = getIntent().getStringExtra("targetUid");
    targetName = getIntent().getStringExtra("targetName");
    targetPhone = getIntent().getStringExtra("targetPhone");
    targetProfileUrl = getIntent().getStringExtra("targetProfileUrl");
    callRepository = PhoneMeetingRepository.getInstance();

    // If a call is already in progress, initData stops here after initViews has run, so the header
    // is never filled and no dial is scheduled.
    if (PhoneMeetingPrefs.isInProgress()) {
      showToast(getResources().getString(R.string.multi_call_on_conflict_tips));
      finish();
      return;
    }
    updateHeader();
    scheduleDial();
  }

  private void updateHeader() {
    if (!TextUtils.isEmpty(targetProfileUrl)) {
      avatarView.setAvatarByUidAndUrl(targetName, targetProfileUrl);
    } else {
      avatarView.setUserAvatar(targetName, targetUid);
    }

    // When there is no name, the phone number is shown in its place.
    if (TextUtils.isEmpty(targetName)) {
      nameTv.setText(targetPhone);
    } else {
      nameTv.setText(targetName);
    }
  }

  /**
   * Once the server has placed the call the phone rings, and the ripple stops.
   */
  private void setCallStarted(boolean started) {
    if (started) {
      waveView.stopRippleAnimation();
    }
  }

  private void scheduleDial() {
    // The one-second delay leaves a window in which closing the screen removes the pending
    // runnable, so no call request is sent.
    MainThread.postDelayed(dialRunnable, 1000);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back presses are consumed, so the back key never leaves this screen.
    return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.close_iv) {
      // With no call id yet, this cancels the pending dial and sets cancelRequested. If a request
      // is already in flight, requestMeetingInfo is sent with its id when that id arrives.
      if (TextUtils.isEmpty(callId)) {
        MainThread.handler.removeCallbacks(dialRunnable);
        cancelRequested = true;
        finish();
      } else {
        if (!TextUtils.isEmpty(callId)) {
          callRepository.requestMeetingInfo(meetingId, callId, null);
        }
        finish();
      }
    }
  }

  /**
   * Any EventCloseBusCallInterface posted on EventBus closes this screen.
   */
  public void onEvent(EventCloseBusCallInterface eci) {
    finish();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    if (waveView != null) {
      waveView.stopRippleAnimation();
    }
    super.onDestroy();
  }
}
