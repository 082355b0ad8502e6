/*
 * Base for alphabet section indexes over a list. The subclass's sort orders the list and fixes
 * each item's first letter. init then walks the list once and opens a section wherever the letter
 * changes, storing the letter and the position where it starts in two parallel lists. The
 * SectionIndexer and session methods answer lookups from those lists. After the list changes,
 * updateIndexer has to be called so it sorts again and rebuilds them.
 */
package com.belrebex.core.widget.letter;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

public abstract class LetterIndexer<T> implements SectionIndexer
{
    /**
     * Item count at the last build; the bounds checks use it rather than the live list size.
     */
    private int mCount;
    protected List<String>  mSections  = new ArrayList<>(); // 用于存储字母
    protected List<Integer>  mPositions = new ArrayList<>(); // 用于存储添加字母的position
    protected List<T>  mContactList;   // 数据源,大表

    public LetterIndexer(List<T> contactList){
        this.mContactList = contactList;
        init();
    }

    private void init(){
        // A null or empty list leaves no sections and mCount at 0.
        if(mContactList == null || mContactList.size() <= 0){
            return;
        }
        sort();
        String section = null;

        mCount = mContactList.size();

        for(int i = 0; i < mCount; i++){
            String firstName = getFirstName(i);
            // A section opens only when the letter differs from the previous item, so each letter
            // appears once only if sort keeps equal letters together.
            if(firstName.length() > 1){
                firstName = firstName.substring(0, 1);
            }
            // Items with an empty letter open no section; they belong to the section before them,
            // or to section 0 when they come first.
            if(TextUtils.isEmpty(firstName)){
                continue;
            }
            if(!firstName.equals(section)){
                section = firstName;
                mSections.add(section);
                mPositions.add(i);
            }
        }
    }

    protected abstract String getFirstName(int position);

    public abstract void sort();

    public int getSectionForItem(String str){
        return mSections.indexOf(str);

    }

    @Override
    public int getPositionForSection(int sectionIndex){
        if(sectionIndex < 0 || sectionIndex >= mSections.size()){
            return -1;
        }
        return mPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position){
        if(position < 0 || position >= mCount){
            return -1;
        }

        // Scans section starts from last to first: with starts [0, 3, 7], position 5 stops at
        // start 3 and returns 1.
        int index = mPositions.size() - 1;
        for(; index >= 0; --index){
            if(position >= mPositions.get(index)){
                return index;
            }
        }
        return 0;
    }

    /**
     * Gives a section index only when position is exactly where a section starts, and -1
     * otherwise.
     */
    public int getAlphaSession(int position){
        if(position < 0 || position >= mCount){
            return -1;
        }
        return mPositions.indexOf(position);
    }

    @Override
    public Object[] getSections(){
        return mSections.toArray();
    }

    public void updateIndexer(){
        clearIndexr();
        init();
    }

    public void clearIndexr(){
        mSections.clear();
        mPositions.clear();
        mCount = 0;
    }

    public void updateIndexer(List<T> contactList){
        mContactList = contactList;
        if(mContactList == null){
            mContactList = new ArrayList<>();
        }
        updateIndexer();
    }

    /**
     * Returns the internal list itself, so any change a caller makes alters the index.
     */
    public List<String> getSessions(){
        return mSections;
    }

    public String getSessionAlpha(int position)
    {
        if(position < 0 || position >= mSections.size()){
            return "";
        }
        return mSections.get(position);
    }
}
