/*
 * Shows the first page of a partner-condition form with four rows (height, education, income and
 * age), each of which opens a single-choice wheel picker and writes the confirmed item back into
 * that row's text view. Height, education and income choices come from the presenter through
 * getOptions, keyed by a field name, after onCreateContent hands the presenter the current user
 * and calls loadOptions. Age choices come from a string array resource instead. The presenter
 * field is assigned only in getPresenter, so that method must have run before onCreateContent or
 * any click handler uses it. The finish button routes to the second condition page, and exitPage
 * jumps to the presenter's next activity in a cleared task.
 */
package com.cyretor.palcondition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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

public class PalConditionOneWidget extends BaseWidget implements PerfectInformationView {


    /**
     * Created lazily in getPresenter and then reused, so every option lookup, user refresh and
     * navigation call in this class goes through one instance.
     */
    protected PerfectInformationPresenter presenter;
    protected ImagePresenter imageLoader;

    protected AnsenTextView finishButton;
    private AnsenTextView heightText;
    private AnsenTextView educationText;
    private AnsenTextView incomeText;
    private AnsenTextView ageText;
    private TextView auditText;


    public PalConditionOneWidget(Context context) {
        super(context);
    }

    public PalConditionOneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PalConditionOneWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        // The layout must be loaded first, because the findViewById calls below only find views
        // inside it.
        loadLayout(R.layout.widget_palconditionone);
        finishButton = (AnsenTextView) findViewById(R.id.btn_finish);
        auditText = (TextView) findViewById(R.id.tv_audit);
        heightText = (AnsenTextView) findViewById(R.id.tv_height);
        educationText = (AnsenTextView) findViewById(R.id.tv_education);
        incomeText =(AnsenTextView) findViewById(R.id.tv_income);
        ageText = (AnsenTextView) findViewById(R.id.tv_age);
        // With no user held in the shared runtime data the method returns early, so setUser and
        // loadOptions are never reached and the presenter-backed pickers find no options.
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }
        presenter.setUser(user);
        // Called after setUser so the user is already in place when options load; the pickers read
        // the results through getOptions and return quietly while a list is null or empty.
        presenter.loadOptions();
    }


    @Override
    protected void addViewAction() {
        super.addViewAction();
        // All six ids share one listener, which dispatches on the clicked view's id.
        setViewOnClick(R.id.tv_change_another_one, clickListener);
        setViewOnClick(R.id.btn_finish, clickListener);
        setViewOnClick(R.id.ll_height, clickListener);
        setViewOnClick(R.id.ll_education, clickListener);
        setViewOnClick(R.id.ll_income, clickListener);
        setViewOnClick(R.id.ll_age, clickListener);
    }

    

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_change_another_one) {
                presenter.refreshUserInfo();
            } else if (v.getId() == R.id.btn_finish) {
                // Goes to the second condition page through the presenter's router; this widget
                // does not finish itself here.
                presenter.getRouter().openPalConditionTwo();
            }else if (v.getId() == R.id.ll_height) {
                showHeightPicker();
            }else if (v.getId() == R.id.ll_education) {
                showEducationPicker();
            }else if (v.getId() == R.id.ll_income) {
                showIncomePicker();
            }else if (v.getId() == R.id.ll_age) {
                showAgePicker();
            }
        }
    };


    private void showAgePicker() {
        // Age choices come from a resource array rather than the presenter, so this picker can
        // open even when no options have been loaded.
        String[] stages = getResources().getStringArray(R.array.array_ages);

        List<String> list = new ArrayList<String>(Arrays.asList(stages));

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);

        // the age list starts at 18
        if (!TextUtils.isEmpty(ageText.getText().toString().trim())){
            // If the row shows "25", the wheel starts at 25 - 18 = 7. The trimmed text must be a
            // whole number for parseInt to succeed, and an empty row starts at index 0.
            picker.setSelectedIndex(Integer.parseInt(ageText.getText().toString().trim()) - 18);
        }else {
            picker.setSelectedIndex(0);
        }
        // This styling block, through the divider config, is repeated unchanged in every picker of
        // this class, so a change to one needs the same change in the others to keep them alike.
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
        // The index passed to the listener is ignored and only the item text is stored, so the
        // row's text is what later reopens the picker at the same position.
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                applyPicked(index, item);
            }

            private void applyPicked(final int index, final String itemValue) {
                ageText.setText(itemValue);
            }
        });
        picker.show();
    }

    private void showHeightPicker() {
        String[] stages = getResources().getStringArray(R.array.array_ages);

        List<String> list = new ArrayList<String>(Arrays.asList(stages));

        // The key must match the name the presenter uses for height. A null or empty list means no
        // options are available, and the tap is ignored.
        List<String> list1 = presenter.getOptions("height");

        if (list1 == null){
            return;
        }

        if (list1.isEmpty()){
            return;
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list1);


        // indexOfValue maps the row's current text back to a position. An empty row gives 0, and
        // text not found among the options gives -1, which falls back to the first entry.
        int position =indexOfValue(list1,heightText.getText().toString().trim());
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
                heightText.setText(itemValue);
            }
        });
        picker.show();
    }

    private void showEducationPicker() {
        String[] stages = getResources().getStringArray(R.array.array_ages);

        List<String> list = new ArrayList<String>(Arrays.asList(stages));

        // Same flow as the height picker, keyed by "education" and writing into educationText.
        List<String> list1 = presenter.getOptions("education");

        if (list1 == null){
            return;
        }

        if (list1.isEmpty()){
            return;
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list1);

        int position =indexOfValue(list1,educationText.getText().toString().trim());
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
                educationText.setText(itemValue);
            }
        });
        picker.show();
    }

    private void showIncomePicker() {
        String[] stages = getResources().getStringArray(R.array.array_ages);

        List<String> list = new ArrayList<String>(Arrays.asList(stages));

        // Same flow as the height picker, keyed by "income" and writing into incomeText.
        List<String> list1 = presenter.getOptions("income");

        if (list1 == null){
            return;
        }

        if (list1.isEmpty()){
            return;
        }

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list1);
        int position =indexOfValue(list1,incomeText.getText().toString().trim());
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
                incomeText.setText(itemValue);
            }
        });
        picker.show();
    }

    /**
     * Treats null or empty text as index 0, so an unset row opens at the first option. Otherwise
     * List.indexOf compares with equals and returns the first match or -1. For options ["A","B"]
     * and value "B" it returns 1, and for "C" it returns -1.
     */
    public int indexOfValue(List<String>list,String value){
        if (TextUtils.isEmpty(value)){
            return 0;
        }
        return list.indexOf(value);
    }

    @Override
    public void exitPage() {
        // NEW_TASK combined with CLEAR_TASK removes the task's existing activities so the next
        // activity becomes the task's root; finish() then also ends the current activity.
        mActivity.goTo(presenter.getNextActivity(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }

    @Override
    public void setNickname2(String nickname2) {

    }
    @Override
    public Presenter getPresenter() {
        // Lazy creation keeps one presenter per widget however often this is called, so the user
        // and options set in onCreateContent survive later calls.
        if (presenter == null) {
            presenter = new PerfectInformationPresenter(this);
        }
        // imageLoader is replaced on every call, while the presenter is created only once.
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }
}
