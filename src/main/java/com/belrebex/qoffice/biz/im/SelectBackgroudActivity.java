/*
 * Lets the user pick a chat background from a grid, for either a group chat or a single chat named
 * by the "cid" and "type" extras. onCreate closes the screen when those extras are missing.
 * Otherwise showCurrentBackground reads the stored "local_N" value and highlights the matching
 * cell. Each tap goes through applyBackground, which stores the mapped value and moves the
 * highlight. The read and write mappings invert each other and skip background number 5.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.adapter.BackgroundAdapter;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;

public class SelectBackgroudActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {


    private GridView gridView;
    private BackgroundAdapter adapter;
    private int chatType;
    private String chatId;
    private GroupDataSource dataManager;

    /**
     * 进入选择背景界面
     */
    public static void start(Context context, String chatId, int type) {
        Intent intent = new Intent(context, SelectBackgroudActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatType = getIntent().getIntExtra("type", 0);
        chatId = getIntent().getStringExtra("cid");
        // A type of 0 is also the default when the extra is absent, so a missing type or an empty
        // chat id closes the screen before any layout is set.
        if(chatType == 0 || TextUtils.isEmpty(chatId)){
            finish();
            return;
        }
        dataManager = DataRegistry.getInstance().getImRepository();
        setContentView(R.layout.select_backgroud);
        initBack();
        gridView = findViewById(R.id.selet_backgrroud_gridview);
        gridView.setOnItemClickListener(this);
        adapter = new BackgroundAdapter(this);
        gridView.setAdapter(adapter);
        showCurrentBackground();
    }

    private void showCurrentBackground() {
        String chatBackgroud;
        // Type 1 reads the group's setting. Other types read the open chat's setting, and fall
        // back to the contacts group record, with chatId parsed as a long, when openChat returns
        // null.
        if(chatType == 1) {
            chatBackgroud = dataManager.findGroupBySession(chatId).getChatBackgroud();

        }else{
            MessageDataSource messageDataSource = dataManager.openChat(chatId);
            if(null == messageDataSource){
                chatBackgroud = DataRegistry.getInstance().getContactsGroupRepository().findById(Long.valueOf(chatId)).chatBackgroud;
            }else{
                chatBackgroud = messageDataSource.getChatBackground();
            }
        }
        if (!TextUtils.isEmpty(chatBackgroud)) {
            // Only the last character is parsed as the stored number, which is then mapped back to
            // a grid cell: "local_6" gives 6 and shows cell 5, "local_3" stays at cell 3, and
            // "local_5" shows cell 0.
            int position = Integer.valueOf(chatBackgroud.substring(chatBackgroud.length()-1,chatBackgroud.length()));
            if(position == 5){
                position = 0;
            }else if(position > 5){
                position --;
            }
            adapter.setSelectedPosition(position);
        }
    }

    private void applyBackground(int pos) {
        // grid positions after 4 are stored with the next background number
        int index = pos;
        if(pos > 4){
            index ++;
        }
        if(chatType == 1) {
            dataManager.setGroupBackground(chatId, "local_" + index);

        }else{
            dataManager.setChatBackground(chatId, "local_"+ index);
        }
        // The highlight takes the grid position, not the stored number.
        adapter.setSelectedPosition(pos);
    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        applyBackground(position);

    }

}
