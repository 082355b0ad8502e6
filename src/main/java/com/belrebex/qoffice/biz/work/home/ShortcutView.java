/*
 * View contract for a screen that displays a list of shortcuts.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.List;

public interface ShortcutView extends BaseView {

    void renderShortcuts(List<Shortcut> shortcuts);
}
