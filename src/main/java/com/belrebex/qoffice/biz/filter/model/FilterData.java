/*
 * Holds one filter section's setup and state: either a grid of FilterCell options to choose from
 * or a date/time range. Choice sections keep a candidate list and a selected list, and the
 * selection helpers create the selected list when it is first needed. When exclusiveIndex points
 * into items, getSelectedItems fills an empty selection with that item. Date sections keep begin
 * and end times in milliseconds, convert them to and from text through timeStyle, and, for the
 * HH:mm style, move them onto a new day each time setDateOffset is called. A CheckTimeListener can
 * be attached, but this class only stores and returns it.
 */
package com.belrebex.qoffice.biz.filter.model;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 筛选数据
 *
 */
public class FilterData implements Serializable, Cloneable {
    //选择类型
    public static final int TYPE_CHOOSE = 0;
    //日期类型
    public static final int TYPE_DATE = 1;
    //类型
    private int type;
    //筛选条件值列表
    private List<FilterCell> items;
    //标题
    private String title;
    //选择列表的一排的数量
    private int gridCount = 3;
    //互斥的项
    private int exclusiveIndex = -1;
    /**
     * Upper bound for gridCount, applied by the grid constructor and by setGridCount: a request
     * for 8 columns becomes 6, while any value at or below 6, including zero or a negative, is
     * kept as given.
     */
    private int MAX_GRID_COUNT = 6;
    //选中的条目
    private List<FilterCell> selectedItems;
    //日期偏移量
    private long dateOffset;
    //开始时间
    private long begTime;
    //结束时间
    private long endTime;
    //时间类型
    private String timeStyle = "yyyy-MM-dd";
    //日期格式
    private SimpleDateFormat timeFormat;
    //时间检查监听器
    private CheckTimeListener checkListener;

    /**
     * Only stored and returned here; nothing in this class reads these texts.
     */
    private String[] timeHintTexts;

    /**
     * Set through setCheckListener; this class never calls any of its methods, so the rules for
     * legal times live in whatever implements it.
     */
    public interface CheckTimeListener {
        boolean checkTimeLegal(List<FilterData> datas);

        //检查开始时间选择是否合法
        boolean checkBeginTime(long time, long endTime);

        //检查结束时间选择是否合法
        boolean checkEndTime(long time, long endTime);
    }

    /**
     * 用来显示选中的筛选条件
     *
     * @param type   类型
     * @param title  标题
     * @param select 选中的筛选条件
     */
    public FilterData(int type, String title, int gridCount, List<FilterCell> select) {
        this.type = type;
        this.title = title;
        // This constructor leaves items null, unlike the others, and keeps the caller's select
        // list itself as the selection.
        this.gridCount = gridCount > MAX_GRID_COUNT ? MAX_GRID_COUNT : gridCount;
        this.selectedItems = select;
    }

