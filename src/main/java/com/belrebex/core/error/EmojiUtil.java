package com.belrebex.core.error;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.EditText;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.SmileManagerVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji and smile packs of the chat. Emoji codes in a text stay as they are written, since the app
 * ships no emoji images; the smile packs are the ones the user downloaded, in the user's order.
 */
public class EmojiUtil {

    private static final String KEY_SMILES = "smile_pack_order";

    /**
     * The big smile sets of the smile bar, one image a name of R.array.smile_N_name; empty while
     * those sets ship no names.
     */
    public static final int[] smile1Icons = {};
    public static final int[] smile2Icons = {};
    public static final int[] smile3Icons = {};
    public static final int[] smile4Icons = {};
    public static final int[] smile5Icons = {};
    public static final int[] smile6Icons = {};
    public static final int[] smile7Icons = {};

    /**
     * The three like smiles sent by holding the like icon, in the order zan1 to zan3: the key a
     * message carries, its text and its image.
     */
    public static final String[] zanSmileKeys = {"zan1", "zan2", "zan3"};
    public static final String[] zanSmileTexts = {"[赞]", "[大赞]", "[超赞]"};
    public static final int[] zanSmileImages = {R.drawable.zan1, R.drawable.zan2, R.drawable.zan3};

    /**
     * A smile image in the app's own resources, and what is shown while it loads.
     */
    public static class SmileInfo {
        public int resId;
        public int placeholder;
    }

    public static SpannableString parseEmoji(Context context, String text) {
        return new SpannableString(text == null ? "" : text);
    }

    public static Spannable toSpannable(Context context, String text) {
        return parseEmoji(context, text);
    }

    public static Spannable formatEmoji(Context context, String text) {
        return parseEmoji(context, text);
    }

    public static Spannable getEmojiSpannable(Context context, String text) {
        return parseEmoji(context, text);
    }

    public static Spannable convertEmoji(Context context, String text) {
        return parseEmoji(context, text);
    }

    public static Spannable parseSmiles(Context context, String text) {
        return parseEmoji(context, text);
    }

    /**
     * Puts the smile's code where the cursor stands, replacing the selection.
     */
    public static void insertSmile(String smile, EditText editText) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), smile);
    }

    /**
     * The downloaded packs in the user's order, deleted ones included.
     */
    public static List<SmileManagerVo> loadAllSmiles() {
        List<SmileManagerVo> list = PreferenceHelper.getInstance().getObject(KEY_SMILES, new TypeToken<List<SmileManagerVo>>() {
        }.getType());
        return list == null ? new ArrayList<SmileManagerVo>() : list;
    }

    public static List<SmileManagerVo> getDownloadedSmiles() {
        return loadAllSmiles();
    }

    public static void saveSmileOrder(List<SmileManagerVo> list) {
        PreferenceHelper.getInstance().putObject(KEY_SMILES, list);
    }

    public static int getSmileResId(long id, boolean small) {
        return R.drawable.chat_picture_holder;
    }

    public static int getSmileBarIcon(long id, boolean selected) {
        return R.drawable.chat_picture_holder;
    }

    /**
     * The app holds no smile pack of its own, so no path names one.
     */
    public static SmileInfo getLocalSmile(String path) {
        return null;
    }

    /**
     * Of the app's own smiles only the like smiles have a key.
     */
    public static SmileInfo getSmileByMd5(String md5) {
        for (int i = 0; i < zanSmileKeys.length; i++) {
            if (zanSmileKeys[i].equals(md5)) {
                SmileInfo info = new SmileInfo();
                info.resId = zanSmileImages[i];
                info.placeholder = zanSmileImages[i];
                return info;
            }
        }
        return null;
    }
}
