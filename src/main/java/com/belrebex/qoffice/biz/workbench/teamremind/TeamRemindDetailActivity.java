/*
 * Shows one team remind by id. onCreate hands TeamRemindPresenter2 a remind carrying only that id,
 * and the presenter answers through showRemind, which keeps the remind in remindVo and redraws
 * every part from it. The more menu, shown only to the remind's writer, is rebuilt from remindVo's
 * status on each opening. It routes by item title to editing, to recall or cancel, or to delete.
 * Recall and cancel redraw through showContent, delete closes through showEmptyView, and a
 * finished edit reloads; all three set RESULT_OK for the caller.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.router.model.MemberAble;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A team remind: its content or voice, who sent it and when it reminds (or that it was recalled or
 * cancelled), and its members; loaded from the store and then from the server. Tapping the members
 * opens their status; its writer's 更多 edits it, recalls or cancels it, or deletes it through
 * TeamRemindPresenter2. One made from a web page shows its source, whose link opens on a tap.
 */
public class TeamRemindDetailActivity extends SwipeBackActivity implements TeamRemindEditContract.TeamRemindEditView {

    FontIcon backFi;
    TextView titleTv;
    FontIcon moreFi;
    RecordProgressView recordView;
    TextView contentTv;
    TextView ownerNameTv;
    FontIcon futurePublishFi;
    TextView publishTimeTv;
    TextView remindTimeTv;
    TextView memberStatueTv;
    RelativeLayout memberStatusLayout;
    CustomScrollView bodyScrollView;
    FontIcon sourceFi;
    TextView sourceTv;
    RelativeLayout sourceLayout;
    FontIcon msgRemindFi;
    TextView msgRemindTv;
    FontIcon mailFi;
    TextView mailTv;
    MemberStatusLayout unreadStatusLayout;
    LinearLayout msgPhoneLayout;
    FontIcon phoneRemindFi;
    TextView phoneRemindTv;
    LinearLayout mailLayout;
    ImageView statusIv;
    FontIcon memberArrowIv;
    AvatarImageView hostAvatarView;
    SimpleDraweeView fromIconView;
    TextView fromTitleTv;
    TextView fromContentTv;
    RelativeLayout fromLayout;
    LinearLayout contentAttachLayout;
    View remindTimeLayout;

    /**
     * Null until the first showRemind; handlers that need it check it first.
     */
    private TeamRemindVo remindVo;
    private TeamRemindPresenter2 presenter;
    /**
     * Refilled on each menu opening; onMenuItemClick reads the tapped item from it by the index in
     * the view's tag.
     */
    private final List<ActionSheet.ActionItem> menuItems = new ArrayList<>();
    private ActionSheet moreMenu;

    public static void start(Context context, long remindId) {
        // Started this way, no result comes back, so the caller is not told of changes.
        context.startActivity(createIntent(context, remindId));
    }

    public static void startForResult(Activity activity, long remindId, int requestCode) {
        activity.startActivityForResult(createIntent(activity, remindId), requestCode);
    }

