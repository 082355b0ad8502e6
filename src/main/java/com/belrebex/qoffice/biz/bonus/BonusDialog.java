/*
 * Dialog that shows one bonus record with the sender's avatar, company, content and title, and
 * offers three buttons whose labels name the next two calendar months. The caller must call
 * setData and setClickListener before the dialog is first shown. onCreate runs initViews, which
 * attaches clickListener to the buttons, and then bindData, which reads the stored record.
 */
package com.belrebex.qoffice.biz.bonus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.didi.R;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Calendar;
import java.util.Locale;

public class BonusDialog extends Dialog {

    private AvatarImageView avatarView;
    private TextView       companyView;
    private TextView       contentView;
    private TextView       notesView;

    private Button          nowButton;
    private Button          nextMonthButton;
    private Button          afterNextMonthButton;

    /**
     * Shared by all three month buttons; onClick receives the clicked view, so the listener can
     * tell the buttons apart by id.
     */
    private View.OnClickListener clickListener;

    private GiveDetail giveDetail;
    private String uid;
    private String userName;


    public BonusDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.belrebex.hbcy.R.layout.activity_bonusdialog);
        initViews();
        bindData();
    }

    private void initViews() {
        findViewById(R.id.close).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dismiss();
            }
        });
        avatarView = findViewById(com.belrebex.base.R.id.img_avatar);
        companyView = findViewById(com.belrebex.hbcy.R.id.company_name);
        contentView = findViewById(com.belrebex.hbcy.R.id.bonus_content);
        notesView = findViewById(com.belrebex.hbcy.R.id.bonus_notes);

        findViewById(com.belrebex.hbcy.R.id.bottom_text).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //跳转到流量规则说明
                CommonWebViewActivity.startWithCookie(getContext(), UrlConfig.reserved5,true,false);
            }
        });

        nowButton = findViewById(com.belrebex.hbcy.R.id.button_now);
        // Attached only here, so a listener set after the dialog has been created never reaches
        // the buttons.
        nowButton.setOnClickListener(clickListener);
        nextMonthButton = findViewById(com.belrebex.hbcy.R.id.button_nexmonth);
        nextMonthButton.setOnClickListener(clickListener);
        afterNextMonthButton = findViewById(com.belrebex.hbcy.R.id.button_after_nexmonth);
        afterNextMonthButton.setOnClickListener(clickListener);
    }

    public void setData(GiveDetail giveDetail,String uid,String name){
        this.giveDetail = giveDetail;
        this.uid = uid;
        this.userName = name;
    }

    /**
     * A missing record dismisses the dialog right after the avatar is drawn, and no other view is
     * filled.
     */
    private void bindData() {
        avatarView.setUserAvatar(userName,uid);

        if (giveDetail == null) {
            dismiss();
            return;
        }

        String company = AccountManager.getInstance().getOrgDisplayName(giveDetail.getOrgId());
        // An empty display name leaves the layout's own company text in place.
        if (!TextUtils.isEmpty(company)) {
            companyView.setText(company);
        }
        if (giveDetail.getIsExpired()) { // 过期
            // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
            // for expired bonuses.
            nowButton.setVisibility(View.INVISIBLE);
            nextMonthButton.setVisibility(View.INVISIBLE);
            afterNextMonthButton.setVisibility(View.INVISIBLE);
        } else { // 没过期
            Calendar c = Calendar.getInstance(Locale.getDefault());
            c.setTimeInMillis(AccountManager.getInstance().getServerTime());
            // The day is pinned to 1 before the month moves, so a date like 31 January does not
            // roll past February into March.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);

            // Calendar months count from 0, hence the +1 for display. With server time in
            // November, the first step gives 1 December and label 12. The next step sets month 12,
            // which the lenient calendar rolls to January of the next year, giving label 1.
            nextMonthButton.setText(getContext().getResources().getString(com.belrebex.base.R.string.get_bonus_month, c.get(Calendar.MONTH) + 1));
            c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
            afterNextMonthButton.setText(getContext().getResources().getString(com.belrebex.base.R.string.get_bonus_month, c.get(Calendar.MONTH) + 1));
        }

        contentView.setText(giveDetail.getContent());
        notesView.setText(giveDetail.getTitle());
    }

}
