/*
 * Describes one media entry, an image or a video, together with its selection state, and lets it
 * cross Android components as a Parcelable. Only the id, name, modify and create times, priority,
 * type and video flag are written to and read from a parcel. writeToParcel and the Parcel
 * constructor share one fixed order for them, and the other fields come back at their defaults.
 * Sorting uses comparePriority, and equality is decided by name.
 */
package com.belrebex.qoffice.biz.selector.support;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiItem implements Parcelable, Comparable {
    private long itemId;
    private String name;
    /**
     * Not read by getPath or getOriginalPath, which both return name, and never written to a
     * parcel.
     */
    public String path;

    private long modifyTime;
    private long createTime;
    private long priority;

    /**
     * Selects thumbnail loading over full-image loading in the album viewer, and is parcelled as
     * an int with 1 for true.
     */
    public boolean video;

    public int type;

    public int index;
    public int count;

    public boolean checked;

    public boolean disabled;

    public int width;
    public int height;
    public boolean isGif;
    public boolean isOrigin;
    private long size;

    /** The file's path, which the scanner keeps as the item's name; path holds the processed file. */
    public String getPath() {
        return name;
    }

    public void setPath(String path) {
        this.name = path;
    }

    public String getOriginalPath() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** A video's length in milliseconds, which the scanner keeps as its modify time. */
    public long getDuration() {
        return modifyTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without a check, so comparing with anything other than a MultiItem throws
        // ClassCastException.
        return comparePriority((MultiItem) o);
    }

    public MultiItem() {
    }

    public MultiItem(long itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }

    public MultiItem(long itemId, String name, long priority, long createTime) {
        this.itemId = itemId;
        this.name = name;
        this.priority = priority;
        this.createTime = createTime;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding or reordering a field in
     * one place but not the other shifts every later value.
     */
    protected MultiItem(Parcel in) {
        itemId = in.readLong();
        name = in.readString();
        modifyTime = in.readLong();
        createTime = in.readLong();
        priority = in.readLong();
        type = in.readInt();
        // Any int other than 1 reads back as false.
        video = in.readInt() == 1;
    }

    public static final Creator<MultiItem> CREATOR = new Creator() {
        @Override
        public MultiItem createFromParcel(Parcel in) {
            return createItem(in);
        }

        @Override
        public MultiItem[] newArray(int size) {
            return createItemArray(size);
        }

        public MultiItem createItem(Parcel in) {
            return new MultiItem(in);
        }

        public MultiItem[] createItemArray(int size) {
            return new MultiItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeString(name);
        dest.writeLong(modifyTime);
        dest.writeLong(createTime);
        dest.writeLong(priority);
        dest.writeInt(type);
        dest.writeInt(video ? 1 : 0);
    }

    /**
     * return 1 if no id is set, or no priority is set while the other item has one
     * otherwise return -1, 0, 1 ordered by descending priority
     */
    public int comparePriority(MultiItem other) {
        // Worked example: ids 7 and 9 with priorities 5 and 3 give -1 because 5 > 3, so the higher
        // priority sorts first. Priorities 0 and 3 give 1, so an item without a priority sorts
        // after one that has it. An item with id 0 gives 1 before any priority is looked at.
        if (itemId == 0) {
            return 1;
        }
        if (other.itemId == 0) {
            return -1;
        }

        if (priority == 0) {
            return other.priority == 0 ? 0 : 1;
        }
        if (other.priority == 0) {
            return -1;
        }

        if (priority > other.priority) {
            return -1;
        }
        if (priority < other.priority) {
            return 1;
        }

        return 0;
    }

    /**
     * multi item need to override equals
     * if a and b are the same, based on this function, the set don't add b
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiItem) {
            MultiItem with = (MultiItem) obj;
            // Calls equals on this item's name, so name must not be null whenever the argument is
            // a MultiItem. Two items with the same name but different ids or priorities count as
            // equal.
            if (name.equals(with.getName())) {
                return true;
            }
        }
        return super.equals(obj);
    }
}
