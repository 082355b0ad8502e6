/*
 * Shows the signed-in user's business cards as swipeable pages, lets the user hide the title,
 * phone, mail and address fields, and shares a snapshot of the visible card as an image. onCreate
 * looks up the share service, wires the pager and switches in initViews, then loadCards fetches
 * the cards, reads the saved MyCardSettingVo and binds one inflated view per card. The cardSetting
 * field is shared by every bind: the switches edit it live and rebind the visible page, Cancel
 * reloads it from preferences and Finish saves it, and both then rebind every page. userCards and
 * cardViews are parallel lists indexed by pager position.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.share.QqShare;
import com.belrebex.base.core.share.WechatShare;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.CardAdapter;
import com.belrebex.qoffice.biz.contacts.model.MyCardSettingVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.view.ScrollViewpager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.service.ShareService;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewMyCardActivity extends SwipeBackActivity {

    @BindView(R.id.page)
    ScrollViewpager mPage;
    @BindView(R.id.chat_add_dot)
    ImageDotView mDotView;
    @BindView(com.belrebex.base.R.id.rlTitle)
    View mTitleRl;
    @BindView(R.id.tv_share_wx)
    TextView mshareWXTv;
    @BindView(R.id.tv_share_qq)
    TextView mshareQQTv;

    @BindView(R.id.private_setting_layout)
    View privateSettingLayout;
    @BindView(R.id.title_set_sbtn)
    SwitchButton titleSetSbtn;
    @BindView(R.id.phone_set_sbtn)
    SwitchButton phoneSetSbtn;
    @BindView(R.id.mail_set_sbtn)
    SwitchButton mailSetSbtn;
    @BindView(R.id.address_set_sbtn)
    SwitchButton addressSetSbtn;
    @BindView(R.id.private_cancel_tv)
    TextView privateCancelTv;
    @BindView(R.id.private_finish_tv)
    TextView privateFinishTv;

    /**
     * Position of the visible page, kept in step by the pager listener; the switch handlers use it
     * to pick which card to rebind.
     */
    private int currentPage = 0;

    /**
     * Holds the first card of each uid in the same order as cardViews, so index i in both lists
     * refers to the same page.
     */
    private List<UserVo> userCards;
    private Map<Long, List<UserVo>> cardsByUser;
    private List<View> cardViews;
    private CardAdapter cardAdapter;
    /**
     * Visibility flags read by bindCardView; this stays null until loadCards runs, so every bind
     * must come after it.
     */
    private MyCardSettingVo cardSetting;

    private ShareService shareService;

    /**
     * Launches this screen with no extras; everything shown is read from the account and the
     * repository on creation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewMyCardActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_card_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up before initViews, which hides both share buttons when no service is registered
        // under "share".
        shareService = Router.getService(ShareService.class, "share");

        initBack();

        initViews();

        loadCards();
    }

    private void initViews() {
        userCards = new ArrayList<>();
        cardViews = new ArrayList<>();
        cardAdapter = new CardAdapter(cardViews);
        mPage.setAdapter(cardAdapter);
        mPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recorded so the switch handlers rebind the page the user is looking at, and
                // mirrored in the dot indicator.
                currentPage = i;
                mDotView.setSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        titleSetSbtn.setOnCheckedChangeListener(this::onTitleCheckedChanged);
        phoneSetSbtn.setOnCheckedChangeListener(this::onPhoneCheckedChanged);
        mailSetSbtn.setOnCheckedChangeListener(this::onMailCheckedChanged);
        addressSetSbtn.setOnCheckedChangeListener(this::onAddressCheckedChanged);

        if (shareService == null) {
            mshareQQTv.setVisibility(View.GONE);
            mshareWXTv.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the switch state into the in-memory setting only, and nothing is persisted until
     * Finish. The size checks skip the rebind when there are no cards, where index 0 would be out
     * of range.
     */
    private void onTitleCheckedChanged(CompoundButton compoundButton, boolean b) {
        cardSetting.setTitleVisiable(b);
        if (cardViews.size() > 0 && userCards.size() > 0)
            bindCardView(cardViews.get(currentPage), userCards.get(currentPage));
    }

    private void onPhoneCheckedChanged(CompoundButton compoundButton, boolean b) {
        cardSetting.setPhoneVisiable(b);
        if (cardViews.size() > 0 && userCards.size() > 0)
            bindCardView(cardViews.get(currentPage), userCards.get(currentPage));
    }

    private void onMailCheckedChanged(CompoundButton compoundButton, boolean b) {
        cardSetting.setMailVisiable(b);
        if (cardViews.size() > 0 && userCards.size() > 0)
            bindCardView(cardViews.get(currentPage), userCards.get(currentPage));
    }

    private void onAddressCheckedChanged(CompoundButton compoundButton, boolean b) {
        cardSetting.setAddressVisiable(b);
        if (cardViews.size() > 0 && userCards.size() > 0)
            bindCardView(cardViews.get(currentPage), userCards.get(currentPage));
    }

    /**
     * Reads the cards for the current user, whose string id is parsed into a long, and builds one
     * page per key of the returned map.
     */
    private void loadCards() {
        cardsByUser = DataRegistry.getInstance().getContactsRepository().getCardsByUid(Long.valueOf(AccountManager
                .getInstance().getUserId()).longValue());
        // Loaded before the loop because bindCardView reads its flags for every page.
        cardSetting = loadSetting();
        for(long uid : cardsByUser.keySet()) {
            // Only the first card of each list is shown, so every list in the map must hold at
            // least one entry. With two keys, the loop inflates two views and the dot indicator
            // gets a count of 2.
            UserVo vo = cardsByUser.get(uid).get(0);
            userCards.add(vo);
            View view = getLayoutInflater().inflate(R.layout.card_content, null);
            bindCardView(view, vo);
            cardViews.add(view);
        }
        // The adapter is notified after both lists are filled so the pager sees views matching
        // userCards; the current item is then restored, which is 0 on first load.
        mDotView.setImageCount(cardViews.size());
        cardAdapter.notifyDataSetChanged();
        mPage.setCurrentItem(currentPage);
    }

    /**
     * Fills one inflated card view from vo under the current cardSetting. It is called on first
     * load, on each switch change for the visible page, and for every page after Cancel or Finish.
     */
    private void bindCardView(View view, UserVo vo) {
        AvatarImageView imgAvartor = view.findViewById(com.belrebex.base.R.id.img_avatar);
        TextView mobileTv = view.findViewById(R.id.tv_mobile);
        TextView userTv = view.findViewById(com.belrebex.base.R.id.tv_name);
        TextView tv_title = view.findViewById(com.belrebex.base.R.id.tv_title);
        TextView emailTv = view.findViewById(R.id.tv_email);
        TextView orgNameTv = view.findViewById(com.belrebex.base.R.id.tv_org);
        TextView addressTv = view.findViewById(R.id.tv_adress);
        // Disabling the drawing cache discards any snapshot captureCard built earlier, so the next
        // share captures the rebound fields.
        view.findViewById(R.id.cc_view).setDrawingCacheEnabled(false);

        imgAvartor.setUserAvatar(vo.name, String.valueOf(vo.uid));
        userTv.setText(vo.name);
        orgNameTv.setText(vo.orgName);
        // Each optional field is shown or removed from layout by its flag; when title or mail is
        // enabled but empty, it falls back to a blank placeholder string.
        if (cardSetting.isPhoneVisiable()) {
            mobileTv.setVisibility(View.VISIBLE);
            mobileTv.setText(AppUtils.formatPhoneNumber(vo.mobile));
        } else {
            mobileTv.setVisibility(View.GONE);
        }

        if (cardSetting.isTitleVisiable()) {
            tv_title.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(vo.title)) {
                tv_title.setText(vo.title);
            } else {
                tv_title.setText(com.belrebex.base.R.string.info_title_blank);
            }
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (cardSetting.isMailVisiable()) {
            emailTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(vo.email)) {
                emailTv.setText(vo.email);
            } else {
                emailTv.setText(com.belrebex.base.R.string.info_mail_blank);
            }
        } else {
            emailTv.setVisibility(View.GONE);
        }
        // The organisation line has no switch: it is hidden only when vo.orgName is empty.
        if (!StringUtils.isEmpty(vo.orgName)) {
            orgNameTv.setVisibility(View.VISIBLE);
        } else {
            orgNameTv.setVisibility(View.GONE);
        }
        // The address text arrives asynchronously on the schedulers applied by RxSchedulers, and
        // the subscription is added to the inherited disposables. A null or empty result and an
        // error both show the blank-address placeholder. Its visibility below is set at once, so
        // the field can be visible before its text arrives.
        disposables.add(DataRegistry.getInstance().getContactsRepository().getOrgAddress(vo.orgId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        setAddress((String) o);
                    }

                    public void setAddress(String address) {
                        if (!StringUtils.isEmpty(address)) {
                            addressTv.setText(address);
                        } else {
                            addressTv.setText(com.belrebex.base.R.string.info_address_blank);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setAddress(null);
                    }
                }));
        if (cardSetting.isAddressVisiable()) {
            addressTv.setVisibility(View.VISIBLE);
        } else {
            addressTv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens edit mode, where the switches are set from cardSetting.
     */
    @OnClick(R.id.setting)
    public void privateSetting() {
        showPrivateSettingMode();
    }

    /**
     * Shares nothing when captureCard returns null, as when no card exists.
     */
    @OnClick(R.id.tv_share_wx)
    public void shareTowx() {
        Bitmap bitmap = captureCard();
        if (bitmap != null) {
            WechatShare.getInstance().shareImage(this, true, bitmap);
        }
    }

    @OnClick(R.id.tv_share_qq)
    public void shareToqq() {
        Bitmap bitmap = captureCard();
        if (bitmap != null) {
            QqShare.getInstance().shareImage(this, bitmap);
        }
    }

    /**
     * Drops unsaved switch edits by reloading the stored setting, then rebinds every page so all
     * cards match the reloaded flags.
     */
    @OnClick(R.id.private_cancel_tv)
    public void private_cancel() {
        cardSetting = loadSetting();
        showNormalMode();
        for (int i = 0; i < cardViews.size(); i++) {
            bindCardView(cardViews.get(i), userCards.get(i));
        }
    }

    /**
     * Persists the edited setting, then rebinds all pages, because only the visible page was
     * rebound while editing.
     */
    @OnClick(R.id.private_finish_tv)
    public void private_finish() {
        saveSetting(cardSetting);
        showNormalMode();
        for (int i = 0; i < cardViews.size(); i++) {
            bindCardView(cardViews.get(i), userCards.get(i));
        }
    }


    /**
     * Returns the drawing cache of cc_view inside the pager's current page. It returns null when
     * the pager index is past the last card view (index 0 with no cards, for example) or when the
     * page has no cc_view.
     */
    private Bitmap captureCard() {
        if (cardViews.size() <= mPage.getCurrentItem()) {
            return null;
        }
        View view = cardViews.get(mPage.getCurrentItem());
        if (view == null || view.findViewById(R.id.cc_view) == null) {
            return null;
        }
        View viewCard = view.findViewById(R.id.cc_view);
        viewCard.setDrawingCacheEnabled(true);
        return viewCard.getDrawingCache();
    }

    /**
     * Reverses showPrivateSettingMode; the share buttons come back only when a share service
     * exists, matching initViews.
     */
    private void showNormalMode() {
        mPage.setScanScroll(true);
        mTitleRl.setVisibility(View.VISIBLE);
        if (shareService != null) {
            mshareQQTv.setVisibility(View.VISIBLE);
            mshareWXTv.setVisibility(View.VISIBLE);
        }
        mDotView.setVisibility(View.VISIBLE);
        privateSettingLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the title bar, share buttons and dots, passes false to setScanScroll, and copies the
     * current flags into the four switches.
     */
    private void showPrivateSettingMode() {
        mPage.setScanScroll(false);
        mTitleRl.setVisibility(View.GONE);
        mshareQQTv.setVisibility(View.GONE);
        mshareWXTv.setVisibility(View.GONE);
        mDotView.setVisibility(View.GONE);
        privateSettingLayout.setVisibility(View.VISIBLE);
        titleSetSbtn.setChecked(cardSetting.isTitleVisiable());
        phoneSetSbtn.setChecked(cardSetting.isPhoneVisiable());
        mailSetSbtn.setChecked(cardSetting.isMailVisiable());
        addressSetSbtn.setChecked(cardSetting.isAddressVisiable());
    }

    /**
     * Stores the setting as JSON under "card_private_setting", the same key loadSetting reads.
     */
    public static void saveSetting(MyCardSettingVo myCardSettingVo) {
        String str = AppUtils.toJson2(myCardSettingVo);
        PreferenceHelper.getInstance().putString2("card_private_setting", str);
    }

    /**
     * Never returns null: a missing or empty stored string, or JSON that parses to null, yields a
     * new MyCardSettingVo with its default flags.
     */
    public static MyCardSettingVo loadSetting() {
        String str = PreferenceHelper.getInstance().getString("card_private_setting");
        MyCardSettingVo myCardSettingVo = TextUtils.isEmpty(str) ? null : AppUtils.fromJson2(str, MyCardSettingVo.class);
        if (myCardSettingVo == null) {
            return new MyCardSettingVo();
        }
        return myCardSettingVo;
    }
}