    @Override
    public FilterData clone() {
        FilterData data = null;
        try {
            // super.clone copies every field, so timeFormat, checkListener and timeHintTexts are
            // shared with the original. Only the two lists are replaced by new ArrayList copies,
            // whose FilterCell elements are still the same objects. The casts require both lists
            // to be ArrayList instances.
            data = (FilterData) super.clone();
            if (items != null) {
                data.items = (List<FilterData.FilterCell>) ((ArrayList) items).clone();
            }
            if (selectedItems != null) {
                data.selectedItems = (List<FilterData.FilterCell>) ((ArrayList) selectedItems).clone();
            }
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; if it did, the
            // trace would be printed and null returned.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 用来显示日期选择
     *
     * @param type 日期类型
     * @param date 日期样式
     */
    public FilterData(int type, String date, String title) {
        // date becomes the pattern for getStringTime and getLongTime; the pattern "HH:mm" is what
        // lets setDateOffset move the stored times. items starts as an empty list.
        this.type = type;
        this.timeStyle = date;
        this.title = title;
        items = new ArrayList<>();
    }

    public String[] getTimeHintTexts() {
        return timeHintTexts;
    }

    public void setTimeHintTexts(String[] timeHintTexts) {
        this.timeHintTexts = timeHintTexts;
    }

    public String getTimeStyle() {
        return timeStyle;
    }

    public void setTimeStyle(String timeStyle) {
        this.timeStyle = timeStyle;
    }

    /**
     * One option: a display name plus a value of any type. equals is not overridden, so contains
     * and remove on the selection match by object identity, not by name or value.
     */
    public static class FilterCell implements Serializable {

        private String name;
        private Object value;

        public FilterCell(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }
    }

    public FilterData(int type, String title) {
        this.type = type;
        this.title = title;
        items = new ArrayList<>();
    }

    public FilterData(int type, String title, List<FilterCell> data) {
        this.type = type;
        this.title = title;
        // Keeps the caller's list itself as items; later changes to that list show up here.
        this.items = data;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGridCount() {
        return gridCount;
    }

    public void setGridCount(int gridCount) {
        this.gridCount = gridCount > MAX_GRID_COUNT ? MAX_GRID_COUNT : gridCount;
    }

    public int getExclusiveIndex() {
        return exclusiveIndex;
    }

    public void setExclusiveIndex(int exclusiveIndex) {
        this.exclusiveIndex = exclusiveIndex;
    }

    public List<FilterCell> getItems() {
        return items;
    }

    public long getBegTimeDefault() {
        long returnTime = 0;
        // The fixed 28800000 ms is added to dateOffset only when dateOffset falls on a different
        // day from the server time. If it falls on the same day, or the sum is not positive, the
        // device's current time is returned. Example: dateOffset 0 compared with a present-day
        // server time gives 28800000.
        if (!DateUtils.isSameDay(dateOffset, AccountManager.getInstance().getServerTime())) {
            returnTime = dateOffset + 28800000;
        }
        returnTime = returnTime <= 0 ? System.currentTimeMillis() : returnTime;
        return returnTime;
    }

    public long getEndTimeDefault() {
        long returnTime = 0;
        // Computes the same value, by the same steps, as getBegTimeDefault.
        if (!DateUtils.isSameDay(dateOffset, AccountManager.getInstance().getServerTime())) {
            returnTime = dateOffset + 28800000;
        }
        returnTime = returnTime <= 0 ? System.currentTimeMillis() : returnTime;
        return returnTime;
    }

    public long getBegTime() {
        return begTime;
    }

    public void setBegTime(long begTime) {
        this.begTime = begTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDateOffset() {
        return dateOffset;
    }

    public void setDateOffset(long dateOffset) {
        this.dateOffset = dateOffset;
        // For HH:mm date sections each stored time keeps only its offset from the value
        // getDayStart returns for it, and that offset is added to dateOffset. Example: a begTime
        // 34200000 ms past its day start, with dateOffset D, becomes D + 34200000. A time of 0 is
        // left unchanged. type and timeStyle must already be set before this call, or nothing
        // moves.
        if (type == TYPE_DATE && "HH:mm".equals(timeStyle)) {
            if (begTime > 0) {
                this.setBegTime(begTime - DateUtils.getDayStart(begTime) + dateOffset);
            }
            if (endTime > 0) {
                this.setEndTime(endTime - DateUtils.getDayStart(endTime) + dateOffset);
            }
        }
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<FilterCell> getSelectedItems() {
        // The list is created here, so callers never get null.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // With nothing selected and exclusiveIndex a valid index into items, that item is added to
        // the stored list itself, so the default becomes a real selection. Example: exclusiveIndex
        // 0 with three items returns a list holding items[0]; exclusiveIndex 2 with only two items
        // adds nothing.
        if (CollectionUtils.isEmpty(selectedItems) && exclusiveIndex >= 0 && items.size() > exclusiveIndex) {
            selectedItems.add(items.get(exclusiveIndex));
        }
        return selectedItems;
    }

    public void setSelectedItems(List<FilterCell> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void addItemSelected(FilterCell item) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // There is no duplicate check, so the same cell can be added twice.
        selectedItems.add(item);
    }

    public void addItemSelected(int position) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // A null or empty items list, or a position at or past its end, is ignored without error.
        if (!CollectionUtils.isEmpty(items) && items.size() > position) {
            selectedItems.add(items.get(position));
        }
    }

    public void removeItemSelected(FilterCell item) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Removes the first entry identical to item; an item that is not present leaves the list
        // unchanged.
        selectedItems.remove(item);
    }

    public void clearItemSelected() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        selectedItems.clear();
    }

    public boolean noItemSelected() {
        // Reads the stored list directly, so the exclusiveIndex default is not applied: with
        // exclusiveIndex set and nothing chosen yet, this returns true.
        return CollectionUtils.isEmpty(selectedItems);
    }

    public boolean containItemSelected(FilterCell item) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        return selectedItems.contains(item);
    }

    public ArrayList<Integer> getSelectedIntegerValues() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedItems)) {
            for (FilterCell filterCell : selectedItems) {
                // Only Integer values are collected and other cells are skipped; the result is an
                // empty list, never null, when nothing matches.
                if (filterCell.getValue() instanceof Integer) {
                    arrayList.add((Integer) filterCell.getValue());
                }
            }
        }
        return arrayList;
    }

    /**
     * Parses with every '-' in timeStyle turned into '/', so yyyy-MM-dd becomes yyyy/MM/dd.
     * Returns 0 when the text does not parse. The format is built for each call, so the cached
     * timeFormat of getStringTime keeps timeStyle as given.
     */
    public long getLongTime(String stringTime) {
        Date date = null;
        SimpleDateFormat parseFormat = new SimpleDateFormat(timeStyle.replace("-", "/"));
        try {
            date = parseFormat.parse(stringTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getStringTime(long longTime) {
        // Built from timeStyle on first use and then reused, so a later setTimeStyle does not
        // change this method's output. The lock is needed because SimpleDateFormat is not
        // thread-safe, and clones made after first use share this instance.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(timeStyle);
        }
        synchronized (timeFormat) {
            Calendar calendar = DateUtils.getCalendar();
            calendar.setTimeInMillis(longTime);
            return timeFormat.format(calendar.getTime());
        }
    }

    public ArrayList<Long> getSelectedLongValues() {
        ArrayList<Long> arrayList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedItems)) {
            for (FilterCell filterCell : selectedItems) {
                // Only Long values are collected; an Integer value is not widened and is left out.
                if (filterCell.getValue() instanceof Long) {
                    arrayList.add((Long) filterCell.getValue());
                }
            }
        }
        return arrayList;
    }

    public CheckTimeListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckTimeListener checkListener) {
        this.checkListener = checkListener;
    }
}
