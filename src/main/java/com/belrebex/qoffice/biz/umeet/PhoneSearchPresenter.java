/*
 * Runs a phone search through the router's PhoneSearchService and passes the filtered hits,
 * together with the original keyword, to the PhoneSearchView.
 */
package com.belrebex.qoffice.biz.umeet;

import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.router.service.PhoneSearchService;
import com.belrebex.router.model.SNSearchItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneSearchPresenter extends BasePresenter2<PhoneSearchView> {


  public void search(final String keyword) {
    // A null or empty keyword shows an empty list and does not call the service.
    if (TextUtils.isEmpty(keyword)) {
      getView().showSearchResults(new ArrayList<>(), keyword);
      return;
    }

    disposables.add(Router
        .getService(PhoneSearchService.class, "")
        .searchPhone(keyword)
        .map(snSearchItems -> {
          if (CollectionUtils.isEmpty(snSearchItems)) {
            return new ArrayList<SNSearchItem>();
          }

          // The HashSet drops items that are equal under SNSearchItem's equals and hashCode. The
          // loop then follows the set's order, not the order the service returned.
          Set<SNSearchItem> set = new HashSet<>(snSearchItems);
          List<SNSearchItem> result = new ArrayList<>(20);
          int count = 0;
          for (SNSearchItem item : set) {

            //没手机号的先过滤掉
            if (TextUtils.isEmpty(item.getPhone())) {
              continue;
            }

            result.add(item);

            //最多查询20个结果
            if (++count == 20) {
              break;
            }
          }
          return result;
        })
        .subscribe(snSearchItems -> showResults(keyword, snSearchItems))
    );
  }

  private void showResults(String query, List<SNSearchItem> snSearchItems) throws Exception {
    getView().showSearchResults(snSearchItems, query);
  }
}
