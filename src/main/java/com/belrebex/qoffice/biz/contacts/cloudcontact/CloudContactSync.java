/*
 * Reads the phone's address book into CloudContactVo objects and writes cloud contacts back into
 * it through the contacts provider. loadContacts walks the phone-number rows, merges them by
 * contact ID, and fills in emails, the first address and the first organization with extra queries
 * per contact. The two async methods run their work on BackgroundExecutor and post results to the
 * main handler. syncContactsAsync loads the existing contacts once and matches each incoming
 * contact by exact name. It then applies one batch per contact: a full insert through
 * buildInsertOps when no name matches, otherwise only the missing fields through buildUpdateOps,
 * which consults hasOrganizationValue to avoid duplicate organization rows.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云通讯录与手机通讯录之间的同步
 */
public class CloudContactSync {
    /**
     * These are the shared targets of every insert operation: one raw contact row plus data rows
     * that point at it.
     */
    private static final Uri rawContactsUri = RawContacts.CONTENT_URI;
    private static final Uri dataUri = Data.CONTENT_URI;

    private static CloudContactSync instance;

    /**
     * Created lazily on the first call; the instance carries no state besides the constant URIs.
     */
    public static CloudContactSync getInstance() {
        if (instance == null) {
            instance = new CloudContactSync();
        }

        return instance;
    }

    /**
     * 加载手机通讯录
     */
    public List<CloudContactVo> loadContacts(Context context, boolean flymeFlag) {
        // Returns one vo for each contact that has a phone number and a non-empty name, in the
        // order its first phone row appears under the sort column. If anything throws while the
        // main cursor is read, the load runs again with flymeFlag set to true, and that attempt's
        // list replaces the rows gathered so far.
        Cursor cursor = null;
        List<CloudContactVo> result = new ArrayList<CloudContactVo>();
        try {
            // These columns are read by position below (0 name, 1 sort key, 2 contact ID, 3
            // number, 4 phone flag), so the array order must stay in step with the index-based
            // getters.
            String[] columns = new String[]{
                    Contacts.DISPLAY_NAME, Contacts.SORT_KEY_PRIMARY,
                    Phone.CONTACT_ID, Phone.NUMBER, Contacts.HAS_PHONE_NUMBER
            };
            // On KitKat and later, unless flymeFlag is set, the sort-key slot becomes the
            // phonebook_label column. The same slot also names the ORDER BY column, so both change
            // together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !flymeFlag) {
                columns[1] = "phonebook_label";
            }

            // Phone.CONTENT_URI yields one row per phone number, so a contact with several numbers
            // arrives several times and contactsMap folds those rows into one object. A null
            // cursor fails at moveToNext and ends up in the catch below.
            cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    columns, null, null, columns[1] + " ASC");
            Map<Long, CloudContactVo> contactsMap = new HashMap<Long, CloudContactVo>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String sortKey = cursor.getString(1);
                // Upper-casing makes sort keys from different letter cases compare alike; null or
                // empty keys are left unchanged.
                if (!TextUtils.isEmpty(sortKey)) {
                    sortKey = sortKey.toUpperCase();
                }

