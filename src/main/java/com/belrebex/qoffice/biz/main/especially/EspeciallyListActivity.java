/*
 * Reads the followed users once, in onCreate, and shows only their names in a plain list; the uids
 * are not shown.
 */
package com.belrebex.qoffice.biz.main.especially;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.ArrayList;

/**
 * The users the current account follows especially, by name; empty until some are added from
 * a person's detail screen.
 */
public class EspeciallyListActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EspeciallyListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_especially_list);
        ListView list = (ListView) findViewById(R.id.especially_list);
        // With no users, the list is hidden and the empty view shows instead.
        list.setEmptyView(findViewById(R.id.especially_empty));
        // The names are copied into a new list in the repository's order, so the screen does not
        // change until it is opened again.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(DataRegistry.getInstance().getEspeciallyRepository().getEspeciallyUsers().values())));
    }
}
