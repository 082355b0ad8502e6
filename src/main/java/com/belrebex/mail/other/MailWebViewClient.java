/*
 * Answers cid: image requests from a mail body by searching the message's MIME tree for the part
 * with that Content-ID and streaming its bytes to the WebView; other URLs get the default
 * handling. create wraps the root part it is given, and the depth-first search runs again on each
 * request.
 */
package com.belrebex.mail.other;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fsck.k9.mail.Part;

import java.io.IOException;

import javax.mail.Multipart;

/**
 * 邮件正文的 WebViewClient：正文里以 cid: 引用的内嵌图片从邮件自己的部分里读出
 */
public class MailWebViewClient extends WebViewClient {

    private final Part rootPart;

    private MailWebViewClient(Part rootPart) {
        this.rootPart = rootPart;
    }

    public static WebViewClient create(Part rootPart) {
        return new MailWebViewClient(rootPart);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The prefix test ignores case, so CID: also counts; with no root part there is nothing to
        // search.
        if (url == null || !url.toLowerCase().startsWith("cid:") || rootPart == null) {
            return super.shouldInterceptRequest(view, url);
        }
        try {
            javax.mail.Part part = findByContentId(rootPart.getMimePart(), url.substring(4));
            if (part == null) {
                // Returning null leaves the request to the WebView's own loading, as the catch
                // below also does on read errors.
                return null;
            }
            // Keeps only the media type, e.g. image/png; name=a.png becomes image/png; the WebView
            // reads the stream.
            String type = part.getContentType().split(";")[0].trim();
            return new WebResourceResponse(type, null, part.getInputStream());
        } catch (javax.mail.MessagingException | IOException e) {
            return null;
        }
    }

    private static javax.mail.Part findByContentId(javax.mail.Part part, final String contentId) throws javax.mail.MessagingException, IOException {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                javax.mail.Part found = findByContentId(multipart.getBodyPart(i), contentId);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        // Wraps the leaf as a k9 Part so its getContentId reading applies; that id is compared
        // exactly with the text after cid:, and the first match in document order wins.
        Part k9Part = () -> part;
        return contentId.equals(k9Part.getContentId()) ? part : null;
    }
}
