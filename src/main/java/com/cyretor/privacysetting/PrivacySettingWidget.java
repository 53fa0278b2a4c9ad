/*
 * Privacy settings panel with three SwitchButtons, charm, gift and my-guard, bound to
 * PrivacySettingPresenter. The charm switch drives the hidden_fraction flag. The switches are set
 * from the current user without firing events, so loading them sends no updates. Each toggle by
 * the user sends its flag through the presenter, and a failed update flips that switch back, again
 * without an event. Success callbacks do nothing, which leaves the switch where the user put it.
 */
package com.cyretor.privacysetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.app.activity.BaseWidget;
import com.app.listener.OnViewClickListener;
import com.app.presenter.Presenter;
import com.cyretor.mysetting.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PrivacySettingWidget extends BaseWidget implements PrivacySettingView {

    private PrivacySettingPresenter presenter;
    private SwitchButton charmSwitch;
    private SwitchButton guardSwitch;
    private SwitchButton giftSwitch;

    public PrivacySettingWidget(Context context) {
        super(context);
    }

    public PrivacySettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacySettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_privacy_setting);
        charmSwitch = (SwitchButton) findViewById(R.id.sb_hide_charm);
        giftSwitch = (SwitchButton) findViewById(R.id.sb_hide_gift);
        guardSwitch = (SwitchButton) findViewById(R.id.sb_hide_my_guard);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The charm switch shows the user's hidden-fraction flag.
        charmSwitch.setCheckedImmediatelyNoEvent(presenter.getCurrentUser().isHiddenFraction());
        giftSwitch.setCheckedImmediatelyNoEvent(presenter.getCurrentUser().isHiddenGift());
        guardSwitch.setCheckedImmediatelyNoEvent(presenter.getCurrentUser().isHiddenMyGuard());
    }

    @Override
    protected void addViewAction() {
        charmSwitch.setOnCheckedChangeListener(checkedListener);
        giftSwitch.setOnCheckedChangeListener(checkedListener);
        guardSwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * One listener serves all three switches and picks the presenter call by view id; isChecked is
     * the requested hidden state.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.sb_hide_charm) {
                presenter.setHiddenFraction(isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_gift) {
                presenter.setHiddenGift(isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_my_guard) {
                presenter.setHiddenGuard(isChecked);

            }
        }
    };

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {

        }

    };

    /**
     * Nothing to do on success, because the switch already shows the new value.
     */
    @Override
    public void onHiddenGuardSuccess(boolean checked) {

    }

    @Override
    public void onHiddenGiftSuccess(boolean checked) {

    }

    @Override
    public void onHiddenFractionSuccess(boolean checked) {

    }

    /**
     * Setting without an event keeps the revert from re-entering the listener and sending a second
     * update. checked is the value that failed, so the switch goes to its opposite.
     */
    @Override
    public void revertGiftSwitch(boolean checked) {
        giftSwitch.setCheckedImmediatelyNoEvent(!checked);
    }

    @Override
    public void revertFractionSwitch(boolean checked) {
        charmSwitch.setCheckedImmediatelyNoEvent(!checked);
    }

    @Override
    public void revertGuardSwitch(boolean checked) {
        guardSwitch.setCheckedImmediatelyNoEvent(!checked);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new PrivacySettingPresenter(this);
        }
        return presenter;
    }
}
