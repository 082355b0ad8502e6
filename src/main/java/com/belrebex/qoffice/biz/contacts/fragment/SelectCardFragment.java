/*
 * Fills the inherited users list with the rolodex's business cards, converting each through
 * RolodexItem into a UserVo once the repository's observable delivers on the main thread. The
 * subscription is kept in the inherited disposables. A failed load runs an empty handler, so the
 * list keeps whatever it already held.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItem;

import java.util.List;

/**
 * The business cards of the rolodex as users to pick; loaded in the background, errors leave the
 * list empty.
 */
public class SelectCardFragment extends SelectUserFragment {

    public static SelectCardFragment newInstance() {
        SelectCardFragment fragment = new SelectCardFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load starts in onCreate, before any view exists, so the cards can arrive either
        // before or after the view is made.
        disposables.add(DataRegistry.getInstance().getRolodexRepository().getRolodexList()
                .compose(RxSchedulers.mainThread())
                .subscribe(this::showCards, e -> { }));
    }

    private void showCards(List<RolodexInfo> infos) {
        // Clearing first means a repeated emission replaces the cards instead of appending to
        // them.
        users.clear();
        for (RolodexInfo info : infos) {
            users.add(new UserVo().setFromRolodex(new RolodexItem(info)));
        }
        // refreshCheckState is skipped while there is no view. The filled list stays ready for
        // when the view is created.
        if (getView() != null) {
            refreshCheckState();
        }
    }
}