                long contactId = cursor.getLong(2);
                String number = cursor.getString(3);
                int hasPhoneNumber = cursor.getInt(4);
                // Rows without the phone flag or without a name are dropped entirely.
                if (hasPhoneNumber != 0 && !TextUtils.isEmpty(name)) {
                    // Only a contact's first row creates the object and runs the email, address
                    // and organization lookups; later rows just append their number. For example,
                    // contact 7 with numbers A and B yields one vo whose phonesary is [A, B], and
                    // the extra queries run once.
                    CloudContactVo vo = contactsMap.get(contactId);
                    if (vo == null) {
                        vo = new CloudContactVo();
                        vo.contactId = contactId;
                        vo.username = name;
                        vo.sortkey = sortKey;
                        vo.phonesary = new ArrayList<>();

                        vo.phonesary.add(number);

                        contactsMap.put(contactId, vo);

                        // Every email row of the contact is collected, and emailsaddress stays
                        // null when there are none. Read errors are ignored, so the contact is
                        // still kept.
                        String emailWhere = Email.CONTACT_ID + " =?";
                        String[] emailWhereArgs = new String[]{String.valueOf(vo.contactId)};
                        // 查找email地址
                        Cursor emailCusor = context.getContentResolver().query(Email.CONTENT_URI, null, emailWhere, emailWhereArgs, null);
                        try {
                            if (emailCusor != null) {
                                while (emailCusor.moveToNext()) {
                                    // 取得联系人的Email地址
                                    String email = emailCusor.getString(emailCusor.getColumnIndex(Email.DATA));

                                    if (vo.emailsaddress == null) {
                                        vo.emailsaddress = new ArrayList<String>();
                                    }

                                    //所有的email
                                    vo.emailsaddress.add(email);
                                }
                            }
                        } catch (Exception e) {
                        } finally {
                            if (emailCusor != null) {
                                emailCusor.close();
                            }
                        }

                        // 使用ContentResolver查找联系人的地址
                        Cursor localCursor = context.getContentResolver()
                                .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                                                + " =?",
                                        new String[]{String.valueOf(vo.contactId)}, null);
                        try {
                            // Only the first postal row is used; with no postal row, location
                            // stays unset.
                            if (localCursor != null && localCursor.moveToNext()) {
                                // 查询第一个地址
                                String postalAddress = localCursor
                                        .getString(localCursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA));
                                vo.location = postalAddress;
                            }
                        } catch (Exception e) {
                        } finally {
                            if (localCursor != null) {
                                localCursor.close();
                            }
                        }

