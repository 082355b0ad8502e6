/*
 * Checks how message objects map to database rows and back, for group chats and for single chats
 * that carry an encrypted message. The first test writes a row into an in-memory greenDAO database
 * and queries it by chat and time. The second turns a protocol EncMessage into a message object,
 * noting the key it lacks. It then round-trips that object through a single-chat row without any
 * database.
 */
package com.belrebex.qoffice.biz.im.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.base.core.db.generator.DaoMaster;
import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.GroupMessageDao;
import com.belrebex.protocol.msgstruct.EncMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRowsTest {

    // A group message is stored with its chat, time and sender, and the chat's page query finds it
    // by them.
    @Test
    public void aGroupMessageRowKeepsItsChatTimeAndSender() {
        // Passing null to create opens an in-memory SQLite database, so each run starts empty.
        StandardDatabase db = new StandardDatabase(SQLiteDatabase.create(null));
        // false creates the tables without IF NOT EXISTS, which suits an empty in-memory database.
        DaoMaster.createAllTables(db, false);
        GroupMessageDao dao = new DaoMaster(db).newSession().getGroupMessageDao();
        TextMessageVo text = new TextMessageVo();
        text.messageId = 11;
        text.cid = "900";
        text.type = 1;
        text.sendId = "7";
        text.sendTime = 1000;
        text.content = "hi";
        dao.insert(text.getGroupFromDb());
        // Clearing the session's identity cache makes the query below build a fresh entity from
        // the table rather than hand back the inserted object.
        dao.detachAll();

        List<GroupMessage> rows = dao.queryBuilder().where(GroupMessageDao.Properties.Cid.eq("900"),
                GroupMessageDao.Properties.Time.lt(2000L)).list();
        assertEquals(1, rows.size());
        // The stored type code picks the MessageVo subclass first, and setGroupFromDb then fills
        // its fields.
        MessageVo back = MessageVo.getMessageVo(rows.get(0).getType());
        back.setGroupFromDb(rows.get(0));
        assertEquals("900", back.cid);
        assertEquals(1000, back.sendTime);
        assertEquals("7", back.sendId);
        assertEquals("hi", back.content);
    }

    // An encrypted message whose key the account lacks stays encrypted, its key id handed back for
    // the contacts sync; stored and read back, it keeps what the conversation decrypts it with.
    @Test
    public void anEncryptedMessageWithoutItsKeyWaitsAndAsksForTheKey() {
        EncMessage enc = new EncMessage();
        enc.setMsgType(1);
        enc.setOrgId(5);
        enc.setKeyId(3);
        // These bytes only need to come back unchanged after the row round trip.
        enc.setContent("c2VjcmV0".getBytes());
        // Filled by getMessageVo with org id mapped to the key ids the account lacks. Here org 5
        // maps to [3].
        Map<Long, List<Integer>> missing = new HashMap<>();
        MessageVo vo = MessageVo.getMessageVo(enc, missing);
        assertTrue(vo instanceof EncMessageVo);
        assertTrue(vo.isEnc);
        assertEquals(Arrays.asList(3), missing.get(5L));

        vo.messageId = 12;
        vo.cid = "42";
        // The row's type code must lead back to EncMessageVo, whose encVo is then read for the key
        // id, org id and content.
        MessageVo back = MessageVo.getMessageVo(vo.getSingleFromDb().getType());
        back.setSingleFromDb(vo.getSingleFromDb());
        EncMessage stored = ((EncMessageVo) back).encVo;
        assertEquals(3, stored.getKeyId());
        assertEquals(5, stored.getOrgId());
        assertEquals("c2VjcmV0", new String(stored.getContent()));
    }
}
