/*
 * Holds one filter section for the activity list: a type, a title, the tags a user can pick, the
 * subset picked, and an optional time range. Each mutator creates the selection lazily, and
 * getSelected falls back to the first option when nothing is picked. The typed getters pull the
 * Integer or Long values out of the picked tags. The group and its tags are Serializable, so a
 * whole filter set can be serialized.
 */
package com.belrebex.qoffice.biz.activity.filter;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.widget.tagview.TagItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityFilterGroup implements Serializable {
    private int type;
    private String title;
    private List<FilterTag> options;
    private List<FilterTag> selected;
    /**
     * Range bounds that are never set stay 0.
     */
    private long rangeStart, rangeEnd;

    /**
     * One pickable option: a label shown by the tag view and an untyped value whose runtime type
     * decides which typed getter returns it.
     */
    public static class FilterTag implements TagItem, Serializable {
        private String name;
        private Object value;

        public FilterTag(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }
    }

    public ActivityFilterGroup(int type, String title, List<FilterTag> options) {
        this.type = type;
        this.title = title;
        this.options = options;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<FilterTag> getOptions() {
        return options;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    /**
     * Not read-only: when nothing is picked and options is not empty, the first option is added to
     * selected and stays there, so after clear() the next call selects option 0 again. Example:
     * with options [A, B] and nothing picked, it returns [A], and selected now holds A.
     */
    public List<FilterTag> getSelected() {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(selected)) {
            if (options.size() > 0) {
                selected.add(options.get(0));
            }
        }
        return selected;
    }

    public void addItem(FilterTag item) {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        selected.add(item);
    }

    /**
     * An index at or past the end of options is ignored, and so are empty options.
     */
    public void addOptionAt(int index) {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(options)) {
            if (options.size() > index) {
                selected.add(options.get(index));
            }
        }
    }

    /**
     * FilterTag does not override equals, so only the same tag instance is removed.
     */
    public void removeItem(FilterTag item) {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        selected.remove(item);
    }

    /**
     * Reads selected directly, without the first-option fallback of getSelected, so it stays true
     * until something is added.
     */
    public boolean isSelectionEmpty() {
        return CollectionUtils.isEmpty(selected);
    }

    /**
     * Keeps only tags whose value is an Integer; Long or other values are skipped, so a group
     * holding Long values yields an empty list.
     */
    public ArrayList<Integer> getSelectedIntegers() {
        ArrayList<Integer> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selected)) {
            for (FilterTag tag : selected) {
                if (tag.getValue() instanceof Integer) {
                    result.add((int) tag.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Counterpart of getSelectedIntegers for Long values; an Integer value such as 3 is not
     * widened and is skipped.
     */
    public ArrayList<Long> getSelectedLongs() {
        ArrayList<Long> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selected)) {
            for (FilterTag tag : selected) {
                if (tag.getValue() instanceof Long) {
                    result.add((long) tag.getValue());
                }
            }
        }
        return result;
    }

    public void clear() {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        selected.clear();
    }
}
