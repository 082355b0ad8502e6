/*
 * Previews a freshly taken picture full-width above a single send button. Sending returns
 * RESULT_OK with "editPath" set to the same path it was started with and "isOrigin" false. Leaving
 * by back sets no result, so the caller gets the activity's default cancel.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.hbcy.R;

import java.io.File;

/**
 * Shows a picture just taken before it is sent; sending hands its path back as "editPath", with
 * "isOrigin" false.
 */
public class SinglePictureActivity extends AppBaseActivity {

    public static void startPreview(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SinglePictureActivity.class).putExtra("path", path), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path must name a readable file, because it goes straight into a file Uri for the
        // image.
        String path = getIntent().getStringExtra("path");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageURI(Uri.fromFile(new File(path)));
        // Height 0 with weight 1 lets the image take all the height the button leaves over.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText(R.string.picture_done);
        send.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("editPath", path).putExtra("isOrigin", false));
            finish();
        });
        layout.addView(send);
        setContentView(layout);
    }
}
