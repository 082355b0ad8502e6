/*
 * Sorts file names into kinds by their lower-case extension, and shows either a thumbnail or a
 * coloured kind icon on a FileIcon. setFileIcon takes the extension from the name and checks the
 * image-with-thumbnail case first. It then walks the kind lists in a fixed order to pick a colour.
 * setIcon and the three-argument form only forward to it, and the combined lists are built once
 * during static initialisation.
 */
package com.belrebex.base.core.util;

import android.text.TextUtils;

import com.belrebex.base.core.widget.FileIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kinds of files, by extension in lower case, and the icon that each kind gets.
 */
public class FileIconUtils {

    /**
     * Entries must stay lower case, because extension() lowercases before every contains() check,
     * so an upper-case entry would never match; Arrays.asList lists are fixed-size.
     */
    public static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /**
     * The same list object as IMAGE_TYPES, not a copy.
     */
    public static final List<String> imageTypes = IMAGE_TYPES;
    public static final List<String> WORD_TYPES = Arrays.asList("doc", "docx");
    public static final List<String> EXCEL_TYPES = Arrays.asList("xls", "xlsx");
    public static final List<String> PPT_TYPES = Arrays.asList("ppt", "pptx");
    public static final List<String> PDF_TYPES = Arrays.asList("pdf");
    public static final List<String> TXT_TYPES = Arrays.asList("txt");
    /**
     * documentTypes and SUPPORTED_TYPES are built from these fields during class initialisation in
     * textual order, so the kind lists must stay declared above them.
     */
    public static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "rmvb");
    /**
     * The documents that the app can open and print.
     */
    public static final List<String> documentTypes = join(WORD_TYPES, EXCEL_TYPES, PPT_TYPES, PDF_TYPES, TXT_TYPES);
    /**
     * Every kind that the app can open itself.
     */
    public static final List<String> SUPPORTED_TYPES = join(documentTypes, IMAGE_TYPES, VIDEO_TYPES);

    // The colour of each kind's icon: folder, image, word, excel, ppt, pdf, text, video, other.
    private static final int FOLDER = 0xFFF5B83D;
    private static final int IMAGE = 0xFF4CBF8C;
    private static final int WORD = 0xFF3D7BF5;
    private static final int EXCEL = 0xFF2E9E5B;
    private static final int PPT = 0xFFF2733A;
    private static final int PDF = 0xFFE04A4A;
    private static final int TXT = 0xFF8A94A6;
    private static final int VIDEO = 0xFF9B6BDB;
    private static final int OTHER = 0xFFB8BEC8;

    /**
     * Safe because join only reads the array; it returns a new ArrayList with every entry in the
     * order given, duplicates kept.
     */
    @SafeVarargs
    private static List<String> join(List<String>... lists) {
        List<String> all = new ArrayList<>();
        for (List<String> list : lists) {
            all.addAll(list);
        }
        return all;
    }

    /**
     * The last part of a path or address, without its query.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // For "dir/a.pdf?v=2" the query cut gives "dir/a.pdf" and the last slash gives "a.pdf";
        // with no slash lastIndexOf is -1, so the whole text stays, and a trailing slash gives "".
        int query = path.indexOf('?');
        String s = query >= 0 ? path.substring(0, query) : path;
        return s.substring(s.lastIndexOf('/') + 1);
    }

    private static String extension(String name) {
        // "Report.PDF" gives "pdf", "a.tar.gz" gives "gz", and no dot or a null name gives "";
        // Locale.US keeps the lowercasing the same whatever the device locale.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static void setFileIcon(FileIcon icon, String name, String thumbUrl) {
        setFileIcon(icon, name, false, thumbUrl);
    }

    /**
     * A picture with a thumbnail shows the thumbnail; any other file shows its kind's icon.
     */
    public static void setFileIcon(FileIcon icon, String name, boolean isDir, String thumbUrl) {
        String ext = extension(name);
        if (!isDir && IMAGE_TYPES.contains(ext) && !TextUtils.isEmpty(thumbUrl)) {
            icon.setImageURI(thumbUrl);
            return;
        }
        int color;
        // Checked before any extension, so a folder called "x.pdf" still gets FOLDER; an image
        // without a thumbnail reaches IMAGE below.
        if (isDir) {
            color = FOLDER;
        } else if (IMAGE_TYPES.contains(ext)) {
            color = IMAGE;
        } else if (WORD_TYPES.contains(ext)) {
            color = WORD;
        } else if (EXCEL_TYPES.contains(ext)) {
            color = EXCEL;
        } else if (PPT_TYPES.contains(ext)) {
            color = PPT;
        } else if (PDF_TYPES.contains(ext)) {
            color = PDF;
        } else if (TXT_TYPES.contains(ext)) {
            color = TXT;
        } else if (VIDEO_TYPES.contains(ext)) {
            color = VIDEO;
        } else {
            color = OTHER;
        }
        icon.showKind(color);
    }

    public static void setIcon(FileIcon icon, String name, String thumbUrl) {
        setFileIcon(icon, name, thumbUrl);
    }

    public static void setIcon(FileIcon icon, String name, boolean isDir, String thumbUrl) {
        setFileIcon(icon, name, isDir, thumbUrl);
    }
}
