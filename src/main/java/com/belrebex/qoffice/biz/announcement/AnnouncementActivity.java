/*
 * Builds the announcement screen in code, with no layout resource: two text fields, three buttons,
 * a count line and a list. On creation it loads the current organization's announcements and shows
 * their titles. Two lists move in step: announcements holds the loaded data, and the adapter holds
 * one title per entry at the same position. Picking a cover or files returns through
 * onActivityResult into the cover and files fields, and those are handed to the settings screen
 * together with the typed title and text. When that screen reports success, the fields are reset
 * and the list is reloaded.
 */
package com.belrebex.qoffice.biz.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.core.error.PictureUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The announcements of the current organization, newest first: a row opens the announcement in
 * the read-only view. Above them, a new one: its title, text, cover picture and files go on to the
 * settings screen, which uploads and publishes it.
 */
public class AnnouncementActivity extends SwipeBackActivity {

    /**
     * Result codes for the picture picker and the file picker. Request 1, used for the settings
     * screen, is written out where it is sent and checked.
     */
    private static final int REQUEST_COVER = 2;
    private static final int REQUEST_FILES = 3;

    private TextView count;
    private ArrayAdapter<String> adapter;
    /**
     * Same order as the adapter's titles, so a row position picks its announcement directly.
     */
    private final List<OrgAnnouData> announcements = new ArrayList<>();
    /**
     * Null until a picture is picked. A null cover is passed on to the settings screen unchanged.
     */
    private PictureVo cover;
    /**
     * Local files to attach. Duplicates by file name are kept out when picking.
     */
    private final ArrayList<AttachmentVO> files = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnnouncementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        count = new TextView(this);
        EditText title = new EditText(this);
        title.setHint(R.string.announcement_title_hint);
        EditText content = new EditText(this);
        content.setHint(R.string.announcement_content_hint);
        Button coverButton = new Button(this);
        coverButton.setText(R.string.comment_add_image);
        coverButton.setOnClickListener(v -> MultiPictureSelectorActivity.start(this, REQUEST_COVER));
        Button filesButton = new Button(this);
        filesButton.setText(R.string.activity_add_attachment);
        filesButton.setOnClickListener(v -> DiskUploadSelectActivity.startForResult(this, REQUEST_FILES));
        Button next = new Button(this);
        next.setText(R.string.announcement_next);
        // Reads the title and text at the moment of the click and passes the current cover and
        // files. The request code 1 brings the settings screen's result back to onActivityResult.
        next.setOnClickListener(v -> AnnounceSettingActivity.start(this, cover, title.getText().toString(),
                content.getText().toString(), files, 1));
        ListView list = new ListView(this);
        list.setId(R.id.announcement_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(announcements.get(position)));
        root.addView(title);
        root.addView(content);
        root.addView(coverButton);
        root.addView(filesButton);
        root.addView(next);
        root.addView(count);
        root.addView(list);
        setContentView(root);
        load();
    }

    private void load() {
        // The subscription is kept in disposables. A failed load only shows the error message and
        // leaves the current list as it is.
        disposables.add(DataRegistry.getInstance().getAnnouncementRepository()
                .getAnnouncements(AccountManager.getInstance().getCurrentOrgId())
                .compose(RxSchedulers.observableToMain())
                .subscribe(this::show, e -> showError(e.getMessage())));
    }

    /**
     * Both lists are cleared and refilled from the same data, which keeps each row's position
     * pointing at its announcement.
     */
    private void show(List<OrgAnnouData> list) {
        announcements.clear();
        announcements.addAll(list);
        adapter.clear();
        for (OrgAnnouData announcement : list) {
            adapter.add(announcement.getTitle());
        }
        count.setText(getString(R.string.announcement_count, list.size()));
    }

    /** The preview shows a local cover: an announcement's cover is fetched first, and left out if that fails. */
    private void open(OrgAnnouData announcement) {
        // The announcement's files field holds a JSON list of attachments. If parsing gives null,
        // for example for an empty field, an empty list is shown.
        ArrayList<AttachmentVO> attachments = AppUtils.fromJsonType(announcement.getFiles(), new TypeToken<ArrayList<AttachmentVO>>(){});
        ArrayList<AttachmentVO> shown = attachments == null ? new ArrayList<>() : attachments;
        if (announcement.getCover() == null || announcement.getCover().isEmpty()) {
            preview(announcement, null, shown);
            return;
        }
        // The cover is downloaded into the cache directory. Success and failure both open the
        // preview, and only success carries the picture.
        DataRegistry.getInstance().getFileRepository().download(announcement.getCover(), FileUtils.getCacheDirectory(this),
                new DataCallback<String>() {
                    @Override
                    public void onDataReceived(String path) {
                        preview(announcement, PictureUtils.getOriginPicture(AnnouncementActivity.this, path), shown);
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        preview(announcement, null, shown);
                    }
                });
    }

    private void preview(OrgAnnouData announcement, PictureVo picture, ArrayList<AttachmentVO> attached) {
        AnnouncePreviewActivity.start(this, announcement.getTitle(), announcement.getContent(), picture, attached);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the settings screen started from the next button.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Published: the next announcement starts without a cover or files.
            cover = null;
            files.clear();
            load();
        } else if (requestCode == REQUEST_COVER && resultCode == RESULT_OK) {
            // Only the first picked picture becomes the cover. It replaces any earlier one.
            cover = PictureUtils.getOriginPicture(this, data.getStringArrayExtra("bitmapUrls")[0]);
        } else if (requestCode == REQUEST_FILES && resultCode == RESULT_OK) {
            // The label lets the inner loop skip straight to the next picked path when a name is
            // already attached.
            paths:
            for (String path : data.getStringArrayExtra("paths")) {
                File file = new File(path);
                // A file already attached under the same name is not attached again.
                for (AttachmentVO attached : files) {
                    if (attached.getName().equals(file.getName())) continue paths;
                }
                AttachmentVO vo = new AttachmentVO();
                vo.setName(file.getName());
                vo.setFileSize(file.length());
                // The type is the text after the last dot: "report.pdf" gives "pdf". A name with
                // no dot gives lastIndexOf -1, so the substring starts at 0 and the whole name is
                // used, for example "README".
                vo.setFileType(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                vo.setSource(1);
                // The local path is kept so the file can be uploaded later from that path.
                vo.setLocalPath(path);
                files.add(vo);
            }
        }
    }
}
