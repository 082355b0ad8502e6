package com.belrebex.component.volley;

/** Where requests find their bytes. */
public interface Cache {

    /** The entry for key, or null when there is none. */
    Entry get(String key);

    void clear();

    class Entry {
        public byte[] data;
        /** Until when (epoch millis) the entry may be used, and until when without refreshing it. */
        public long ttl;
        public long softTtl;
    }
}
