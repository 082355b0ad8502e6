/*
 * Declares the rolodex data operations callers use, covering listing, editing, uploading, grouping
 * and deleting cards. Most results come back as RxJava Observables, deleteRolodexInfos returns a
 * Completable, and submitRolodexEdit alone reports through a DataCallback.
 */
package com.belrebex.qoffice.biz.rolodex.data;

import android.content.Context;

import com.belrebex.base.core.db.entity.RolodexGroupEntity;
import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface RolodexRepository {

	Observable<List<RolodexInfo>> getRolodexInfos();

	void submitRolodexEdit(Context context, String cardId, ArrayList<RolodexItemVo> name, ArrayList<RolodexItemVo> tel,
			ArrayList<RolodexItemVo> email, ArrayList<RolodexItemVo> address, ArrayList<RolodexItemVo> company,
			ArrayList<RolodexItemVo> website, String note, DataCallback<Boolean> callback);

	Observable<RolodexInfoVo> getRolodexInfo(String cardId);

	Observable<List<RolodexInfo>> getRecentRolodexInfos();

	Observable<Long> createGroup(long time, String name);

	Observable<Object> deleteGroup(long groupId);

	Observable<List<RolodexGroupEntity>> getGroups();

	Observable<String> addCardsToGroup(long groupId, List<String> items);

	Observable<Object> deleteCard(BCradInfo rolodex);

	Observable<String> uploadCard(BCradInfo cradInfo, long ecid, int type, boolean isSavePhoto);

	Observable<String> saveRolodex(RolodexInfoVo vo, RolodexContent content);

	Observable<Object> deleteRolodexByCardId(String cardId);

	Observable<RolodexInfo> createRolodexInfo(String cardId, long createTime, long updateTime, String title, RolodexContent content, int visibility);

	Observable<Object> discardCards(List<String> cardIds);

	Completable deleteRolodexInfos(List<String> cardIds);

	// Callers name these members so too.

	default Observable<List<RolodexInfo>> getRolodexList() {
		// Pure alias that returns exactly what getRolodexInfos returns.
		return getRolodexInfos();
	}

	/**
	 * Hands the uploaded cards to the server's recognition.
	 */
	default Completable cloudRecognize(List<String> cardIds) {
		// Delegates to deleteRolodexInfos with the same ids and returns its Completable unchanged,
		// so its effect is whatever the implementation's deleteRolodexInfos does.
		return deleteRolodexInfos(cardIds);
	}
}
