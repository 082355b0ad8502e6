/*
 * Shows a list of string options passed in by the caller and hands the tapped one back as an
 * activity result. The options arrive in the serialized "strings" extra and the currently chosen
 * value in "current", and both go to SelectTypeAdapter. A tap puts the item under "select", sets
 * result code 11 and closes the screen.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.rolodex.adapter.SelectTypeAdapter;

public class ActSelectTypeActivity extends SwipeBackActivity {

    private ListView typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_select_type);
        initTitleBar();

        typeList = (ListView) findViewById(R.id.type_list);

        String[] strings = (String[]) getIntent().getSerializableExtra("strings");
        String current = getIntent().getStringExtra("current");

        // With no options array there is nothing to show, so the screen closes before any adapter
        // is built. The current value may still be null, and it goes to the adapter as is.
        if (strings == null) {
            finish();
            return;
        }

        SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter(this, strings, current);

        typeList.setAdapter(selectTypeAdapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String select = (String) parent.getAdapter().getItem(position);
                // The class named in this intent launches nothing. The intent only carries the
                // extra back through setResult.
                Intent resultIntent = new Intent(ActSelectTypeActivity.this,
                        ActCardEditActivity.class);
                resultIntent.putExtra("select", select);
                // Callers must check for result code 11, not RESULT_OK, to receive the choice.
                // Backing out returns RESULT_CANCELED with no choice.
                setResult(11, resultIntent);
                finish();
            }
        });

        ((TextView) findViewById(com.belrebex.base.R.id.tvTitle)).setText(com.belrebex.base.R.string.card_select_label);

    }
}
