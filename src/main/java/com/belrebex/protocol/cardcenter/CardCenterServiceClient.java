/*
 * Runs CardCenterService calls through one shared client returned by get(). Each call method
 * builds its request bytes with a static __pack method, passes them to invoke together with the
 * service and method names, and hands the ResponseNode to the matching static __unpack method.
 * That method fills the caller's holders and yields the int result. The pack and unpack methods
 * keep no state, so a reply can be parsed apart from a call. Each layout must match the service
 * field by field, because the unpackers read fields strictly in order and check only the field
 * count and each field's type tag.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.pedometer.protocol.Result;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the CardCenterService service. The calls the app makes pack their arguments, invoke, and unpack
 * the reply into the holders, lists and structs the caller hands in; the other methods only
 * unpack, for their callbacks.
 */
public class CardCenterServiceClient extends ServiceClient {

    /**
     * Taken only while the shared instance may still be missing; calls made after creation skip
     * it.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile, so a thread that takes the unlocked fast path in get() sees a fully built instance
     * rather than a partly constructed one.
     */
    private static volatile CardCenterServiceClient uniqInstance = null;

    public static CardCenterServiceClient get() {
        // Fast path: once the instance exists, it is returned without locking.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock, because another thread may have created the instance
            // between the first check and lock(); without this check two clients could be built.
            if (uniqInstance == null) uniqInstance = new CardCenterServiceClient();
        } finally {
            // Unlocking in finally releases the lock even if the constructor throws.
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddWorkcard(ResponseNode rsp) {
        // The transport status is checked before the body is touched; with a non-zero status the
        // body is never parsed.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        // The body opens with the service's own int result, ahead of any output fields.
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // No output fields are expected, so with a minimum of zero this step fails only if
            // getFieldCount throws or reports a negative count.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            // A service error outranks a parse error. Result 7 with a bad body returns 7, while
            // result 0 with a bad body returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Lays out a one-field request: byte 1 as the field count, byte 6 as the tag before the
     * struct, then the request struct. The size is those 2 bytes plus request.size().
     */
    public static byte[] __packGetRoles(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        // The array is allocated once at this size, so request.size() must equal exactly what
        // packData writes. request must not be null, since size() is called on it.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetRoles(ResponseNode rsp, Result orgResult, Map<String, ArrayList<Long>> rolesMap) {
        // Expects two fields in order: a Result struct, then a map from string keys to lists of
        // longs.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // A body with fewer than two fields fails here, before orgResult is touched.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // orgResult is filled in place. If a later step fails, it stays filled and rolesMap
            // may hold only some entries.
            orgResult.unpackData(packer);
            // Tag 5 precedes the map. The map arrives as an int entry count, then for each entry a
            // key, a list length and that many longs.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int rolesMapSize = packer.getInt();
            // Counts must lie between 0 and 10485760 (10 × 1024 × 1024), so a corrupt count cannot
            // drive a huge loop.
            if (rolesMapSize > 10485760 || rolesMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < rolesMapSize; i++) {
                String key = packer.getString();
                int n = packer.getInt();
                if (n > 10485760 || n < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                // The list is preallocated to n, which is why n is range-checked just above.
                ArrayList<Long> value = new ArrayList<Long>(n);
                for (int j = 0; j < n; j++) {
                    value.add(packer.getLong());
                }
                // Entries go into the caller's map without clearing it first, and a repeated key
                // replaces the earlier list.
                rolesMap.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getRoles(HRequestVo request, Result orgResult, Map<String, ArrayList<Long>> rolesMap) {
        // Uses 10000 as the timeout and asks invoke to check the login.
        return getRoles(request, orgResult, rolesMap, 10000, true);
    }

    public int getRoles(HRequestVo request, Result orgResult, Map<String, ArrayList<Long>> rolesMap, int timeout, boolean checkLogin) {
        // The ResponseNode that invoke returns carries both the transport retcode and the body
        // that __unpackGetRoles parses.
        ResponseNode rsp = invoke("CardCenterService", "getRoles", __packGetRoles(request), timeout, checkLogin);
        return __unpackGetRoles(rsp, orgResult, rolesMap);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardDetailList(ResponseNode rsp, Result cardResult, WorkATO workCard) {
        // Expects a Result struct, then a WorkATO struct, each preceded by tag 6, and fills them
        // into the caller's objects in that order.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // cardResult is filled before the second field's tag is checked, so a bad WorkATO
            // field still leaves cardResult updated.
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            // Only a 0 return shows that the transport, the service and every field read
            // succeeded. Otherwise the holders may be partly filled.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardDetailListEdu(ResponseNode rsp, Result cardResult, WorkATO workCard) {
        // Parses exactly as __unpackGetWorkCardDetailList does: a Result, then a WorkATO, both
        // after tag 6.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardList(ResponseNode rsp, Result cardResult, ArrayList<CardATO> cardList) {
        // Expects a Result, then a list marked with tag 4. The list is sent as an int count
        // followed by each CardATO in turn.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The count is rejected if negative or above 10485760, so a corrupt value cannot drive
            // an endless unpack loop.
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                // A new CardATO is made for each entry, so no two list items share an object.
                CardATO item = new CardATO();
                item.unpackData(packer);
                // Cards are appended to whatever cardList already holds. Pass an empty list to get
                // only this reply's cards.
                cardList.add(item);
            }
        } catch (PackException e) {
            // If card k fails to unpack, the cards before it stay in cardList, and cardResult is
            // already filled.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardListEdu(ResponseNode rsp, Result cardResult, ArrayList<CardATO> cardList) {
        // Parses exactly as __unpackGetWorkCardList does: a Result, then a counted list of
        // CardATO.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Same one-field layout as __packGetRoles: count 1, tag 6, then the request, in a buffer of 2
     * + request.size() bytes.
     */
    public static byte[] __packGetWorkCardScenes(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardScenes(ResponseNode rsp, ArrayList<CardATO> cardList) {
        // Expects a single field, a counted CardATO list after tag 4, with no Result before it.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // A body with no field after the result fails here, and cardList is left untouched.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                // Appended to the caller's list; items already in it are kept ahead of the new
                // ones.
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getWorkCardScenes(HRequestVo request, ArrayList<CardATO> cardList) {
        return getWorkCardScenes(request, cardList, 10000, true);
    }

    public int getWorkCardScenes(HRequestVo request, ArrayList<CardATO> cardList, int timeout, boolean checkLogin) {
        // Packs the request, makes the call, then parses the reply into cardList.
        ResponseNode rsp = invoke("CardCenterService", "getWorkCardScenes", __packGetWorkCardScenes(request), timeout, checkLogin);
        return __unpackGetWorkCardScenes(rsp, cardList);
    }

    /**
     * One-field request with the same bytes as the other single-request packers: count 1, tag 6,
     * the request.
     */
    public static byte[] __packGetWorkCardsAdmin(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsAdmin(ResponseNode rsp, ArrayList<CardATO> cardList) {
        // Parses a lone counted CardATO list, the same shape as __unpackGetWorkCardScenes.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                // Appended without clearing, so reusing a filled list mixes old cards with new
                // ones.
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getWorkCardsAdmin(HRequestVo request, ArrayList<CardATO> cardList) {
        return getWorkCardsAdmin(request, cardList, 10000, true);
    }

    public int getWorkCardsAdmin(HRequestVo request, ArrayList<CardATO> cardList, int timeout, boolean checkLogin) {
        // The reply's cards land in the caller's cardList; the int result says whether they are
        // complete.
        ResponseNode rsp = invoke("CardCenterService", "getWorkCardsAdmin", __packGetWorkCardsAdmin(request), timeout, checkLogin);
        return __unpackGetWorkCardsAdmin(rsp, cardList);
    }

    /**
     * Single-request layout: count 1, tag 6, then request.packData into a buffer of exactly 2 +
     * request.size() bytes.
     */
    public static byte[] __packGetWorkCardsToEdit(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsToEdit(ResponseNode rsp, ArrayList<CardATO> cardList) {
        // Expects one field, a counted CardATO list, parsed the same way as the admin and scene
        // lists.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                // Appended after any cards the caller's list already holds.
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getWorkCardsToEdit(HRequestVo request, ArrayList<CardATO> cardList) {
        return getWorkCardsToEdit(request, cardList, 10000, true);
    }

    public int getWorkCardsToEdit(HRequestVo request, ArrayList<CardATO> cardList, int timeout, boolean checkLogin) {
        // The result is 0 only when the transport, the service and the list parse all succeed.
        ResponseNode rsp = invoke("CardCenterService", "getWorkCardsToEdit", __packGetWorkCardsToEdit(request), timeout, checkLogin);
        return __unpackGetWorkCardsToEdit(rsp, cardList);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUser(ResponseNode rsp, WorkATO workCard) {
        // Expects one field, a WorkATO struct after tag 6, with no Result before it.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The caller's workCard is filled in place, and a failure partway through can leave it
            // partly updated.
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUserEdu(ResponseNode rsp, WorkATO workCard) {
        // Parses exactly as __unpackGetWorkCardsUser does: a single WorkATO after tag 6.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Single-request layout: count 1, tag 6, the request, with the buffer sized to 2 +
     * request.size().
     */
    public static byte[] __packGetWorkCardsUserEduV623(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUserEduV623(ResponseNode rsp, WorkATO workCard) {
        // Expects one WorkATO struct after tag 6; a body with no fields fails the count check.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The caller's workCard is filled in place; read it only when the method returns 0.
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getWorkCardsUserEduV623(HRequestVo request, WorkATO workCard) {
        return getWorkCardsUserEduV623(request, workCard, 10000, true);
    }

    public int getWorkCardsUserEduV623(HRequestVo request, WorkATO workCard, int timeout, boolean checkLogin) {
        // Pairs with __packGetWorkCardsUserEduV623 and __unpackGetWorkCardsUserEduV623 under the
        // same method name.
        ResponseNode rsp = invoke("CardCenterService", "getWorkCardsUserEduV623", __packGetWorkCardsUserEduV623(request), timeout, checkLogin);
        return __unpackGetWorkCardsUserEduV623(rsp, workCard);
    }

    /**
     * Single-request layout: count 1, tag 6, then the request struct.
     */
    public static byte[] __packGetWorkCardsUserV623(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUserV623(ResponseNode rsp, WorkATO workCard) {
        // Same parse as __unpackGetWorkCardsUserEduV623: one WorkATO struct after tag 6.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getWorkCardsUserV623(HRequestVo request, WorkATO workCard) {
        return getWorkCardsUserV623(request, workCard, 10000, true);
    }

    public int getWorkCardsUserV623(HRequestVo request, WorkATO workCard, int timeout, boolean checkLogin) {
        // The reply's WorkATO is written into the caller's workCard.
        ResponseNode rsp = invoke("CardCenterService", "getWorkCardsUserV623", __packGetWorkCardsUserV623(request), timeout, checkLogin);
        return __unpackGetWorkCardsUserV623(rsp, workCard);
    }

    /**
     * Two-field request: count 2, then tag 6 and the request struct, then tag 4, element tag 6 and
     * the tools list. The base of 3 covers the count byte and the two field tags.
     */
    public static byte[] __packEditCommonTools(HRequestVo request, ArrayList<ShortCutVo> tools) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += request.size();
        size += 1; // element tag
        // A null list costs one byte, since a lone 0 is written where the count would go. With
        // request.size() 10 and two tools of sizes 5 and 7, size is 3 + 10 + 1 + sizeOfInt(2) +
        // 12.
        if (tools == null) {
            size += 1;
        } else {
            // sizeOfInt must match what putInt writes for the same value; otherwise the fixed-size
            // array ends up too short or leaves unused bytes.
            size += MessagePacker.sizeOfInt(tools.size());
            for (int i = 0; i < tools.size(); i++) {
                size += tools.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 6);
        request.packData(packer);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (tools == null) {
            // Matches the single byte counted for a null list above.
            packer.putByte((byte) 0);
        } else {
            // The count goes first, then each tool in list order, so the service receives the
            // caller's ordering.
            packer.putInt(tools.size());
            for (int i = 0; i < tools.size(); i++) {
                tools.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackEditCommonTools(ResponseNode rsp) {
        // Only the result comes back, and no output fields are read.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int editCommonTools(HRequestVo request, ArrayList<ShortCutVo> tools) {
        return editCommonTools(request, tools, 10000, true);
    }

    public int editCommonTools(HRequestVo request, ArrayList<ShortCutVo> tools, int timeout, boolean checkLogin) {
        // tools may be null. request may not, because its size is taken while packing.
        ResponseNode rsp = invoke("CardCenterService", "editCommonTools", __packEditCommonTools(request, tools), timeout, checkLogin);
        return __unpackEditCommonTools(rsp);
    }

    /**
     * Same two-field layout as __packEditCommonTools, with CardATO items in place of ShortCutVo.
     */
    public static byte[] __packEditWorkCardsAdmin(HRequestVo request, ArrayList<CardATO> cards) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += request.size();
        size += 1; // element tag
        if (cards == null) {
            size += 1;
        } else {
            // Each card's size() must equal what its packData writes, or the total size will be
            // wrong.
            size += MessagePacker.sizeOfInt(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                size += cards.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 6);
        request.packData(packer);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (cards == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                // Cards are written in list order after the count.
                cards.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackEditWorkCardsAdmin(ResponseNode rsp) {
        // The service returns no output fields for this call, only its result.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int editWorkCardsAdmin(HRequestVo request, ArrayList<CardATO> cards) {
        return editWorkCardsAdmin(request, cards, 10000, true);
    }

    public int editWorkCardsAdmin(HRequestVo request, ArrayList<CardATO> cards, int timeout, boolean checkLogin) {
        // cards may be null, in which case a single 0 byte is sent in place of the list.
        ResponseNode rsp = invoke("CardCenterService", "editWorkCardsAdmin", __packEditWorkCardsAdmin(request, cards), timeout, checkLogin);
        return __unpackEditWorkCardsAdmin(rsp);
    }

    /**
     * Single-request layout: count 1, tag 6, then the request.
     */
    public static byte[] __packGetAllAppsEdit(HRequestVo request) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += request.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        request.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetAllAppsEdit(ResponseNode rsp, ArrayList<ShortCutVo> shortCuts) {
        // Expects one field, a counted list of ShortCutVo after tag 4.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int shortCutsSize = packer.getInt();
            if (shortCutsSize > 10485760 || shortCutsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < shortCutsSize; i++) {
                ShortCutVo item = new ShortCutVo();
                item.unpackData(packer);
                // Each new ShortCutVo is appended to the caller's list, which is never cleared
                // here.
                shortCuts.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getAllAppsEdit(HRequestVo request, ArrayList<ShortCutVo> shortCuts) {
        return getAllAppsEdit(request, shortCuts, 10000, true);
    }

    public int getAllAppsEdit(HRequestVo request, ArrayList<ShortCutVo> shortCuts, int timeout, boolean checkLogin) {
        // shortCuts receives the reply's items, which are complete only when the result is 0.
        ResponseNode rsp = invoke("CardCenterService", "getAllAppsEdit", __packGetAllAppsEdit(request), timeout, checkLogin);
        return __unpackGetAllAppsEdit(rsp, shortCuts);
    }

    /**
     * Two struct fields: count 2, then tag 6 with the request, then tag 6 with shortCut. The base
     * of 3 is the count and the two tags. Neither argument may be null, since size() is called on
     * both.
     */
    public static byte[] __packGetAppVisibleSetting(HRequestVo request, ShortCutVo shortCut) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += request.size();
        size += shortCut.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 6);
        request.packData(packer);
        packer.putByte((byte) 6);
        shortCut.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetAppVisibleSetting(ResponseNode rsp, VisibleSetting visibleSetting) {
        // Expects one field, a VisibleSetting struct after tag 6, filled into the caller's object.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            visibleSetting.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int getAppVisibleSetting(HRequestVo request, ShortCutVo shortCut, VisibleSetting visibleSetting) {
        return getAppVisibleSetting(request, shortCut, visibleSetting, 10000, true);
    }

    public int getAppVisibleSetting(HRequestVo request, ShortCutVo shortCut, VisibleSetting visibleSetting, int timeout, boolean checkLogin) {
        // shortCut goes into the request, and the reply fills visibleSetting.
        ResponseNode rsp = invoke("CardCenterService", "getAppVisibleSetting", __packGetAppVisibleSetting(request, shortCut), timeout, checkLogin);
        return __unpackGetAppVisibleSetting(rsp, visibleSetting);
    }

    /**
     * Same layout as __packEditWorkCardsAdmin. The cards are sent in the order given, and a null
     * list becomes a single 0 byte.
     */
    public static byte[] __packSaveHyhShortcutSequence(HRequestVo request, ArrayList<CardATO> cards) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += request.size();
        size += 1; // element tag
        if (cards == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                size += cards.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 6);
        request.packData(packer);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (cards == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveHyhShortcutSequence(ResponseNode rsp) {
        // Reads only the result; the reply has no output fields.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int saveHyhShortcutSequence(HRequestVo request, ArrayList<CardATO> cards) {
        return saveHyhShortcutSequence(request, cards, 10000, true);
    }

    public int saveHyhShortcutSequence(HRequestVo request, ArrayList<CardATO> cards, int timeout, boolean checkLogin) {
        // Only the int result tells the caller whether the save went through.
        ResponseNode rsp = invoke("CardCenterService", "saveHyhShortcutSequence", __packSaveHyhShortcutSequence(request, cards), timeout, checkLogin);
        return __unpackSaveHyhShortcutSequence(rsp);
    }

    /**
     * Same two-field layout as the other card-list packers: the request struct, then a counted
     * CardATO list.
     */
    public static byte[] __packSaveWorkCardScenes(HRequestVo request, ArrayList<CardATO> cards) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += request.size();
        size += 1; // element tag
        if (cards == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                size += cards.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 6);
        request.packData(packer);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (cards == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveWorkCardScenes(ResponseNode rsp) {
        // Reads only the result; the reply has no output fields.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to 10000 as the timeout and to a login check.
     */
    public int saveWorkCardScenes(HRequestVo request, ArrayList<CardATO> cards) {
        return saveWorkCardScenes(request, cards, 10000, true);
    }

    public int saveWorkCardScenes(HRequestVo request, ArrayList<CardATO> cards, int timeout, boolean checkLogin) {
        // Returns the transport retcode, the service's result, or -90006, as
        // __unpackSaveWorkCardScenes decides.
        ResponseNode rsp = invoke("CardCenterService", "saveWorkCardScenes", __packSaveWorkCardScenes(request, cards), timeout, checkLogin);
        return __unpackSaveWorkCardScenes(rsp);
    }
}
