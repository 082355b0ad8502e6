package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.customsmile.IconDetail;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.SmileDataSource;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;

/**
 * A custom smile of a chat message, shown large. Outside the message box a smile the user does
 * not have yet can be added to their own smiles.
 */
public class SmileDetailActivity extends SwipeBackActivity {

    public static void start(Context context, CustomSmileVo vo, boolean inBox) {
        Intent intent = new Intent(context, SmileDetailActivity.class);
        intent.putExtra("iconId", vo.getIconId());
        intent.putExtra("url", vo.getUrl());
        intent.putExtra("width", vo.getWidth());
        intent.putExtra("height", vo.getHeight());
        intent.putExtra("gif", vo.isGif());
        intent.putExtra("inBox", inBox);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smile_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final Intent intent = getIntent();
        final long iconId = intent.getLongExtra("iconId", 0L);
        final String url = intent.getStringExtra("url");
        ((SimpleDraweeView) findViewById(R.id.smile_image)).setImageURI(url);

        final SmileDataSource smiles = DataRegistry.getInstance().getImMessageRepository();
        final View addButton = findViewById(R.id.smile_add);
        if (intent.getBooleanExtra("inBox", false) || smiles.hasSmile(iconId)) {
            addButton.setVisibility(View.GONE);
            return;
        }
        addButton.setOnClickListener(v -> {
            IconDetail detail = new IconDetail();
            detail.setIconId(iconId);
            detail.setUrl(url);
            detail.setWidth(intent.getIntExtra("width", 0));
            detail.setHigh(intent.getIntExtra("height", 0));
            detail.setIsGif(intent.getBooleanExtra("gif", false));
            addButton.setEnabled(false);
            smiles.addSmileFromIcon(detail, "", new DataCallback2<CustomSmileEntity>(SmileDetailActivity.this) {
                @Override
                protected void onDataSuccess(CustomSmileEntity data) {
                    ToastUtils.show(SmileDetailActivity.this, R.string.smile_detail_added);
                    addButton.setVisibility(View.GONE);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    addButton.setEnabled(true);
                    super.onException(errorCode, errorMsg);
                }
            });
        });
    }
}