    private static Intent createIntent(Context context, long remindId) {
        Intent intent = new Intent(context, TeamRemindDetailActivity.class);
        intent.putExtra("remindId", remindId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_team_remind_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(com.belrebex.hbcy.R.string.team_remind_detail);
        presenter = new TeamRemindPresenter2(this);
        TeamRemindVo remind = new TeamRemindVo();
        // If the extra is absent, the id is 0.
        remind.setRemindId(getIntent().getLongExtra("remindId", 0));
        // The remind starts as just its id; everything shown comes from the presenter's answer.
        presenter.fetchAndRemind(remind);
    }

    @Override
    public void showRemind(TeamRemindVo vo) {
        remindVo = vo;
        contentTv.setText(vo.getContent());
        // The recorder is shown only for a voice remind, and read-only: its delete control is
        // hidden.
        if (!TextUtils.isEmpty(vo.getVoiceUrl())) {
            recordView.setVisibility(View.VISIBLE);
            recordView.setDeleteViewVisible(false);
            recordView.setVoice(vo.getVoiceUrl(), vo.getVoiceLength(), vo.getVoiceWave());
        } else {
            recordView.setVisibility(View.GONE);
        }
        ownerNameTv.setText(vo.getCreatorName());
        hostAvatarView.setUserAvatar(vo.getCreatorName(), vo.getCreatorUid());
        // The writer's own stored row has no create time yet: the save keeps when it went out as its send time.
        long sent = vo.getIsTimingSend() || vo.getCreateTime() == 0 ? vo.getSendTime() : vo.getCreateTime();
        publishTimeTv.setText(DateUtils.formatDateTime(sent));
        futurePublishFi.setVisibility(vo.getIsTimingSend() ? View.VISIBLE : View.GONE);
        // A team remind reminds its members when it goes out (at once, or at its timed send).
        remindTimeTv.setText(vo.getStatus() == 4 ? getString(com.belrebex.hbcy.R.string.team_remind_recalled)
                : vo.getStatus() == 2 ? getString(com.belrebex.hbcy.R.string.team_remind_cancelled)
                : DateUtils.formatDateTime(vo.isEventRemind() ? vo.getRemindTime() : sent));
        memberStatueTv.setText(String.valueOf(vo.getMembers() == null ? 0 : vo.getMembers().size()));
        // Members with status 0 have not read it yet.
        List<MemberAble> unread = new ArrayList<>();
        // The null check in the condition lets a remind with no member list show 0 unread without
        // entering the loop.
        for (int i = 0; vo.getMembers() != null && i < vo.getMembers().size(); i++) {
            if (vo.getMembers().get(i).getStatus() == 0) {
                unread.add(vo.getMembers().get(i));
            }
        }
        unreadStatusLayout.setTitleAndMembers(getString(com.belrebex.hbcy.R.string.unread_member_num, String.valueOf(unread.size())), unread);
        // The ways it reminds besides the app: by message (remind type 1), by phone (2), by mail.
        msgRemindTv.setVisibility((vo.getRemindType() & 1) != 0 ? View.VISIBLE : View.GONE);
        phoneRemindTv.setVisibility((vo.getRemindType() & 2) != 0 ? View.VISIBLE : View.GONE);
        // The row holding both shows if either bit is set: remindType 2 hides the message text,
        // shows the phone text and keeps the row.
        msgPhoneLayout.setVisibility((vo.getRemindType() & 3) != 0 ? View.VISIBLE : View.GONE);
        mailLayout.setVisibility(vo.isPushMail() ? View.VISIBLE : View.GONE);
        // Where it was made, if anywhere: the link it came from and that link's site.
        String link = sourceLink(vo);
        // The source rows follow fromSource alone, not whether a url was found in the extra.
        sourceLayout.setVisibility(vo.getFromSource() != 0 ? View.VISIBLE : View.GONE);
        // fromLayout always takes the same visibility as sourceLayout.
        fromLayout.setVisibility(sourceLayout.getVisibility());
        sourceTv.setText(link);
        fromContentTv.setText(Uri.parse(link).getHost());
        MeetRemindUtils.showAttachments(this, vo.getAttachments(), contentAttachLayout);
        // Only the writer sees the more button, so only the writer reaches the menu.
        moreFi.setVisibility(vo.belongMe() ? View.VISIBLE : View.GONE);
    }

    /** Recalled or cancelled: the remind shows its new status. */
    @Override
    public void showContent() {
        setResult(RESULT_OK);
        // The same remindVo object is drawn again. The menu rebuilt from it leaves out recall or
        // cancel once its status is 4 or 2.
        showRemind(remindVo);
    }

    /** Deleted: the screen closes and the tab reloads. */
    @Override
    public void showEmptyView() {
        setResult(RESULT_OK);
        finish();
    }

    /** The url in what the remind's source handed on (a web page's object, {"url": ...}), or "". */
    private static String sourceLink(TeamRemindVo vo) {
        try {
            // No extra gives "", bad JSON is caught and gives "", and optString gives "" when
            // there is no url key.
            return TextUtils.isEmpty(vo.getExtra()) ? "" : new JSONObject(vo.getExtra()).optString("url");
        } catch (JSONException e) {
            return "";
        }
    }

    private void showMoreMenu(View anchor) {
        // Cleared first so repeated openings do not pile up items.
        menuItems.clear();
        menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.edit_meetinvite)));
        // Recall or cancel is offered only while the remind is neither recalled (4) nor cancelled
        // (2). An event remind names the item cancel, any other remind names it recall.
        if (remindVo.getStatus() != 4 && remindVo.getStatus() != 2) {
            menuItems.add(new ActionSheet.ActionItem("", getString(remindVo.isEventRemind() ? com.belrebex.hbcy.R.string.team_remind_cancel : com.belrebex.hbcy.R.string.team_remind_recall)));
        }
        menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.base.R.string.delete), getResources().getColor(com.belrebex.base.R.color.c_a_red)));
        // The sheet is built once and later given the refilled list.
        if (moreMenu == null) {
            moreMenu = new ActionSheet(this, menuItems, this::onMenuItemClick);
        } else {
            moreMenu.setItems(menuItems);
        }
        moreMenu.show(anchor, this);
    }

    private void onMenuItemClick(View view) {
        // The tag holds the item's index in menuItems, which matches the shown items because both
        // are filled together.
        String title = menuItems.get((int) view.getTag()).title;
        // Items are told apart by their shown title, so the edit and delete strings must stay
        // distinct from the recall and cancel ones.
        if (title.equals(getString(com.belrebex.hbcy.R.string.edit_meetinvite))) {
            // Request code 20000 is the one onActivityResult waits for.
            CreateOrEditTeamRemindActivity.startEdit(this, remindVo.getRemindId(), 20000);
        } else if (title.equals(getString(com.belrebex.base.R.string.delete))) {
            // Delete runs only after the confirm dialog is accepted.
            DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.remind_delete_by_host), () -> presenter.deleteRemind(remindVo));
        } else {
            // The one item left is recall or cancel.
            presenter.remind(remindVo);
        }
        // The sheet closes after any item, including delete before its dialog is answered.
        moreMenu.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a saved edit, the caller is told of a change and the remind is fetched again with
        // its current object.
        if (requestCode == 20000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            presenter.fetchAndRemind(remindVo);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.belrebex.didi.R.id.back) {
            finish();
        } else if (id == com.belrebex.hbcy.R.id.more_fi && remindVo != null) {
            showMoreMenu(v);
        } else if ((id == com.belrebex.hbcy.R.id.member_status_layout || id == com.belrebex.hbcy.R.id.unread_status_layout)
                && remindVo != null && remindVo.getMembers() != null) {
            // The status screen gets its own copy of the member list.
            TeamMembersStatusActivity.start(this, new ArrayList<>(remindVo.getMembers()));
        } else if ((id == com.belrebex.hbcy.R.id.source_layout || id == com.belrebex.hbcy.R.id.from_layout)
                && remindVo != null && !TextUtils.isEmpty(sourceLink(remindVo))) {
            CommonWebViewActivity.start(this, sourceLink(remindVo));
        }
    }
}
