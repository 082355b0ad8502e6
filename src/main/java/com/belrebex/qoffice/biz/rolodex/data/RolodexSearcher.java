/*
 * Declares one search operation that takes a keyword and a list of rolodex entries and delivers
 * its results through a DataCallback rather than a return value.
 */
package com.belrebex.qoffice.biz.rolodex.data;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;

import java.util.List;

/**
 * Rolodex searcher interface
 */
public interface RolodexSearcher {

	void search(String keyword, List<RolodexInfo> rolodexes, DataCallback<List<SearchResult>> callback);
}
