/*
 * Callback the search presenter uses to show the hits next to the query that produced them.
 */
package com.belrebex.qoffice.biz.umeet;

import com.belrebex.base.core.MvpView;
import com.belrebex.router.model.SNSearchItem;

import java.util.List;

public interface PhoneSearchView extends MvpView {

  void showSearchResults(List<SNSearchItem> results, String query);

}
