/*
 * Shows a tag group's name and members, offering edit and delete through a list dialog opened from
 * the more icon. Edit opens AddOrEditTagActivity with the same group; delete asks for
 * confirmation, calls the repository for the current org and, on success, posts an
 * EventTagGroupChange carrying only the deleted id and closes. The activity registers on EventBus
 * in onCreate and unregisters in onDestroy, and refreshes its title and members when another
 * screen posts a changed group.
 */
package com.belrebex.qoffice.biz.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventTagGroupChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.List;


public class TagDetailActivity extends SwipeBackActivity {

    @BindView(R.id.title_bar)
    TitleTopBar titleBar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private TagUserAdapter userAdapter;
    private TagGroupVO tagGroup;
    private ListDialog actionDialog;

    public static void start(Context context, TagGroupVO tagGroupVo) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("tagGroupVO", tagGroupVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initBack();

        // Without the extra the screen closes at once and userAdapter stays null.
        if (getIntent().hasExtra("tagGroupVO")) {
            tagGroup = (TagGroupVO) getIntent().getSerializableExtra("tagGroupVO");
            titleBar.setTitle(tagGroup.getTagName());
            userAdapter = new TagUserAdapter(this, tagGroup.getTagUsers());
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(userAdapter);
        } else {
            finish();
        }
    }

    @OnClick({com.belrebex.didi.R.id.more_icon})
    public void onViewClicked() {
        // The labels double as keys: onActionSelected compares the chosen text against these same
        // strings to pick the action.
        String[] options = {getString(com.belrebex.base.R.string.edit), getString(R.string.tag_delete)};
        actionDialog = new ListDialog(this, "", options, (parent, view, position, id) -> onActionSelected(options, parent, view,
                position, id));

        actionDialog.show();
    }

    private void onActionSelected(String[] options, AdapterView parent, View view, int position, long id) {
        // Matching by text rather than by position means reordering the array does not change
        // which action runs.
        if (options[position].equals(getString(com.belrebex.base.R.string.edit))) {
            AddOrEditTagActivity.start(this, tagGroup);
        } else if (options[position].equals(getString(R.string.tag_delete))) {
            DialogUtils.showConfirmDialog(this, getString(R.string.tag_delete_hint), () -> deleteCurrentTag());
        }
        // The dialog is dismissed whichever option was chosen.
        actionDialog.dismiss();
    }

    private void deleteCurrentTag() {
        deleteTag(tagGroup.getBId());
    }

    public void deleteTag(final long tagId) {
        // The subscription is kept in the inherited disposables collection, and results are
        // delivered through the scheduler transform from RxSchedulers.
        disposables.add(TagGroupRepository.getInstance().deleteTagGroup(AccountManager.getInstance()
                .getCurrentOrgId(), tagId).compose(RxSchedulers.ioToMain()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                showSuccessToast(getString(com.belrebex.base.R.string.delete_success));
                // Only the id is known here, so the event's delTag is a TagGroupVO built from that
                // id.
                TagGroupVO deleteTag = new TagGroupVO(tagId);
                EventTagGroupChange eventTagGroupChange = new EventTagGroupChange();
                eventTagGroupChange.delTag = deleteTag;
                EventBus.getDefault().post(eventTagGroupChange);
                finish();
            }

            @Override
            public void onError(final Throwable e) {
                // The general handler supplies a code and a message; only the message is shown as
                // a toast.
                ErrorHandlers.handleGeneralError(e, (integer, msg) -> showError(integer, msg));
            }

            private void showError(Integer integer, String msg) {
                showErrorToast(msg);
            }

        }));
    }

    /**
     * Events that carry only delTag are ignored since changeTag is null; a non-null group replaces
     * the held one, so a later edit starts from the saved data.
     */
    public void onEventMainThread(EventTagGroupChange eventTagGroupChange) {
        TagGroupVO changeTag = eventTagGroupChange.changeTag;
        if (changeTag != null) {
            tagGroup = changeTag;
            titleBar.setTitle(changeTag.getTagName());
            userAdapter.refreshUsers(changeTag.getTagUsers());
        }
    }

    class TagUserAdapter extends CommonAdapter<UserVo> {

        public TagUserAdapter(Context context, List<UserVo> data) {
            super(context, R.layout.simple_list_item_4, data);
        }

        /**
         * Replaces the adapter's data list reference with the list passed and redraws.
         */
        public void refreshUsers(List<UserVo> users) {
            mDatas = users;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, UserVo userVo) {
            AvatarImageView icon = (AvatarImageView) holder.getView(com.belrebex.base.R.id.img_avatar);
            // The uid is turned into a string by concatenation for the avatar call.
            icon.setUserAvatar(userVo.name, userVo.uid + "");
            TextView name = (TextView) holder.getView(com.belrebex.base.R.id.tv_title);
            name.setText(userVo.name);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
