/*
 * Shows the second page of the partner-condition form, with constellation and marriage rows that
 * each open a single-choice wheel picker. Each picker is filled from the presenter's options for
 * that row's key, and the confirmed item is written back into the row. onCreateContent gives the
 * presenter the current user and calls loadOptions, relying on getPresenter having already created
 * the presenter. Both the finish button and exitPage open the presenter's next activity in a
 * cleared task and then finish the current activity.
 */
package com.cyretor.palcondition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.Presenter;
import com.app.presenter.ImagePresenter;
import com.app.listener.OnViewClickListener;
import com.cyretor.perfectinformation.PerfectInformationPresenter;
import com.cyretor.perfectinformation.PerfectInformationView;
import com.cyretor.perfectinformation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PalConditionTwoWidget extends BaseWidget implements PerfectInformationView {

    /**
     * Set only in getPresenter, and shared by the click handler and both pickers.
     */
    protected PerfectInformationPresenter presenter;
    protected ImagePresenter imageLoader;

    protected AnsenTextView finishButton;
    private AnsenTextView constellationText;
    private AnsenTextView marriageText;

    public PalConditionTwoWidget(Context context) {
        super(context);
    }

    public PalConditionTwoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PalConditionTwoWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        // The layout must be loaded before the view lookups below, which search inside it.
        loadLayout(R.layout.widget_palconditiontwo);
        finishButton = (AnsenTextView) findViewById(R.id.btn_finish);

        constellationText =(AnsenTextView) findViewById(R.id.tv_constellation);
        marriageText =(AnsenTextView) findViewById(R.id.tv_marriage);
        // If no user is held, the method returns before the presenter is given anything, so this
        // page loads no option lists.
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }
        presenter.setUser(user);
        presenter.loadOptions();
    }


    @Override
    protected void addViewAction() {
        super.addViewAction();
        // These three ids share one listener, which dispatches on the clicked view's id.
        setViewOnClick(R.id.btn_finish, clickListener);
        setViewOnClick(R.id.ll_constellation, clickListener);
        setViewOnClick(R.id.ll_marriage, clickListener);
    }



    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_change_another_one) {
                presenter.refreshUserInfo();
            } else if (v.getId() == R.id.btn_finish) {
                // Unlike page one, finishing here leaves the form. It opens the next activity as
                // the root of a cleared task and then finishes this activity, the same steps
                // exitPage performs.
                mActivity.goTo(presenter.getNextActivity(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.finish();
            }else if (v.getId() == R.id.ll_constellation) {
                showConstellationPicker();
            }else if (v.getId() == R.id.ll_marriage) {
                showMarriagePicker();
            }
        }
    };



    private void showConstellationPicker() {
        String[] stages = getResources().getStringArray(R.array.array_ages);

        List<String> list = new ArrayList<String>(Arrays.asList(stages));

        // A null or empty constellation list ends the method without showing a picker, so a tap
        // before options are loaded does nothing.
        List<String> list1 = presenter.getOptions("constellation");

        if (list1 == null){
            return;
        }

        if (list1.isEmpty()){
            return;
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list1);

        // An empty row opens at index 0, and text not among the options makes indexOfValue return
        // -1, which also falls back to 0. If the row reads the third option, the wheel opens at
        // index 2.
        int position =indexOfValue(list1,constellationText.getText().toString().trim());
        if (position!=-1){
            picker.setSelectedIndex(position);
        }else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3.0f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setDividerConfig(new WheelView.DividerConfig()
                .setThick(1.0f)
                .setColor(0xFF999999)
                .setRatio(0));
        // Only the picked item's text is kept and the index is dropped, so reopening at the same
        // spot depends on the trimmed text exactly matching an option.
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                applyPicked(index, item);
            }

            private void applyPicked(final int index, final String itemValue) {
                constellationText.setText(itemValue);
            }
        });
        picker.show();
    }

    private void showMarriagePicker() {
        String[] stages = getResources().getStringArray(R.array.array_ages);

        List<String> list = new ArrayList<String>(Arrays.asList(stages));

        // Same flow as the constellation picker, keyed by "marriage" and writing into
        // marriageText.
        List<String> list1 = presenter.getOptions("marriage");

        if (list1 == null){
            return;
        }

        if (list1.isEmpty()){
            return;
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list1);

        int position =indexOfValue(list1,marriageText.getText().toString().trim());
        if (position!=-1){
            picker.setSelectedIndex(position);
        }else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3.0f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setDividerConfig(new WheelView.DividerConfig()
                .setThick(1.0f)
                .setColor(0xFF999999)
                .setRatio(0));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                applyPicked(index, item);
            }

            private void applyPicked(final int index, final String itemValue) {
                marriageText.setText(itemValue);
            }
        });
        picker.show();
    }

    /**
     * Returns 0 for null or empty text, since TextUtils.isEmpty covers both cases; otherwise it
     * returns the first equals match or -1.
     */
    public int indexOfValue(List<String>list,String value){
        if (TextUtils.isEmpty(value)){
            return 0;
        }
        return list.indexOf(value);
    }

    @Override
    public void exitPage() {
        mActivity.goTo(presenter.getNextActivity(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }

    @Override
    public void setNickname2(String nickname2) {

    }

    @Override
    public Presenter getPresenter() {
        // The presenter is built once and kept, so the user and options loaded in onCreateContent
        // stay available to the pickers.
        if (presenter == null) {
            presenter = new PerfectInformationPresenter(this);
        }
        // A fresh imageLoader is made on each call, while the presenter instance is reused.
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }


}
