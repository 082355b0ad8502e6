package com.belrebex.core.error;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.EditText;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.core.eventbus.EventModifySmile;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.SmileManagerVo;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emoji and smile packs of the chat. Emoji codes in a text stay as they are written, since the app
 * ships no emoji images; the smile packs are the ones the user downloaded, in the user's order.
 */
public class EmojiUtil {

    private static final String KEY_SMILES = "smile_pack_order";

    /**
     * The big smile packs, by id 1 to 7: the icon each shows on the smile bar, by which
     * EmojBigSmileFragment picks its smiles, and its name in the smile manager.
     */
    private static final int[] smileBarIcons = {R.drawable.smile_bar_2, R.drawable.smile_bar_3, R.drawable.smile_bar_4,
            R.drawable.smile_bar_5, R.drawable.smile_bar_6, R.drawable.smile_bar_7, R.drawable.smile_bar_8};
    private static final String[] smilePackNames = {"表情包一", "表情包二", "表情包三", "表情包四", "表情包五", "表情包六", "表情包七"};

    /**
     * The big smile sets of the smile bar, one image a name of R.array.smile_N_name; the packs
     * share the placeholder pictures of [微笑], [大笑], [流泪] and [生气].
     */
    public static final int[] smile1Icons = {R.drawable.big_smile_1, R.drawable.big_smile_2, R.drawable.big_smile_3, R.drawable.big_smile_4};
    public static final int[] smile2Icons = smile1Icons;
    public static final int[] smile3Icons = smile1Icons;
    public static final int[] smile4Icons = smile1Icons;
    public static final int[] smile5Icons = smile1Icons;
    public static final int[] smile6Icons = smile1Icons;
    public static final int[] smile7Icons = smile1Icons;

    /**
     * The md5s of the packs that send their smiles by md5, with those packs' images, paired as
     * EmojBigSmileFragment pairs them.
     */
    private static final int[] smileMd5Arrays = {R.array.smile_1_md5, R.array.smile_2_md5, R.array.smile_5_md5,
            R.array.smile_6_md5, R.array.smile_7_md5};
    private static final int[][] smileMd5Icons = {smile3Icons, smile4Icons, smile5Icons, smile6Icons, smile7Icons};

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
     * The downloaded packs in the user's order, deleted ones included, then the packs he never
     * added, as ones he can add.
     */
    public static List<SmileManagerVo> loadAllSmiles() {
        List<SmileManagerVo> list = getDownloadedSmiles();
        for (int id = 1; id <= smileBarIcons.length; id++) {
            boolean listed = false;
            for (SmileManagerVo vo : list) {
                listed |= vo.id == id;
            }
            if (!listed) {
                SmileManagerVo vo = new SmileManagerVo();
                vo.id = id;
                vo.name = smilePackNames[id - 1];
                vo.isDelete = true;
                list.add(vo);
            }
        }
        return list;
    }

    public static List<SmileManagerVo> getDownloadedSmiles() {
        List<SmileManagerVo> list = PreferenceHelper.getInstance().getObject(KEY_SMILES, new TypeToken<List<SmileManagerVo>>() {
        }.getType());
        return list == null ? new ArrayList<SmileManagerVo>() : list;
    }

    /**
     * Keeps the packs' order and tells an open chat to rebuild its smile bar.
     */
    public static void saveSmileOrder(List<SmileManagerVo> list) {
        PreferenceHelper.getInstance().putObject(KEY_SMILES, list);
        EventBus.getDefault().post(new EventModifySmile());
    }

    public static int getSmileResId(long id, boolean small) {
        return getSmileBarIcon(id, small);
    }

    public static int getSmileBarIcon(long id, boolean selected) {
        return smileBarIcons[(int) id - 1];
    }

    /**
     * A smile of the packs without md5 (表情包一 and 表情包二), which a big emoji message (type 4)
     * names by its name.
     */
    public static SmileInfo getLocalSmile(String path) {
        return findInPacks(path, new int[]{R.array.smile_1_name, R.array.smile_2_name}, new int[][]{smile1Icons, smile2Icons});
    }

    /**
     * The like smiles by their key, the big smiles by their md5.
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
        return findInPacks(md5, smileMd5Arrays, smileMd5Icons);
    }

    /** The smile whose key stands in a pack's key array, drawn by that pack's icon at the same index. */
    private static SmileInfo findInPacks(String key, int[] keyArrays, int[][] icons) {
        for (int pack = 0; pack < keyArrays.length; pack++) {
            int i = Arrays.asList(AppContext.getContext().getResources().getStringArray(keyArrays[pack])).indexOf(key);
            if (i >= 0) {
                SmileInfo info = new SmileInfo();
                info.resId = icons[pack][i];
                info.placeholder = icons[pack][i];
                return info;
            }
        }
        return null;
    }
}
