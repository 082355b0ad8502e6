package com.belrebex.component.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.belrebex.component.AppContext;

import java.util.Locale;

/** The clipboard, and a few facts about the device: its brand and ROM, its id. */
public class ClipboardUtils {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copy(CharSequence text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyText(CharSequence text) {
        copy(text);
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String getText() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** Whether the device's maker or brand is the given one, in any case. */
    public static boolean isBrand(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean checkBrand(String brand) {
        return isBrand(brand);
    }

    /** Whether the device runs the given maker's ROM: its name is part of the maker or brand. */
    public static boolean isRom(String rom) {
        if (rom.isEmpty()) {
            return false;
        }
        String name = rom.toLowerCase(Locale.US);
        return Build.MANUFACTURER.toLowerCase(Locale.US).contains(name)
                || Build.BRAND.toLowerCase(Locale.US).contains(name);
    }

    public static boolean matchesRom(String rom) {
        return isRom(rom);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A phone number with its middle hidden: 13812345678 → 138****5678. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone);
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    public static String maskMobile(String phone) {
        return maskPhone(phone);
    }
}
