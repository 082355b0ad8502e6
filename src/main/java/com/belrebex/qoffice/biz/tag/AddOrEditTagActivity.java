/*
 * Screen for creating or editing a tag group: the group arrives as an Intent extra, and its
 * absence switches to create mode with a fresh TagGroupVO. The adapter edits the group and calls
 * back to open a user picker or to confirm removing a user; picked users come back through
 * onActivityResult. Saving reads the group back from the adapter, requires a name, then asks the
 * presenter to update or add it. The presenter's callbacks post an EventBus change event and close
 * the screen.
 */
package com.belrebex.qoffice.biz.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventTagGroupChange;
import com.belrebex.core.eventbus.EventTagListChange;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.tag.presenter.AddOrEditTagPresenter;
import com.belrebex.qoffice.biz.tag.presenter.AddOrEditTagView;
import com.belrebex.qoffice.biz.tag.adapter.AddOREditTagAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;


public class AddOrEditTagActivity extends SwipeBackActivity implements AddOrEditTagView, AddOREditTagAdapter.Callback {

    public static void start(Context context, TagGroupVO tagGroupVo) {
        Intent intent = new Intent(context, AddOrEditTagActivity.class);
        intent.putExtra("tagGroupVO", tagGroupVo);
        context.startActivity(intent);
    }

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.hbcy.R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(com.belrebex.hbcy.R.id.title_bar)
    TitleTopBar titleBar;

    private TagGroupVO tagGroupVo;
    /**
     * Starts true and turns false only in onCreate when no group was passed, which makes saving
     * call addTag instead of updateTag.
     */
    private boolean editMode = true;
    private AddOREditTagAdapter adapter;

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_edit_tag;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public AddOrEditTagPresenter newPresenter() {
        return new AddOrEditTagPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        tagGroupVo = (TagGroupVO) getIntent().getSerializableExtra("tagGroupVO");
        if (tagGroupVo == null) {
            editMode = false;
            titleBar.setTitle(com.belrebex.hbcy.R.string.tag_receiver_new);
            tagGroupVo = new TagGroupVO();
        }

        bindSaveClick();
        initRecyclerView();


        // The save button stays disabled until setSaveEnabled(true) is called.
        rightTv.setEnabled(false);
    }

    private void initRecyclerView() {
        adapter = new AddOREditTagAdapter(this, tagGroupVo, this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    private void bindSaveClick() {
        bindClick(rightTv, this::saveTag);
    }

    private void saveTag(View view) {

        // Reads the group from the adapter so the edits made in the list are what gets validated
        // and sent; a null or empty name stops here with a hint toast.
        tagGroupVo = adapter.getTagGroup();
        if (TextUtils.isEmpty(tagGroupVo.getTagName())) {
            showToast(getString(com.belrebex.hbcy.R.string.tag_title_input_hint));
            return;
        }
        if (editMode) {
            ((AddOrEditTagPresenter) getPresenter()).updateTag(tagGroupVo);
        } else {
            ((AddOrEditTagPresenter) getPresenter()).addTag(tagGroupVo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the group unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 30004 matches the request code passed in openUserSelector; the returned list
            // replaces the group's users wholesale and is pushed to the adapter.
            case 30004:
                List<UserVo> resultData = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                tagGroupVo.setTagUsers(resultData);
                adapter.setTagGroup(tagGroupVo);
            default:
                break;
        }
    }

    @Override
    public void onTagListSaved() {
        showSuccessToast(getString(com.belrebex.base.R.string.save_success));
        EventTagListChange eventTagMemberChange = new EventTagListChange();
        EventBus.getDefault().post(eventTagMemberChange);
        finish();
    }

    @Override
    public void onTagGroupSaved() {
        showSuccessToast(getString(com.belrebex.base.R.string.save_success));
        EventTagGroupChange eventTagGroupChange = new EventTagGroupChange();
        // The event carries the saved group so a listening detail screen can refresh its title and
        // members.
        eventTagGroupChange.changeTag = tagGroupVo;
        EventBus.getDefault().post(eventTagGroupChange);
        finish();
    }

    @Override
    public void openUserSelector(ArrayList<UserVo> users) {
        // Passes the current users as the preselection and 30004 as the request code that
        // onActivityResult matches.
        SelectPersonActivity.startForResultWithDefault(this, 0, 1, 1000, 1
                , 17, users, 1, 30004);
    }

    @Override
    public void confirmRemoveUser(UserVo user) {
        DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.tag_delete_user), () -> removeUser(user));
    }

    private void removeUser(UserVo user) {

        if (tagGroupVo != null && CollectionUtils.isNotEmpty(tagGroupVo.getTagUsers())) {

            // List.remove drops the first element equal to user by UserVo.equals, then the adapter
            // redraws.
            tagGroupVo.getTagUsers().remove(user);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        rightTv.setEnabled(enabled);
    }
}
