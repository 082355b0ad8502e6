/*
 * A contact picker: other screens start it through the static starters, which pack intent extras;
 * onCreate reads those extras, seeds the preselected, selected and unable lists, and shows a first
 * fragment. The shown fragment reports taps back through onPersonSelected, which drills into
 * departments, groups or tags, starts more searches, or changes the selection. The selection lives
 * in shared collections (selectedUsers with its index map, branch keys and tag ids), and every
 * fragment receives the same objects through setSelectArgs. fragmentStack and titleStack drive
 * back navigation, and typed search runs as a delayed SearchTask on the main handler. On confirm,
 * or on a single tap in single mode, bizType picks what happens with the chosen people: returning
 * them as a result, opening or creating a chat, adding them to a group or department, inviting
 * them, or handing them to a call or admin flow.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.EditDialogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.eventbus.EventTagListChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.dialog.ForwardResultDialog;
import com.belrebex.core.widget.dialog.ForwardSelectDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.circle.ui.admin.AddForbidUserActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.contacts.adapter.SelectedPersonAdapter;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.fragment.PersonSelectListener;
import com.belrebex.qoffice.biz.contacts.fragment.SelectCardFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectContactsFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectFriendFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupMemberFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectLatestMemberFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectLatestReceiverFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectMainFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectPhoneFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectSearchFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectTagFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectUserFragment;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.CreateGroupActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.PhoneService;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Hosts every selection fragment and owns all selection state. Fragments call back through
 * PersonSelectListener.onPersonSelected. After each change the activity calls
 * SelectionListener.onSelectionChanged on the shown fragment, if that fragment implements it, so
 * its check marks can be redrawn from the shared maps.
 */
