/*
 * Shows a student's contact card: it reads an org id, user id and parent flag from the launching
 * intent, then looks the user up in the parent contacts or the regular contacts, and closes at
 * once if nothing is found. The header gets the avatar and name. Fixed rows for school, class,
 * student number and optional card number are added to two sections. The parent section fills in
 * later from an asynchronous relation-user query, and each parent row offers chat, call and copy
 * actions that depend on whether that parent is the signed-in user.
 */
package com.belrebex.qoffice.biz.persondetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.contacts.RelationUser;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * Screen with a swipe-back gesture; views are injected by the generated
 * StudentActivity_ViewBinding, so the annotated fields stay null until bind runs.
 */
public class StudentActivity extends SwipeBackActivity {


    @BindView(R.id.img_avatar)
    AvatarImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * These three section containers come from a different R class than the avatar and name views,
     * so their ids must exist in that module's layout.
     */
    @BindView(com.belrebex.hbcy.R.id.parent_item_layout)
    LinearLayout parentItemLayout;
    @BindView(com.belrebex.hbcy.R.id.school_item_layout)
    LinearLayout schoolItemLayout;
    @BindView(com.belrebex.hbcy.R.id.student_item_layout)
    LinearLayout studentItemLayout;

    /**
     * Filled from the intent extras in onCreate; -1 means the extra was absent.
     */
    private long orgId;
    private long uid;
    /**
     * Picks which contact store resolves the user: parent contacts when true, regular contacts
     * otherwise.
     */
    private boolean isParent = false;
    private UserVo user;

    /**
     * Signed-in user id; parent rows compare each relation uid against it to hide self-directed
     * chat and call actions.
     */
    private String currentUserId;

