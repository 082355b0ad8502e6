/*
 * Shows a titled screen with a single image. start puts the title and a drawable resource id into
 * the intent, and onCreate reads them back, sets the title and shows the image.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;

public class ExampleActivity extends SwipeBackActivity {
    @BindView(R.id.title_bar)
    TitleTopBar titleBar;
    @BindView(R.id.example_img)
    ImageView exampleImg;

    public static void start(Context context, String title, int drawableRes) {
        Intent starter = new Intent(context, ExampleActivity.class);
        starter.putExtra("title", title);
        // The "res" key must match the one onCreate reads, where -1 is the default for a missing
        // extra.
        starter.putExtra("res", drawableRes);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example);
        ButterKnife.bind(this);
        int res = getIntent().getIntExtra("res", -1);
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
        // Without a resource id, the image view keeps whatever the layout gives it.
        if (res != -1) {
            exampleImg.setImageResource(res);
        }
        initBack();
    }
}
