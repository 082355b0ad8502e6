/*
 * Carries one memo: its id, text content, voice clip address, and the extra and source values set
 * on it. It is Serializable, so an instance can be written out whole, for example as an Intent
 * extra.
 */
package com.belrebex.qoffice.biz.workbench.model.memo;

public class MemoVO implements java.io.Serializable {

    private String content;
    private String extra;
    private int fromSource;
    private long memoId;
    private String voiceUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public long getMemoId() {
        return memoId;
    }

    public void setMemoId(long memoId) {
        this.memoId = memoId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

}
