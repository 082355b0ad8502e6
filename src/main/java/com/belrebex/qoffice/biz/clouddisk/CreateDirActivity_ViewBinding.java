/*
 * Connects a CreateDirActivity to its layout. The constructor finds each required view, stores it
 * in the activity's field, and attaches click listeners that forward to the activity's handlers.
 * The clear icon and the confirm button both go to onViewClicked(View), the member row goes to the
 * no-argument onViewClicked, and the visible-range row goes to onVisibleRangeClicked. unbind nulls
 * the activity's fields, detaches the four listeners and may run only once.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.hbcy.R;

public class CreateDirActivity_ViewBinding implements Unbinder {
    private CreateDirActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these four views.
     */
    private View btnRightView;
    private View iconDelView;
    private View userLayoutView;
    private View visibleRangeLayoutView;

    public CreateDirActivity_ViewBinding(final CreateDirActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'topBar'", TitleTopBar.class);
        View view;
        // Found as a plain View first so the same object can be both cast into the typed field and
        // given the listener.
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, com.belrebex.base.R.id.btnRight, "field 'btnRight'", TextView.class);
        btnRightView = view;
        // ButterKnife's debouncing listener filters out clicks that follow one another too
        // quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", NoneEmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.icon_del, "field 'iconDel' and method 'onViewClicked'");
        target.iconDel = Utils.castView(view, R.id.icon_del, "field 'iconDel'", ImageView.class);
        iconDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.adminSizeTv = Utils.findRequiredViewAsType(source, R.id.admin_size_tv, "field 'adminSizeTv'", TextView.class);
        target.safeBtn = Utils.findRequiredViewAsType(source, R.id.safe_btn, "field 'safeBtn'", SwitchButton.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
        target.maskLayout = Utils.findRequiredView(source, R.id.mask_layout, "field 'maskLayout'");

        // These rows bind no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.user_layout, "method 'onViewClicked'");
        userLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, which opens the member screen rather than going
                // through the id switch.
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.visible_range_layout, "method 'onVisibleRangeClicked'");
        visibleRangeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVisibleRangeClicked();
            }
        });

    }

    @Override
    public void unbind() {
        CreateDirActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind fails fast on the check above.
        this.target = null;

        target.topBar = null;
        target.btnRight = null;
        target.etName = null;
        target.iconDel = null;
        target.adminSizeTv = null;
        target.safeBtn = null;
        target.selectTv = null;
        target.maskLayout = null;

        // Removing the listeners drops the reference to the activity that each anonymous listener
        // holds.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        iconDelView.setOnClickListener(null);
        iconDelView = null;
        userLayoutView.setOnClickListener(null);
        userLayoutView = null;
        visibleRangeLayoutView.setOnClickListener(null);
        visibleRangeLayoutView = null;
    }
}
