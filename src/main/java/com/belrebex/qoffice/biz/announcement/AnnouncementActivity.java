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
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcements of the current organization, newest first: a row opens the announcement in
 * the read-only view. Above them, a new one: its title and text go on to the settings screen,
 * which uploads and publishes it.
 */
public class AnnouncementActivity extends SwipeBackActivity {

    private TextView count;
    private ArrayAdapter<String> adapter;
    private final List<OrgAnnouData> announcements = new ArrayList<>();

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
        Button next = new Button(this);
        next.setText(R.string.announcement_next);
        next.setOnClickListener(v -> AnnounceSettingActivity.start(this, null, title.getText().toString(),
                content.getText().toString(), new ArrayList<>(), 1));
        ListView list = new ListView(this);
        list.setId(R.id.announcement_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(announcements.get(position)));
        root.addView(title);
        root.addView(content);
        root.addView(next);
        root.addView(count);
        root.addView(list);
        setContentView(root);
        load();
    }

    private void load() {
        disposables.add(DataRegistry.getInstance().getAnnouncementRepository()
                .getAnnouncements(AccountManager.getInstance().getCurrentOrgId())
                .compose(RxSchedulers.observableToMain())
                .subscribe(this::show, e -> showError(e.getMessage())));
    }

    private void show(List<OrgAnnouData> list) {
        announcements.clear();
        announcements.addAll(list);
        adapter.clear();
        for (OrgAnnouData announcement : list) {
            adapter.add(announcement.getTitle());
        }
        count.setText(getString(R.string.announcement_count, list.size()));
    }

    private void open(OrgAnnouData announcement) {
        ArrayList<AttachmentVO> attachments = AppUtils.fromJsonType(announcement.getFiles(), new TypeToken<ArrayList<AttachmentVO>>(){});
        AnnouncePreviewActivity.start(this, announcement.getTitle(), announcement.getContent(), null,
                attachments == null ? new ArrayList<>() : attachments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            load();
        }
    }
}
