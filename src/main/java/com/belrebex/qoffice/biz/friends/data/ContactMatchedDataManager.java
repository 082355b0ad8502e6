/*
 * Keeps a local table of phone contacts matched against accounts, reached through the DaoSession
 * that CoreManager holds. Writes (saveMatched, updateMatched) are posted to the Handler given at
 * construction and run on its thread. Every read runs synchronously on the caller's thread, so it
 * sees only writes that have already run. Saves and updates find the existing row by its mobile
 * before touching it. Reads convert rows to ContactsMatchedVo through dbToConvert. With no session
 * they return null, except getMatchedByMobiles, which returns an empty list.
 */
package com.belrebex.qoffice.biz.friends.data;

import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.ContactMatched;
import com.belrebex.base.core.db.generator.ContactMatchedDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;

import java.util.ArrayList;
import java.util.List;

public class ContactMatchedDataManager {
    /**
     * Handler whose thread runs every posted write in this class; the caller chooses its looper.
     */
    private Handler handler;

    public ContactMatchedDataManager(Handler handler) {
        this.handler = handler;
    }

    /**
     * Upserts a batch asynchronously. The list is read when the posted task runs, not at call
     * time, so changes made to it after this call are seen.
     */
    public void saveMatched(List<ContactMatched> matches) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    try {
                        // All rows of the batch commit together. If any query or insert throws,
                        // setTransactionSuccessful is skipped and endTransaction rolls back the
                        // whole batch.
                        daoSession.getDatabase().beginTransaction();
                        for (ContactMatched matched : matches) {
                            // Finds the stored row by mobile with a LIKE match. unique() throws
                            // when more than one row matches, which aborts the batch.
                            ContactMatched old =
                                    daoSession
                                            .getContactMatchedDao()
                                            .queryBuilder()
                                            .where(
                                                    ContactMatchedDao.Properties.Mobile.like(
                                                            matched.getMobile()))
                                            .build()
                                            .unique();

                            if (old == null) {
                                daoSession.getContactMatchedDao().insert(matched);
                            } else {
                                // An existing row changes only while it has no uid, and then only
                                // its type; other incoming fields are never copied. Example:
                                // stored {uid "", type 1} with incoming type 2 becomes type 2,
                                // while stored {uid "u9", type 1} stays type 1.
                                if (TextUtils.isEmpty(old.getUid())
                                        && old.getType() != matched.getType()) {
                                    old.setType(matched.getType());
                                    daoSession.getContactMatchedDao().update(old);
                                }
                            }
                        }

                        daoSession.getDatabase().setTransactionSuccessful();
                    } finally {
                        daoSession.getDatabase().endTransaction();
                    }
                }
            }
        });
    }

    /**
     * Returns every stored row as a view object, or null when there is no session or the table is
     * empty, so callers must check for null rather than for an empty list.
     */
    public List<ContactsMatchedVo> getAllMatched() {
        if (CoreManager.getInstance().getDaoSession() != null) {
            List<ContactMatched> matchedList =
                    CoreManager.getInstance().getDaoSession().getContactMatchedDao().loadAll();
            if (matchedList != null && matchedList.size() > 0) {
                List<ContactsMatchedVo> contactsVos = new ArrayList<ContactsMatchedVo>();
                for (ContactMatched matched : matchedList) {
                    ContactsMatchedVo contactsVo = new ContactsMatchedVo();
                    contactsVo.dbToConvert(matched);
                    contactsVos.add(contactsVo);
                }

                return contactsVos;
            }
        }

        return null;
    }

    /**
     * Registered means the uid is both non-null and non-empty; the two conditions passed to
     * where() are combined with AND. Returns null when none match.
     */
    public List<ContactsMatchedVo> getRegisteredMatched() {
        if (CoreManager.getInstance().getDaoSession() != null) {
            List<ContactMatched> matchedList =
                    CoreManager.getInstance()
                            .getDaoSession()
                            .getContactMatchedDao()
                            .queryBuilder()
                            .where(ContactMatchedDao.Properties.Uid.notEq(""), ContactMatchedDao.Properties.Uid.isNotNull())
                            .build()
                            .list();
            if (matchedList != null && matchedList.size() > 0) {
                List<ContactsMatchedVo> contactsVos = new ArrayList<ContactsMatchedVo>();
                for (ContactMatched matched : matchedList) {
                    ContactsMatchedVo contactsVo = new ContactsMatchedVo();
                    contactsVo.dbToConvert(matched);
                    contactsVos.add(contactsVo);
                }

                return contactsVos;
            }
        }

        return null;
    }

    /**
     * Collects the mobile column of every row in load order; returns null when there are none.
     */
    public List<String> getMatchedMobiles() {
        if (CoreManager.getInstance().getDaoSession() != null) {
            List<ContactMatched> matchedList =
                    CoreManager.getInstance().getDaoSession().getContactMatchedDao().loadAll();
            if (matchedList != null && matchedList.size() > 0) {
                List<String> ms = new ArrayList<>(matchedList.size());
                for (ContactMatched matched : matchedList) {
                    ms.add(matched.getMobile());
                }
                return ms;
            }
        }
        return null;
    }

    /**
     * Values are compared against the Md5Mobile column, so callers pass hashed mobiles. The result
     * is never null, only empty.
     */
    public List<ContactsMatchedVo> getMatchedByMobiles(List<String> mobiles) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        List<ContactsMatchedVo> contactsVos = new ArrayList<>();
        if (daoSession != null) {
            // large lists are queried in chunks of 500
            if (mobiles.size() > 500) {
                List<List<String>> p = AppUtils.partition(mobiles, 500);
                for (List<String> md5Mobiles : p) {
                    appendMatchedByMd5Mobiles(daoSession, contactsVos, md5Mobiles);
                }
            } else {
                // Lists of 500 or fewer, including an empty list, go out as a single IN query.
                appendMatchedByMd5Mobiles(daoSession, contactsVos, mobiles);
            }
        }
        return contactsVos;
    }

    /**
     * Appends to the caller's list rather than returning a new one, so results of chunked queries
     * accumulate into one list in chunk order.
     */
    private void appendMatchedByMd5Mobiles(DaoSession daoSession, List<ContactsMatchedVo> contactsVos, List<String> md5Mobiles) {
        List<ContactMatched> matchedList =
                daoSession
                        .getContactMatchedDao()
                        .queryBuilder()
                        .where(ContactMatchedDao.Properties.Md5Mobile.in(md5Mobiles))
                        .build()
                        .list();
        if (matchedList != null && matchedList.size() > 0) {
            for (ContactMatched matched : matchedList) {
                ContactsMatchedVo contactsVo = new ContactsMatchedVo();
                contactsVo.dbToConvert(matched);
                contactsVos.add(contactsVo);
            }
        }
    }

    /**
     * Copies uid and type from the view object onto the stored row with the same mobile,
     * asynchronously. If no row matches, nothing is inserted and the update is dropped.
     */
    public void updateMatched(final ContactsMatchedVo vo) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                        if (daoSession != null) {
                            ContactMatched old =
                                    daoSession
                                            .getContactMatchedDao()
                                            .queryBuilder()
                                            .where(ContactMatchedDao.Properties.Mobile.like(vo.getMobile()))
                                            .build()
                                            .unique();
                            if (old != null) {
                                old.setUid(vo.getUid());
                                old.setType(vo.getType());
                                daoSession.getContactMatchedDao().update(old);
                            }
                        }
                    }
                });
    }

    /**
     * True when exactly one row matches this mobile under LIKE; unique() throws rather than
     * returning when several rows match. Runs synchronously, so a saveMatched still queued on the
     * handler is not yet visible.
     */
    public boolean hasMatchedMobile(String mobile) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            ContactMatched old =
                    daoSession
                            .getContactMatchedDao()
                            .queryBuilder()
                            .where(ContactMatchedDao.Properties.Mobile.like(mobile))
                            .build()
                            .unique();
            if (old != null) {
                return true;
            }
        }

        return false;
    }
}
