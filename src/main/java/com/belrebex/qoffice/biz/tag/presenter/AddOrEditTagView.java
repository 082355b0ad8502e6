package com.belrebex.qoffice.biz.tag.presenter;

/**
 * Screen contract of the tag editor.
 */
public interface AddOrEditTagView {

    /** A new tag was saved, so the tag list changed. */
    void onTagListSaved();

    /** An existing tag was saved. */
    void onTagGroupSaved();
}
