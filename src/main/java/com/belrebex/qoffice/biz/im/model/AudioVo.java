package com.belrebex.qoffice.biz.im.model;

/**
 * A voice message: its local path and URL, its length, the amplitudes drawn as its wave, whether
 * it was played, and its transcript (text) once converted.
 */
public class AudioVo {
    private String path;
    private String url;
    private int duration;
    private int[] voice;
    private boolean read;
    public String text;
    public boolean isProgress;     // the transcript is being fetched

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int[] getVoice() {
        return voice;
    }

    public void setVoice(int[] voice) {
        this.voice = voice;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
