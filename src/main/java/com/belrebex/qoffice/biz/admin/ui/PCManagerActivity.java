/*
 * Shows the admin host address from UrlConfig and opens QrcodeActivity when the scan row is
 * tapped. Its view binding supplies urlTv and routes scan_layout clicks to onViewClicked.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.uban.UrlConfig;

public class PCManagerActivity extends SwipeBackActivity {


    @BindView(R.id.url_tv)
    TextView urlTv;

    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, PCManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_manager);
        ButterKnife.bind(this);
        initBack();
        // urlTv is only set by ButterKnife.bind, so the bind call has to run before this line.
        urlTv.setText(UrlConfig.adminHost);
    }

    @OnClick(R.id.scan_layout)
    public void onViewClicked() {
        QrcodeActivity.start(this);
    }
}