public class SelectPersonActivity extends SwipeBackActivity implements View.OnClickListener,
        PersonSelectListener {
    /**
     * Ordered selection shown in the bottom strip; the same list object is handed to
     * SelectedPersonAdapter, so changes appear after notifyDataSetChanged. It must be changed
     * together with selectedUserMap, as removeSelectedUser, addUsersToSelection and selectUser do;
     * otherwise the strip and the fragments' check state drift apart.
     */
    private ArrayList<IUserVo> selectedUsers = new ArrayList<>();
    /**
     * Lookup index for selectedUsers, with keys built by AppHelper from needType. The same map
     * object is passed to each fragment's setSelectArgs, so membership tests in the fragments and
     * here agree.
     */
    private Map<String, IUserVo> selectedUserMap = new HashMap<>();

    // 选中的各级部门列表
    private Set<String> selectedBranchKeys = new HashSet<>();
    // 选中的人员组
    private Set<Long> selectedTagIds = new HashSet<>();
    /**
     * Tag groups by id, read by removeSelectedUser to find which selected tags contain a removed
     * person. This class only reads it; SelectTagFragment receives the same map object when it is
     * created.
     */
    private Map<Long, TagGroupVO> tagGroupMap = new HashMap<>();

    // 预选中列表
    private ArrayList<IUserVo> preselectedUsers = new ArrayList<>();
    // 不可选列表
    private ArrayList<IUserVo> unableUsers = new ArrayList<>();

    /**
     * Index for preselectedUsers. Users found here count toward the limit through
     * getSelectedCount, but selectUser and addUsersToSelection skip them, so they cannot be
     * toggled from the lists.
     */
    private Map<String, IUserVo> preselectedMap = new HashMap<>();

    /**
     * Fragments to return to. showFragmentWithTitle pushes the outgoing fragment and titleStack
     * receives its title in the same call, so the two stacks stay the same size; every pop must
     * take from both.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();
    /**
     * Titles paired one to one with fragmentStack entries; the top title is restored when its
     * fragment is popped.
     */
    private Stack<String> titleStack = new Stack<>();
    /**
     * Upper bound on getSelectedCount, from the "count" extra with 500 as default. A value of 1
     * switches on single mode.
     */
    private int maxCount;
    /**
     * Passed to every AppHelper call that builds map keys or checks phone, mobile, virtual or
     * email flags, so it decides which field identifies a user in the maps. Defaults to 1.
     */
    private int needType;
    /**
     * 1 exactly when maxCount is 1. Then the bottom bar and confirm button are hidden, and a tap
     * on a user acts at once through the bizType switch in selectUser instead of toggling.
     */
    private int singleMode;
    /**
     * Chooses the action in onConfirmClick, the single-tap action in selectUser and the shortcut
     * paths in showGroupMembers and openChatOrCreate. Defaults to 0, which reaches the default
     * branches that return the selection as the activity result.
     */
    private int bizType;
    /**
     * Bit set read twice: onCreate tests it with OR to pick a single-source first fragment, and
     * SearchTask tests it with AND to decide which sources the combined search covers. Defaults to
     * 127.
     */
    private int itemType;

    private FragmentManager fragmentManager;
    private SelectedPersonAdapter selectedAdapter;
    /**
     * Only the most recent transaction begun by showFragment; each call replaces it.
     */
    private FragmentTransaction transaction;
    private Fragment currentFragment;
    /**
     * The fragment that gets onSelectionChanged. showFragment sets it only when the new fragment
     * implements SelectionListener, so otherwise it keeps pointing at the previous one.
     */
    private SelectionListener listener;
    /**
     * The last posted search. restartSearch reuses its keyword for the "more" searches and does
     * nothing while it is null, that is, before anything has been typed.
     */
    private SearchTask searchTask;
    /**
     * Created on first use by showSearchResults for searchType 0 and reused for every later
     * keystroke. onBackPressed looks for this instance in fragmentStack to return to the results.
     */
    private SelectSearchFragment searchFragment;
    private RecyclerView recyclerView;
    private CustomizedButton confirmButton;
    private NestedEditText searchEdit;
    private ImageView clearButton;
    private View emptyView;
    private TextView titleView;
    private View searchButton;
    private View bottomLayout;
    private View searchLayout;
    /**
     * When true, onCreate opens the search bar instead of a list, and leaving the search asks to
     * exit through showExitDialog instead of closing the search bar.
     */
    private boolean onlySearch = false;
    /**
     * Non-zero limits SearchTask to one organization. It comes from the extra, is set by
     * selectBranch and selectOrganization, and is reset to 0 whenever SelectMainFragment is shown.
     */
    private long orgId;
    /**
     * Source for a typed search when orgId is 0: showFragment sets 0 for the main list and 3 for
     * the card list, and selectBranch and selectOrganization set 1 or 6. When orgId is non-zero,
     * searchInOrg only checks whether it equals 6.
     */
    private int searchMode;
    /**
     * Department ids from the "depart" extra. When non-empty, SearchTask searches only inside
     * them.
     */
    private ArrayList<Long> departIds;
    /**
     * Last CommonDialog made by showExitDialog or showResultDialog. The result dialog's listeners
     * dismiss it through this field.
     */
    private CommonDialog dialog;
    /**
     * From the "subject" extra; becomes the remind content for bizType 10, with the
     * mail_no_subject string when empty.
     */
    private String subject;
    /**
     * Together with a forwarded message of type 10, makes sendForwardToChat show a ShareDialog
     * that can add a text, instead of the plain ForwardSelectDialog.
     */
    private boolean fromOutside;

    /**
     * addSelfUser reads it: 2 adds the current user to the preselected list, 3 to the removable
     * selection, any other value adds nothing. AppHelper.isSelectableUser also receives it when a
     * tap or bulk add is checked.
     */
    private int selectMeType;//选择本人

    /**
     * Non-zero puts the incoming "selectedList" into the removable selection; 0 makes those users
     * preselected, counted but not removable.
     */
    private int defaultType;

    /**
     * Target organization, department id and department name copied into every ClientUser by
     * addUsersToDepartment (bizType 20); other flows ignore them.
     */
    private long addToOrgId;
    private long addToDeptId;
    private String addToDeptName;

    /**
     * Forwarding one chat message. The message is not used until a target is chosen:
     * sendForwardToChat reads "message" back from the intent. The caller gets the outcome in
     * onActivityResult under requestCode, with RESULT_OK set after a send.
     */
    public static void startForwardMessage(Activity activity, int bizType, ForwardMessageVo
            forwardMessageVo, boolean notifyChanged, boolean fromOutSide, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("message", forwardMessageVo);
        intent.putExtra("isSend", notifyChanged);
        intent.putExtra("selectMeType", 1);
        intent.putExtra("itemType", 369);
        intent.putExtra("fromOutside", fromOutSide);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like startForwardMessage, but carries a file; sendMessage sends it with sendFile only when
     * neither a single message nor a message list is present.
     */
    public static void startFileForward(Activity activity, int bizType, BaseFileInfo
            baseFileInfo, boolean notifyChanged, boolean fromOutSide, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("baseFileInfo", baseFileInfo);
        intent.putExtra("isSend", notifyChanged);
        intent.putExtra("selectMeType", 1);
        intent.putExtra("itemType", 369);
        intent.putExtra("fromOutside", fromOutSide);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The list goes through IntentWrapper and must be read back with IntentWrapper.getExtra under
     * "messageList", as sendForwardToChat does. sendMessage forwards the whole list at once.
     */
    public static void startMessageListForward(Activity activity, int bizType, ArrayList<ForwardMessageVo>
            forwardMessageVos, boolean notifyChanged, boolean fromOutside, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        IntentWrapper.putExtra(intent, "messageList", forwardMessageVos);
        intent.putExtra("isSend", notifyChanged);
        intent.putExtra("selectMeType", 1);
        intent.putExtra("itemType", 369);
        intent.putExtra("fromOutside", fromOutside);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result. "cid" is read only by addMembersToGroup (bizType 3), which parses
     * it with Long.valueOf, so it must be a numeric string there. With no "defaultType" extra the
     * list becomes preselected.
     */
    public static void startWithSelectedList(Context context, int bizType, int selectMeType, int
            itemType, ArrayList<UserVo> selectedList, String cid) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        intent.putExtra("cid", cid);
        intent.putExtra("count", 1000);
        context.startActivity(intent);
    }

    /**
     * Result variant of startWithSelectedList with the same limit of 1000 and no "cid".
     */
    public static void startForResultWithList(Activity activity, int bizType, int selectMeType, int
            itemType, ArrayList<UserVo> selectedList, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        intent.putExtra("count", 1000);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The non-zero orgId makes onCreate open SelectContactsFragment for that organization at once,
     * titled from getOrgDisplayName, and keeps searches inside it.
     */
    public static void startWithOrgAndList(Context context, int bizType, int selectMeType, int
            itemType, ArrayList<UserVo> selectedList, String cid, long orgId) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        intent.putExtra("cid", cid);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", 1000);
        context.startActivity(intent);
    }

    /**
     * selectMeType is fixed at 2, so the current user is preselected and takes one slot of count;
     * count 5 leaves room for four more people.
     */
    public static void startWithCount(Context context, int bizType, int count, int itemType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("selectMeType", 2);
        intent.putExtra("itemType", itemType);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    /**
     * No bizType is passed, so it stays 0 and confirm returns the selection through
     * finishWithResult. An empty orgName falls back to the account's display name for orgId.
     */
    public static void startForResultWithOrg(Activity activity, int needType, int count, int
            selectMeType, long orgId, String orgName, int itemType, ArrayList<UserVo> selectedList,
                                             int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResultWithOrg, plus users that AppHelper.isSelectableUser refuses.
     */
    public static void startForResultWithOrgUnable(Activity activity, int needType, int count,
                                                   int selectMeType, long orgId, String orgName,
                                                   int itemType, ArrayList<UserVo> selectedList, ArrayList<UserVo> unableList,
                                                   int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        IntentWrapper.putExtra(intent, "unableList", unableList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result arrives in that fragment's
     * onActivityResult rather than only in its activity's.
     */
    public static void startFromFragment(Fragment fragment, int needType, int count,
                                         int selectMeType, long orgId, String orgName, int itemType, ArrayList<UserVo> selectedList,
                                         int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * count is fixed at 1, so single mode is on and a tap acts at once through selectUser; with
     * bizType 0 that returns the tapped user as the result.
     */
    public static void startForResultForOrg(Activity activity, long orgId, int bizType, int
            needType, int
                                                    selectMeType, int itemType, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", 1);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Launches without a result; whatever the chosen bizType does on confirm is the only outcome.
     */
    public static void startWithNeedType(Context context, int bizType, int needType, int count, int
            selectMeType, int itemType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    /**
     * Feeds the department-add flow: the three addTo extras are read only by addUsersToDepartment,
     * which runs when bizType is 20.
     */
    public static void startWithAddTarget(Context context, int bizType, int needType, int count, int
            selectMeType, int itemType, long addToOrgId, long addToDeptId, String addToDeptName) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        intent.putExtra("addToOrgId", addToOrgId);
        intent.putExtra("addToDeptId", addToDeptId);
        intent.putExtra("addToDeptName", addToDeptName);
        context.startActivity(intent);
    }

    /**
     * Context form of startForOrg, without a result.
     */
    public static void startForOrg(Context context, long orgId, int bizType, int needType, int count,
                                   int selectMeType, int itemType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    /**
     * The form the screens call with an activity and a request code (a caller holding only a
     * Context casts to it for startForOrg above): startForResultForOrg, a single pick for a result.
     */
    public static void startForOrg(Activity activity, long orgId, int bizType, int needType, int selectMeType,
                                   int itemType, int requestCode) {
        startForResultForOrg(activity, orgId, bizType, needType, selectMeType, itemType, requestCode);
    }

    /**
     * Same extras as startForResultWithBiz plus a starting list, but started without a request
     * code.
     */
    public static void startWithListNoResult(Context context, int bizType, int needType, int count,
                                             int
                                                     selectMeType, int itemType, ArrayList<UserVo> selectedList) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        context.startActivity(intent);
    }

    /**
     * No bizType, no org and no list: opens the main list, and confirm returns the selection as
     * the result.
     */
    public static void startForResult(Activity activity, int needType, int count, int
            selectMeType, int itemType, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only "unableList" is added; those users are passed to every fragment and to
     * AppHelper.isSelectableUser.
     */
    public static void startForResultWithUnable(Activity activity, int needType, int count, int
            selectMeType, int itemType, ArrayList<UserVo> unableUser, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "unableList", unableUser);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Result variant where bizType still chooses the confirm action; only the default branch and a
     * few others call setResult.
     */
    public static void startForResultWithBiz(Activity activity, int bizType, int needType, int count,
                                             int selectMeType, int itemType, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * defaultType non-zero makes the given list an ordinary removable selection instead of a
     * preselected one.
     */
    public static void startForResultWithDefault(Activity activity, int bizType, int needType, int
            count,
                                                 int selectMeType, int itemType, ArrayList<UserVo> selectedList,
                                                 int defaultType, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        intent.putExtra("defaultType", defaultType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The department ids go in with plain putExtra as a Serializable ArrayList and are read back
     * with getSerializableExtra under "depart"; the user list goes through IntentWrapper.
     */
    public static void startForResultWithDepart(Activity activity, long orgId, String orgName,
                                                ArrayList<Long> departs, int needType, int
                                                        count, int selectMeType, int itemType, ArrayList<UserVo> selectedList,
                                                int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("depart", departs);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The starting users go under "selecteUserList", not "selectedList". onCreate hands them only
     * to the SelectContactsFragment through setPreselectedUsers; they do not enter
     * preselectedUsers or selectedUsers here.
     */
    public static void startForDepart(Activity activity, long orgId, ArrayList<Long> departs,
                                      ArrayList<UserVo> selectedList, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("depart", departs);
        intent.putExtra("needType", 1);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", 0);
        intent.putExtra("itemType", 1);
        IntentWrapper.putExtra(intent, "selecteUserList", selectedList);
        activity.startActivityForResult(intent, requestCode);
    }

    // Starters that other screens call under these names and argument orders.

    public static void start(Activity activity, int needType, int count, int selectMeType, int itemType,
                             ArrayList<UserVo> unableUser, int requestCode) {
        startForResultWithUnable(activity, needType, count, selectMeType, itemType, unableUser, requestCode);
    }

    public static void start(Context context, int bizType, int needType, int count, int selectMeType,
                             int itemType, ArrayList<UserVo> selectedList) {
        startWithListNoResult(context, bizType, needType, count, selectMeType, itemType, selectedList);
    }

    /**
     * Overload told apart from the six-int startForResult by its long orgId and String orgName
     * parameters.
     */
    public static void startForResult(Activity activity, int needType, int count, int selectMeType, long orgId,
                                      String orgName, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        startForResultWithOrg(activity, needType, count, selectMeType, orgId, orgName, itemType, selectedList, requestCode);
    }

    /**
     * Differs from the shorter startForResult by a leading bizType, so the confirm action can be
     * chosen.
     */
    public static void startForResult(Activity activity, int bizType, int needType, int count, int selectMeType,
                                      int itemType, int requestCode) {
        startForResultWithBiz(activity, bizType, needType, count, selectMeType, itemType, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs before any view is created.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        // Without a logged-in user the screen closes before any view or field is set up. Later
        // code parses this id with Long.valueOf (addSelfUser, createGroupChat), which would throw
        // on an empty string.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            this.finish();
            return;
        }
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(com.belrebex.hbcy.R.layout.activity_select_people);
        fromOutside = getIntent().getBooleanExtra("fromOutside", false);
        subject = getIntent().getStringExtra("subject");
        // Defaults: needType 1, bizType 0 and a limit of 500 when the caller leaves these extras
        // out.
        needType = getIntent().getIntExtra("needType", 1);
        bizType = getIntent().getIntExtra("bizType", 0);
        maxCount = getIntent().getIntExtra("count", 500);

        selectMeType = getIntent().getIntExtra("selectMeType", 0);

        onlySearch = getIntent().getBooleanExtra("onlySearch", false);
        orgId = getIntent().getLongExtra("orgId", 0);

        // The default 127 fails every OR test below (for example 127 | 4 is 127, not 4), so
        // without an org or onlySearch the main fragment is shown.
        itemType = getIntent().getIntExtra("itemType", 127);
        defaultType = getIntent().getIntExtra("defaultType", 0);

        addToOrgId = getIntent().getLongExtra("addToOrgId", 0);
        addToDeptId = getIntent().getLongExtra("addToDeptId", 0);
        addToDeptName = getIntent().getStringExtra("addToDeptName");

        // A non-empty "selectedList" replaces "selectedList1" entirely: with 2 entries there and 3
        // in "selectedList1", only the 2 are used.
        ArrayList<IUserVo> selectedList1 = (ArrayList<IUserVo>) IntentWrapper.getExtra(getIntent(), "selectedList1");
        List<UserVo> selectedList = (List<UserVo>) IntentWrapper.getExtra(getIntent(), "selectedList");
        if (selectedList != null && selectedList.size() > 0) {
            selectedList1 = new ArrayList<>();
            for (UserVo userVo : selectedList) {
                selectedList1.add(userVo);
            }
        }
        // Only one of the two lists and maps is filled, so a user given here is either removable
        // or counted but locked, never both.
        if (selectedList1 != null && selectedList1.size() > 0) {
            if (defaultType != 0) {
                selectedUsers.addAll(selectedList1);
                AppHelper.putUsersInMap(needType, selectedUserMap, selectedList1);
            } else {
                preselectedUsers.addAll(selectedList1);
                AppHelper.putUsersInMap(needType, preselectedMap, selectedList1);
            }
        }

        // Same precedence as above: a non-empty "unableList" replaces "unableList1".
        List<UserVo> unableList1 = (List<UserVo>) IntentWrapper.getExtra(getIntent(), "unableList1");
        List<UserVo> unableList = (List<UserVo>) IntentWrapper.getExtra(getIntent(), "unableList");
        if (unableList != null && unableList.size() > 0) {
            unableList1 = new ArrayList<>();
            for (UserVo userVo : unableList) {
                unableList1.add(userVo);
            }
        }
        if (unableList1 != null && unableList1.size() > 0) {
            unableUsers.addAll(unableList1);
        }

        // Must run before initViews, which hides the bottom bar when singleMode is 1.
        singleMode = maxCount == 1 ? 1 : 0;
        fragmentManager = getSupportFragmentManager();
        // Views must exist before any fragment is shown, because showFragment and
        // showFragmentWithTitle change searchButton and titleView.
        initViews();
        loadUserStatus();
        // An org id from the caller skips the main list and opens that organization's tree
        // directly.
        if (orgId != 0) {
            String orgName = getIntent().getStringExtra("orgName");
            if (TextUtils.isEmpty(orgName)) {
                orgName = AccountManager.getInstance().getOrgDisplayName(orgId);
            }
            departIds = (ArrayList<Long>) getIntent().getSerializableExtra("depart");
            ArrayList<UserVo> userList = (ArrayList<UserVo>) IntentWrapper.getExtra(getIntent(), "selecteUserList");
            // A 0 among the department ids clears both lists, so the organization opens from
            // department 0, as selectOrganization does; ids {0, 7} behave like no ids at all.
            if (departIds != null && departIds.size() > 0 && departIds.contains(0L)) {
                departIds = null;
                userList = null;
            }
            SelectContactsFragment fragment;

            // Either a department list or a starting user list picks the restricted fragment; both
            // empty open the whole organization.
            if ((departIds != null && departIds.size() > 0) || (userList != null && userList.size() > 0)) {
                fragment = SelectContactsFragment.newInstanceForDeparts(orgId, departIds, selectedBranchKeys);
                fragment.setPreselectedUsers(userList);
            } else {
                fragment = SelectContactsFragment.newInstance(orgId, 0L, selectedBranchKeys, false);
            }

            // The same maps, lists and listener that every other fragment gets, so this fragment's
            // taps and check marks use the shared state.
            fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap, unableUsers,
                    selectMeType, this);
            showFragmentWithTitle(fragment, orgName);
            // showFragment has just shown the search button for SelectContactsFragment; it is
            // hidden again when only a user list, and no department, restricts the view.
            if (departIds == null && userList != null && userList.size() > 0) {
                searchButton.setVisibility(View.GONE);
            }
        } else if ((itemType | 4) == 4) {
            showPhoneFragment();
        } else if ((itemType | 0x10) == 16) {
            showFriendFragment();
        } else if ((itemType | 2) == 2) {
            showGroupFragment();
        } else if ((itemType | 8) == 8) {
            showCardFragment();
        } else if ((itemType | 0x100) == 256) {
            showTagFragment();
        } else if (onlySearch) {
            showSearchView();
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showKeyboard(SelectPersonActivity.this, searchEdit);
                }
            }, 300);

        } else {
            showMainFragment();
        }

        // Runs after the first fragment is chosen but before the refresh below, so the button
        // count and the strip already include the current user when selectMeType asks for it.
        addSelfUser();
        // No scroll on first display; this also sets the button text, the empty hint and notifies
        // the fragment.
        refreshSelection(false);
    }

    private void initViews() {
        initBack();
        bottomLayout = findViewById(com.belrebex.hbcy.R.id.select_bottom_layout);
        // In single mode a tap acts at once, so the strip and confirm button are not needed.
        if (singleMode == 1) {
            bottomLayout.setVisibility(View.GONE);
        }
        emptyView = findViewById(com.belrebex.hbcy.R.id.choose_contact);
        titleView = (TextView) findViewById(com.belrebex.didi.R.id.title);
        titleView.setText(getTitleText());
        searchButton = findViewById(com.belrebex.hbcy.R.id.search);
        searchButton.setOnClickListener(this);
        searchLayout = findViewById(com.belrebex.hbcy.R.id.et_search_layout);
        confirmButton = (CustomizedButton) findViewById(com.belrebex.hbcy.R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        searchEdit = (NestedEditText) findViewById(com.belrebex.base.R.id.et_search);
        // Each non-empty edit cancels the pending SearchTask and posts a new one with searchType 0
        // after 50 ms, so quick typing of "abc" normally runs a single search for "abc".
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (searchTask != null) {
                        ComponentManager.getInstance().getMainHandler().removeCallbacks
                                (searchTask);
                    }
                    ComponentManager.getInstance().getMainHandler().postDelayed(searchTask = new
                            SearchTask(s.toString(), 0), 50);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    // Clearing the text shows the search fragment with no results instead of
                    // keeping stale ones.
                    resetSearch();
                }
            }
        });
        // Enter only hides the keyboard when there is text; the search itself is already driven by
        // the text watcher.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!searchEdit.getText().toString().equals("")) {
                        hideKeyboard();
                    }
                }
                // Returning false leaves the key event to the default handling of the text field.
                return false;
            }
        });
        clearButton = (ImageView) findViewById(com.belrebex.base.R.id.img_delete);
        // Emptying the field triggers afterTextChanged, which hides this button and resets the
        // results.
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                searchEdit.setText("");
            }
        });

        recyclerView = (RecyclerView) findViewById(com.belrebex.base.R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView, 0, false);
        layoutManager.setInitialPrefetchItemCount(2);
        recyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new SelectedPersonAdapter(this, selectedUsers);
        recyclerView.setAdapter(selectedAdapter);

        // Tapping a chip in the strip removes that person, including the branch and tag
        // bookkeeping in removeSelectedUser.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check drops taps whose position is outside the current list, such as
                // -1 when no item was hit.
                if (position >= 0 && position < selectedUsers.size()) {
                    IUserVo userVo = selectedUsers.get(position);
                    removeSelectedUser(userVo);
                    refreshSelection(false);
                }
            }
        }));
        // The strip gets a smaller share of the screen as the limit grows, and the confirm button
        // beside it shows the limit in its text, e.g. "3/1000".
        float v = 0.7f;
        if (maxCount >= 1000) {
            v = 0.6f;
        } else if (maxCount >= 100) {
            v = 0.66f;
        }

        // Worked example: a 1080 px wide screen with maxCount 500 uses 0.66, giving 712 px after
        // the int cast.
        int width = (int) ((v) * getResources().getDisplayMetrics().widthPixels);

        recyclerView.getLayoutParams().width = width;
    }

    private void loadUserStatus() {
        disposables.add(DataRegistry.getInstance().getUserStatusRepository().getAllUserStatus()
                .subscribeWith(new DisposableObserver<Map<Long, Map<String, UserStatusVO>>>() {
                    @Override
                    public void onNext(Map<Long, Map<String, UserStatusVO>> map) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Always the select_person string; it is also the title pushed with search result fragments.
     */
    private String getTitleText() {
        String title;

        title = getString(com.belrebex.base.R.string.select_person);

        return title;
    }

    /**
     * Builds a UserVo for the logged-in account and, depending on selectMeType, adds it as
     * preselected or selected.
     */
    private void addSelfUser() {
        UserVo selectedUserVo = new UserVo();
        selectedUserVo.uid = Long.valueOf(AccountManager.getInstance().getUserId());
        selectedUserVo.name = AccountManager.getInstance().getPhone();
        selectedUserVo.mobile = AccountManager.getInstance().getUserName();

        // contains stops a second equal entry when the incoming list already held the current
        // user; the map put runs either way.
        switch (selectMeType) {
            case 2:
                if (!preselectedUsers.contains(selectedUserVo)) {
                    preselectedUsers.add(selectedUserVo);
                }
                AppHelper.putUserInMap(needType, preselectedMap, selectedUserVo);
                break;
            case 3:
                if (!selectedUsers.contains(selectedUserVo)) {
                    selectedUsers.add(selectedUserVo);
                }
                AppHelper.putUserInMap(needType, selectedUserMap, selectedUserVo);
                break;
            default:
                break;
        }

    }

    /**
     * Shown through showFragment directly, so nothing is pushed: the main list is always a root,
     * and back from it with an empty stack goes to showExitDialog.
     */
    private void showMainFragment() {
        SelectMainFragment fragment = SelectMainFragment.newInstance();
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, this);
        fragment.setSelectParams(selectedBranchKeys, itemType, bizType);
        showFragment(fragment);
    }

    /**
     * Pushes the outgoing fragment with the title it had. On the first call currentFragment is
     * null and nothing is pushed, so the first fragment becomes the root. An empty title keeps the
     * current one.
     */
    private void showFragmentWithTitle(Fragment fragment, String title) {
        String oldTitle = titleView.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (currentFragment != null) {
            fragmentStack.add(currentFragment);
            titleStack.add(oldTitle);
        }
        showFragment(fragment);
    }

    /**
     * Only the organization lists, the main list and the card list keep the search button. Showing
     * the main list also resets orgId and searchMode to 0, so a later search covers every source
     * again.
     */
    private void showFragment(Fragment fragment) {
        if (fragment instanceof SelectContactsFragment || fragment instanceof
                SelectMainFragment || fragment instanceof SelectCardFragment) {
            if (fragment instanceof SelectMainFragment) {
                orgId = 0;
                searchMode = 0;
            }
            if (fragment instanceof SelectCardFragment) {
                searchMode = 3;
            }
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
        // Recorded before committing, so onBackPressed and showSearchResults compare against the
        // fragment just requested.
        currentFragment = fragment;
        // A fragment without SelectionListener leaves the previous listener in place.
        if (fragment instanceof SelectionListener) {
            listener = (SelectionListener) fragment;
        }
        transaction = fragmentManager.beginTransaction();
        // replace removes the previous fragment from the container; the instances on fragmentStack
        // are shown again later by another replace. commitAllowingStateLoss does not throw when
        // called after the state has been saved.
        transaction.replace(com.belrebex.hbcy.R.id.select_peopel_content, fragment).commitAllowingStateLoss();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Text counts preselected users too, but the button is enabled only by users in selectedUsers:
     * 2 preselected and 0 selected shows "2/500" and stays disabled.
     */
    protected void updateConfirmButton() {
        if (singleMode == 0) {
            if (AppHelper.isEnglishLocale()) {
                confirmButton.setText(getSelectedCount() + "/" + maxCount);
            } else {
                confirmButton.setText(getString(com.belrebex.base.R.string.selected, getSelectedCount(), maxCount));
            }

            if (selectedUsers.size() > 0) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        } else {
            confirmButton.setVisibility(View.GONE);
        }

    }

    /**
     * Goes through the searchType 0 path with a null list, so the shared search fragment is
     * created or updated with no results.
     */
    private void resetSearch() {
        showSearchResults(null, "", 0);
    }

    /**
     * While the search bar is open, back first tries to return to the search results; otherwise it
     * pops one fragment and title, or asks to exit once the stack is empty.
     */
    @Override
    public void onBackPressed() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            if (currentFragment != searchFragment && fragmentStack.size() >= 0) {
                // Stack.search gives the 1-based distance from the top, or -1 when searchFragment
                // is absent or still null.
                int pos = fragmentStack.search(searchFragment);
                Fragment fragment = null;
                String title = "";
                // The top entry is popped whenever searchFragment is anywhere in the stack; after
                // drilling from results into one department that top entry is the results fragment
                // itself.
                if (pos > 0) {
                    fragment = fragmentStack.pop();
                    title = titleStack.pop();
                }

                if (fragment != null) {
                    showFragment(fragment);
                    titleView.setText(title);
                } else {
                    // With nowhere to go back to in search-only mode, leaving the search means
                    // leaving the screen.
                    if (onlySearch) {
                        showExitDialog();
                        return;
                    }

                    titleView.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    searchEdit.setText("");
                    searchButton.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                return;
            } else {
                // When the results themselves are shown, the search bar closes and the code falls
                // through to the stack pop below, so the fragment under the results is shown in
                // the same press.
                if (!onlySearch) {
                    titleView.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    searchEdit.setText("");
                    searchButton.setVisibility(View.VISIBLE);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }

            }
        }
        // Both stacks are popped together; an empty stack means the root is showing.
        if (fragmentStack.size() > 0) {
            Fragment fragment = fragmentStack.pop();
            showFragment(fragment);
            String title = titleStack.pop();
            titleView.setText(title);
        } else {
            showExitDialog();
        }
    }

    /**
     * Asks for confirmation only when removable selections exist; preselected users alone do not
     * trigger the dialog.
     */
    private void showExitDialog() {
        if (selectedUsers.size() > 0) {
            dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.setMessage(getString(com.belrebex.base.R.string.cancel_select_hint));
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The back view's id is declared in another module's resources than the other two ids.
        int id = v.getId();
        if (id == com.belrebex.hbcy.R.id.btn_confirm) {
            onConfirmClick();
        } else if (id == com.belrebex.didi.R.id.back) {
            onBackButtonClick();
        } else if (id == com.belrebex.hbcy.R.id.search) {
            // resetSearch right after opening the bar shows the empty search fragment, pushing the
            // current list onto the stack.
            showSearchView();
            AppUtils.showKeyboard(this, searchEdit);
            resetSearch();
        }
    }

    /**
     * The title-bar back jumps straight to the root when the search bar is closed and the top of
     * the stack is an organization list: with main, org and dept on the stack and a sub-department
     * shown, it returns to main in one tap.
     */
    private void onBackButtonClick() {
        if (searchLayout.getVisibility() == View.GONE && fragmentStack.size() > 1 && fragmentStack
                .peek() instanceof SelectContactsFragment) {
            Fragment fragment;
            String title;
            // Each loop pops at least once, which is safe because the stack holds more than one
            // entry; the last popped values are the root fragment and its title.
            do {
                title = titleStack.pop();
            } while (titleStack.size() != 0);
            titleView.setText(title);
            do {
                fragment = fragmentStack.pop();
            } while (fragmentStack.size() != 0);
            showFragment(fragment);
        } else {
            onBackPressed();
        }
    }

    /**
     * Swaps the title for the search field; results appear only once resetSearch or typing calls
     * showSearchResults.
     */
    private void showSearchView() {
        titleView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
    }

    /**
     * searchType 0 reuses the one shared search fragment for typed searches; any other type is a
     * "more" search and gets a new fragment pushed on top, so back returns to the combined
     * results.
     */
    public void showSearchResults(List<SearchResult> lists, String keyword, int searchType) {
        if (searchType == 0) {
            if (searchFragment == null) {
                searchFragment = SelectSearchFragment.newInstance();
                searchFragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                        unableUsers, selectMeType, SelectPersonActivity.this);
            }
            searchFragment.setSearchResults(lists, keyword, selectedBranchKeys);
            // Results were already given to the fragment above; the shown fragment only needs to
            // refresh its empty state.
            if (currentFragment == searchFragment) {
                searchFragment.updateEmptyState();
            } else if (fragmentStack.size() > 1 && searchFragment == fragmentStack.peek()) {
                Fragment parentFragment = fragmentStack.pop();
                String parentTitle = titleStack.pop();
                titleView.setText(parentTitle);
                showFragment(parentFragment);
            } else {
                // Otherwise the results are pushed over the current list with the default title.
                showFragmentWithTitle(searchFragment, getTitleText());
            }
        } else {
            // Each "more" search builds its own fragment, so earlier result lists stay intact on
            // the stack.
            SelectSearchFragment fragment = SelectSearchFragment.newInstance();
            fragment.setSearchResults(lists, keyword, selectedBranchKeys);
            fragment.setSelectArgs(singleMode, needType, selectedUserMap,
                    preselectedMap, unableUsers, selectMeType, SelectPersonActivity.this);
            showFragmentWithTitle(fragment, getTitleText());
        }
    }

    /**
     * Does nothing but show a toast when selectedUsers is empty, even if preselected users exist.
     */
    private void onConfirmClick() {
        if (selectedUsers != null && selectedUsers.size() > 0) {
            // The count includes preselected users, so 3 preselected and 498 selected against 500
            // is refused here.
            if (getSelectedCount() > maxCount) {
                ToastUtils.show(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));
                return;
            }

            // Runs before every branch, so each action sees uids filled in for people picked only
            // by mobile number.
            resolveUserIds();

            switch (bizType) {
                case 18:
                    openTagNameDialog(selectedUsers);
                    break;
                case 1:
                    // This and the matching lines in cases 5, 6, 7 and 20 prepend the preselected
                    // users to selectedUsers in place: preselected [A] and selected [B, C] become
                    // [A, B, C].
                    if (preselectedUsers.size() > 0) {
                        selectedUsers.addAll(0, preselectedUsers);
                    }
                    finishWithResult(selectedUsers);
                    break;
                case 3:
                    addMembersToGroup();
                    break;
                case 4:
                    inviteUsers();
                    break;
                case 5:
                    if (preselectedUsers.size() > 0) {
                        selectedUsers.addAll(0, preselectedUsers);
                    }
                    // The call service is looked up by name and may be absent; the activity
                    // finishes either way.
                    if (Router.getService(PhoneService.class, "businesscall") != null) {
                        Router.getService(PhoneService.class, "businesscall")
                                .startCallForUserVo2PhoneSelectActivity(this,
                                        getSelectedUserVos());
                    }
                    finish();
                    break;
                case 6:
                    if (preselectedUsers.size() > 0) {
                        selectedUsers.addAll(0, preselectedUsers);
                    }
                    if (Router.getService(PhoneService.class, "businesscall") != null) {
                        Router.getService(PhoneService.class, "businesscall")
                                .startCallForUserVo2GroupPhoneCallActivity(this,
                                        getSelectedUserVos());
                    }
                    finish();
                    break;
                case 7:
                    if (preselectedUsers.size() > 0) {
                        selectedUsers.addAll(0, preselectedUsers);
                    }
                    if (Router.getService(PhoneService.class, "businesscall") != null) {
                        Router.getService(PhoneService.class, "businesscall")
                                .startCallForUserVoFromOrder2GroupPhoneCallActivity(this,
                                        getSelectedUserVos());
                    }
                    finish();
                    break;
                case 9:
                    startPhoneCall();
                    break;
                // The remind content comes from the "subject" extra and the members are converted
                // to UserVo through getSelectedUserVos.
                case 10:
                    TeamRemindVo teamRemindVo = new TeamRemindVo();
                    teamRemindVo.setContent(TextUtils.isEmpty(subject) ? getString(com.belrebex.base.R.string
                            .mail_no_subject) : subject);
                    teamRemindVo.setFromSource(1);
                    teamRemindVo.setMembersFromUserVo(getSelectedUserVos());
                    CreateOrEditNewRemindActivity.start(this, teamRemindVo);
                    finish();
                    break;
                // Uses only selectedUsers; createGroupChat decides between a one-to-one forward
                // and a new group.
                case 11:
                    createGroupChat(this.selectedUsers);
                    break;
                case 20:
                    if (preselectedUsers.size() > 0) {
                        selectedUsers.addAll(0, preselectedUsers);
                    }
                    addUsersToDepartment(selectedUsers);
                    break;
                // These three share openChatOrCreate, which branches on bizType again.
                case 2:
                case 8:
                case 23:
                    openChatOrCreate();
                    break;
                default:
                    finishWithResult(selectedUsers);
                    break;
            }
        } else {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.no_person_select));
        }
    }

    /**
     * 添加成员到部门
     */
    private void addUsersToDepartment(ArrayList<IUserVo> users) {
        if (CollectionUtils.isEmpty(users)) {
            return;
        }

        // Every selected person becomes a ClientUser placed into the same target organization and
        // department from the intent.
        ArrayList<ClientUser> clientUsers = new ArrayList<>();
        for (IUserVo ivo : users) {
            ClientUser user = new ClientUser();
            user.setUserName(ivo.getName());
            user.setMobile(ivo.getMobile());
            user.setVirtualCellPhone(ivo.getVirtualCellPhone());
            user.setVirtualCode(ivo.getVirtualCode());
            user.setEmail(ivo.getEmail());
            user.setWorkPhone(ivo.getWorkPhone());
            user.setShortNum(ivo.getShortNum());
            user.setTitle(ivo.getTitle());
            user.setOrgId(addToOrgId);
            user.setDeptId(addToDeptId);
            user.setDeptName(addToDeptName);
            clientUsers.add(user);
        }


        // The request runs on the io scheduler and is delivered on the main thread, so the
        // callbacks may touch views.
        showLoading();
        new AdminApi().addUsers(clientUsers, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<String, ArrayList<ClientUser>>>() {
                    @Override
                    public void accept(Pair<String, ArrayList<ClientUser>> stringArrayListPair)
                            throws Exception {
                        hideLoading();
                        // A null pair or an empty first string counts as success: the department
                        // event is posted and the screen closes. Any text in first is shown as the
                        // message of a dialog that closes the screen when dismissed.
                        if (stringArrayListPair == null || TextUtils.isEmpty
                                (stringArrayListPair.first)) {
                            EventBus.getDefault().post(new EventOnUpdateDeptment());
                            hideLoading();
                            showToastRes(com.belrebex.hbcy.R.string.admin_add_user_success);
                            finish();
                        } else {
                            showResultDialog(stringArrayListPair.first);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ErrorHandlers.handleServerError(throwable,
                                (code, msg) -> {
                                    showToast(msg);
                                });
                    }
                });
    }

    /**
     * Both buttons dismiss and finish, with the cancel button hidden, so after this dialog the
     * screen always closes.
     */
    public void showResultDialog(String errorText) {
        dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCancelListener(new CommonDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.hideCancel();
        dialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));

        dialog.setTitleAndDesc("", errorText);
        dialog.show();
    }

    /**
     * The entered text becomes the tag name for createTagGroup; the call passes 16 alongside the
     * title and hint.
     */
    private void openTagNameDialog(ArrayList<IUserVo> selectedList) {
        EditDialogUtils.showEditDialog(this, getString(com.belrebex.hbcy.R.string.tag_title), getString(com.belrebex.hbcy.R.string
                .tag_title_input_hint), 16, (text) -> {
            createTagGroup(text);
        });
    }

    private void createTagGroup(String tagName) {
        TagGroupVO groupVO = new TagGroupVO();
        groupVO.setTagName(tagName);
        // Only removable selections become tag members; preselected users are left out because
        // false is passed.
        groupVO.setTagUsers(getSelectedUserVoList(false));
        showProgressDialog();
        disposables.add(TagGroupRepository.getInstance().addTagGroup(AccountManager
                .getInstance().getCurrentOrgId(), groupVO)
                .compose(RxSchedulers.ioToMainCompletable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        EventBus.getDefault().post(new EventTagListChange());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandlers.handleCommonError(e, (code, msg) -> {
                            showErrorToast(msg);
                        });
                    }
                }));
    }

    /**
     * People picked without a positive user id but with a mobile take the uid of the first local
     * contact with that mobile. The objects are changed in place, so the strip and result see the
     * new uid; with no match they stay unchanged.
     */
    private void resolveUserIds() {
        for (IUserVo iVo : selectedUsers) {
            if (iVo.getUserId() <= 0 && !TextUtils.isEmpty(iVo.getMobile())) {
                List<UserVo> userVos = CoreManager.getInstance().getContactManager().getUsersByMobile(iVo.getMobile());
                if (userVos != null && userVos.size() > 0) {
                    iVo.setUid(userVos.get(0).uid);
                }
            }
        }
    }

    /**
     * Puts two extras: "userList", only when the list is non-empty and with every entry cast to
     * UserVo, and "ret_data", always, with the list as given.
     */
    private void finishWithResult(ArrayList<IUserVo> selectedUsers) {
        Intent intent = new Intent();

        // The cast requires every entry to be a UserVo; any other IUserVo would throw
        // ClassCastException.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            ArrayList<UserVo> userVoList = new ArrayList<>();
            for (IUserVo ivo : selectedUsers) {
                userVoList.add((UserVo) ivo);
            }
            IntentWrapper.putExtra(intent, "userList", userVoList);
        }
        IntentWrapper.putExtra(intent, "ret_data", selectedUsers);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Wraps one user in a new list so single-tap results use the same extras as multi-select
     * results.
     */
    private void finishWithSingleUser(IUserVo iVo) {
        ArrayList<IUserVo> userVoList = new ArrayList<>();
        userVoList.add(iVo);
        finishWithResult(userVoList);
    }

    /**
     * Checks run in order: network first, then at least one and at most 20 selected people, then
     * whether the call service exists and is already running a floating call. Only selectedUsers
     * are counted. With no service registered nothing happens and the screen stays.
     */
    private void startPhoneCall() {
        int size = selectedUsers.size();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showTip(getString(com.belrebex.didi.R.string.no_network));
        } else if (size <= 0) {
            showTip(getString(com.belrebex.base.R.string.umeet_at_least_need_on_persion));
        } else if (size > 20) {
            showTip(getString(com.belrebex.base.R.string.umeet_person_title));
        } else {
            PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
            if (phoneService != null) {
                if (phoneService.isFloatServiceRunning(this)) {
                    showTip(getString(com.belrebex.base.R.string.in_meeting_tips));
                    return;
                }

                phoneService.startPhoneSelectActivity(this, selectedUsers);
                finish();
            }
        }
    }

    /**
     * Copies the selection with each entry cast to UserVo; in cases 5, 6 and 7 it already contains
     * the prepended preselected users.
     */
    private ArrayList<IUserVo> getSelectedUserVos() {
        ArrayList<IUserVo> userList = new ArrayList<>();
        for (IUserVo vo : selectedUsers) {
            userList.add((UserVo) vo);
        }
        return userList;

    }

    /**
     * With includeNeed the preselected users are appended after the selected ones; without it only
     * removable selections are returned.
     */
    private ArrayList<IUserVo> getSelectedUsers(boolean includeNeed) {
        ArrayList<IUserVo> list = new ArrayList<>();
        for (IUserVo vo : selectedUsers) {
            list.add((UserVo) vo);
        }
        if (includeNeed) {
            for (IUserVo vo : preselectedUsers) {
                list.add((UserVo) vo);
            }
        }
        return list;
    }

    /**
     * Same as getSelectedUsers but typed as UserVo, for APIs that take UserVo lists.
     */
    private ArrayList<UserVo> getSelectedUserVoList(boolean includeNeed) {
        ArrayList<UserVo> list = new ArrayList<>();
        for (IUserVo vo : selectedUsers) {
            list.add((UserVo) vo);
        }
        if (includeNeed) {
            for (IUserVo vo : preselectedUsers) {
                list.add((UserVo) vo);
            }
        }
        return list;
    }

    /**
     * Adds only the removable selections to the chat given by "cid"; preselected users are not
     * sent.
     */
    private void addMembersToGroup() {
        if (selectedUsers.size() == 0) {
            return;
        }
        // Parsed with Long.valueOf below, so the starter must have supplied a numeric id.
        String cid = getIntent().getStringExtra("cid");
        List<IUserVo> memberList = getSelectedUsers(false);

        if (memberList == null || memberList.size() == 0) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.no_person_select));
            return;
        }

        showProgressDialog();
        DataRegistry.getInstance().getImRepository().addUsersToGroup(Long.valueOf(cid), memberList,
                new DataCallback2<Void>(this) {
                    @Override
                    public void onDataSuccess(Void back) {
                        hideProgressDialog();
                        finish();
                    }

                    @Override
                    public void onException(int errCode, String errMsg) {
                        hideProgressDialog();
                        // Error codes 629 and 630 are shown as the join-application message and
                        // still close the screen; other codes go to the DataCallback2 default
                        // handling and the screen stays.
                        if (errCode == 629 || errCode == 630) {
                            ToastUtils.show(SelectPersonActivity.this, getString(com.belrebex.base.R.string
                                    .group_join_apply_msg));
                            finish();
                        } else {
                            super.onException(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * Includes preselected users and passes the "mail" extra on; the screen finishes without
     * waiting for CreateGroupActivity.
     */
    private void createGroupWith(String groupName) {
        // 获取邮件
        MailShareVO mailShareVO = getIntent().getParcelableExtra("mail");
        CreateGroupActivity.start(this, getSelectedUserVoList(true), groupName, mailShareVO);
        finish();
    }

    /**
     * Branches on the total count, preselected included, minus one.
     */
    private void openChatOrCreate() {
        // True when exactly two people are counted, e.g. the current user preselected plus one
        // tap; the first entry of selectedUsers is then treated as the chat partner.
        if (getSelectedCount() - 1 == 1) {
            String userId = selectedUsers.get(0).getUid();
            String name = selectedUsers.get(0).getName();
            if (bizType == 8) {
                // 获取邮件
                MailShareVO mailShareVO = getIntent().getParcelableExtra("mail");
                ChatDetailActivity.startWithMail(this, userId, name, 1, mailShareVO);
                finish();
            } else if (bizType == 2) {
                // The partner's uid is looked up as a group id: a found group opens its chat,
                // otherwise a chat is created under the partner's name.
                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().findGroupById(userId);
                if (groupVo == null) {
                    createChatWith(name, 1);
                } else {
                    ChatDetailActivity.startChatById(SelectPersonActivity.this, String.valueOf(groupVo.cid), 2);
                    finish();
                }
            }
        } else {
            // For more people a group name is built from the default_group string and the
            // account's phone value.
            if (bizType == 8) {
                createGroupWith(getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance()
                        .getPhone()));
            } else if (bizType == 2) {
                createChatWith(getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance()
                        .getPhone()), 1);
            }
        }
    }

    /**
     * Creates a chat from selectedUsers only, with the trimmed name and the given type, and opens
     * it by the returned id. An invalid name only shows a toast.
     */
    private void createChatWith(String groupName, int type) {
        if (AppUtils.isValidName(groupName)) {
            final String name = groupName.trim();
            showProgressDialog();
            DataRegistry.getInstance().getImRepository().createGroup(selectedUsers,
                    name, type, 0,
                    new DataCallback2<String>(SelectPersonActivity.this) {
                        @Override
                        public void onDataSuccess(String gid) {
                            hideProgressDialog();
                            ChatDetailActivity.startChatById(SelectPersonActivity.this, gid, 2);
                            finish();
                        }

                        @Override
                        public void onException(int errCode, String errMsg) {
                            hideProgressDialog();
                            // Code 631 shows a notice whose confirm opens a one-to-one chat
                            // prefilled with a text that includes UrlConfig.shareHomeUrl; other
                            // codes use the default handling.
                            if (errCode == 631) {
                                DialogUtils.showNoticeDialog(SelectPersonActivity.this,
                                        getString(com.belrebex.base.R.string.schedule_remind),
                                        getString(com.belrebex.base.R.string.version_old),
                                        getString(com.belrebex.base.R.string.confirm),
                                        new CommonDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                String uid = "";
                                                String name = "";
                                                // The loop skips the current user and keeps
                                                // overwriting, so the chat goes to the last other
                                                // person in the list; with nobody else, uid stays
                                                // empty and nothing opens.
                                                for (IUserVo vo : selectedUsers) {
                                                    if (vo.getUid().equals(AccountManager
                                                            .getInstance().getUserId())) {
                                                        continue;
                                                    }
                                                    uid = vo.getUid();
                                                    name = vo.getName();
                                                }

                                                if (!TextUtils.isEmpty(uid)) {

                                                    ChatDetailActivity.startChatWithText
                                                            (mContext, uid, name,
                                                                    1, getString
                                                                            (com.belrebex.base.R.string
                                                                                    .version_old_remind,
                                                                                    UrlConfig
                                                                                            .shareHomeUrl));
                                                }

                                            }
                                        });

                            } else {
                                super.onException(errCode, errMsg);
                            }
                        }
                    });
        } else {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.name_error));
        }
    }

    private void createGroupChat(List<IUserVo> needList) {
        if (needList == null || needList.size() == 0) {
            return;
        }

        // 点对点的情况
        if (needList.size() == 1) {
            // One person: forwarding to oneself is dropped silently; anyone else gets a one-to-one
            // forward.
            IUserVo vo = needList.get(0);
            if (vo.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId())) {
                return;
            }
            sendForwardToChat(vo.getUid(), 1, vo.getName());
        } else if (needList.size() == 2) {
            IUserVo vo = needList.get(0);
            IUserVo vo1 = needList.get(1);
            if (vo.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId())) {
                sendForwardToChat(vo1.getUid(), 1, vo1.getName());
            } else if (vo1.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId())) {
                sendForwardToChat(vo.getUid(), 1, vo.getName());
            } else {
                sendForwardToCreateGroup(needList);
            }
        } else {
            sendForwardToCreateGroup(needList);
        }

    }

    /**
     * Creates a group named from default_group and the account's phone value, then forwards into
     * it with chat type 2. On error the default handling runs first, then the progress dialog is
     * hidden.
     */
    private void sendForwardToCreateGroup(List<IUserVo> needList) {
        final String groupName = getString(com.belrebex.base.R.string.default_group, AccountManager
                .getInstance().getPhone());
        showProgressDialog();
        DataRegistry.getInstance().getImRepository().createGroup(needList,
                groupName, 0, 0, new DataCallback2<String>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(String gid) {
                        hideProgressDialog();
                        sendForwardToChat(gid, 2, groupName);
                    }

                    @Override
                    public void onException(int errCode, String errMsg) {
                        super.onException(errCode, errMsg);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Reads all three possible payloads from the intent, so the same dialogs serve message,
     * message-list and file forwards.
     */
    private void sendForwardToChat(String id, int chatType, String groupName) {
        ForwardMessageVo forwardMessageVo = getIntent().getParcelableExtra("message");
        BaseFileInfo baseFileInfo = (BaseFileInfo) getIntent().getSerializableExtra
                ("baseFileInfo");
        ArrayList<ForwardMessageVo> vos = (ArrayList<ForwardMessageVo>) IntentWrapper
                .getExtra(getIntent(), "messageList");
        // Only a single message of type 10 started from outside gets the share dialog, whose
        // callback may carry an extra text.
        if (forwardMessageVo != null && fromOutside && forwardMessageVo.getType() == 10) {
            ShareDialog shareLinkDialog = new ShareDialog(this, message -> {
                forwardMessage(id, groupName, chatType, forwardMessageVo, message);
            }, forwardMessageVo);
            if (!shareLinkDialog.isShowing()) {
                shareLinkDialog.show();
            }
        } else {
            // The confirm callback sends whichever payload exists, in sendMessage's order.
            ForwardSelectDialog forwardSelectDialog = new ForwardSelectDialog(this, () -> {
                sendMessage(id, groupName, chatType, forwardMessageVo, vos, baseFileInfo);
            });
            // For type 1 the id is a user uid shown as a single avatar; for type 2 it is parsed as
            // a long group id.
            if (chatType == 1) {
                forwardSelectDialog.showSingleAvatar(id, groupName);
            } else if (chatType == 2) {
                forwardSelectDialog.showGroupAvatar(Long.valueOf(id), groupName);
            }
            if (!forwardSelectDialog.isShowing()) {
                forwardSelectDialog.show();
            }
        }
    }

    /**
     * Uses the stored conversation for the id or builds a new one with name and chat type. The
     * forwarded message goes first and the optional text after it, then a result dialog lets the
     * user open the main screen or stay; both choices set RESULT_OK and finish.
     */
    private void forwardMessage(String uid, String name, int chatType, ForwardMessageVo
            forwardMessageVo, String message) {
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance()
                .getImRepository().getConversation(uid);
        // A new conversation needs id, name and chat type set before it can send.
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setConversationId(uid);
            conversation.setName(name);
            conversation.setChatType(chatType);
        }
        conversation.forwardMessage(forwardMessageVo, false, false);
        if (!TextUtils.isEmpty(message)) {
            conversation.sendTextMessage(message, false, null, null, false, false);
        }

        // The dialog receives the forwarded message's getAssistant().getFrom() value.
        ForwardResultDialog forwardResultDialog = new ForwardResultDialog(this, new ForwardResultDialog
                .ForwardResultListener() {
            @Override
            public void onOpenChat() {
                MainActivity.start(SelectPersonActivity.this);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onDismiss() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, forwardMessageVo.getAssistant().getFrom());
        forwardResultDialog.show();
    }

    /**
     * Sends at most one payload kind and always toasts success, sets RESULT_OK and finishes
     * without waiting for a delivery callback.
     */
    private void sendMessage(String id, String groupName, int chatType, ForwardMessageVo
            forwardMessageVo, ArrayList<ForwardMessageVo> vos, BaseFileInfo baseFileInfo) {
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance()
                .getImRepository().getConversation(id);
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setConversationId(id);
            conversation.setName(groupName);
            conversation.setChatType(chatType);
        }
        // Priority: a single message first, then the message list, then the file.
        if (forwardMessageVo != null) {
            conversation.forwardMessage(forwardMessageVo, false, false);
        } else if (!CollectionUtils.isEmpty(vos)) {
            conversation.forwardMessages(vos);
        } else if (baseFileInfo != null) {
            conversation.sendFile(baseFileInfo);
        }
        ToastUtils.show(this, getString(com.belrebex.base.R.string.send_success));
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * Confirming appends the tapped user and returns the selection as the activity result;
     * cancelling leaves the screen open.
     */
    private void shareUserCard(UserVo userVo) {
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                selectedUsers.add(userVo);
                finishWithResult(selectedUsers);
            }
        });
        dialog.setMessage(getString(com.belrebex.base.R.string.share_uban_text));
        dialog.show();
    }

    /**
     * Invites only the removable selections; on error a toast appears and the screen stays.
     */
    private void inviteUsers() {
        if (selectedUsers.size() == 0) {
            return;
        }

        showProgressDialog();
        disposables.add(DataRegistry.getInstance().getContactsDeptRepository().inviteUsers(selectedUsers)
                .compose(RxSchedulers.ioToMainCompletable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandlers.handleFrequentError(e, (code, msg) -> {
                            showToast(msg);
                        });
                    }
                }));

    }

    /**
     * The "more" entries rerun the last keyword with a fixed searchType, which SearchTask maps to
     * a source: 1 searchUsers, 6 searchUsers with the share flag, 2 phone contacts, 3 rolodex, 4
     * groups, 5 friends and 7 departments.
     */
    private void searchMoreUsers() {
        restartSearch(1);
    }

    private void searchMoreShareUsers() {
        restartSearch(6);
    }

    private void searchMoreMobiles() {
        restartSearch(2);
    }

    private void searchMoreRolodex() {
        restartSearch(3);
    }

    private void searchMoreTribs() {
        restartSearch(4);
    }

    private void searchMoreFriends() {
        restartSearch(5);
    }

    private void searchMoreDepts() {
        restartSearch(7);
    }

    /**
     * The pending task is cancelled and replaced by one with the same keyword and the new type,
     * posted after the same 50 ms.
     */
    private void restartSearch(int searchType) {
        if (searchTask != null) {
            ComponentManager.getInstance().getMainHandler().removeCallbacks(searchTask);

            // Copying the keyword keeps the stale-result check in SearchTask passing, because the
            // field still holds that text.
            searchTask = new SearchTask(searchTask.keyword, searchType);
            ComponentManager.getInstance().getMainHandler().postDelayed(searchTask, 50);
        }
    }

    /**
     * Clears pending work and references to fragments before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on ComponentManager's main
        // handler, including any SearchTask still waiting.
        ComponentManager.getInstance().getMainHandler().removeCallbacksAndMessages(null);
        listener = null;
        fragmentStack.clear();
        currentFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters: the button and strip are refreshed before the fragment is told, so it sees
     * final counts. scroll moves the strip to the newest chip after adds.
     */
    private void refreshSelection(boolean scroll) {
        updateConfirmButton();
        selectedAdapter.notifyDataSetChanged();
        if (scroll) {
            recyclerView.scrollToPosition(selectedUsers.size() - 1);
        }
        if (selectedUsers.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        notifyListener();
    }

    /**
     * Preselected users count toward the limit: 3 selected plus 1 preselected gives 4.
     */
    protected int getSelectedCount() {
        return selectedUsers.size() + preselectedUsers.size();
    }


    /**
     * Entering a department sets orgId so typed searches stay inside that organization, and
     * searchMode 6 or 1 tells searchInOrg whether it is a shared one.
     */
    private void selectBranch(BranchVo vo, boolean isShare) {
        orgId = vo.orgId;
        searchMode = isShare ? 6 : 1;
        SelectContactsFragment fragment = SelectContactsFragment.newInstance(vo.orgId, vo
                .departmentId, selectedBranchKeys, isShare);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, vo.name);
    }

    /**
     * Same as selectBranch but opens the organization from department 0 under the organization's
     * name.
     */
    private void selectOrganization(OrganizationVo vo, boolean isShare) {

        orgId = vo.id;
        searchMode = isShare ? 6 : 1;
        SelectContactsFragment fragment = SelectContactsFragment.newInstance(vo.id, 0,
                selectedBranchKeys, isShare);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, vo.name);
    }

    /**
     * The list builders below all follow one pattern: create the fragment, hand it the shared
     * selection objects with this activity as listener, and push it with a title. showFragment
     * hides the search button for all of them except the card list.
     */
    private void showPhoneFragment() {
        SelectPhoneFragment fragment = SelectPhoneFragment.newInstance();
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.base.R.string.mobile_list));
    }

    /**
     * The card list keeps search, and showFragment sets searchMode 3 so typed searches query the
     * rolodex.
     */
    private void showCardFragment() {
        SelectCardFragment fragment = SelectCardFragment.newInstance();
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.base.R.string.rolodex));
    }

    private void showGroupFragment() {
        SelectGroupFragment fragment = SelectGroupFragment.newInstance();
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.base.R.string.my_group));
    }

    private void showFriendFragment() {
        SelectFriendFragment fragment = SelectFriendFragment.newInstance();
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.base.R.string.my_friends));
    }

    /**
     * Pushes a plain user list under the given title; search is hidden while it is shown.
     */
    public void showUserList(String title, List<UserVo> userList) {
        SelectUserFragment fragment = SelectUserFragment.newInstance(userList);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, title);
    }

    /**
     * Some bizTypes treat a group tap as choosing that chat instead of listing its members.
     */
    private void showGroupMembers(long groupId) {
        // bizType 8 opens the group chat with the "mail" extra and finishes.
        if (bizType == 8) {
            ChatDetailActivity.startGroupChatWithMail(this, String.valueOf(groupId), 2,
                    (MailShareVO) getIntent().getParcelableExtra("mail"));
            finish();
            return;
        }
        // bizType 11 forwards to the group, named from the local repository when it is known.
        if (bizType == 11) {
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
            sendForwardToChat(String.valueOf(groupId), 2, groupVo != null ? groupVo.name
                    : getString(com.belrebex.base.R.string.my_group));
            return;
        }
        // bizType 22 opens the group chat but leaves this screen open under it.
        if (bizType == 22) {
            ChatDetailActivity.startChatById(this, String.valueOf(groupId), 2);
            return;
        }
        // Otherwise the members are listed under the group's name, or under my_group when the
        // group is not found locally.
        SelectGroupMemberFragment fragment = SelectGroupMemberFragment.newInstance(groupId);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
        String defaultTitle = getString(com.belrebex.base.R.string.my_group);
        showFragmentWithTitle(fragment, groupVo != null ? groupVo.name : defaultTitle);
    }

    /**
     * Shows a given list of recent people; showLatestReceivers below loads its own data under the
     * same title.
     */
    private void showLatestMembers(ArrayList<UserVo> latestUserList) {
        SelectLatestMemberFragment fragment = SelectLatestMemberFragment.newInstance(latestUserList);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.base.R.string.last_receiver));
    }

    private void showLatestReceivers() {
        SelectLatestReceiverFragment fragment = SelectLatestReceiverFragment.newInstance();
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.base.R.string.last_receiver));
    }

    /**
     * The users of one tag, shown under the tag's name.
     */
    public void showUserFragment(String title, List<UserVo> users) {
        SelectUserFragment fragment = SelectUserFragment.newInstance(users);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, title);
    }

    /**
     * The tag list gets the selected tag ids and the tag map as the same objects this class uses,
     * so tag check marks follow removals done here.
     */
    private void showTagFragment() {
        SelectTagFragment fragment = SelectTagFragment.newInstance(selectedTagIds, tagGroupMap);
        fragment.setSelectArgs(singleMode, needType, selectedUserMap, preselectedMap,
                unableUsers, selectMeType, SelectPersonActivity.this);
        showFragmentWithTitle(fragment, getString(com.belrebex.hbcy.R.string.tag_receiver));
    }

    /**
     * The first matching field of the event wins, in this order: navigation targets, "more"
     * searches, bulk branch changes, a user list, then a single user or tag. An event carrying
     * both a groupId and a userList therefore only opens the group.
     */
    @Override
    public void onPersonSelected(EventSelectPerson eventSelectPerson) {
        // Navigation targets push a new fragment and leave the selection unchanged.
        if (eventSelectPerson.branchVo != null) {
            selectBranch(eventSelectPerson.branchVo, eventSelectPerson.isShare);
        } else if (eventSelectPerson.orgVo != null) {
            selectOrganization(eventSelectPerson.orgVo, eventSelectPerson.isShare);
        } else if (eventSelectPerson.isClickPhone) {
            showPhoneFragment();
        } else if (eventSelectPerson.isClickCard) {
            showCardFragment();
        } else if (eventSelectPerson.isClickGroup) {
            showGroupFragment();
        } else if (eventSelectPerson.isClickFriend) {
            showFriendFragment();
        } else if (eventSelectPerson.isClickTagReceiver) {
            showTagFragment();
        } else if (eventSelectPerson.isClickLatestReceiver) {
            showLatestReceivers();
        } else if (eventSelectPerson.groupId != 0) {
            showGroupMembers(eventSelectPerson.groupId);
        } else if (eventSelectPerson.latestUserList != null) {
            showLatestMembers(eventSelectPerson.latestUserList);
        } else if (eventSelectPerson.searchMoreUser) {
            searchMoreUsers();
        } else if (eventSelectPerson.searchMoreShareUser) {
            searchMoreShareUsers();
        } else if (eventSelectPerson.searchMoreMobile) {
            searchMoreMobiles();
        } else if (eventSelectPerson.searchMoreRolodex) {
            searchMoreRolodex();
        } else if (eventSelectPerson.searchMoreTrib) {
            searchMoreTribs();
        } else if (eventSelectPerson.searchMoreFriend) {
            searchMoreFriends();
        } else if (eventSelectPerson.searchMoreDept) {
            searchMoreDepts();
        } else if (!CollectionUtils.isEmpty(eventSelectPerson.allBranchIdList)) {
            // Bulk branch changes may touch many users, so they run on BackgroundExecutor behind a
            // progress dialog and refresh the views on the main thread afterwards.
            showProgressDialog();
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (eventSelectPerson.isAdd) {
                        // The event's own users are added only when every branch was added without
                        // reaching the limit.
                        if (addBranchUsers(eventSelectPerson.orgId, eventSelectPerson.allBranchIdList, eventSelectPerson.isShare)) {
                            addUsersToSelection(eventSelectPerson.userList);
                        }
                    } else {
                        // Removal of the branches and of those listed users that are actually
                        // selected; no limit applies.
                        removeBranchUsers(eventSelectPerson.orgId, eventSelectPerson.allBranchIdList, eventSelectPerson.isShare);
                        if (eventSelectPerson.userList != null) {
                            for (IUserVo userVo : eventSelectPerson.userList) {
                                if (AppHelper.isUserInMap(selectedUserMap, userVo, needType)) {
                                    removeSelectedUser(userVo);
                                }
                            }
                        }

                    }
                    // All view work is posted back to the main thread after the background change
                    // finishes.
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            refreshSelection(true);
                        }
                    });
                }
            });

        } else if (eventSelectPerson.selectBranch != null) {
            // A single department with all its sub-departments, handled the same way as the branch
            // list above.
            showProgressDialog();
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (eventSelectPerson.isAdd) {
                        addDeptUsers(eventSelectPerson.selectBranch.orgId, eventSelectPerson.selectBranch
                                .departmentId, eventSelectPerson.isShare);
                    } else {
                        removeDeptUsers(eventSelectPerson.selectBranch.orgId, eventSelectPerson.selectBranch
                                .departmentId, eventSelectPerson.isShare);
                    }

                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            refreshSelection(true);
                        }
                    });
                }
            });

        } else if (eventSelectPerson.userList != null) {
            // A direct user list is small enough to handle on the calling thread.
            if (eventSelectPerson.isAdd) {
                if (addUsersToSelection(eventSelectPerson.userList)) {
                    // The tag is marked selected only when the add finished without hitting the
                    // limit; users skipped as preselected or unselectable do not prevent it.
                    if (eventSelectPerson.tagId > 0) {
                        selectedTagIds.add(eventSelectPerson.tagId);
                    }
                }
            } else {
                // Only users that are actually selected are removed, so the branch and tag cleanup
                // in removeSelectedUser runs just for them.
                for (IUserVo iVo : eventSelectPerson.userList) {
                    if (AppHelper.isUserInMap(selectedUserMap, iVo, needType)) {
                        removeSelectedUser(iVo);
                    }
                }
                if (eventSelectPerson.tagId > 0) {
                    selectedTagIds.remove(eventSelectPerson.tagId);
                }
            }
            refreshSelection(true);
        } else {
            // A bare tag toggle with no user list changes only selectedTagIds.
            if (eventSelectPerson.tagId > 0) {
                if (eventSelectPerson.isAdd) {
                    selectedTagIds.add(eventSelectPerson.tagId);
                } else {
                    selectedTagIds.remove(eventSelectPerson.tagId);
                }
            }
            // A single user goes through selectUser, which toggles in multi mode and acts at once
            // in single mode.
            if (eventSelectPerson.userVo != null) {
                selectUser((UserVo) eventSelectPerson.userVo, false, eventSelectPerson.isShare);
            }
        }
    }

    /**
     * Removing one person also drops the branch keys and tags that claimed to be wholly selected,
     * then removes the person from the list and map.
     */
    private void removeSelectedUser(IUserVo userVo) {
        // Branch keys are cleared only when some exist. Every record of the same person is
        // gathered from the shared-organization store and from the internal directory, by uid and,
        // when needType carries the matching flag, by mobile or email.
        if (!selectedBranchKeys.isEmpty()) {
            List<UserVo> iUserVos = new ArrayList<>();
            List<UserVo> userVos = new ArrayList<>();

            // Users without a positive id cannot be looked up by uid and depend on the mobile or
            // email lookups below.
            if (userVo.getUserId() > 0) {
                List<UserVo> list = CoreManager.getInstance().getShareOrgManager().loadUsersByUid(userVo.getUserId());
                if (list != null && list.size() > 0) {
                    iUserVos.addAll(list);
                }
                List<UserVo> innerList = CoreManager.getInstance().getContactsRepository().getUsersByUid(userVo.getUserId());
                if (innerList != null && innerList.size() > 0) {
                    userVos.addAll(innerList);
                }
            }

            // Phone, virtual and mobile flags all use the mobile number as the lookup key.
            if ((AppHelper.hasPhoneFlag(needType) || AppHelper.hasVirtualFlag(needType) || AppHelper
                    .hasMobileFlag
                            (needType)) && !TextUtils.isEmpty(userVo.getMobile())) {
                List<UserVo> list = CoreManager.getInstance().getShareOrgManager().findUsersByPhone(userVo.getMobile());
                if (list != null && list.size() > 0) {
                    iUserVos.addAll(list);
                }
                List<UserVo> innerList = CoreManager.getInstance().getContactManager().getUsersByMobile(userVo.getMobile());
                if (innerList != null && innerList.size() > 0) {
                    userVos.addAll(innerList);
                }
            }

            if (AppHelper.hasEmailFlag(needType) && !TextUtils.isEmpty(userVo.getEmail())) {
                List<UserVo> list = CoreManager.getInstance().getShareOrgManager().findUsersByEmail(userVo.getEmail());
                if (list != null && list.size() > 0) {
                    iUserVos.addAll(list);
                }
                List<UserVo> innerList = CoreManager.getInstance().getContactsRepository().getUsersByEmail(userVo.getEmail());
                if (innerList != null && innerList.size() > 0) {
                    userVos.addAll(innerList);
                }
            }

            // Internal records and shared-organization records are cleared separately because
            // their departments come from different stores.
            if (userVos.size() > 0) {
                removeBranchKeysOf(userVos, false);
            }
            if (iUserVos.size() > 0) {
                removeBranchKeysOf(iUserVos, true);
            }
        }

        // A tag stays selected only while all its members do, so every selected tag containing
        // this uid is dropped.
        if (!selectedTagIds.isEmpty()) {
            List<Long> triggerTags = new ArrayList<>();
            for (long id : selectedTagIds) {
                TagGroupVO groupVO = tagGroupMap.get(id);
                if (groupVO != null && groupVO.getTagUsers() != null) {
                    for (UserVo vo : groupVO.getTagUsers()) {
                        // The uid > 0 check keeps members without an id from matching a removed
                        // user whose id is also 0.
                        if (vo.uid > 0 && vo.uid == userVo.getUserId()) {
                            triggerTags.add(groupVO.getBId());
                            break;
                        }
                    }
                }
            }
            if (triggerTags.size() > 0) {
                for (long key : triggerTags) {
                    selectedTagIds.remove(key);
                }
            }
        }

        // List and map are updated together last, after the lookups above that used the user's
        // fields.
        AppHelper.removeUserFromList(selectedUsers, userVo, needType);
        AppHelper.removeUserFromMap(needType, selectedUserMap, userVo);
    }

    // 移除这些人员所在部门及其上级部门的选中标记
    private void removeBranchKeysOf(List<UserVo> userVos, boolean isShare) {
        // Groups department ids per organization so each organization's departments are loaded in
        // one call.
        Map<Long, Set<Long>> deptMap = new HashMap<>();
        for (UserVo userVo : userVos) {
            if (deptMap.containsKey(userVo.orgId)) {
                Set<Long> branchSet = deptMap.get(userVo.orgId);
                branchSet.add(userVo.departmentId);
            } else {
                Set<Long> branchSet = new HashSet<>();
                deptMap.put(userVo.orgId, branchSet);
                branchSet.add(userVo.departmentId);
            }
        }
        // For org 12 and department 345 with parentIds "1,20", this removes "12-345", "12-1" and
        // "12-20", so neither the department nor its ancestors count as fully selected.
        for (Map.Entry<Long, Set<Long>> entry : deptMap.entrySet()) {
            Set<Long> dpts = entry.getValue();
            ArrayList<Long> pids = new ArrayList<>(dpts);
            List<BranchVo> branchVos;
            long orgId = entry.getKey();
            if (isShare) {
                branchVos = CoreManager.getInstance().getShareOrgManager().loadDepartmentsByIds(orgId, pids);
            } else {
                branchVos = CoreManager.getInstance().getContactManager().getBranches(orgId, pids);
            }
            if (branchVos != null && branchVos.size() > 0) {
                for (BranchVo dpt : branchVos) {
                    if (selectedBranchKeys.contains(orgId + "-" + dpt
                            .departmentId)) {
                        selectedBranchKeys.remove(orgId + "-" + dpt.departmentId);
                    }
                    // parentIds is a comma-separated list of ancestor department ids.
                    if (!TextUtils.isEmpty(dpt.parentIds)) {
                        String[] parentIds = dpt.parentIds.split(",");
                        if (parentIds != null && parentIds.length > 0) {
                            for (String p : parentIds) {
                                if (selectedBranchKeys.contains(orgId + "-" + p)) {
                                    selectedBranchKeys.remove(orgId + "-" + p);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops at the first department that hits the limit; users added from earlier departments
     * remain selected.
     */
    boolean addBranchUsers(long orgId, List<Long> allBranchIdList, boolean isShare) {
        for (long branchId : allBranchIdList) {
            if (!addDeptUsers(orgId, branchId, isShare)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes each department subtree in turn; there is no limit to stop it.
     */
    public void removeBranchUsers(long orgId, List<Long> allBranchIdList, boolean isShare) {
        for (long branchId : allBranchIdList) {
            removeDeptUsers(orgId, branchId, isShare);
        }
    }


    /**
     * Recursively selects every user of a department and its sub-departments, recording branch
     * keys of the form "orgId-departmentId", e.g. org 12 and department 345 give "12-345". A leaf
     * department gets its key once its own users are in. A parent gets its key only after all its
     * children have been added completely. Returns false as soon as the selection limit stops an add,
     * leaving the keys of unfinished departments unset. onPersonSelected calls it on a
     * BackgroundExecutor thread.
     */
    public boolean addDeptUsers(long orgId, long departmentId, boolean isShare) {
        List<UserVo> userVoList;
        if (isShare) {
            userVoList = CoreManager.getInstance().getShareOrgManager().loadUsersInDepartment(orgId, departmentId);
        } else {
            userVoList = CoreManager.getInstance().getContactManager().getBranchUsers(orgId, departmentId);
        }
        // Sub-departments always come from the contact manager, also when the users come from the
        // shared-organization store.
        List<BranchVo> subDpts = CoreManager.getInstance().getContactManager().getSubBranches(orgId, departmentId);

        // A department whose users are all added, or one with no users at all, gets its key at
        // once when it has no sub-departments: an empty leaf returns true with its key set.
        if (userVoList != null && userVoList.size() > 0) {
            if (!addUsersToSelection(userVoList)) {
                return false;
            }
            if (subDpts == null || subDpts.size() == 0) {
                selectedBranchKeys.add(orgId + "-" + departmentId);
            }
        } else {
            // Empty departments with children get their key only in the loop below, after the
            // children succeed.
            if (subDpts == null || subDpts.size() == 0) {
                selectedBranchKeys.add(orgId + "-" + departmentId);
            }
        }
        if (subDpts != null && subDpts.size() > 0) {
            for (BranchVo subDpt : subDpts) {
                if (!addDeptUsers(orgId, subDpt.departmentId, isShare)) {
                    return false;
                }
            }
            // The parent key is added once every child has been added.
            selectedBranchKeys.add(orgId + "-" + departmentId);
        }

        return true;
    }

    /**
     * Removes the key of this department, its selected users and then, recursively, every
     * sub-department. Ancestor keys are cleared separately by removeSelectedUser through
     * removeBranchKeysOf.
     */
    public void removeDeptUsers(long orgId, long departmentId, boolean isShare) {
        // Removed first so a department whose users were never selected still loses its mark.
        selectedBranchKeys.remove(orgId + "-" + departmentId);

        List<UserVo> userVoList;
        if (isShare) {
            userVoList = CoreManager.getInstance().getShareOrgManager().loadUsersInDepartment(orgId, departmentId);
        } else {
            userVoList = CoreManager.getInstance().getContactManager().getBranchUsers(orgId, departmentId);
        }
        // Only users present in the selection map are removed, so the cleanup in
        // removeSelectedUser does not run for others.
        if (userVoList != null && userVoList.size() > 0) {

            for (UserVo ivo : userVoList) {
                if (AppHelper.isUserInMap(selectedUserMap, ivo, needType)) {
                    removeSelectedUser(ivo);
                }
            }
        }
        List<BranchVo> subDpts = CoreManager.getInstance().getContactManager().getSubBranches(orgId, departmentId);

        if (subDpts != null && subDpts.size() > 0) {
            for (BranchVo subDpt : subDpts) {
                removeDeptUsers(orgId, subDpt.departmentId, isShare);
            }
        }
    }


    /**
     * Adds users until the limit is reached; returns false only when the limit stops it, and true
     * for a null or empty list.
     */
    private boolean addUsersToSelection(List<UserVo> selectedList) {
        if (selectedList == null || selectedList.size() == 0) {
            return true;
        }
        // Reaching the limit before anything is added shows exceed_max_select; reaching it partway
        // shows exceed_max_select_all.
        int size = getSelectedCount();
        if (size >= maxCount) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));
            return false;
        }

        // Worked example: maxCount 5 with 3 counted and 4 new users adds two, then the count
        // reaches 5, the toast is shown and false is returned with those two kept.
        for (IUserVo user : selectedList) {
            if (getSelectedCount() >= maxCount) {
                ToastUtils.show(this, getString(com.belrebex.base.R.string.exceed_max_select_all, maxCount));
                return false;
            }
            // Preselected, unselectable and already selected users are skipped without counting
            // against the limit.
            if (AppHelper.isUserInMap(preselectedMap, user, needType)) {
                continue;
            }
            if (!AppHelper.isSelectableUser(user, unableUsers, needType, selectMeType)) {
                continue;
            }
            if (!AppHelper.isUserInMap(selectedUserMap, user, needType)) {
                selectedUsers.add(user);
                AppHelper.putUserInMap(needType, selectedUserMap, user);
            }
        }
        return true;
    }

    /**
     * Preselected and unselectable users are ignored before either mode is considered.
     */
    private void selectUser(final UserVo vo, boolean disableAnim, boolean isShare) {
        if (AppHelper.isUserInMap(preselectedMap, vo, needType)) {
            return;
        }
        if (!AppHelper.isSelectableUser(vo, unableUsers, needType, selectMeType)) {
            return;
        }

        // In single mode a tap never toggles; bizType decides what happens with the one tapped
        // user, and the default returns that user as the result.
        if (singleMode == 1) {
            switch (bizType) {
                case 12:
                    shareUserCard(vo);
                    break;
                case 13:
                    showRecommendAdminDialog(vo);
                    break;
                case 14:
                    showSetAdminDialog(vo, 0);
                    break;
                case 15:
                    showSetAdminDialog(vo, 2);
                    break;
                case 16:
                    showRemindDialog(vo);
                    break;
                case 17:
                    addToForbidList(vo);
                    break;
                // Asks before returning the tapped user's card to the chat as the activity result.
                case 21:
                    DialogUtils.showMessageWithConfirm(this, "将" + vo.getName() + "的个人名片发送到本聊天？", new
                            CommonDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finishWithSingleUser(vo);
                                }
                            });
                    break;
                // Opens a chat with the tapped user and leaves this screen open.
                case 22:
                    String uid = vo.getUid();
                    String name = vo.name;
                    ChatDetailActivity.startChatWithName(this, uid, name);
                    break;
                // Looks up the tapped uid as a group id: a found group opens its chat; otherwise
                // the user is appended to selectedUsers and a chat of type 3 is created under the
                // user's name.
                case 23:
                    GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository()
                            .findGroupById(vo.getUid());
                    if (groupVo != null) {
                        ChatDetailActivity.startChatById(SelectPersonActivity.this, String.valueOf(groupVo.cid),
                                2);
                        finish();

                    } else {
                        UserVo u = new UserVo();
                        u.uid = Long.valueOf(vo.getUid());
                        u.name = vo.getName();
                        selectedUsers.add(vo);
                        createChatWith(vo.getName(), 3);
                    }
                    break;
                default:
                    finishWithSingleUser(vo);
                    break;
            }
            return;
        }

        // Multi-select toggle: an unselected user is added if the limit allows, a selected one is
        // removed.
        boolean selected = AppHelper.isUserInMap(selectedUserMap, vo, needType);
        if (!selected && getSelectedCount() >= maxCount) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));
            return;
        }
        if (!selected) {
            selectedUsers.add(vo);
            AppHelper.putUserInMap(needType, selectedUserMap, vo);
        } else {
            removeSelectedUser(vo);
        }
        // Callers pass true to skip the refresh and do it themselves.
        if (!disableAnim) {
            refreshSelection(true);
        }

    }

    /**
     * A user already in ForbidMainActivity.forbidUids needs a confirmation first; either way the
     * add screen opens and this one finishes.
     */
    private void addToForbidList(UserVo vo) {
        if (ForbidMainActivity.forbidUids.contains(String.valueOf(vo.getUserId()))) {
            CommonDialog dialog = new CommonDialog(this, new CommonDialog
                    .OnConfirmListener() {
                @Override
                public void onConfirm() {
                    AddForbidUserActivity.start(SelectPersonActivity.this, vo);
                    finish();
                }
            });
            dialog.setMessage(getString(com.belrebex.hbcy.R.string.duplicate_forbid_hint));
            dialog.show();
        } else {
            AddForbidUserActivity.start(this, vo);
            finish();
        }
    }


    /**
     * Shows the user's avatar and name in a custom view; confirm sends a remind for the activity's
     * current orgId, then sets RESULT_OK and finishes on success.
     */
    private void showRemindDialog(UserVo vo) {
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.hbcy.R.layout
                .dialog_meeting_room_remind, null);
        TextView description = (TextView) contentLayout.findViewById(com.belrebex.hbcy.R.id.description_tv);
        description.setText(getString(com.belrebex.hbcy.R.string.remind_dialog_description));
        AvatarImageView avatarView = (AvatarImageView) contentLayout.findViewById(com.belrebex.didi.R.id.avatar);
        TextView nameView = (TextView) contentLayout.findViewById(com.belrebex.didi.R.id.name);
        avatarView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        avatarView.setUserAvatar(vo.name, String.valueOf(vo.uid));
        nameView.setText(vo.name);

        // The request is made only when the dialog's confirm button is pressed.
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // orgId is read when the dialog is confirmed, so it is whatever organization the
                // lists last set.
                DataRegistry.getInstance().getMeetingRoomRepository().remindUser(orgId, String
                        .valueOf(vo.uid))
                        .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                showToastRes(com.belrebex.hbcy.R.string.remind_dialog_send);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandlers.handleMeetingRoomError(e, (code, msg) -> {
                                    showToast(msg);
                                });
                            }
                        });
            }
        });
        dialog.setTitleAndDesc(getString(com.belrebex.hbcy.R.string.remind_dialog_title), "");
        dialog.setCustomView(contentLayout);
        dialog.show();
    }

    /**
     * Confirm requires a non-empty reason; recommendAdmin receives the user's own orgId, uid and
     * the reason.
     */
    private void showRecommendAdminDialog(UserVo vo) {
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout
                .dialog_edittext_layout, null);
        final EditText editText = (EditText) contentLayout.findViewById(com.belrebex.didi.R.id.editText);

        CommonDialog dialog = new CommonDialog(this, new CommonDialog
                .OnConfirmListener() {
            @Override
            public void onConfirm() {
                String reason = editText.getText().toString();
                if (!TextUtils.isEmpty(reason)) {
                    recommendAdmin(vo.orgId, vo.uid + "", reason);
                    Analytics.onEvent(AnalyticsEvents.RECOMMEND_ADMIN_CONFIRM);
                } else {
                    ToastUtils.show(SelectPersonActivity.this, getString(com.belrebex.base.R.string
                            .recommend_admin_empty_tip));
                }

            }
        });
        dialog.setCancelListener(new CommonDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                Analytics.onEvent(AnalyticsEvents.RECOMMEND_ADMIN_CANCEL);
            }
        });
        // The dialog stays open after confirm, so an empty reason only shows the tip and the user
        // can type again.
        dialog.setKeepOpenOnConfirm(true);

        dialog.setTitleAndDesc(getString(com.belrebex.base.R.string.recommend_admin_title, vo.name), getString
                (com.belrebex.base.R.string.recommend_admin_tip, vo.name));

        editText.setHint(com.belrebex.base.R.string.recommend_admin_hint);
        dialog.setCustomView(contentLayout);
        dialog.show();
    }

    /**
     * bizType 14 passes role code 0 and bizType 15 passes 2; the dialog only asks for confirmation
     * before setAdminRole.
     */
    private void showSetAdminDialog(final UserVo userVo, int roleCode) {

        CommonDialog dialog = new CommonDialog(this, () -> {
            setAdminRole(userVo, roleCode);
        });
        dialog.setMessage(getString(com.belrebex.base.R.string.set_admin_title));
        dialog.show();
    }

    /**
     * Sets the role for the user's own organization; on success the admin list is refreshed,
     * RESULT_OK is set and the screen finishes.
     */
    private void setAdminRole(final UserVo userVo, int roleCode) {

        showProgressDialog();

        disposables.add(DataRegistry.getInstance().getContactsRepository().setAdmin(userVo.orgId, userVo.uid +
                "", userVo.mobile, userVo.name, roleCode, true)
                .compose(RxSchedulers.ioToMainCompletable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        // Each role code has its own success toast; no toast appears for any other
                        // code.
                        if (roleCode == 0) {
                            ToastUtils.showRes(SelectPersonActivity.this, com.belrebex.base.R.string.set_admin_success);
                        } else if (roleCode == 2) {
                            ToastUtils.showRes(SelectPersonActivity.this, com.belrebex.base.R.string.set_boss_success);
                        }
                        // Refreshed before finishing so the calling screen can read the updated
                        // admins.
                        DataRegistry.getInstance().getContactsRepository().refreshAdmins();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.show(SelectPersonActivity.this, ExceptionMessages.getErrorMessage
                                (SelectPersonActivity.this, (Exception) e));
                    }
                }));
    }

    /**
     * The orgId parameter hides the field of the same name; here it is the recommended user's
     * organization.
     */
    private void recommendAdmin(long orgId, String uid, String reason) {
        disposables.add(DataRegistry.getInstance().getContactsRepository().recommendAdmin(uid, orgId, reason)
                .compose(RxSchedulers.ioToMainCompletable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {

                        // Stores the time of the successful recommendation per organization, e.g.
                        // under "recommend_admin_12" for org 12.
                        PreferenceHelper.getInstance().putLong2("recommend_admin_" + orgId,
                                System.currentTimeMillis());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(SelectPersonActivity.this, ExceptionMessages.getErrorMessage
                                (SelectPersonActivity.this, (Exception) e));
                    }
                }));


    }

    /**
     * Implemented by fragments that need to redraw after the selection changes; refreshSelection
     * calls it last.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Nothing here reacts to results from screens started by this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runnable posted on ComponentManager's main handler, so it runs on the main thread. It keeps
     * the keyword it was created with and the type of search: 0 for typing, others for "more"
     * results.
     */
    class SearchTask implements Runnable {
        public int searchType;
        private String keyword;

        public SearchTask(String keyword, int searchType) {
            this.keyword = keyword;
            this.searchType = searchType;
        }

        @Override
        public void run() {
            // Inside an organization every search type uses the organization search; searchType is
            // passed on only to pick how results are shown.
            if (orgId != 0) {
                // 以 1 开头且不足 3 位时不搜索
                if (!TextUtils.isEmpty(keyword) && keyword.startsWith("1") && keyword.length() <
                        3) {
                    return;
                }
                // With department ids only those departments are searched; otherwise the whole
                // organization, shared when searchMode is 6.
                if (departIds != null && departIds.size() > 0) {
                    DataRegistry.getInstance().getContactsMemberRepository()
                            .searchInDepartments(orgId, departIds, keyword, false, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                                @Override
                                public void onDataSuccess(List<SearchResult> lists) {
                                    // Results are shown only if the field still holds this
                                    // keyword: after "ab" then "abc", a late answer for "ab" is
                                    // dropped.
                                    if (keyword.equals(searchEdit.getText().toString())) {
                                        showSearchResults(lists, keyword, searchType);
                                    }
                                }
                            });
                } else {
                    DataRegistry.getInstance().getContactsMemberRepository()
                            .searchInOrg(orgId, searchMode == 6, keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                                @Override
                                public void onDataSuccess(List<SearchResult> lists) {
                                    if (keyword.equals(searchEdit.getText().toString())) {
                                        showSearchResults(lists, keyword, searchType);
                                    }
                                }
                            });
                }
            } else if (searchType == 0 && searchMode == 0) {
                // Here itemType is tested with AND: 127 has the bits 1, 2, 4, 8, 16 and 64, so
                // every flag is true. bizType 21 adds the card source regardless of itemType.
                boolean haveSelf = bizType == 21;
                boolean hasEmp = (itemType & 1) == 1;
                boolean hasFriend = (itemType & 0x10) == 16;
                boolean hasPhone = (itemType & 4) == 4;
                boolean hasBid = (itemType & 8) == 8 || haveSelf;
                boolean hasGroup = (itemType & 2) == 2;
                boolean hasAssistant = (itemType & 0x40) == 64;

                // The employee flag is passed twice to searchAll.
                DataRegistry.getInstance().getContactsMemberRepository().searchAll(keyword,
                        hasEmp, hasEmp, hasPhone, hasBid, hasGroup, hasFriend, hasAssistant, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {
                                if (keyword.equals(searchEdit.getText().toString())) {
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 1 || searchMode == 1) {
                // The first branch whose searchType or searchMode matches wins. A typed search
                // (searchType 0) in the card list, where searchMode is 3, falls through to the
                // rolodex search.
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchUsers(null, false, keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {

                                if (keyword.equals(searchEdit.getText().toString())) {
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 6 || searchMode == 6) {
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchUsers(null, true, keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {

                                if (keyword.equals(searchEdit.getText().toString())) {
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 2 || searchMode == 2) {
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchContacts(keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {

                                // Contact results are given a UserVo built from the contact, so
                                // the fragments can select them like users.
                                if (keyword.equals(searchEdit.getText().toString())) {
                                    if (lists != null && lists.size() > 0) {
                                        for (SearchResult sr : lists) {
                                            sr.user = new UserVo().setFromContacts(sr.contacts);
                                        }
                                    }
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 3 || searchMode == 3) {
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchRolodex(keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {

                                if (keyword.equals(searchEdit.getText().toString())) {
                                    if (lists != null && lists.size() > 0) {
                                        for (SearchResult sr : lists) {
                                            // Rolodex entries are converted the same way before
                                            // display.
                                            sr.user = new UserVo().setFromRolodex(sr.rolodex);
                                        }
                                    }
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 4 || searchMode == 4) {
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchGroups(keyword, true, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {

                                if (keyword.equals(searchEdit.getText().toString())) {
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 5 || searchMode == 5) {
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchFriends(keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {
                                if (keyword.equals(searchEdit.getText().toString())) {
                                    if (lists != null && lists.size() > 0) {
                                        for (SearchResult sr : lists) {
                                            // Friend entries are converted too; group and
                                            // department results are shown as returned.
                                            sr.user = new UserVo().setFromFriend(sr.friend);
                                        }
                                    }
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 7 || searchMode == 7) {
                // Department search across all sources, with null passed as the first argument.
                DataRegistry.getInstance().getContactsMemberRepository()
                        .searchDepartments(null, keyword, new DataCallback2<List<SearchResult>>(SelectPersonActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> lists) {

                                if (keyword.equals(searchEdit.getText().toString())) {
                                    showSearchResults(lists, keyword, searchType);
                                }
                            }
                        });
            }
        }
    }
}
