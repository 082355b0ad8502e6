/*
 * The caller's path list is copied into photos, and the pager, the index label and every result
 * read that copy. A delete removes the entry and its file, and then rebuilds the pages. Retake and
 * the last delete close the screen with code 3 and no data, while confirm and back in edit mode
 * hand back the copy and the current page. The start helpers decide the mode through the "single"
 * extra.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.rolodex.adapter.PhotoPreviewAdapter;

import java.util.ArrayList;

/**
 * Pages through the photos just taken. In the edit mode a photo can be deleted, and back answers
 * RESULT_OK with the photos left ("data_back") and the page shown ("data_position"), or 3 when
 * none is left. In the single mode "retake" answers 3 and deletes the photo. "Confirm" answers 4
 * with the photos in both modes.
 */
public class PhotoPreviewActivity extends SwipeBackActivity {

    /**
     * Entries are removed only from this copy, never from the caller's list, and answer sends this
     * copy back as "data_back".
     */
    private ArrayList<String> photos;
    private ViewPager pager;
    private TextView indexView;
    /**
     * False when started through startForEdit, which never puts "single"; it chooses between the
     * delete and retake buttons and sets how back behaves.
     */
    private boolean single;

    public static void startForEdit(Activity activity, int index, ArrayList<String> photos, int requestCode) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("photos", photos);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForPreview(Activity activity, int index, ArrayList<String> photos, int requestCode, boolean single) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("single", single);
        intent.putStringArrayListExtra("photos", photos);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // Copying lets deleteCurrent remove entries freely; a missing "photos" extra makes the
        // ArrayList constructor throw here.
        photos = new ArrayList<>(getIntent().getStringArrayListExtra("photos"));
        single = getIntent().getBooleanExtra("single", false);
        indexView = (TextView) findViewById(R.id.photo_index);
        pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPreviewActivity.this);
                // Decoded at a quarter of full size each time a page is built; an unreadable file
                // gives a null bitmap and so an empty page.
                image.setImageBitmap(PhotoPreviewAdapter.loadPhoto(photos.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
                // pages after a delete, so the removed photo's view cannot stay on screen.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // ViewPager keeps an index past the end in range; the label is set again at the end of
        // onCreate because the first selection need not count as a page change.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        findViewById(R.id.photo_delete).setVisibility(single ? View.GONE : View.VISIBLE);
        findViewById(R.id.photo_retake).setVisibility(single ? View.VISIBLE : View.GONE);
        findViewById(R.id.photo_delete).setOnClickListener(v -> deleteCurrent());
        findViewById(R.id.photo_retake).setOnClickListener(v -> retake());
        findViewById(R.id.photo_confirm).setOnClickListener(v -> answer(4));
        updateIndex();
    }

    private void updateIndex() {
        // Shows the one-based page over the total, so page 0 of 3 reads "1/3"; the label is blank
        // when no photo is left.
        indexView.setText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void deleteCurrent() {
        int position = pager.getCurrentItem();
        // The check skips a position no longer in the list; remove returns the path, and that file
        // is then deleted.
        if (position < photos.size()) {
            FileUtils.delete(photos.remove(position));
        }
        // With nothing left, the result is 3 with no intent, so the caller gets no "data_back"
        // list.
        if (photos.isEmpty()) {
            setResult(3);
            finish();
            return;
        }
        // ViewPager clamps the current page to the new count, so deleting page 2 of 3 leaves page
        // 1 shown as "2/2".
        pager.getAdapter().notifyDataSetChanged();
        updateIndex();
    }

    private void retake() {
        // Deletes every file still in the list, not only the page on screen.
        for (String photo : photos) {
            FileUtils.delete(photo);
        }
        setResult(3);
        finish();
    }

    /**
     * Used with RESULT_OK for back in edit mode and with 4 for confirm; the position is the page
     * showing when the screen closes.
     */
    private void answer(int resultCode) {
        Intent data = new Intent();
        data.putStringArrayListExtra("data_back", photos);
        data.putExtra("data_position", pager.getCurrentItem());
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // In single mode back ends with the default canceled result and no data; in edit mode it
        // returns the photos left, so deletions reach the caller.
        if (single) {
            super.onBackPressed();
        } else {
            answer(RESULT_OK);
        }
    }
}
