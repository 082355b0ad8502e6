/*
 * Reads contacts from the platform contacts provider into sorted Contacts lists, with one method
 * for email rows and one for phone rows. On API 19 and later both methods first query the
 * phonebook_label column as the sort key. If anything in the load throws, each method calls itself
 * once with detect set to true, which keeps SORT_KEY_PRIMARY, and a failure on that retry is
 * rethrown. Phone rows pass through addPhoneContact, which normalizes sort keys and strips spaces
 * and dashes from numbers.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsLoader {
	
	public enum LoadMode {
		Normal,
		Search,
		EMAIL
	}

	public static List<Contacts> loadEmailContacts(Context context, boolean detect) throws Exception {
		List<Contacts> contacts = new ArrayList<>();
		Cursor cursor = null;

		try {
			final String[] projection = new String[] {
					Email.DATA4,  // email full name.
					Email.SORT_KEY_PRIMARY,
					Email.CONTACT_ID,
					Email.DATA1
			};

			int indexSorted = 1;
			// Only the column at slot 1 changes, so indexSorted stays 1 in both cases.
			if (Build.VERSION.SDK_INT >= 19 && !detect) {
				projection[1] = "phonebook_label";
			}

			cursor = context.getContentResolver().query(Email.CONTENT_URI, projection, null, null, null);
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String sort = cursor.getString(indexSorted);
				long contactId = cursor.getLong(2);//ContactsContract.Data.CONTACT_ID
				String email = cursor.getString(3);
				// When the email row has no name, the display name is looked up in the contacts
				// table by contact id. Rows that still have no name after this are skipped.
				if (TextUtils.isEmpty(name)) {
					Cursor contactCursor = context.getContentResolver().query(
							ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Data.DISPLAY_NAME}
							, ContactsContract.Data._ID + "=" + contactId, null,
							null);  //gets the contact name using the contact id from the table of email addresses.
					if (contactCursor != null) {
						if (contactCursor.moveToNext()) {
							name = contactCursor.getString(0);
						}
						contactCursor.close();
					}
				}

				if(TextUtils.isEmpty(name)) {
					continue;
				}

				Contacts contact = new Contacts(name);
				contact.setSortKey(sort);
				contact.setEmail(email);
				contact.setContactId(contactId);
				contacts.add(contact);
			}
		} catch (Exception e) {
			// Retry once with the plain sort key column.
			if (detect) {
				throw e;
			}
			// Any exception, including one raised while reading rows, discards the partial results
			// and restarts with detect true.
			return loadEmailContacts(context, true);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		if (contacts.size() > 0) {
			// Uses the natural ordering defined by Contacts.
			Collections.sort(contacts);
		}
		return contacts;
	}
	
	public static List<Contacts> loadPhoneContacts(Context context, boolean detect) throws Exception {
		List<Contacts> contacts = new ArrayList<>();
		Cursor cursor = null;
		
		try {
			final String[] projection = new String[] {
					Phone.DISPLAY_NAME,  // the display name
					Phone.SORT_KEY_PRIMARY,
					Phone.CONTACT_ID,
					Phone.NUMBER,
					Phone.HAS_PHONE_NUMBER
			};

			int indexSorted = 1;
			if (Build.VERSION.SDK_INT >= 19 && !detect) {
				projection[1] = "phonebook_label";
			}

			cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, null, null, null);
			while (cursor.moveToNext()) {
	            String name = cursor.getString(0);
	            String sort = cursor.getString(indexSorted);
	            // Uppercasing lets lowercase labels pass the A to Z check in addPhoneContact, so
	            // "b" becomes "B".
	            if(!TextUtils.isEmpty(sort)) {
					sort = sort.toUpperCase();
				}
	            
	        	long contactId = cursor.getLong(2);
	        	String phoneNo = cursor.getString(3);
	        
	        	int hasPhoneNumber = cursor.getInt(4);
	        	// Rows with no name, or flagged as having no phone number, are dropped. A flag of
	        	// 1 adds this row's number directly. Any other value falls through to a query for
	        	// all of the contact's numbers, and each non-empty one is added.
	        	if (hasPhoneNumber == 0 || TextUtils.isEmpty(name)) {
					continue;
				}
	        	if(hasPhoneNumber == 1) {
	        		addPhoneContact(contacts, name, sort, contactId, phoneNo);
	        		continue;
	        	}
	        	
				Cursor phoneCursor = null;
	        	try {
	        		String where = Phone.CONTACT_ID + "=" + contactId;
	        		phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, null, where, null, null);
	        		if(phoneCursor.moveToFirst()) {
		        		do {
		        			phoneNo = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
		        			if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNo)) {
		        				addPhoneContact(contacts, name, sort, contactId, phoneNo);
							}
		        		} while(phoneCursor.moveToNext());
	        		}
				} finally {
					if(phoneCursor != null) {
						phoneCursor.close();
					}
				}
			}

			// The sort runs inside the try, so a failure while sorting also triggers the retry.
			if (contacts.size() > 0) {
				Collections.sort(contacts);
			}
		} catch (Exception e) {
			// Retry once with the plain sort key column.
			if (detect) {
				throw e;
			}
			return loadPhoneContacts(context, true);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return contacts;
	}

	/**
	 * An empty sort key becomes "#", a key starting with A to Z is kept, and any other key is
	 * prefixed with "#", so "7" becomes "#7". A null number becomes empty, and then spaces and
	 * dashes are removed, so "555-01 00" becomes "5550100".
	 */
	private static void addPhoneContact(List<Contacts> contacts, String name, String sort, long contactId, String phoneNo) {
		Contacts contact = new Contacts(name);
		contact.setContactId(contactId);

		if(TextUtils.isEmpty(sort)) {
			contact.setSortKey("#");
		} else if('A' <= sort.charAt(0) && sort.charAt(0) <= 'Z') {
		    contact.setSortKey(sort);
		} else {
			contact.setSortKey("#" + sort);
		}
		phoneNo = (null == phoneNo) ? "" : phoneNo;
		phoneNo = phoneNo.replace(" ", "");
		phoneNo = phoneNo.replace("-", "");
		contact.setPhoneNumber(phoneNo);

		contacts.add(contact);
	}
}
