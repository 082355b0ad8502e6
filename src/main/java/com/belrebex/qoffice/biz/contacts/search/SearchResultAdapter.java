/*
 * Binds a mixed list of search results to ListView rows. Each SearchResult carries an int type,
 * and that type picks the layout, the view holder and the branch of getView that fills the row.
 * setItemsWithKeyword replaces the list and the highlight keyword, and addItems appends to the
 * list. Both refresh a uid-to-FriendStatus map for type 20 rows and then call
 * notifyDataSetChanged. getView builds holders only for new views but sets every field and click
 * listener again on each call, because ListView hands back recycled views of the same type. Call
 * and chat actions go through bindIconClick and recordAction, while invite and app taps go to an
 * ItemActionListener set by the host.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.base.core.db.generator.Department;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.data.FriendDataSource;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSearchItem;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user, contact and chat click handlers cast the host Activity to SearchActivity without
 * checking, so the adapter must be given a SearchActivity for those taps to work.
 */
public class SearchResultAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read strings and colors, and start chats and calls.
     */
    private Activity               activity;
    private LayoutInflater         inflater;
    /**
     * Held by reference, not copied. addItems appends to this same list, so a list passed in must
     * be mutable.
     */
    private List<SearchResult>     items;
    /**
     * Taken once from DataRegistry at construction. It is used only to look up the FriendStatus of
     * type 20 rows.
     */
    private FriendDataSource       friendData;
    /**
     * The term that every row matches and highlights. It stays empty until setItemsWithKeyword is
     * called, and String.contains with an empty keyword is true for any string, so at that point
     * every name and phone counts as a match.
     */
    private String                 keyword  = "";
    /**
     * Maps a uid to its FriendStatus for type 20 rows. A uid missing from the map yields null in
     * getView, and null falls into the disabled-button branch.
     */
    private Map<String, FriendStatus> inviteStatusMap = new HashMap<>();
    /**
     * When true, user rows show the edit icon instead of the call and chat buttons. It is read
     * only while binding, so a change shows after the next refresh.
     */
    private boolean                hideButtons;
    /**
     * May be null, and then invite and app taps do nothing.
     */
    private ItemActionListener     listener;

    /**
     * Keeps the given list as it is; the keyword and the invite map start empty until
     * setItemsWithKeyword runs.
     */
    public SearchResultAdapter(Activity activity, List<SearchResult> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.friendData = DataRegistry.getInstance().getFriendsRepository();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keys its recycle bins on the view type, so this count must be larger than every
        // type getItemViewType returns. The types used here run from 0 to 28, and 29 covers them.
        return 29;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list report -1.
        int result = -1;
        if (position >= 0 && position < items.size()) {
            result = items.get(position).type;
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // Read once here and captured as final by the click listeners, which fire after getView
        // has returned.
        final int viewType = getItemViewType(position);
        // Only a fresh view gets a layout and a holder in its tag. A recycled convertView already
        // carries the holder for this same type, because ListView recycles by getItemViewType, so
        // the casts in the bind switch below match.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    v = inflater.inflate(R.layout.search_title_item, null);
                    v.setTag(new TitleViewHolder(v));
                    break;

                case 6:
                    v = inflater.inflate(R.layout.service_phone_item, null);
                    v.setTag(new ServiceViewHolder(v));
                    break;

                // Types 1 and 21 share the user layout. They differ later only in analytics, user
                // status and recent-contact recording.
                case 1:
                case 21:
                    v = inflater.inflate(com.belrebex.hbcy.R.layout.simple_list_item_1, null);
                    v.setTag(new UserViewHolder(v));
                    break;

                // Types 7, 10 and 11 share one holder, which has both a group avatar and a single
                // avatar. The bind step toggles which of the two is visible.
                case 7:
                case 10:
                case 11:
                    v = inflater.inflate(com.belrebex.hbcy.R.layout.group_search_item, null);
                    v.setTag(new GroupViewHolder(v));
                    break;

                case 8:
                case 18:
                case 20:
                    v = inflater.inflate(com.belrebex.hbcy.R.layout.simple_list_item_3, null);
                    ContactViewHolder holder = new ContactViewHolder(v);
                    v.setTag(holder);
                    // Hidden at creation for all three types. Only type 20 turns it visible in the
                    // bind step, and types 8 and 18 never touch it.
                    holder.actionButton.setVisibility(View.GONE);
                    break;

                // Types 23 and 27 share one holder with a title and an icon.
                case 23:
                case 27:
                    v = inflater.inflate(com.belrebex.hbcy.R.layout.simple_list_item_for_app, null);
                    v.setTag(new AppViewHolder2(v));
                    break;

                case 24:
                    v = inflater.inflate(com.belrebex.hbcy.R.layout.simple_list_item_for_app_root, null);
                    v.setTag(new AppRootViewHolder(v));
                    break;

                case 9:
                    v = inflater.inflate(com.belrebex.hbcy.R.layout.search_list_item_rolodex, null);
                    v.setTag(new RolodexViewHolder(v));
                    break;

                case 15:
                    v = inflater.inflate(R.layout.dept_search_item, null);
                    v.setTag(new DeptViewHolder(v));
                    break;

                // Every "more" row shares one layout and differs only in the category string set
                // in the bind switch.
                case 26:
                case 16:
                case 2:
                case 3:
                case 4:
                case 5:
                case 12:
                case 13:
                case 14:
                case 19:
                case 22:
                case 25:
                case 28:
                    v = inflater.inflate(R.layout.more_item, null);
                    v.setTag(new MoreViewHolder(v));
                    break;

                // Any type without a case here, such as 17, gets a plain empty View, and the bind
                // switch has no case for it either.
                default:
                    v = new View(activity);
            }
        } else {
            v = convertView;
        }

        // Every field is set again on each call, whether it ends up visible or not, because a
        // recycled view still shows the previous row's data.
        switch (viewType) {
            case 0:
                TitleViewHolder titleHolder = (TitleViewHolder) v.getTag();
                titleHolder.title.setText(items.get(position).text);
                break;

            case 1: // 用户
            case 21:
                final UserViewHolder holder = (UserViewHolder) v.getTag();
                final UserVo user = items.get(position).user;
                // The uid as a string is the key for the avatar, the badge, chat, calling and the
                // own-account check below.
                final String uid = String.valueOf(user.uid);
                // The row's checked flag decides whether the organization name header shows above
                // this row.
                if (items.get(position).checked) {
                    holder.headTitle.setVisibility(View.VISIBLE);
                    holder.headTitle.setText(user.orgName);
                } else {
                    holder.headTitle.setVisibility(View.GONE);
                }
                // Users of type 2 get no chat icon and no listener. Other users get a new listener
                // on each bind, so it captures the user now in this row.
                if (user.type == 2) {
                    holder.chatIcon.setVisibility(View.GONE);
                } else {
                    holder.chatIcon.setVisibility(View.VISIBLE);
                    holder.chatIcon.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            ((SearchActivity) activity).addUserHistory(user);
                            recordAction(viewType, uid, user.name);
                            if (viewType == 1) {
                                Analytics.onEvent(AnalyticsEvents.SEARCH_USER_CHAT);
                            } else {
                                Analytics.onEvent(AnalyticsEvents.SEARCH_OTHER_USER_CHAT);
                            }
                            ChatDetailActivity.startChat(activity, uid, user.name, 1, false);
                        }
                    });
                }

                holder.avatar.setUserAvatar(user.name, uid);
                List<PinyinUnit> pinyinUnitList = user.getNamePinyinUnits();
                StringBuffer pinyinBuf = new StringBuffer();
                String bindedPhone = null;
                String name = user.name;
                // Only the User search type tries name, phone and custom-field matches. Other
                // search types show the name plainly and highlight the department.
                if (user.getSearchType() == IUserVo.SearchType.User) {
                    // When the keyword matches the name or its pinyin, matchPinyin fills pinyinBuf
                    // with the text to highlight in the title, and the number line gets the best
                    // phone.
                    if (PinyinUtils.matchPinyin(pinyinUnitList, name, keyword, pinyinBuf)) {
                        AppHelper.highlightText(holder.title, user.name, pinyinBuf.toString());
                        bindedPhone = getBestPhone(user);
                        holder.number.setText(bindedPhone);
                    } else {
                        // With no name match, the first phone field containing the keyword is
                        // highlighted and becomes the bound phone.
                        String phone = getMatchedPhone(user, keyword);
                        if (!TextUtils.isEmpty(phone)) {
                            AppHelper.highlightText(holder.number, phone, keyword);
                            bindedPhone = phone;
                        } else if (!TextUtils.isEmpty(user.customField)) {
                            //处理自定义字段
                            try {
                                // customField is parsed as a JSON object of string pairs, kept in
                                // insertion order. Every value that is all digits and contains the
                                // keyword is highlighted into the number view, and a later match
                                // replaces an earlier one. Any parse or highlight error is
                                // swallowed, and the best phone is still chosen after it.
                                LinkedHashMap<String, String> customMap = new Gson().fromJson(user.customField, new TypeToken<LinkedHashMap<String, String>>() {
                                }.getType());
                                if (customMap != null && customMap.size() > 0) {
                                    Set<Map.Entry<String, String>> set = customMap.entrySet();
                                    String value;
                                    for (Map.Entry<String, String> entry : set) {
                                        value = entry.getValue();
                                        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value) && value.contains(keyword)) {
                                            AppHelper.highlightText(holder.number, value, keyword);
                                        }
                                    }
                                }
                            } catch (Exception ignore) {
                            }
                            bindedPhone = getBestPhone(user);
                        } else {
                            // Nothing matched in the name, phones or custom fields, so the best
                            // phone is shown without a highlight.
                            bindedPhone = getBestPhone(user);
                            holder.number.setText(bindedPhone);
                        }
                        holder.title.setText(user.name);
                    }
                    holder.subTitle.setText(user.departName);
                } else {
                    holder.title.setText(user.name);
                    bindedPhone = getBestPhone(user);
                    holder.number.setText(bindedPhone);
                    AppHelper.highlightText(holder.subTitle, user.departName, keyword);
                }
                // An empty department name hides the subtitle line entirely.
                if (TextUtils.isEmpty(user.departName)) {
                    holder.subTitle.setVisibility(View.GONE);
                } else {
                    holder.subTitle.setVisibility(View.VISIBLE);
                }

                // The badge and user status are bound for every user row, whichever match branch
                // ran above.
                AppHelper.bindBadge(holder.badge, user.orgId, uid);
                // Type 21 rows skip the online status binding.
                if (viewType != 21) {
                    AppHelper.bindUserStatus(holder.avatar, holder.status, user);
                }

                // Rewrites holder.number again. Whatever the branches above put there is replaced
                // by bindedPhone, masked or not, with the keyword highlighted. The returned flag
                // tells bindUserAction whether to disable the call icon.
                boolean isHiddenPhone = bindPhoneText(holder.number, bindedPhone, user.orgId, uid, keyword);
                if (hideButtons) {
                    holder.buttonLayout.setVisibility(View.GONE);
                    holder.editIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.editIcon.setVisibility(View.GONE);
                    bindUserAction(user, viewType, holder.mobileIcon, bindedPhone, name, uid, isHiddenPhone);

                    // The signed-in user's own row hides the buttons, overriding the VISIBLE set a
                    // few lines above.
                    if (uid.equals(AccountManager.getInstance().getUserId())) {
                        holder.buttonLayout.setVisibility(View.GONE);
                    } else {
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                    }
                }

                break;

            // Each "more" type fills the same search_more_category template with its own category
            // string.
            case 2:
                MoreViewHolder moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.public_service_phone)));
                break;

            case 3:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.my_trib)));
                break;

            case 4:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.mobile_list)));
                break;

            case 5:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.contact_search_tab)));
                break;

            case 6:
                ServiceViewHolder ssholder = (ServiceViewHolder) v.getTag();
                // The service phone is shown without a highlight, while the sub-service name is
                // highlighted. An empty phone hides the call icon.
                final ServiceVO service = items.get(position).service;
                ssholder.subTitle.setText(service.phone);
                AppHelper.highlightText(ssholder.title, service.subService, keyword);

                // Service rows pass an empty uid, and recordAction ignores type 6, so a call here
                // leaves no recent-contact record.
                bindActionIcon(viewType, ssholder.mobileIcon, service.phone, service.subService, "", false);
                break;

            case 7: // 群组
                GroupViewHolder gholder = (GroupViewHolder) v.getTag();
                GroupVo group = items.get(position).group;
                List<GroupUser> members = group.members;
                List<String> memberNames = group.memberNames;
                List<String> matchedMembers = new ArrayList<>();
                String memberStr = "";
                // memberNames is preferred over members. Matching stops after 20 names there,
                // while the members fallback collects every match. With an empty keyword, every
                // non-empty name matches.
                if (null != memberNames && memberNames.size() > 0) {
                    for (String groupName : memberNames) {
                        if (!TextUtils.isEmpty(groupName) && groupName.contains(keyword)) {
                            matchedMembers.add(groupName);
                        }
                        if (matchedMembers.size() >= 20) {
                            break;
                        }
                    }
                    // Matched names are joined with a fixed separator string into one subtitle.
                    memberStr = Joiner.on("、").join(matchedMembers);
                } else if (members != null && members.size() > 0) {
                    List<String> searchMembers = new ArrayList<>();
                    for (GroupUser groupUser : members) {
                        if (groupUser.getUserName() != null && groupUser.getUserName().contains(keyword)) {
                            searchMembers.add(groupUser.getUserName());
                        }
                    }
                    memberStr = Joiner.on("、").join(searchMembers);
                }
                AppHelper.highlightText(gholder.title, group.name, keyword);
                // The subtitle lists matched members. Otherwise it is cleared.
                if (!TextUtils.isEmpty(memberStr)) {
                    AppHelper.highlightText(gholder.subTitle, activity.getString(R.string.include, memberStr), keyword);
                } else {
                    gholder.subTitle.setText("");
                }
                // This holder is shared with types 10 and 11, so both avatars are set here to make
                // sure the single avatar from an earlier row does not stay visible.
                gholder.singleAvatar.setVisibility(View.GONE);
                gholder.groupAvatar.setVisibility(View.VISIBLE);
                gholder.groupAvatar.setAvatar(group);

                break;

            case 8: // 联系人
                ContactViewHolder cholder = (ContactViewHolder) v.getTag();
                final Contacts contacts = items.get(position).contacts;
                cholder.title.setText(contacts.getName());
                cholder.subTitle.setText(contacts.getPhoneNumber());
                cholder.avatar.setUserAvatar(contacts.getName(), null);
                // getSearchType picks which line gets the highlight. It uses the contact's own
                // match keywords, not the adapter keyword. Any other search type keeps the plain
                // text set just above.
                switch (contacts.getSearchType()) {
                    case Name:
                        AppHelper.highlightText(cholder.title, contacts.getName(), contacts.getMatchKeywords().toString());
                        cholder.subTitle.setText(contacts.getPhoneNumber());
                        break;
                    case Number:
                        cholder.title.setText(contacts.getName());
                        AppHelper.highlightText(cholder.subTitle, contacts.getPhoneNumber(), contacts.getMatchKeywords().toString());
                        break;
                }

                // Contact rows pass an empty uid, and type 8 is not recorded by recordAction, so a
                // call only adds contact history and logs analytics.
                bindContactAction(contacts, viewType, cholder.mobileIcon, contacts.getPhoneNumber(), contacts.getName(), "", false);
                break;

            case 9: // Rolodex
                RolodexViewHolder rholder = (RolodexViewHolder) v.getTag();
                RolodexSearchItem rolodexItem = items.get(position).rolodex;
                // The avatar is taken from the card's head address, keyed by the name.
                rholder.avatar.setAvatarByUidAndUrl(rolodexItem.getName(), rolodexItem.getCard().getHeadAddress());
                AppHelper.highlightText(rholder.title, rolodexItem.getName(), keyword);
                AppHelper.highlightText(rholder.subTitle, rolodexItem.getSubTitle(), keyword);
                if (rolodexItem.isPhoneMatched()) { // 匹配电话
                    // The third line shows the phone only when the phone was what matched;
                    // otherwise it shows the job title.
                    AppHelper.highlightText(rholder.numberOrJob, rolodexItem.getPhone(), keyword);
                } else {
                    AppHelper.highlightText(rholder.numberOrJob, rolodexItem.getJob(), keyword);
                }

                // The call icon always uses the rolodex phone, even when the job line is shown
                // instead.
                bindActionIcon(viewType, rholder.mobileIcon, rolodexItem.getPhone(), rolodexItem.getName(), "", false);
                break;

            case 10: // 个人聊天记录
            case 11: // 群聊天记录
                gholder = (GroupViewHolder) v.getTag();
                SearchResult searchREsult = items.get(position);
                MessageVO message = searchREsult.message;
                String cid = message.cid;
                String cname = message.name;
                String subject = message.lastMessage;
                int messageType = message.messageType;
                int count = message.count;
                // The type on the SearchResult decides between a one-to-one chat row with a user
                // avatar and a group chat row with a group avatar.
                if (searchREsult.type == 10) {
                    gholder.groupAvatar.setVisibility(View.GONE);
                    gholder.singleAvatar.setVisibility(View.VISIBLE);
                    gholder.title.setText(cname);
                    gholder.singleAvatar.setUserAvatar(cname, cid);
                    // More than one hit in a conversation shows a count string instead of the
                    // snippet. With a single hit, the matching message text is highlighted. For
                    // example, a count of 3 fills the n_chat_record string with 3.
                    if (count > 1) {
                        gholder.subTitle.setText(activity.getString(R.string.n_chat_record, count));
                    } else {
                        AppHelper.highlightText(gholder.subTitle, subject, keyword);
                    }
                } else if (searchREsult.type == 11) {
                    gholder.title.setText(cname);
                    if (count > 1) {
                        gholder.subTitle.setText(activity.getString(R.string.n_chat_record, count));
                    } else {
                        AppHelper.highlightText(gholder.subTitle, subject, keyword);
                    }
                    gholder.groupAvatar.setVisibility(View.VISIBLE);
                    gholder.singleAvatar.setVisibility(View.GONE);

                    // message.cid must be a numeric string here. Long.valueOf throws
                    // NumberFormatException otherwise, and getView does not catch it.
                    gholder.groupAvatar.setAvatar(Long.valueOf(message.cid));
                }

                break;

            case 12: // 聊天记录 - 查看更多个人
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.single_chat_record)));
                break;

            case 13: // 聊天记录 - 查看更多群
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.group_chat_record)));
                break;

            case 14:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.single_rolex)));
                break;

            case 15: // 架构匹配
                DeptViewHolder deptHolder = (DeptViewHolder) v.getTag();
                BranchVo branch = items.get(position).branch;
                // As with user rows, the checked flag shows the organization name header.
                if (items.get(position).checked) {
                    deptHolder.headTitle.setVisibility(View.VISIBLE);
                    deptHolder.headTitle.setText(branch.orgName);
                } else {
                    deptHolder.headTitle.setVisibility(View.GONE);
                }
                // An empty path hides the department line. This happens when the parent chain
                // holds one department or fewer.
                String departmentPath = getDepartmentPath(branch.orgId, branch.departmentId);
                if (!TextUtils.isEmpty(departmentPath)) {
                    // The path is highlighted in the brand color through AppUtils, while the title
                    // uses the AppHelper highlight.
                    deptHolder.department.setText(AppUtils.highlightKeyword(departmentPath, keyword,
                            ContextCompat.getColor(activity, com.belrebex.didi.R.color.c_brand)));
                    deptHolder.department.setVisibility(View.VISIBLE);
                } else {
                    deptHolder.department.setVisibility(View.GONE);
                }
                AppHelper.highlightText(deptHolder.title, branch.name, keyword);
                break;

            case 16:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.department)));
                break;

            case 18: // 好友
                ContactViewHolder fholder = (ContactViewHolder) v.getTag();
                final FriendVo friend = items.get(position).friend;
                fholder.title.setText(friend.getName());
                fholder.subTitle.setText(friend.getMobile());
                fholder.avatar.setUserAvatar(friend.getName(), null);
                // The friend's own match keywords pick whether the name or the mobile line is
                // highlighted.
                switch (friend.getSearchType()) {
                    case Name:
                        AppHelper.highlightText(fholder.title, friend.getName(), friend.getMatchKeywords().toString());
                        fholder.subTitle.setText(friend.getMobile());
                        break;

                    case Number:
                        fholder.title.setText(friend.getName());
                        AppHelper.highlightText(fholder.subTitle, friend.getMobile(), friend.getMatchKeywords().toString());
                        break;
                }
                // Friend rows pass the friend uid, so recordAction stores a recent contact when a
                // type 18 row is called.
                bindActionIcon(viewType, fholder.mobileIcon, friend.getMobile(), friend.getName(), friend.getUid(), false);
                break;

            case 19:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.my_friends)));
                break;

            case 20: // 可邀请的联系人
                cholder = (ContactViewHolder) v.getTag();
                final ContactsMatchedVo contactsMatched = items.get(position).contactsMatched;
                cholder.title.setText(contactsMatched.getName());
                cholder.subTitle.setText(contactsMatched.getMobile());
                cholder.avatar.setUserAvatar(contactsMatched.getName(), contactsMatched.getUid());

                // Looked up from the map filled by setItemsWithKeyword and addItems. A uid with no
                // entry gives null.
                final FriendStatus status = inviteStatusMap.get(contactsMatched.getUid());
                cholder.actionButton.setVisibility(View.VISIBLE);
                // Only the UnInvited status makes the button active. Contacts whose getType() is 2
                // get the alternate invite text.
                if (status == FriendStatus.UnInvited) { // 邀请加好友
                    cholder.actionButton.setBtnType(1);
                    cholder.actionButton.resetStyle();
                    cholder.actionButton.setEnabled(true);

                    if (contactsMatched.getType() == 2) {
                        cholder.actionButton.setText(activity.getString(R.string.has_been_unsent_unactivated));
                    } else {
                        cholder.actionButton.setText(activity.getString(R.string.has_been_unsent));
                    }
                } else { // 已发送邀请或已添加
                    // Any other status disables the button and turns it gray, including null when
                    // the uid is missing from the map. Only Sended gets the sent text; every other
                    // status, null included, gets the added text.
                    cholder.actionButton.setBtnType(3);
                    cholder.actionButton.setStyleColors(ContextCompat.getColor(activity, com.belrebex.didi.R.color.c_gray4),
                            ContextCompat.getColor(activity, com.belrebex.didi.R.color.transparent));
                    cholder.actionButton.setEnabled(false);

                    if (status == FriendStatus.Sended) {
                        cholder.actionButton.setText(activity.getString(R.string.has_been_sent));
                    } else {
                        cholder.actionButton.setText(activity.getString(R.string.has_been_add));
                    }
                }

                // The listener captures this bind's status and is replaced on every bind. It only
                // forwards the tap to the ItemActionListener and does nothing when none is set.
                cholder.actionButton.setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View v) {
                        if(listener != null){
                            listener.onInviteClick(contactsMatched, status);
                        }
                    }
                });

                switch (contactsMatched.getSearchType()) {
                    case Name:
                        AppHelper.highlightText(cholder.title, contactsMatched.getName(), contactsMatched.getMatchKeywords().toString());
                        cholder.subTitle.setText(contactsMatched.getMobile());
                        break;
                    case Number:
                        cholder.title.setText(contactsMatched.getName());
                        AppHelper.highlightText(cholder.subTitle, contactsMatched.getMobile(), contactsMatched.getMatchKeywords().toString());
                        break;
                }
                // Invite rows never show the call icon.
                cholder.mobileIcon.setVisibility(View.GONE);
                break;

            case 22:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.share_contacts)));
                break;

            case 23: // APP
                final AppViewHolder2 aholder = (AppViewHolder2) v.getTag();
                final AppInfoVo app = items.get(position).appInfo;
                // A null appInfo leaves the row's title and icon as they were.
                if(app != null){
                    highlightName(aholder.title, app.getPinyinUnits(), app.getName(), keyword);

                    aholder.icon.setVisibility(View.VISIBLE);
                    aholder.icon.setImageURI(app.getIcon());
                }

                break;

            case 24:
                AppRootViewHolder arholder = (AppRootViewHolder) v.getTag();
                final List<AppInfoVo> apps = items.get(position).appInfoList;
                // Cleared first because a recycled row still holds the child views of the app list
                // it showed before. Without this, apps would pile up on each rebind.
                arholder.container.removeAllViews();

                if(CollectionUtils.isNotEmpty(apps)){
                    for(int i = 0; i < apps.size(); i++){
                        final AppInfoVo applist = apps.get(i);
                        // Inflated against the container with attachToRoot false so the layout
                        // params apply. The child is added explicitly at the end of the loop.
                        View item = LayoutInflater.from(activity).inflate(com.belrebex.hbcy.R.layout.simple_list_item_for_app_item,
                                arholder.container, false);
                        SimpleDraweeView avatarIv = (SimpleDraweeView) item.findViewById(R.id.img_avatar);
                        TextView titleTv = (TextView) item.findViewById(R.id.tv_title);
                        ImageView newIv = (ImageView) item.findViewById(com.belrebex.hbcy.R.id.iv_new);

                        avatarIv.setImageURI(applist.getIcon());
                        highlightName(titleTv, applist.getPinyinUnits(), applist.getName(), keyword);

                        // The new marker is set both ways because inflated children start from the
                        // layout's default visibility.
                        if(applist.isNew()){
                            newIv.setVisibility(View.VISIBLE);
                        } else {
                            newIv.setVisibility(View.GONE);
                        }

                        // Does nothing without a listener. The app is added to search history only
                        // when the host is a SearchActivity, and then it is passed to onAppClick.
                        item.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View view) {
                                if(listener != null){
                                    if(activity instanceof SearchActivity){
                                        ((SearchActivity)activity).addAppHistory(applist);
                                    }
                                    listener.onAppClick(applist);
                                }
                            }
                        });

                        arholder.container.addView(item);
                    }
                }

                break;

            case 25: // 显示更多应用
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.common_app)));
                break;

            case 26: // 聊天记录 - 显示更多条
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.chat_record)));
                break;

            case 27: // 企业号
                final AppViewHolder2 aholder2 = (AppViewHolder2) v.getTag();
                final OpenAccountVo openAccount = items.get(position).openAccount;
                // As with apps, a null openAccount leaves the row's previous content untouched.
                if(openAccount != null){
                    highlightName(aholder2.title, openAccount.getPinyinUnits(), openAccount.name, keyword);

                    aholder2.icon.setVisibility(View.VISIBLE);
                    aholder2.icon.setImageURI(openAccount.logoUrl);
                }

                break;

            case 28:
                moreViewHolder = (MoreViewHolder) v.getTag();
                moreViewHolder.title.setText(activity.getString(R.string.search_more_category,
                        activity.getString(R.string.servicenostring)));
                break;
        }

        return v;
    }

    /**
     * Only types 1 and 18 are stored as recent contacts. Calls from types 6, 8, 9 and 21 pass
     * through without a record, even though they go through the same call path.
     */
    private void recordAction(int viewType, String uid, String name) {
        if (viewType == 1 || viewType == 18) {
            DataRegistry.getInstance().getContactsDeptRepository().addRecentContact(uid, name);
        }
    }

    /**
     * Builds a path from the list returned by getParentDepartments, reading it from the last index
     * to the first and joining names with " < ". For a list A, B, C at indices 0 to 2, the result
     * is "C < B < A". An empty or null list, or a list of one department, gives an empty string,
     * and getView then hides the department line.
     */
    private String getDepartmentPath(long orgId, long departmentId) {
        String departmentPath = "";
        List<Department> departments = CoreManager.getInstance().getContactsRepository().getParentDepartments(orgId, departmentId);
        if (CollectionUtils.isNotEmpty(departments) && departments.size() > 1) {
            for (int i = departments.size() - 1; i >= 0; i--) {
                Department dept = departments.get(i);
                departmentPath += (i != 0 ? (dept.getName() + " < ") : dept.getName());
            }
        }

        return departmentPath;
    }

    /**
     * Prefers a pinyin match, so typing the letters of a name highlights the matched characters.
     * Otherwise it falls back to a plain highlight of the keyword itself.
     */
    private void highlightName(TextView textView, List<PinyinUnit> pinyinUnitList, String name, String keyword) {
        StringBuffer pinyinBuf = new StringBuffer();
        if (PinyinUtils.matchPinyin(pinyinUnitList, name, keyword, pinyinBuf)) {
            AppHelper.highlightText(textView, name, pinyinBuf.toString());
        } else {
            AppHelper.highlightText(textView, name, keyword);
        }
    }

    /**
     * When isPhoneVerificationRequired returns false, the phone is masked by
     * ClipboardUtils.maskPhone and true is returned, marking it as hidden. Otherwise the full
     * phone is shown and false is returned. In both cases the highlight applies to the text
     * actually shown, so a masked phone may carry no visible highlight.
     */
    private boolean bindPhoneText(TextView text, String phone, long orgId, String uid, String keyword) {
        if (!AccountManager.getInstance().isPhoneVerificationRequired(orgId, uid)) {
            String hiddenPhoneStr = ClipboardUtils.maskPhone(phone);
            AppHelper.highlightText(text, hiddenPhoneStr, keyword);
            return true;
        }
        AppHelper.highlightText(text, phone, keyword);
        return false;
    }

    /**
     * Adds the contact to search history before calling, then logs the contact-call event. The
     * unchecked cast needs a SearchActivity host.
     */
    private void bindContactAction(final Contacts contact, final int viewType, FontIcon icon, final String phone,
            final String name, final String uid, boolean isHidden) {
        bindIconClick(icon, phone, isHidden, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ((SearchActivity) activity).addContactHistory(contact);
                recordAction(viewType, uid, name);
                AppHelper.callPhone(activity, phone, name, uid);
                Analytics.onEvent(AnalyticsEvents.SEARCH_CONTACTS_CALL);
            }
        });
    }

    /**
     * Adds the user to search history, records the recent contact if the type allows, and places
     * the call. The analytics event depends on the type: 1 and 21 each have their own, and any
     * other type logs none.
     */
    private void bindUserAction(final UserVo user, final int viewType, FontIcon icon, final String phone, final String name,
                                final String uid, boolean isHidden) {
        bindIconClick(icon, phone, isHidden, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ((SearchActivity) activity).addUserHistory(user);
                recordAction(viewType, uid, name);
                AppHelper.callPhone(activity, phone, name, uid);
                if (viewType == 1) {
                    Analytics.onEvent(AnalyticsEvents.SEARCH_USER_CALL);
                } else if (viewType == 21) {
                    Analytics.onEvent(AnalyticsEvents.SEARCH_OTHER_USER_CALL);
                }
            }
        });
    }

    /**
     * An empty phone hides the icon. A hidden phone shows the icon in gray3 with no listener, so a
     * tap does nothing. Otherwise the icon is gray5 and gets the listener. Clearing the listener
     * matters because a recycled icon could still hold the previous row's listener.
     */
    private void bindIconClick(FontIcon icon, String phone, boolean isHidden, DebouncingOnClickListener listener) {
        if (!TextUtils.isEmpty(phone)) {
            icon.setVisibility(View.VISIBLE);
            if (isHidden) {
                icon.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
                icon.setOnClickListener(null);
            } else {
                icon.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_gray5));
                icon.setOnClickListener(listener);
            }
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * A plain call action with no history and no analytics. It is used for service, rolodex and
     * friend rows, and every caller passes isHidden false, so the icon is always tappable when a
     * phone exists.
     */
    private void bindActionIcon(final int viewType, FontIcon icon, final String phone, final String name,
            final String uid, boolean isHidden) {
        bindIconClick(icon, phone, isHidden, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                recordAction(viewType, uid, name);
                AppHelper.callPhone(activity, phone, name, uid);
            }
        });
    }

    /**
     * Picks the first non-empty number in a fixed order: virtualCellPhone, mobile, homePhone,
     * workPhone, workPhone2, shortNum, shortNum2. It returns an empty string when all of them are
     * empty, which later hides the call icon.
     */
    private String getBestPhone(UserVo user) {
        String bestPhone = "";
        if (!TextUtils.isEmpty(user.virtualCellPhone)) {
            bestPhone = user.virtualCellPhone;
        } else if (!TextUtils.isEmpty(user.mobile)) {
            bestPhone = user.mobile;
        } else if (!TextUtils.isEmpty(user.homePhone)) {
            bestPhone = user.homePhone;
        } else if (!TextUtils.isEmpty(user.workPhone)) {
            bestPhone = user.workPhone;
        } else if (!TextUtils.isEmpty(user.workPhone2)) {
            bestPhone = user.workPhone2;
        } else if (!TextUtils.isEmpty(user.shortNum)) {
            bestPhone = user.shortNum;
        } else if (!TextUtils.isEmpty(user.shortNum2)) {
            bestPhone = user.shortNum2;
        }

        return bestPhone;
    }

    /**
     * Follows the same order as getBestPhone but takes the first number that contains the keyword.
     * For example, keyword 138 with a null virtualCellPhone and mobile 13800001111 returns the
     * mobile. Null fields are skipped, yet an empty keyword matches the first non-null field even
     * when that field is empty.
     */
    private String getMatchedPhone(UserVo user, final String keyword) {
        String matchedPhone = "";
        if (user.virtualCellPhone != null && user.virtualCellPhone.contains(keyword)) {
            matchedPhone = user.virtualCellPhone;
        } else if (user.mobile != null && user.mobile.contains(keyword)) {
            matchedPhone = user.mobile;
        } else if (user.homePhone != null && user.homePhone.contains(keyword)) {
            matchedPhone = user.homePhone;
        } else if (user.workPhone != null && user.workPhone.contains(keyword)) {
            matchedPhone = user.workPhone;
        } else if (user.workPhone2 != null && user.workPhone2.contains(keyword)) {
            matchedPhone = user.workPhone2;
        } else if (user.shortNum != null && user.shortNum.contains(keyword)) {
            matchedPhone = user.shortNum;
        } else if (user.shortNum2 != null && user.shortNum2.contains(keyword)) {
            matchedPhone = user.shortNum2;
        }
        return matchedPhone;
    }

    /**
     * Replaces the list and keyword together, so highlighting always uses the keyword the results
     * were searched with.
     */
    public void setItemsWithKeyword(List<SearchResult> items, String keyword) {
        this.items = items;
        this.keyword = keyword;

        try {
            // Statuses are fetched only for the type 20 uids in the new list, and they replace the
            // whole map.
            inviteStatusMap = friendData.getMatchedInfo(getUids(items));
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the current list. The current list must be non-null and mutable,
     * and this also changes the list the caller handed in.
     */
    public void addItems(List<SearchResult> items) {
        this.items.addAll(items);

        try {
            // Adds statuses for the appended items to those from earlier pages.
            Map<String, FriendStatus> merged = new HashMap<>(inviteStatusMap);
            // A status for a uid already in the map is replaced by the newer one. The copy is
            // filled before it is assigned, so a lookup that throws leaves the old map in place.
            merged.putAll(friendData.getMatchedInfo(getUids(items)));
            inviteStatusMap = merged;
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener){
        this.listener = listener;
    }

    /**
     * Collects the uids of type 20 rows only, in list order. A uid that appears twice is listed
     * twice.
     */
    private List<String> getUids(List<SearchResult> items) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SearchResult item = items.get(i);
            if (item.type == 20) {
                uids.add(item.contactsMatched.getUid());
            }
        }

        return uids;
    }

    /**
     * Does not refresh the list itself; the new value shows on the next bind.
     */
    public void setHideButtons(boolean isHidden) {
        this.hideButtons = isHidden;
    }

    /**
     * Holds the single title view of section header rows.
     */
    class TitleViewHolder {
        TextView title;

        public TitleViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Shared by every "more" row type. As a non-static inner class, it keeps a reference to the
     * adapter.
     */
    class MoreViewHolder {
        TextView title;

        public MoreViewHolder(View v) {
            title = (TextView) v.findViewById(com.belrebex.didi.R.id.name);
        }
    }

    /**
     * Holds all views of a user row. Type 1 and 21 rows both bind through it.
     */
    static class UserViewHolder {
        TextView         headTitle;
        TextView         title;
        TextView         subTitle;
        AvatarImageView  avatar;
        TextView         number;
        TextView         status;
        ImageView        badge;
        FontIcon mobileIcon;
        View chatIcon;
        View buttonLayout;
        View editIcon;

        public UserViewHolder(View v) {
            headTitle = (TextView) v.findViewById(R.id.tv_head_title);
            title = (TextView) v.findViewById(R.id.tv_title);
            subTitle = (TextView) v.findViewById(R.id.tv_sub_title);
            number = (TextView) v.findViewById(com.belrebex.hbcy.R.id.tv_number);
            avatar = (AvatarImageView) v.findViewById(R.id.img_avatar);
            status = (TextView) v.findViewById(com.belrebex.hbcy.R.id.tv_status);
            badge = (ImageView) v.findViewById(R.id.img_badge);
            mobileIcon = (FontIcon) v.findViewById(R.id.img_mobile);
            chatIcon = v.findViewById(com.belrebex.hbcy.R.id.img_chat);
            buttonLayout = v.findViewById(R.id.btn_layout);
            editIcon = v.findViewById(com.belrebex.hbcy.R.id.edit_tv);

            // Starts visible; the bind step hides it for users of type 2.
            chatIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the views of public service phone rows.
     */
    static class ServiceViewHolder {
        TextView         title;
        TextView         subTitle;
        FontIcon mobileIcon;

        public ServiceViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.tv_title);
            subTitle = (TextView) v.findViewById(R.id.tv_sub_title);
            mobileIcon = (FontIcon) v.findViewById(R.id.img_mobile);
        }
    }

    /**
     * Shared by group rows and both kinds of chat-record rows, which choose between groupAvatar
     * and singleAvatar on each bind.
     */
    static class GroupViewHolder {
        TextView              title;
        TextView              subTitle;
        TextView              sendTime; // 消息发送时间
        GroupAvatarItemView   groupAvatar;
        AvatarImageView       singleAvatar;

        public GroupViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.tv_title);
            subTitle = (TextView) v.findViewById(R.id.tv_sub_title);
            sendTime = (TextView) v.findViewById(com.belrebex.hbcy.R.id.send_time);
            groupAvatar = (GroupAvatarItemView) v.findViewById(com.belrebex.hbcy.R.id.img_group_avatar);
            singleAvatar = (AvatarImageView) v.findViewById(com.belrebex.hbcy.R.id.img_single_avatar);
        }
    }

    /**
     * Shared by contact, friend and invite rows. Only invite rows use actionButton.
     */
    static class ContactViewHolder {
        TextView        title;
        CustomizedButton    actionButton;
        TextView        subTitle;
        AvatarImageView avatar;
        FontIcon mobileIcon;

        public ContactViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.tv_title);
            actionButton = (CustomizedButton) v.findViewById(com.belrebex.hbcy.R.id.status);
            subTitle = (TextView) v.findViewById(R.id.tv_sub_title);
            avatar = (AvatarImageView) v.findViewById(R.id.img_avatar);
            mobileIcon = (FontIcon) v.findViewById(R.id.img_mobile);
        }
    }

    /**
     * Holds the views of department rows, including the organization header and the department
     * path line.
     */
    static class DeptViewHolder {
        TextView headTitle;
        TextView title;
        TextView department;

        public DeptViewHolder(View v) {
            headTitle = (TextView) v.findViewById(R.id.tv_head_title);
            title = (TextView) v.findViewById(R.id.tv_title);
            department = (TextView) v.findViewById(R.id.tv_department);
        }
    }

    /**
     * Shared by app rows and open-account rows, which both show a title and an icon loaded by URI.
     */
    static class AppViewHolder2 {
        TextView             title;
        SimpleDraweeView        icon;

        public AppViewHolder2(View v) {
            title = (TextView) v.findViewById(R.id.tv_title);
            icon = (SimpleDraweeView) v.findViewById(R.id.img_avatar);
        }
    }

    /**
     * Holds only the container that getView clears and refills with one child per app.
     */
    static class AppRootViewHolder{
        LinearLayout container;

        public AppRootViewHolder(View v) {
            container = (LinearLayout) v.findViewById(com.belrebex.hbcy.R.id.item_layout);
        }
    }

    /**
     * Holds the views of rolodex rows, where one line shows either the phone or the job.
     */
    static class RolodexViewHolder {
        TextView        title;
        TextView        subTitle;
        TextView        numberOrJob;
        AvatarImageView avatar;
        FontIcon mobileIcon;

        public RolodexViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.tv_title);
            subTitle = (TextView) v.findViewById(R.id.tv_sub_title);
            numberOrJob = (TextView) v.findViewById(com.belrebex.hbcy.R.id.tv_number_or_job);
            avatar = (AvatarImageView) v.findViewById(R.id.img_avatar);
            mobileIcon = (FontIcon) v.findViewById(R.id.img_mobile);
        }
    }

    /**
     * Implemented by the host to handle invite button taps, which receive the status current when
     * the row was bound, and app taps.
     */
    public interface ItemActionListener{
        void onInviteClick(ContactsMatchedVo contact, FriendStatus status);
        void onAppClick(AppInfoVo app);
    }

}
