/*
 * Confirmation screen for a captured photo. It shows the image at screen width with the height
 * scaled by the preview's proportions, aligned to where the watermark sat. It answers its starter
 * with RESULT_OK for use photo or RESULT_CANCELED for retake. start carries the position, file
 * path and preview size as extras.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.magicimage.MagicImageView;

public class WaterPictureShowActivity extends Activity implements View.OnClickListener{
    private TextView retakeView;
    private TextView usePhotoView;
    private MagicImageView imageView;
    private String imageUrl;
    private int position;
    private int previewWidth;
    private int previewHeight;

    public static void start(Activity context, int position, String path, int width, int height, int requestCode) {
        Intent intent = new Intent(context, WaterPictureShowActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("url", path);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterpicture_show);
        retakeView = (TextView) findViewById(R.id.retake);
        usePhotoView = (TextView) findViewById(R.id.usePhoto);
        retakeView.setOnClickListener(this);
        usePhotoView.setOnClickListener(this);

        position = getIntent().getIntExtra("position", 0);
        // Without size extras the display size is used, giving the photo the screen's proportions.
        previewWidth = getIntent().getIntExtra("width", getWindowManager().getDefaultDisplay().getWidth());
        previewHeight = getIntent().getIntExtra("height", getWindowManager().getDefaultDisplay().getHeight());
        imageView = (MagicImageView) findViewById(R.id.im_camera_photo_item);
        // Posted so the code runs after layout, when imageView.getHeight returns the laid-out
        // height.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.width = getWindowManager().getDefaultDisplay().getWidth();
                // Example: a 1080x1440 preview on a 1080-wide screen gives 1080*1440/1080 = 1440.
                int height = params.width * previewHeight / previewWidth;

                // With a laid-out height of 1800 and a photo height of 1440 the top margin is 360;
                // any other position keeps the layout's margin.
                if(position==1){
                    // The photo's bottom stands at the bottom of the space the view was laid out in.
                    params.topMargin = imageView.getHeight() - height;
                }
                params.height = height;
                imageView.setLayoutParams(params);
                imageUrl = getIntent().getStringExtra("url");
                imageView.setImageURI(Uri.parse("file://"+imageUrl));
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retake:
                // The result is set before leaving so the starter receives it when this screen
                // closes.
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.usePhoto:
                setResult(RESULT_OK);
                finish();
                break;

        }
    }
}
