package com.belrebex.qoffice.biz.selector.support;

/**
 * An album of the picture picker: a bucket of the media store (0 for all pictures, -1 for all
 * videos), its name, cover and item count, and whether it is the one shown.
 */
public class AlbumInfo {
    public long bucketId;
    public String name;
    public String coverPath;
    public int count;
    public boolean checked;
    public boolean all;
}
