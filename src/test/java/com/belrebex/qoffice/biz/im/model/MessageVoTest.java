package com.belrebex.qoffice.biz.im.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class MessageVoTest {

    // A pushed message is read into the class its type code names, with its text and payload;
    // bytes that hold no message give null.
    @Test
    public void aPushedMessageLoadsIntoTheClassOfItsType() {
        ImMessage imMessage = new ImMessage();
        imMessage.setType(26);
        imMessage.setMessage("here".getBytes(StandardCharsets.UTF_8));
        imMessage.setExtdata("{\"title\":\"Office\"}".getBytes(StandardCharsets.UTF_8));
        MessageVo vo = MessageVo.getMessageVo(MessagePacker.pack(imMessage));
        assertTrue(vo instanceof PositionMessageVo);
        assertEquals("here", vo.content);
        assertEquals("Office", ((PositionMessageVo) vo).positionVo.getTitle());
        assertNull(MessageVo.getMessageVo(new byte[] {1}));
        assertEquals(MessageVo.class, MessageVo.getMessageVo(9).getClass());
    }

    // A message saved as a single chat row comes back from the row with its payload.
    @Test
    public void aStoredRowLoadsBackWithItsPayload() {
        AudioMessageVo audio = new AudioMessageVo();
        audio.messageId = 7;
        audio.cid = "42";
        audio.type = 3;
        audio.audio = new AudioVo();
        audio.audio.setDuration(5);
        SingleMessage row = audio.getSingleFromDb();
        MessageVo back = MessageVo.getMessageVo(row.getType());
        back.setSingleFromDb(row);
        assertEquals(7, back.messageId);
        assertEquals("42", back.cid);
        assertEquals(5, ((AudioMessageVo) back).audio.getDuration());
    }

    // A merged chat record carries its messages in its extra text; read back, each is of the class
    // of its type code with its own payload.
    @Test
    public void aMergedRecordKeepsEachMessageWithItsPayload() {
        AudioMessageVo audio = new AudioMessageVo();
        audio.type = 3;
        audio.name = "Zhao";
        audio.audio = new AudioVo();
        audio.audio.setDuration(4);
        MessageVo text = new MessageVo();
        text.type = 9;
        text.content = "joined";
        MultiMessageVo record = new MultiMessageVo();
        record.list = Arrays.asList(audio, text);
        MultiMessageVo back = new MultiMessageVo();
        back.handleExtra(record.getExtraData(false));
        assertEquals(2, back.list.size());
        assertEquals("Zhao", back.list.get(0).name);
        assertEquals(4, ((AudioMessageVo) back.list.get(0)).audio.getDuration());
        assertEquals("joined", back.list.get(1).content);
    }

    // A revoked message's tip names only the sender when they revoked it themselves, and both the
    // admin and the sender otherwise.
    @Test
    public void aRevokeTipNamesWhoRevokedWhoseMessage() {
        assertEquals("\"Zhao\"撤回了一条消息", MessageVo.getRevokeContent("7", "Zhao", "7", "Zhao"));
        assertEquals("\"Qian\"撤回了成员\"Zhao\"的一条消息", MessageVo.getRevokeContent("8", "Qian", "7", "Zhao"));
    }

    // Messages sort by the time they were sent, and by id when sent at the same time.
    @Test
    public void messagesSortInTheOrderTheyWereSent() {
        MessageVo late = new MessageVo();
        late.sendTime = 20;
        MessageVo early = new MessageVo();
        early.sendTime = 10;
        early.messageId = 5;
        MessageVo sameTime = new MessageVo();
        sameTime.sendTime = 10;
        sameTime.messageId = 3;
        java.util.List<MessageVo> list = new java.util.ArrayList<>(Arrays.asList(late, early, sameTime));
        java.util.Collections.sort(list);
        assertEquals(Arrays.asList(sameTime, early, late), list);
    }
}
