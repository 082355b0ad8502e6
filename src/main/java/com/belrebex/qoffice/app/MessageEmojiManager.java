package com.belrebex.qoffice.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emojis that the members of a chat set on its messages, by message id, as the server last
 * sent them.
 */
public class MessageEmojiManager {

    private final Map<Long, List<Integer>> emojis = new HashMap<>();

    public synchronized void updateEmojis(long messageId, List<Integer> list) {
        emojis.put(messageId, new ArrayList<>(list));
    }
}
