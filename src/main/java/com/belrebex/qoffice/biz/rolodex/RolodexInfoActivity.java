/*
 * Shows a swipeable pager of card detail pages, one per card id, taken from one of three sources:
 * a single card id (SINGLE), a list passed in the intent, or the list loaded from the rolodex
 * repository. refreshCards sorts the list unless KEEPLIST is set, builds cardIds in the same
 * order, installs the adapter and jumps to the card that matches the INFO or CARDID extra. On each
 * page change, updateActionState enables or disables save-local and share, and updateNoteText
 * shows a swipe hint or an "n/total" counter. Button clicks and activity results are passed to the
 * fragment on the current page.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexInfoAdapter;
import com.belrebex.qoffice.biz.rolodex.fragment.RolodexInfoFragment;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import io.reactivex.observers.DisposableObserver;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class RolodexInfoActivity extends SwipeBackActivity {

    private ViewPager viewPager;
    private TextView noteView;
    private RolodexInfoAdapter adapter;

    private RolodexInfo info;
    private List<RolodexInfo> infoList;
    private List<String> cardIds;
    private String cardId = "";
    private boolean single = false;

    /**
     * INFO carries the opened card as JSON. KEEPLIST makes refreshCards keep the caller's order
     * instead of sorting. The list itself travels through IntentWrapper rather than as a plain
     * extra.
     */
    public static void start(Context context, RolodexInfo data, List<RolodexInfo> Rolodex) {
        Intent intent = new Intent(context, RolodexInfoActivity.class);
        intent.putExtra("INFO", JsonUtils.toJson(data));
        intent.putExtra("KEEPLIST", true);
        IntentWrapper.putExtra(intent, "ROLODEXLIST", Rolodex);
        context.startActivity(intent);
    }

    public static void startWithList(Context context, RolodexInfo data, List<RolodexInfo> rolodexes) {
        start(context, data, rolodexes);
    }

    /**
     * No list is put here, so initViews finds no list and loads it from the repository, sorted by
     * the saved list-type preference.
     */
    public static void start(Context context, RolodexInfo data) {
        Intent intent = new Intent(context, RolodexInfoActivity.class);
        intent.putExtra("INFO", JsonUtils.toJson(data));
        context.startActivity(intent);
    }

    /**
     * Single mode shows only this card id. INFO is not set, so Gson returns null for the missing
     * JSON and info stays null.
     */
    public static void startByCardId(Context context, String cardId) {
        Intent intent = new Intent(context, RolodexInfoActivity.class);
        intent.putExtra("CARDID", cardId);
        intent.putExtra("SINGLE", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolodexinfo);
        // The flag is reset on every launch, so updateNoteText can show the swipe hint once, then
        // clears it.
        PreferenceHelper.getInstance().putBoolean2("NOTEFLAG", true);
        initBack();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.savelocal).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        Intent intent = getIntent();
        single = intent.getBooleanExtra("SINGLE", false);
        String json = intent.getStringExtra("INFO");
        Gson gson = new Gson();
        info = gson.fromJson(json, RolodexInfo.class);
        cardId = intent.getStringExtra("CARDID");
        infoList = (List<RolodexInfo>) IntentWrapper.getExtra(intent, "ROLODEXLIST");

        noteView = (TextView) findViewById(R.id.notes);
        TextView titleView = (TextView) findViewById(com.belrebex.base.R.id.tvTitle);
        titleView.setText(com.belrebex.base.R.string.rolodex_info);

        viewPager = (ViewPager) findViewById(R.id.ar_viewpager);
        // A page change refreshes both the note and the button state for the new index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                updateNoteText();
                updateActionState(pos);
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        // 遍历创建cardid集合
        if (single) {
            // With a single card the counter is pointless, so the note is hidden and the adapter
            // gets a one-element id list.
            noteView.setVisibility(View.GONE);
            cardIds = new ArrayList<>();
            cardIds.add(cardId);
            adapter = new RolodexInfoAdapter(getSupportFragmentManager(), cardIds);
            viewPager.setAdapter(adapter);
        } else if (infoList != null && infoList.size() > 0) {
            refreshCards();
        } else {
            // The repository list is used only when onNext delivers a non-null list. Errors are
            // ignored, so a failed load leaves the pager empty.
            disposables.add(DataRegistry.getInstance().getRolodexRepository().getRolodexList()
                    .subscribeWith(new DisposableObserver<List<RolodexInfo>>() {
                        @Override
                        public void onNext(List<RolodexInfo> infos) {
                            if (infos != null) {
                                infoList = infos;
                                refreshCards();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            updateActionState(viewPager.getCurrentItem());
        }
    }

    /**
     * Does nothing when the list is empty or pos is out of range, as in single mode. Content that
     * is not valid JSON is passed on as null. The buttons are disabled only when both item lists
     * (types 1 and 3) come back empty.
     */
    private void updateActionState(int pos) {
        if (CollectionUtils.isNotEmpty(infoList) && infoList.size() > pos) {
            RolodexInfo rolodexInfo = infoList.get(pos);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(rolodexInfo.getContent());
            } catch (Exception ex) {
                // content is not valid JSON, continue with null
            }
            ArrayList<RolodexItemVo> phone = RolodexConverter
                    .getItems(this, 1, jsonObject);
            ArrayList<RolodexItemVo> email = RolodexConverter
                    .getItems(this, 3, jsonObject);
            if (CollectionUtils.isEmpty(phone) && CollectionUtils.isEmpty(email)) {
                setViewEnabled(findViewById(R.id.savelocal), false);
                setViewEnabled(findViewById(R.id.share), false);
            } else {
                setViewEnabled(findViewById(R.id.savelocal), true);
                setViewEnabled(findViewById(R.id.share), true);
            }
        }
    }

    /**
     * Only direct TextView children are toggled, so a label inside the button shows the disabled
     * state too. Deeper descendants are left alone.
     */
    private void setViewEnabled(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View view = vp.getChildAt(i);
                if (view instanceof TextView) {
                    view.setEnabled(enabled);
                }
            }
        }
    }

    private void refreshCards() {
        Intent intent = getIntent();
        boolean keepList = intent.getBooleanExtra("KEEPLIST", false);
        if (!keepList) {
            // A stored value of 1 sorts by pinyin of the name. Any other value sorts by creation
            // date, newest first.
            int pos = PreferenceHelper.getInstance().getInt("Rolodex_list_type");
            if (pos == 1) {
                Collections.sort(infoList, new Comparator<RolodexInfo>() {
                    @Override
                    public int compare(RolodexInfo entity, RolodexInfo entity1) {
                        String name = entity.getName();
                        String name1 = entity1.getName();
                        // "#" is kept when conversion throws. An empty pinyin sorts first: for
                        // example, empty against "zhang" returns -1.
                        String py = "#";
                        String py1 = "#";
                        try {
                            py = PinyinUtils.toPinyin(name);
                        } catch (Exception e) {
                            // keep "#"
                        }
                        try {
                            py1 = PinyinUtils.toPinyin(name1);
                        } catch (Exception e) {
                            // keep "#"
                        }
                        if (StringUtils.isEmpty(py) && StringUtils.isEmpty(py1)) {
                            return 0;
                        } else if (StringUtils.isEmpty(py)) {
                            return -1;
                        } else if (StringUtils.isEmpty(py1)) {
                            return 1;
                        }
                        return py.compareTo(py1);
                    }
                });
            } else {
                Collections.sort(infoList, new Comparator<RolodexInfo>() {
                    @Override
                    public int compare(RolodexInfo entity, RolodexInfo entity1) {
                        // The arguments are swapped (time1, time), so the order is descending.
                        // Dates are compared as locale-collated strings, not parsed.
                        Collator collator = Collator.getInstance();
                        String time = entity.getCreateDate();
                        String time1 = entity1.getCreateDate();
                        return collator.compare(time1, time);
                    }
                });
            }
        }
        // cardIds keeps the list order, so pager index i always maps to infoList.get(i).
        // updateActionState and onActivityResult rely on this.
        cardIds = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            cardIds.add(infoList.get(i).getCardId());
        }
        adapter = new RolodexInfoAdapter(getSupportFragmentManager(), cardIds);
        viewPager.setAdapter(adapter);

        // setCurrentItem fires onPageSelected only when the index changes. A match at index 0
        // therefore needs the note updated by hand.
        if (info != null) {
            for (int i = 0; i < infoList.size(); i++) {
                if (info.getCardId().equals(infoList.get(i).getCardId())) {
                    viewPager.setCurrentItem(i);
                    updateActionState(i);
                    if (i == 0) {
                        updateNoteText();
                    }
                }
            }
        }

        // Same lookup as above, but keyed on the CARDID extra.
        if (!StringUtils.isEmpty(cardId)) {
            for (int i = 0; i < infoList.size(); i++) {
                if (cardId.equals(infoList.get(i).getCardId())) {
                    viewPager.setCurrentItem(i);
                    updateActionState(i);
                    updateNoteText();
                    if (i == 0) {
                        updateNoteText();
                    }
                }
            }
        }
    }

    /**
     * The hint wins when the flag is set and there is more than one card. If the flag is set but
     * there is only one card, the flag stays set and the counter is shown. The counter is
     * one-based: index 2 of 5 cards shows "3/5".
     */
    private void updateNoteText() {
        boolean noteFlag = PreferenceHelper.getInstance().getBooleanWithDefault("NOTEFLAG", false);

        if (noteFlag && infoList != null && infoList.size() > 1) {
            PreferenceHelper.getInstance().putBoolean2("NOTEFLAG", false);
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(getString(com.belrebex.base.R.string.left_right_look));
        } else if (!single) {
            if (viewPager != null && cardIds != null && cardIds.size() > 0) {
                noteView.setVisibility(View.VISIBLE);
                noteView.setText((viewPager.getCurrentItem() + 1) + "/" + cardIds.size());
            }
        } else {
            noteView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request 100 / result 200 pair closes this screen without forwarding the result to
        // the fragment.
        if (requestCode == 100 && 200 == resultCode) {
            finish();
            return;
        }
        // The guard keeps getCurrentItem inside the adapter's range before the result is forwarded
        // to the visible fragment.
        if (adapter != null && null != viewPager && adapter.getCount() > viewPager.getCurrentItem()) {
            RolodexInfoFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            //更新显示
            if (infoList != null) {
                // Reloads the current card by id and replaces its list entry, so later
                // action-state checks see the edited content.
                String cardid = infoList.get(viewPager.getCurrentItem()).getCardId();
                RolodexInfoVo vo = CoreManager.getInstance().getRolodexManager().getRolodexInfoVoByCardId(cardid);
                infoList.set(viewPager.getCurrentItem(), RolodexConverter.toRolodexInfo(vo));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * All three actions are handled by the page fragment; this activity only finds the current
     * one. super.onClick still runs for every id.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.edit:
            case R.id.savelocal:
            case R.id.share:
                if (adapter == null) {
                    break;
                }
                RolodexInfoFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.onClick(v);
                }
                break;
        }
        super.onClick(v);
    }
}