                        // Organization rows live in the generic Data table, so they are filtered
                        // by contact ID and the Organization MIME type. Only the first such row
                        // supplies the company and title.
                        Cursor orgCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{
                                        ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Organization.DATA,
                                        ContactsContract.CommonDataKinds.Organization.TITLE},
                                "contact_id=? AND mimetype=?", new String[]{vo.contactId + "",
                                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}, null);

                        try {
                            if (orgCursor != null && orgCursor.moveToNext()) {
                                String companyName = orgCursor.getString(orgCursor.getColumnIndex(ContactsContract.CommonDataKinds
                                        .Organization.DATA));
                                String title = orgCursor.getString(orgCursor.getColumnIndex(ContactsContract.CommonDataKinds
                                        .Organization.TITLE));
                                vo.jobtitle = title;
                                vo.companyname = companyName;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (orgCursor != null) {
                                orgCursor.close();
                            }
                        }

                        // The object is added to result once, when it is created, so result keeps
                        // the order of each contact's first row.
                        result.add(vo);
                    } else {
                        // A later row for an already-seen contact only adds its number to the
                        // existing object.
                        vo.phonesary.add(number);
                    }
                }
            }

        } catch (Exception e) {
            // The retry passes true, which keeps SORT_KEY_PRIMARY and prevents any further retry,
            // so at most two attempts are made.
            if (!flymeFlag) {
                result = loadContacts(context, true);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * The load runs off the main thread, and a non-null callback receives the list on the main
     * handler; the load still runs when callback is null.
     */
    public void loadContactsAsync(final Context context, final DataCallback<List<CloudContactVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                final List<CloudContactVo> list = loadContacts(context, false);

                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDataReceived(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * 将联系人写入手机通讯录
     */
    public void syncContactsAsync(final Context context, final List<CloudContactVo> contacts,
                                  final DataCallback<Boolean> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuceess = true;
                // The phone's contacts are read once before the loop and serve as the match set
                // for every incoming contact.
                List<CloudContactVo> exists = loadContacts(context, false);
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                for (CloudContactVo contact : contacts) {
                    // Each contact gets its own batch, so index 0 in buildInsertOps' back
                    // references is this contact's raw contact insert. It also means a failing
                    // batch does not undo other contacts.
                    operations.clear();

                    // 检查是否有相同姓名
                    CloudContactVo repeatContactInfoVo = null;
                    if (exists != null && exists.size() > 0) {
                        // The match is by exact, case-sensitive name; the first existing contact
                        // with that name wins and any other namesakes are ignored.
                        for (CloudContactVo exist : exists) {

                            // 判断比较的名字
                            if (!TextUtils.isEmpty(exist.username)
                                    && exist.username.equals(contact.username)) {
                                repeatContactInfoVo = exist;
                                break;
                            }
                        }
                    }

                    // 如果通讯录里面没有相同姓名的人员
                    if (repeatContactInfoVo == null) {
                        buildInsertOps(operations, contact);
                    } else {
                        // 如果通讯录里面已经有和本地同名的人员，则检查是否有相同的手机号码
                        buildUpdateOps(context, operations, contact, repeatContactInfoVo);
                    }

                    // An empty list means buildUpdateOps found nothing new to add, so no batch is
                    // sent.
                    if (operations.size() == 0) {
                        continue;
                    }

                    ContentResolver resolver = context.getContentResolver();
                    try {
                        resolver.applyBatch(ContactsContract.AUTHORITY, operations);
                    } catch (Exception e) {
                        // A failed batch marks the whole sync as failed, but the remaining
                        // contacts are still processed.
                        isSuceess = false;
                    }
                }

                final boolean finalSuccess = isSuceess;

                // With no callback nothing is posted, but the writes above have already been
                // applied.
                if (callback != null) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(finalSuccess);
                        }
                    });
                }

            }
        });
    }

    /**
     * 创建操作
     */
    private void buildInsertOps(ArrayList<ContentProviderOperation> operations, CloudContactVo vo) {
        // The raw contact insert must be the first operation in the list, because every data row
        // takes its RAW_CONTACT_ID by back reference to index 0. Name, phone, email and address
        // rows are added only when present. The organization row is always added with whatever
        // company and title hold, even when both are empty.
        operations.add(ContentProviderOperation
                .newInsert(rawContactsUri)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());

        // 姓名
        if (!TextUtils.isEmpty(vo.username)) {
            operations.add(ContentProviderOperation
                    .newInsert(dataUri)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, vo.username)
                    .build());
        }

        // 所有电话
        if (vo.phonesary != null) {
            // Every number is stored with the mobile type, whatever type it had in the source.
            for (String number : vo.phonesary) {
                operations.add(ContentProviderOperation
                        .newInsert(dataUri)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                        .withValue(Phone.NUMBER, number)
                        .build());
            }
        }

        // 邮箱
        if (vo.emailsaddress != null) {
            // Every email is stored with the home type.
            for (String emailAddress : vo.emailsaddress) {
                operations.add(ContentProviderOperation
                        .newInsert(dataUri)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_HOME)
                        .withValue(CommonDataKinds.Email.DATA, emailAddress)
                        .build());
            }
        }

        // Only a non-empty address is written, and it goes into the formatted address column.
        if (!TextUtils.isEmpty(vo.location)) {
            // 地址
            operations.add(ContentProviderOperation
                    .newInsert(dataUri)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, vo.location)
                    .build());
        }

        // 公司信息
        operations.add(ContentProviderOperation
                .newInsert(dataUri)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Organization.COMPANY, vo.companyname)
                .withValue(CommonDataKinds.Organization.TITLE, vo.jobtitle)
                .build());
    }

    /**
     * 创建字段更新
     */
    private void buildUpdateOps(Context context, ArrayList<ContentProviderOperation> operations,
                                CloudContactVo vo, CloudContactVo exist) {
        // Adds rows only for values the existing contact lacks and never changes or removes
        // existing rows; isUpdate records whether any row was added.
        boolean isUpdate = false;

        // Data rows need a raw contact ID, so this looks up the first raw contact of the matched
        // contact. When the contact has several raw contacts, new rows go to whichever one comes
        // first.
        long rawContactId = -1L;
        Cursor cursor = context.getContentResolver().query(rawContactsUri,
                new String[]{RawContacts._ID}, ContactsContract.Data.CONTACT_ID + "=?",
                new String[]{String.valueOf(exist.contactId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                rawContactId = cursor.getLong(0);
            }
            cursor.close();
        }

        // If no raw contact is found, the match is ignored and the incoming contact is inserted as
        // a new contact.
        if (rawContactId == -1L) {
            buildInsertOps(operations, vo);
            return;
        }

        // 手机
        if (vo.phonesary != null) {
            // Numbers are compared as exact strings, so the same number written with different
            // spacing or prefix counts as new. For example, existing [A] and incoming [A, B] add
            // one row, for B. Nothing is added when the existing contact has no phone list.
            for (String number : vo.phonesary) {
                if (exist.phonesary != null && !exist.phonesary.contains(number)) {
                    // The known rawContactId is set directly instead of by back reference, since
                    // this batch inserts no raw contact.
                    operations.add(ContentProviderOperation
                            .newInsert(dataUri)
                            .withValue(Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                            .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                            .withValue(Phone.NUMBER, number)
                            .build());
                    isUpdate = true;
                }
            }
        }

        // 邮箱
        if (vo.emailsaddress != null) {
            for (String emailAddress : vo.emailsaddress) {
                // This uses the same exact-string check as for phones, and likewise runs only when
                // the existing contact has an email list.
                if (exist.emailsaddress != null && !exist.emailsaddress.contains(emailAddress)) {
                    operations.add(ContentProviderOperation
                            .newInsert(dataUri)
                            .withValue(Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_HOME)
                            .withValue(CommonDataKinds.Email.DATA, emailAddress)
                            .build());
                    isUpdate = true;
                }
            }
        }

        // 检查地址是否不同
        if (!TextUtils.isEmpty(vo.location) && !TextUtils.isEmpty(exist.location)) {
            if (!vo.location.equals(exist.location)) {
                operations.add(ContentProviderOperation
                        .newInsert(dataUri)
                        .withValue(Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(Data.MIMETYPE, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, vo.location)
                        .build());

                isUpdate = true;
            }
        }

        // 公司信息
        if (!TextUtils.isEmpty(vo.companyname) || !TextUtils.isEmpty(vo.jobtitle)) {
            // Company and title go into two separate organization rows, each only when non-empty
            // and not already present on the contact.
            if (!TextUtils.isEmpty(vo.companyname) && !hasOrganizationValue(context, exist.contactId,
                    CommonDataKinds.Organization.COMPANY, vo.companyname)) {
                // For example, an incoming company X and title Y against an existing row holding
                // only company X adds a single title row.
                operations.add(ContentProviderOperation
                        .newInsert(dataUri)
                        .withValue(Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(Data.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Organization.COMPANY, vo.companyname)
                        .build());

                isUpdate = true;
            }

            if (!TextUtils.isEmpty(vo.jobtitle) && !hasOrganizationValue(context, exist.contactId,
                    CommonDataKinds.Organization.TITLE, vo.jobtitle)) {
                operations.add(ContentProviderOperation
                        .newInsert(dataUri)
                        .withValue(Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(Data.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Organization.TITLE, vo.jobtitle)
                        .build());

                isUpdate = true;
            }
        }

        if (!isUpdate) {
            operations.clear();
        }
    }

    /**
     * Returns true when any Organization data row of the contact, across all its raw contacts,
     * holds exactly the given value in the given column. A null cursor counts as not found, so the
     * caller inserts the row, and the cursor is closed in the finally block.
     */
    private boolean hasOrganizationValue(Context context, long contactId, String column, String value) {
        Cursor c = context.getContentResolver().query(dataUri, new String[]{Data._ID},
                Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND " + column + "=?",
                new String[]{String.valueOf(contactId),
                        CommonDataKinds.Organization.CONTENT_ITEM_TYPE, value}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
