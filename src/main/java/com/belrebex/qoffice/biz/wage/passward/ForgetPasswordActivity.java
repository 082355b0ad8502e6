package com.belrebex.qoffice.biz.wage.passward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;

/**
 * A forgotten wage password is replaced: the password screen opens in its setting mode, and this
 * screen closes with its answer.
 */
public class ForgetPasswordActivity extends SwipeBackActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputPasswardActivity.startForResult(this, 4, "", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }
}
