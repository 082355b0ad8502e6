package com.belrebex.qoffice.biz.rolodex.data.remote;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.rolodex.data.RolodexSearcher;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds business cards whose name or card content holds the keyword, case-insensitively: either
 * among the cards handed in or among the stored cards. Each hit is a SearchResult of type 9.
 */
public class RolodexSearcherImpl implements RolodexSearcher {

	@Override
	public void search(String keyword, List<RolodexInfo> rolodexes, DataCallback<List<SearchResult>> callback) {
		callback.onDataReceived(match(keyword, rolodexes, Integer.MAX_VALUE));
	}

	/**
	 * Blocking; at most limit hits from the stored cards.
	 */
	public List<SearchResult> searchCards(String keyword, int limit) {
		return match(keyword, CoreManager.getInstance().getRolodexManager().searchRolodexInfos("%" + keyword + "%"), limit);
	}

	/**
	 * Searches off the main thread with a limit of 200 and answers on the main handler.
	 */
	public void searchCardsAsync(String keyword, DataCallback<List<SearchResult>> callback) {
		BackgroundExecutor.execute(() -> {
			List<SearchResult> list = searchCards(keyword, 200);
			ComponentManager.getInstance().getMainHandler().post(() -> callback.onDataReceived(list));
		});
	}

	private static List<SearchResult> match(String keyword, List<RolodexInfo> rolodexes, int limit) {
		List<SearchResult> results = new ArrayList<>();
		if (keyword == null || rolodexes == null) {
			return results;
		}
		String key = keyword.toLowerCase(Locale.ROOT);
		for (RolodexInfo info : rolodexes) {
			if (results.size() >= limit) {
				break;
			}
			if (contains(info.getName(), key) || contains(info.getContent(), key)) {
				SearchResult result = new SearchResult();
				result.type = 9;
				result.rolodex = new RolodexItem(info);
				results.add(result);
			}
		}
		return results;
	}

	private static boolean contains(String text, String key) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(key);
	}
}
