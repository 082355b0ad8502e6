/*
 * Inserts one contact into the Android contacts provider, named after the app, with a photo taken
 * from a drawable resource and one mobile number per list entry. Every row is queued as a
 * ContentProviderOperation and sent in a single applyBatch call, so the name, photo and phone rows
 * can point at the new raw contact through back-reference index 0.
 */
package com.belrebex.qoffice.biz.umeet.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belrebex.component.AppContext;
import com.belrebex.didi.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 向系统通讯录添加带头像的联系人
 */

public class ContactSync {

    /**
     * Each string in numList becomes its own phone row, and target is a drawable resource id used
     * as the photo. An empty list still creates a contact with only a name and photo. Any
     * exception is caught and dropped, so the caller gets no sign of failure.
     */
    public void addContacts(ArrayList<String> numList, int target) {
        try {
            String AccountName = AppContext.getInstance().getResources().getString(R.string.app_name);

            // 联系人表
            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");

            // 内容提供者
            ContentResolver cr = AppContext.getInstance().getContentResolver();

            // 联系人表
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            // This insert must stay at index 0 of the list, because every later row takes its
            // raw_contact_id from the result of operation 0.
            ContentProviderOperation operation = ContentProviderOperation
                    .newInsert(uri).withValue("account_name", null).build();
            operations.add(operation);

            // 名字表
            uri = Uri.parse("content://com.android.contacts/data");
            // Under the name mimetype, data2 holds the given name, so the contact is shown with
            // the app's name.
            operation = ContentProviderOperation
                    .newInsert(uri)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype",
                            "vnd.android.cursor.item/name")
                    .withValue("data2", AccountName).build();
            operations.add(operation);

            // 图片表
            Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), target);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the bytes go into data15,
            // the photo blob column.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] photo = baos.toByteArray();

            operation = ContentProviderOperation
                    .newInsert(uri)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/photo")
                    .withValue("data15", photo).build();
            operations.add(operation);

            // The value "2" marks each number as a mobile number; a number that appears twice in
            // the list is inserted as two rows.
            for (String num : numList) {
                // 电话表
                operation = ContentProviderOperation
                        .newInsert(uri)
                        .withValueBackReference("raw_contact_id", 0)
                        .withValue("mimetype",
                                "vnd.android.cursor.item/phone_v2")
                        .withValue("data2", "2") // 手机
                        .withValue("data1", num).build();
                operations.add(operation);
            }

            // 内容提供者，批量处理
            cr.applyBatch("com.android.contacts", operations);
        } catch (Exception e) {
            //ignore
        }
    }
}
