package com.belrebex.qoffice.biz.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;

/**
 * The announcements of the current organization, and a new one: its title and text go on to the
 * settings screen, which uploads and publishes it.
 */
public class AnnouncementActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnnouncementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView count = new TextView(this);
        EditText title = new EditText(this);
        title.setHint(R.string.announcement_title_hint);
        EditText content = new EditText(this);
        content.setHint(R.string.announcement_content_hint);
        Button next = new Button(this);
        next.setText(R.string.announcement_next);
        next.setOnClickListener(v -> AnnounceSettingActivity.start(this, null, title.getText().toString(),
                content.getText().toString(), new ArrayList<>(), 1));
        root.addView(count);
        root.addView(title);
        root.addView(content);
        root.addView(next);
        setContentView(root);
        disposables.add(DataRegistry.getInstance().getAnnouncementRepository()
                .getAnnouncements(AccountManager.getInstance().getCurrentOrgId())
                .compose(RxSchedulers.observableToMain())
                .subscribe(list -> count.setText(getString(R.string.announcement_count, list.size())),
                        e -> showError(e.getMessage())));
    }
}
