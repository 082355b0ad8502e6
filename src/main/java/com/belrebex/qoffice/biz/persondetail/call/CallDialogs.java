/*
 * Static helpers that build the person-detail call, copy and pick-from-list menus. Each one
 * assembles labelled entries, shows them through IconListDialog or ListDialog, and on a tap either
 * compares the chosen label with string resources or reports its index. The result goes to
 * AvatarHelper (callPhone, businessCall, sendGuideMessage), to the clipboard, or to a
 * caller-supplied callback. Entries that match no fixed label are treated as IP-prefix items,
 * whose prefix AvatarHelper.getIpPrefix extracts; if that throws, the same number is passed on
 * with an empty prefix. Because routing depends on label text, menu labels must stay equal to the
 * resource strings their handlers compare against.
 */
package com.belrebex.qoffice.biz.persondetail.call;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.annimon.stream.Stream;
import com.belrebex.base.R;
import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.dialog.IconListDialog;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.ArrayList;
import java.util.List;

public class CallDialogs {

    /**
     * 更多电话dialog
     *
     * @param isFriend 是否是联系人
     */
    public static void showCallDialog(final Activity activity, final String phone, boolean isAnonymousOpen, final boolean isFriend, final String uid, final String type) {
        ArrayList<String> ipPrefixNumbers = new ArrayList<>();
        // The own-device label serves two purposes: it is the base that
        // AppHelper.addIpPrefixNumbers works from, and showCallItems uses it to recognise the
        // plain-call entry and prefix-derived entries.
        String strPrefixNumberSet = activity.getResources().getString(R.string.current_device_to_call);
        String[] addresses = null;
        if (isAnonymousOpen) {
            // The anonymous flag selects the virtual arrays, and non-friends get the nomsn arrays.
            // The last argument to addIpPrefixNumbers is chosen per branch: a friend gets 2 when
            // anonymous and 3 otherwise, a non-friend gets 1 when anonymous and 2 otherwise.
            addresses = activity.getResources().getStringArray(!isFriend ? R.array.detail_dialog_array_virtual_nomsn : R.array.detail_dialog_array_virtual);
            addresses = AppHelper.addIpPrefixNumbers(addresses, strPrefixNumberSet, ipPrefixNumbers, !isFriend ? 1 : 2);
        } else {
            addresses = activity.getResources().getStringArray(!isFriend ? R.array.detail_dialog_array_nomsn : R.array.detail_dialog_array);
            addresses = AppHelper.addIpPrefixNumbers(addresses, strPrefixNumberSet, ipPrefixNumbers, isFriend ? 3 : 2);
        }
        // The finished array is shown as a ListDialog, and showCallItems routes each tap by its
        // label.
        showCallItems(activity, addresses, phone, type, isAnonymousOpen, uid, strPrefixNumberSet);
    }

