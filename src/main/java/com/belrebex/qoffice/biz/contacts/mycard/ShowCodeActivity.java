/*
 * Shows the signed-in user's QR code together with an avatar, the account phone and the current
 * organisation name. onCreate sets the layout and binds the views, then builds the QR bitmap from
 * UrlConfig.shareUserUrl with the user id appended, sized to the code_big_size dimension. The
 * bitmap and the Unbinder are held in fields so that onDestroy can release both.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

/**
 * 个人二维码
 */
public class ShowCodeActivity extends SwipeBackActivity {

    @BindView(com.belrebex.hbcy.R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.img_avatar)
    AvatarImageView mImgAvatar;

    @BindView(com.belrebex.didi.R.id.name)
    TextView nameTv;
    @BindView(com.belrebex.hbcy.R.id.orgname)
    TextView orgnameTv;

    /**
     * Owned by this activity: created in onCreate and recycled in onDestroy.
     */
    private Bitmap qrBitmap;

    private Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_show_code2);
        // Binding must come before any view use below, because the fields are null until then.
        unbinder = ButterKnife.bind(this);
        initBack();

        qrBitmap = AppUtils.createQrCode(UrlConfig.shareUserUrl + AccountManager.getInstance().getUserId(),
                getResources().getDimensionPixelSize(R.dimen.code_big_size));
        mImgCode.setImageBitmap(qrBitmap);

        // The phone number is passed where the avatar takes a display name, and the name line
        // shows it as well.
        mImgAvatar.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());

        nameTv.setText(AccountManager.getInstance().getPhone());
        orgnameTv.setText(AccountManager.getInstance().getCurrentOrgName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Recycled after unbinding, once the screen is going away.
        if(qrBitmap!=null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
