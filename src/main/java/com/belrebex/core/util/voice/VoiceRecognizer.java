package com.belrebex.core.util.voice;

import io.reactivex.Observable;

/**
 * Stand-in for the speech recognition service that turns a voice message into text: the service
 * is not rebuilt, so each request ends with an error and the message keeps no text.
 */
public class VoiceRecognizer {

    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    public static VoiceRecognizer getInstance() {
        return INSTANCE;
    }

    public Observable<String> recognize(String path) {
        return Observable.error(new UnsupportedOperationException("speech recognition is not available"));
    }
}
