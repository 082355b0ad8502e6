/*
 * Decides from a file's extension whether it can be printed and sends it to the Android print
 * framework. Documents and images are recognised by looking the extension up in the two type sets
 * of FileIconUtils. isPrintable is the gate callers can check first. print then picks the route by
 * the same lookup, and both routes name the job through getPrintablePath.
 */
package com.belrebex.qoffice.biz.office.print;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.print.PrintManager;
import android.support.v4.print.PrintHelper;

import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.component.helpers.FileUtils;

import java.io.FileNotFoundException;

public class PrintUtils {

    /**
     * True only when the extension is in either set and the device runs KitKat (API 19) or newer;
     * a listed image on API 18 gives false.
     */
    public static boolean isPrintable(String path) {
        String extension = FileUtils.getExtension(path);
        boolean isPrintType = FileIconUtils.documentTypes.contains(extension)
                || FileIconUtils.imageTypes.contains(extension);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isPrintType;
    }

    /**
     * Gives exactly the same answer as isPrintable.
     */
    public static boolean canPrint(String path) {
        return isPrintable(path);
    }

    // Documents go through PrintManager, images through PrintHelper
    public static void print(Context context, String path) {
        // The document set is checked first, so an extension listed in both sets goes to
        // PrintManager; an extension in neither does nothing and reports nothing.
        String extension = FileUtils.getExtension(path);
        if (FileIconUtils.documentTypes.contains(extension)) {
            printByPrintManager(context, path);
        } else if (FileIconUtils.imageTypes.contains(extension)) {
            printByPrintHelper(context, path);
        }
    }

    private static void printByPrintManager(Context context, String path) {
        // The print system service exists only from KitKat on; below that the method returns
        // without printing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            PrintJobAdapter printDocumentAdapter = new PrintJobAdapter(path);
            if (printManager != null) {
                // PrintJobAdapter renders the file at path, and null attributes leave page
                // settings to the system print dialog.
                printManager.print(getPrintablePath(path), printDocumentAdapter, null);
            }
        }
    }

    private static void printByPrintHelper(Context context, String path) {
        try {
            PrintHelper printManager = new PrintHelper(context);
            // Fit mode scales the whole image onto the page without cropping it.
            printManager.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printManager.printBitmap(getPrintablePath(path), Uri.parse("file://" + path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the file name as the job name and falls back to the full path if looking it up throws.
     */
    static String getPrintablePath(String path) {
        try {
            return FileIconUtils.getFileName(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