    /**
     * 电话拨打选项
     */
    public static void showPhoneOptions(final Activity activity, final String uid, final String type, final String phone,
                                        String mobile, String suitcase, String encodeKCode, boolean openBinessCall) {
        // Items are added in a fixed order. The short number comes first, only with a non-empty
        // suitcase and a free-call mobile. Next is the virtual number, only with a non-empty
        // encodeKCode. Then come the own-device entry, which is always present, business call when
        // enabled, and one entry per IP prefix.
        final List<IconListDialog.Builder.Item> items = new ArrayList<>();
        boolean isOpen = DataRegistry.getInstance().getContactsRepository().isFreeCallNumber(mobile);
        if (!TextUtils.isEmpty(suitcase) && isOpen) {
            items.add(new IconListDialog.Builder.Item(activity.getString(R.string.call_short_num), activity.getString(R.string.icon_font_wuxianliang)));
        }
        if (!TextUtils.isEmpty(encodeKCode)) {
            items.add(new IconListDialog.Builder.Item(activity.getString(R.string.call_virtual_num), ""));
        }
        items.add(new IconListDialog.Builder.Item(activity.getString(R.string.current_device_to_call), ""));
        if (openBinessCall) {
            items.add(new IconListDialog.Builder.Item(activity.getString(R.string.binesscall), ""));
        }
        ArrayList<String> ipPrefixNumbers = AppHelper.getIpPrefixNumbers(activity.getString(R.string.current_device_to_call));
        if (CollectionUtils.isNotEmpty(ipPrefixNumbers)) {
            for (String ipPrefixNumber : ipPrefixNumbers) {
                items.add(new IconListDialog.Builder.Item(ipPrefixNumber, ""));
            }
        }
        new IconListDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String itemStr = items.get(which).text;
                // Selection is matched on label text rather than index, because which items exist
                // varies. For example, with no suitcase and no encodeKCode, index 0 is the
                // own-device entry.
                if (itemStr.equals(activity.getString(R.string.current_device_to_call))) {
                    AvatarHelper.callPhone(activity, "", phone, uid, type);
                } else if (itemStr.equals(activity.getString(R.string.call_short_num))) {
                    AvatarHelper.callPhone(activity, "", suitcase, uid, type);
                } else if (itemStr.equals(activity.getString(R.string.call_virtual_num))) {
                    AvatarHelper.callPhone(activity, "", encodeKCode, uid, type);
                } else if (itemStr.equals(activity.getString(R.string.binesscall))) {
                    // The null is cast to FriendEntity so the businessCall overload taking a
                    // FriendEntity is the one selected.
                    AvatarHelper.businessCall(activity, (FriendEntity) null, phone, type, uid);
                } else {
                    // Any label not matched above is one of the IP-prefix entries. If extracting
                    // its prefix throws, the same number is passed on with no prefix.
                    try {
                        String prefixCoding = AvatarHelper.getIpPrefix(itemStr);
                        AvatarHelper.callPhone(activity, prefixCoding, phone, uid, type);
                    } catch (Exception e) {
                        AvatarHelper.callPhone(activity, "", phone, uid, type);
                    }
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * ip拨打
     */
    public static void showCallChoice(final Activity activity, final String uid, final String type, String mobile, final String phone) {
        // Only the icon depends on the free-call check. The label is always the call_short_num
        // string, so the first item in showIpCallOptions routes to a call without a prefix.
        boolean isOpen = DataRegistry.getInstance().getContactsRepository().isFreeCallNumber(mobile);
        String prefix = isOpen ? activity.getString(R.string.icon_font_wuxianliang) : "";
        showIpCallOptions(activity, uid, type, phone, activity.getString(R.string.call_short_num), prefix);
    }

    /**
     * ip拨打
     */
    public static void showIpCallOptions(final Activity activity, final String uid, final String type, final String phone,
                                         final String suitcase, String prefixCoding) {
        // With the IpState preference off (it defaults to false), no dialog appears and the number
        // goes straight to callPhone with an empty prefix.
        if (!PreferenceHelper.getInstance().getBooleanWithDefault("IpState", false)) {
            AvatarHelper.callPhone(activity, "", phone, uid, String.valueOf(type));
        } else {
            final List<IconListDialog.Builder.Item> items = new ArrayList<>();
            // The first item's label is the suitcase argument, which also seeds the IP-prefix
            // list. A tap on it skips the prefix only when that label equals call_short_num, as it
            // does when showCallChoice calls this; otherwise the tap goes through the IP-prefix
            // branch.
            items.add(new IconListDialog.Builder.Item(suitcase, prefixCoding));
            ArrayList<String> ipPrefixNumbers = AppHelper.getIpPrefixNumbers(suitcase);
            if (CollectionUtils.isNotEmpty(ipPrefixNumbers)) {
                for (String ipPrefixNumber : ipPrefixNumbers) {
                    items.add(new IconListDialog.Builder.Item(ipPrefixNumber, ""));
                }
            }
            new IconListDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String itemStr = items.get(which).text;
                    if (itemStr.equals(activity.getString(R.string.call_short_num))) {
                        AvatarHelper.callPhone(activity, "", phone, uid, type);
                    } else {
                        try {
                            String prefixCoding = AvatarHelper.getIpPrefix(itemStr);
                            AvatarHelper.callPhone(activity, prefixCoding, phone, uid, type);
                        } catch (Exception e) {
                            AvatarHelper.callPhone(activity, "", phone, uid, type);
                        }
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }


    /**
     * Shows the same menu as showCallDialog with the anonymous variant forced on.
     */
    public static void showCallDialogShort(Activity activity, final String phone, boolean isFriend, String uid, String type) {
        showCallDialog(activity, phone, true, isFriend, uid, type);
    }

    /**
     * 弹出号码操作列表
     */
    public static void showCallItems(final Activity activity, String[] items, final String phone, final String type, final boolean isAnonymousOpen,
                                     final String uid, final String strPrefixNumberSet) {


        List<DialogItem2> listItems = new ArrayList<>();
        // Each entry is an anonymous DialogItem2 that captures its own label, so a tap needs no
        // index lookup.
        for (final String item : items) {
            DialogItem2 dItem = new DialogItem2() {
                @Override
                public void onClick() {

                    // A tap on the cancel label performs no action in this handler.
                    if (!activity.getString(R.string.dialog_cancle).equals(item)) {
                        if (activity.getString(R.string.copy).equals(item)) {

                            ClipboardUtils.copy(phone);
                            ToastUtils.show(activity, activity.getString(R.string.copy_success));
                        } else if (activity.getString(R.string.guide_msg).equals(item)) {

                            AvatarHelper.sendGuideMessage(activity, phone);

                        } else if (activity.getString(R.string.current_device_to_call).equals(item)) {//本机

                            // Only the own-device branch normalizes type through StringUtils
                            // before passing it on; the other branches forward type unchanged.
                            String normalizedType = StringUtils.normalize(type);

                            AvatarHelper.callPhone(activity, "", phone, uid, normalizedType);

                        } else if (activity.getString(R.string.binesscall).equals(item)) {
                            AvatarHelper.businessCall(activity, (FriendEntity) null, phone, type, uid);
                        } else {
                            try {
                                // 拿到号码
                                String prefixCoding = AvatarHelper.getIpPrefix(getText());
                                // The prefix is parsed from getText(), not from the raw label, so
                                // getIpPrefix sees the text with the literal suffix already
                                // removed.
                                AvatarHelper.callPhone(activity, prefixCoding, phone, uid, type);
                            } catch (Exception e) {
                                AvatarHelper.callPhone(activity, "", phone, uid, type);
                            }
                        }
                    }
                }

                @Override
                public String getText() {
                    // Labels that start with the own-device string and are longer than it are the
                    // prefix-derived entries, and the literal （自费） is stripped from their text.
                    // The plain own-device label fails the length check and comes back unchanged.
                    if (item != null && item.length() > activity.getString(R.string.current_device_to_call).length() && item.startsWith(activity.getString(R.string.current_device_to_call))) {
                        return item.replace("（自费）", "");
                    }
                    return item;
                }
            };
            listItems.add(dItem);
        }


        ListDialog dialog = new ListDialog(activity, listItems, true);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 弹出列表dialog
     */
    public static void showItemsDialog(Context context, AdapterView.OnItemClickListener listener, int... resIds) {
        // Labels are resolved in argument order, so the position reported to the listener is the
        // index into resIds.
        List<String> items = new ArrayList<>();

        for (int id : resIds) {
            items.add(context.getString(id));
        }

        ListDialog dialog = new ListDialog(context, items);
        // Every tap dismisses the dialog before the listener runs, and a null listener only
        // dismisses.
        dialog.setOnItemClickListener((parent1, view1, position, id1) -> dismissAndNotify(dialog, listener, parent1, view1, position, id1));
        dialog.show();
    }

    private static void dismissAndNotify(ListDialog dialog, AdapterView.OnItemClickListener listener, AdapterView<?> parent1, View view1, int position, long id1) {
        dialog.dismiss();

        if (null != listener) {
            listener.onItemClick(parent1, view1, position, id1);
        }
    }

    public static void showCopyDialog(final Context context, final String text) {
        List<DialogItem2> items = new ArrayList<>();

        // The menu has a single copy entry. A tap copies the given text, not the label, and shows
        // a success toast.
        DialogItem2 dItem = new DialogItem2() {
            @Override
            public void onClick() {
                ClipboardUtils.copy(text);
                ToastUtils.show(context, context.getString(R.string.copy_success));
            }

            @Override
            public String getText() {
                return context.getString(R.string.copy);
            }
        };

        items.add(dItem);

        ListDialog dialog = new ListDialog(context, items, true);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * The person's extension and short number, each that is set, to be dialled.
     */
    public static void showShortNumberDialog(final Activity activity, final String name, final String uid, String extension, String shortNumber) {
        // The extension is added before the short number. With both set, index 0 is the extension
        // and index 1 the short number. With only one set, that number is index 0, and with
        // neither the list is empty.
        final List<String> numbers = new ArrayList<>();
        if (!TextUtils.isEmpty(extension)) {
            numbers.add(extension);
        }
        if (!TextUtils.isEmpty(shortNumber)) {
            numbers.add(shortNumber);
        }
        // The index comes from this same list, so numbers.get always finds the tapped entry.
        showListDialog(activity, index -> AvatarHelper.callPhone(activity, "", numbers.get(index), name, uid), numbers);
    }

    /**
     * Receives the zero-based position of the tapped entry in the list given to showListDialog.
     */
    public interface ItemClickCallback {
        void onItemClick(int index);
    }

    /**
     * Takes ready-made strings and reports a position through ItemClickCallback, instead of
     * resolving resource ids and using an AdapterView listener.
     */
    public static void showItemsDialog(Context context, ItemClickCallback callback, List<String> items) {
        showListDialog(context, callback, items);
    }

    public static void showListDialog(final Context context, final ItemClickCallback callback, List<String> items) {
        List<DialogItem2> itemsTmp = new ArrayList<>();
        // forEachIndexed supplies each label's list position, which addListItem captures per
        // entry, so every tap reports its own index.
        Stream.of(items).forEachIndexed((index, text) -> addListItem(callback, itemsTmp, index, text));

        ListDialog dialog = new ListDialog(context, itemsTmp, true);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Wraps one label as a DialogItem2. The callback must not be null, because onClick calls it
     * without a check.
     */
    private static void addListItem(ItemClickCallback callback, List<DialogItem2> itemsTmp, int index, String text) {
        DialogItem2 dialogItem = new DialogItem2() {
            @Override
            public void onClick() {
                callback.onItemClick(index);
            }

            @Override
            public String getText() {
                return text;
            }
        };

        itemsTmp.add(dialogItem);
    }

}