    /**
     * Entry point for other screens; the extra keys written here must match the keys onCreate
     * reads back.
     */
    public static void start(Context context, long orgId, long uid, boolean isParent) {
        Intent intent = new Intent(context, StudentActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("uid", uid);
        intent.putExtra("isParent", isParent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated hierarchy.
        setContentView(com.belrebex.hbcy.R.layout.activity_student);
        ButterKnife.bind(this);
        initBaseViews();
        orgId = getIntent().getLongExtra("orgId", -1);
        uid = getIntent().getLongExtra("uid", -1);
        isParent = getIntent().getBooleanExtra("isParent", false);
        if (isParent) {
            user = CoreManager.getInstance().getParentContactManager().getParentUserVo(orgId, uid);
        } else {
            user = CoreManager.getInstance().getContactManager().getUserVo(orgId, uid);
        }
        // Stops before any view is filled, so no code below ever sees a null user.
        if (user == null) {
            finish();
            return;
        }
        // The uid string serves as the avatar's identity alongside the display name.
        imgAvatar.setUserAvatar(user.name, String.valueOf(uid));
        tvName.setText(user.name);

        // Starts the asynchronous parent query; the static rows below are added without waiting
        // for it.
        loadParents();
        // In each section the first row is drawn with a divider and the second without, so a line
        // separates rows but none trails the last one.
        addInfoItem(schoolItemLayout, "学校名称", user.orgName, true);
        addInfoItem(schoolItemLayout, "班级", user.departName, false);
        addInfoItem(studentItemLayout, "学号", user.jobCode, true);
        // The card-number row is added only when a custom code exists.
        if(!TextUtils.isEmpty(user.customCode)) {
            addInfoItem(studentItemLayout, "卡号", user.customCode, false);
        }
        currentUserId = AccountManager.getInstance().getUserId();
    }

    /**
     * Queries the relation users of this student in this org; the subscription is kept in
     * compositeDisposable, and each emitted list replaces the parent rows.
     */
    private void loadParents() {
        compositeDisposable.add(DataRegistry.getInstance().getContactsRepository().getRelationUsers(orgId, String.valueOf(uid)).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<ArrayList<RelationUser>>() {
                    @Override
                    public void onNext(ArrayList<RelationUser> relationUsers) {
                        renderParents(relationUsers);
                    }

                    // Errors are ignored, so the parent section keeps whatever the layout showed
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Rebuilds the parent section from one emitted list; clearing first keeps a
                    // repeated emission from duplicating rows.
                    private void renderParents(ArrayList<RelationUser> relationUsers) {
                        parentItemLayout.removeAllViews();
                        // A null or empty list hides the whole section rather than leaving an
                        // empty header.
                        if (CollectionUtils.isNotEmpty(relationUsers)) {
                            parentItemLayout.setVisibility(View.VISIBLE);
                            // Every row but the last gets a divider; with three parents, rows 0
                            // and 1 show lines and row 2 does not.
                            for (int i = 0; i < relationUsers.size(); i++) {
                                RelationUser u = relationUsers.get(i);
                                addParentItem(parentItemLayout, u.getRelation(),
                                        u.getName(), u.getMobile(), i != relationUsers.size() - 1, u.getUid());
                            }
                        } else {
                            parentItemLayout.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    /**
     * Builds one parent row: the title shows the relation, the text shows the name and, if
     * present, the mobile number, and the icons and click handlers depend on whether the row is
     * the signed-in user.
     */
    private void addParentItem(LinearLayout parentItemLayout, String title, final String name, final String mobile, boolean showLine, final String userId) {
        View v = LayoutInflater.from(this).inflate(com.belrebex.hbcy.R.layout.student_parent_item, null);
        TextView titleView = v.findViewById(com.belrebex.hbcy.R.id.title_tag);
        titleView.setText(title);
        TextView contentView = v.findViewById(com.belrebex.didi.R.id.context_tv);
        View imgMobile = v.findViewById(R.id.img_mobile);
        View imgChat = v.findViewById(com.belrebex.hbcy.R.id.img_chat);
        // userId must be non-null here, since equals is called on it.
        boolean isSelf = userId.equals(currentUserId);
        imgChat.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The chat handler is attached even for self, but a GONE view receives no taps, so
        // self-chat cannot start.
        v.findViewById(com.belrebex.hbcy.R.id.img_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AvatarHelper.startChat(StudentActivity.this, userId, name);
            }
        });
        // With a mobile number, tapping the row places a call and the phone icon shows unless the
        // row is the current user; without one, the row has no tap action and shows only the name.
        if (!TextUtils.isEmpty(mobile)) {
            imgMobile.setVisibility(userId.equals(currentUserId) ? View.GONE : View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AvatarHelper.callUser(StudentActivity.this, "", mobile, name, userId);
                }
            });
            // Name and number are joined by two spaces, e.g. "Li  13800000000".
            contentView.setText(name + "  " + mobile);
        } else {
            imgMobile.setVisibility(View.GONE);
            v.setOnClickListener(null);
            contentView.setText(name);
        }
        View line = v.findViewById(com.belrebex.didi.R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.GONE);

        //点击事件
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CallDialogs.showCopyDialog(StudentActivity.this, mobile);
                return true;
            }
        });

        parentItemLayout.addView(v);
    }

    /**
     * Adds a read-only info row using the same row layout as parent rows, with the phone icon
     * hidden and no click handlers.
     */
    private void addInfoItem(LinearLayout schoolItemLayout, String title, String value, boolean showLine) {
        View v = LayoutInflater.from(this).inflate(com.belrebex.hbcy.R.layout.student_parent_item, null);
        TextView titleView = v.findViewById(com.belrebex.hbcy.R.id.title_tag);
        titleView.setText(title);
        TextView contentView = v.findViewById(com.belrebex.didi.R.id.context_tv);
        View imgMobile = v.findViewById(R.id.img_mobile);

        imgMobile.setVisibility(View.GONE);
        contentView.setText(value);
        View line = v.findViewById(com.belrebex.didi.R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.GONE);

        schoolItemLayout.addView(v);
    }


    /**
     * Avatar taps are routed here by the generated binding's debounced listener, and the handler
     * does nothing.
     */
    @OnClick(R.id.img_avatar)
    public void onViewClicked() {
    }
}
