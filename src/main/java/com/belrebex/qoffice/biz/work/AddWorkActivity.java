/*
 * Lets the user pick shortcuts for one home card and returns the edited card to the caller. start
 * passes the card under the "homeCardVo" key. onCreate reads it back, builds an
 * AddWorkShortCutAdapter over the card's own shortcut list, and asks ShortcutPresenter to load the
 * available shortcuts, which arrive through renderShortcuts. Selection changes update the count
 * label, and confirm returns the card under the same key with RESULT_OK.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.work.adapter.AddWorkShortCutAdapter;
import com.belrebex.qoffice.biz.work.home.ShortcutPresenter;
import com.belrebex.qoffice.biz.work.home.ShortcutView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

public class AddWorkActivity extends AppBaseActivity implements AddWorkShortCutAdapter.OnSelectionChangedListener,ShortcutView {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.belrebex.hbcy.R.id.tv_select_size)
    TextView mTvSelectSize;

    private HomeCardVo homeCard;
    private RecyclerView.Adapter adapter;


    /**
     * The result comes back to the caller's onActivityResult under requestCode, carrying the
     * edited card under the same "homeCardVo" key.
     */
    public static void start(Activity activity, HomeCardVo card, int requestCode) {
        Intent intent = new Intent(activity, AddWorkActivity.class);
        intent.putExtra("homeCardVo", card);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeCard = (HomeCardVo) getIntent().getSerializableExtra("homeCardVo");
        // A missing shortcut list is replaced with an empty one. The size lookups and the adapter
        // below need a non-null list.
        if (homeCard.getShortCuts() == null) {
            homeCard.setShortCuts(new ArrayList<>());
        }
        mTvSelectSize.setText(getString(com.belrebex.hbcy.R.string.select_app_count, homeCard.getShortCuts().size()));
        // The adapter gets the card's own list object, and onSelectionChanged reads that list's
        // size for the counter.
        adapter = new AddWorkShortCutAdapter(this, homeCard.getShortCuts(), this);
        ((ShortcutPresenter) mPresenter).loadShortcuts();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
    }

    public ShortcutPresenter createPresenter() {
        return new ShortcutPresenter();
    }

    /**
     * The adapter field is typed as the base class, so the cast is guarded before the loaded
     * shortcuts are handed over.
     */
    @Override
    public void renderShortcuts(List<Shortcut> shortCuts) {
        if(adapter instanceof AddWorkShortCutAdapter){
            AddWorkShortCutAdapter addWorkShortCutAdapter= (AddWorkShortCutAdapter) adapter;
            addWorkShortCutAdapter.updateShortcuts(shortCuts);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.btn_confirm)
    void confirm(View view) {
        finishWithResult();
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_addwork;
    }

    /**
     * The same card object read in onCreate is sent back, including whatever the adapter changed
     * in its shortcut list.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("homeCardVo", homeCard);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectionChanged() {
        mTvSelectSize.setText(getString(com.belrebex.hbcy.R.string.select_app_count, homeCard.getShortCuts().size()));
    }

    @Override
    public BasePresenter2 providePresenter() {
        return createPresenter();
    }
}
