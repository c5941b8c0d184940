/*
 * Binds MineFamily's views by id and routes clicks on three layouts to its onViewClicked. The
 * one-argument constructor looks views up in the activity's window decor view, and the
 * two-argument one looks them up under the given source view. Each required lookup throws if its
 * id is missing or has the wrong type, and the description string names the field or method in
 * that error. References to the three clicked views are kept so that unbind can remove their
 * listeners. unbind also clears the target's fields and may run only once.
 */
package com.ixvador.qijianghelp.activity.jiazu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class MineFamily_ViewBinding implements Unbinder {
    private MineFamily target;
    /**
     * Kept only so that unbind can remove these views' click listeners.
     */
    private View mineFamilyLlView;
    private View mineFamilyUserLlView;
    private View mineLiushuiLlView;

    public MineFamily_ViewBinding(MineFamily target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineFamily_ViewBinding(MineFamily target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
        target.month_tv = Utils.findRequiredViewAsType(source, R.id.month, "field 'month_tv'", TextView.class);
        target.week_tv = Utils.findRequiredViewAsType(source, R.id.week, "field 'week_tv'", TextView.class);
        target.sumtv = Utils.findRequiredViewAsType(source, R.id.sumtv, "field 'sumtv'", TextView.class);
        View view ;
        view = Utils.findRequiredView(source, R.id.mine_family_ll, "method 'onViewClicked'");
        mineFamilyLlView = view;
        // DebouncingOnClickListener ignores further clicks on bound views until its reset has been
        // posted back, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_family_user_ll, "method 'onViewClicked'");
        mineFamilyUserLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_liushui_ll, "method 'onViewClicked'");
        mineLiushuiLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MineFamily target = this.target;
        // target is set to null just below, so a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.toolbar = null;
        target.month_tv = null;
        target.week_tv = null;
        target.sumtv = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbind.
        mineFamilyLlView.setOnClickListener(null);
        mineFamilyLlView = null;
        mineFamilyUserLlView.setOnClickListener(null);
        mineFamilyUserLlView = null;
        mineLiushuiLlView.setOnClickListener(null);
        mineLiushuiLlView = null;
    }
}
