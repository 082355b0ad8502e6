/*
 * Converts mail bodies between plain text and HTML with Android's Html class; null input gives an
 * empty string either way.
 */
package com.belrebex.mail.util;

import android.text.Html;

/**
 * 纯文本和 HTML 正文之间的转换
 */
public class HtmlTextUtil {

    /** 纯文本转成可在 WebView 里显示的 HTML，保留换行 */
    public static String textToHtml(String text) {
        if (text == null) {
            return "";
        }
        // Escaping comes before the line breaks, e.g. a<b\nc becomes
        // <html><body>a&lt;b<br>c</body></html>.
        return "<html><body>" + Html.escapeHtml(text).replace("\n", "<br>") + "</body></html>";
    }

    /** HTML 正文去掉标签，只留文字 */
    public static String htmlToText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
