/*
 * Full-screen page for one received bonus. start packs a Serializable BonusDetailVo into the
 * intent under "bonus", and onCreate reads it back, finishing at once if it is absent, before any
 * view lookup. Otherwise it wires the views and makes the rule link open a web page with cookies.
 * bindData then fills avatar, company, remark, the amount with its unit, and a formatted date
 * line.
 */
package com.belrebex.qoffice.biz.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.bonus.model.BonusDetailVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.text.DecimalFormat;

public class GetBonusActivity extends SwipeBackActivity {


    private AvatarImageView avatarView;
    private TextView companyView;
    private TextView remarkView;
    private TextView numberView;
    private TextView unitView;
    private TextView bottomView;
    private TextView ruleView;

    /**
     * onCreate reads the record back under the same "bonus" key, so both places must change
     * together.
     */
    public static void start(Context context, BonusDetailVo bonusDetailVo) {
        Intent intent = new Intent(context, GetBonusActivity.class);
        intent.putExtra("bonus", bonusDetailVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbonus);
        BonusDetailVo bonusDetailVo = (BonusDetailVo) getIntent().getSerializableExtra("bonus");
        if (bonusDetailVo == null) {
            finish();
            return;
        }
        initBack();
        initViews();
        bindData(bonusDetailVo);
    }

    @Override
    protected int getStatusBarColor() {
        // Colours the status bar with the base module's redpacket_bg resource instead of the
        // default.
        return getResources().getColor(com.belrebex.base.R.color.redpacket_bg);
    }

    private void initViews() {
        avatarView = findViewById(com.belrebex.base.R.id.img_avatar);
        companyView = findViewById(R.id.bonus_company);
        remarkView = findViewById(R.id.bonus_beizhu);
        numberView = findViewById(R.id.bonus_number);
        unitView = findViewById(R.id.bonus_ex);
        bottomView = findViewById(R.id.bonus_buttomtext);
        ruleView = findViewById(R.id.bonus_rule);

        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //跳转到流量规则说明
                CommonWebViewActivity.startWithCookie(GetBonusActivity.this, UrlConfig.reserved5,true,false);
            }
        });

    }

    private void bindData(BonusDetailVo bonusDetailVo) {
        avatarView.setUserAvatar(bonusDetailVo.userName, bonusDetailVo.uid);

        String company = AccountManager.getInstance().getOrgDisplayName(bonusDetailVo.orgId);
        // An empty display name leaves the layout's default company text.
        if (!TextUtils.isEmpty(company)) {
            companyView.setText(company);
        }
        remarkView.setText(bonusDetailVo.content);

        // Amounts above 1024 MB are shown in GB
        String numberStr;
        if (bonusDetailVo.count > 1024) {
            // One decimal place: 1536 becomes 1536 / 1024f = 1.5, shown as "1.5", and 2000 gives
            // 1.953125, shown as "2.0". A count of exactly 1024 stays in MB as "1024".
            DecimalFormat df = new DecimalFormat("0.0");
            float size = bonusDetailVo.count/1024f;
            numberStr = df.format(size);
            unitView.setText("GB");
        }else {
            numberStr = String.valueOf(bonusDetailVo.count);
            unitView.setText("MB");
        }

        numberView.setText(numberStr);
        // The formatted date fills the placeholder of the bonus_buttom string; the date pattern
        // itself comes from DateUtils.formatDate.
        bottomView.setText(getString(com.belrebex.base.R.string.bonus_buttom, DateUtils.formatDate(bonusDetailVo.date)));
    }
}
