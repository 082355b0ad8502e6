/*
 * Connects AboutActivity's fields and click handlers to the views of its inflated layout. The
 * constructor looks up each id in the source view, assigns the three bound fields on the target,
 * and attaches a debounced click listener for each handled id. It keeps each clicked view in a
 * field so unbind can detach it. unbind may run once: it clears the target's fields and every
 * listener attached here, and a second call throws.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how it detects a second call.
     */
    private AboutActivity target;

    /**
     * Each of these holds one clicked view, kept only so unbind can remove its listener and drop
     * the reference.
     */
    private View view2131299374;
    private View view2131299864;
    private View view2131298236;
    private View view2131299740;
    private View view2131298933;
    private View view2131298415;
    private View view2131296477;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout lacks the id. tvAppName is both a bound
        // field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tvAppName, "field 'tvAppName' and method 'openTool'");
        target.tvAppName = Utils.castView(view, R.id.tvAppName, "field 'tvAppName'", TextView.class);
        view2131299374 = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then calls the
        // handler on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTool(p0);
            }
        });
        // appDotView and image are bound as fields only, with no click handler attached here.
        // AboutActivity sets the image's listener itself.
        target.appDotView = Utils.findRequiredView(source, R.id.app_red_dot, "field 'appDotView'");
        target.image = Utils.findRequiredViewAsType(source, R.id.img_youban, "field 'image'", AvatarImageView.class);
        view = Utils.findRequiredView(source, R.id.welcome_layout, "method 'goWelcome'");
        view2131299864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWelcome();
            }
        });
        view = Utils.findRequiredView(source, R.id.new_feature_layout, "method 'goNewFeature'");
        view2131298236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goNewFeature();
            }
        });
        view = Utils.findRequiredView(source, R.id.upgrade, "method 'upgrade'");
        view2131299740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upgrade();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_agreement, "method 'clickService'");
        view2131298933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickService();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_agreement, "method 'clickPerson'");
        view2131298415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.assistant_layout, "method 'click'");
        view2131296477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Reading target into a local first lets the null check catch a repeated call before
        // anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.appDotView = null;
        target.image = null;

        // Detaching matters because each anonymous listener holds a reference to the target
        // activity.
        view2131299374.setOnClickListener(null);
        view2131299374 = null;
        view2131299864.setOnClickListener(null);
        view2131299864 = null;
        view2131298236.setOnClickListener(null);
        view2131298236 = null;
        view2131299740.setOnClickListener(null);
        view2131299740 = null;
        view2131298933.setOnClickListener(null);
        view2131298933 = null;
        view2131298415.setOnClickListener(null);
        view2131298415 = null;
        view2131296477.setOnClickListener(null);
        view2131296477 = null;
    }
}
