/*
 * Lets the user choose which installed app opens one file. onCreate builds a single view intent
 * for the file's path, asks the package manager for every activity that handles it, and lists
 * their labels. A tap aims that same intent at the chosen activity, starts it and closes this
 * screen. The apps list and the labels share positions, so a row's position picks its app.
 */
package com.belrebex.qoffice.biz.selectfile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.hbcy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of the phone that can show a file; the chosen one opens it.
 */
public class ChoiceopenFileAppActivity extends AppBaseActivity {

    private static final String EXTRA_FILE_PATH = "filePath";

    private Intent viewIntent;
    private List<ResolveInfo> apps;

    public static void start(Activity activity, String filePath) {
        Intent intent = new Intent(activity, ChoiceopenFileAppActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_open_file_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        String filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        File file = new File(filePath);
        // From Android N on, the file is shared as a content uri from the FileProvider registered
        // under the package name plus ".fileProvider". Older versions get a plain file uri.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file) : Uri.fromFile(file);
        viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(uri, FileUtils.getMimeType(filePath));
        // The read grant lets the chosen app open the content uri without its own storage access.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = getPackageManager();
        apps = pm.queryIntentActivities(viewIntent, 0);
        List<String> labels = new ArrayList<>();
        for (ResolveInfo info : apps) {
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
        ((TextView) findViewById(R.id.tv_file_name)).setText(apps.isEmpty() ? getString(R.string.no_app_to_open_file) : file.getName());
        ListView listView = findViewById(R.id.lv_apps);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> open(apps.get(position)));
    }

    private void open(ResolveInfo app) {
        viewIntent.setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
        startActivity(viewIntent);
        finish();
    }
}
