/*
 * Shows the profile-completion form: avatar, nickname, and height, education and income pickers,
 * all bound to the user held by the presenter. getPresenter creates the presenter and the image
 * loader. onCreateContent hands the runtime user to the presenter and starts loading the option
 * lists, and onAfterCreate fills the nickname and avatar from that user. Picker choices and a
 * picked local image go straight into the presenter's user, so finishing only sets the nickname
 * and hands off to the presenter. The presenter calls back exitPage after a successful save, or
 * setNickname2 after a nickname refresh.
 */
package com.cyretor.perfectinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PerfectInformationWidget extends BaseWidget implements PerfectInformationView {
    protected TextView defaultAvatarText;
    protected ImageView avatarView;
    protected EditText nicknameInput;
    protected AnsenTextView finishButton;
    protected ImageView addAvatarIcon;
    /**
     * Created lazily by getPresenter. It holds the user that every picker and the finish button
     * write into.
     */
    protected PerfectInformationPresenter presenter;
    protected ImagePresenter avatarLoader;
    /**
     * Labels showing the current choice; each picker reads its label to preselect an item and
     * writes the picked text back into it.
     */
    private AnsenTextView heightView, educationView, incomeView;
    /**
     * Shown after a successful avatar pick, and hidden when a pick is cancelled while no avatar is
     * set.
     */
    private TextView auditText;

    public PerfectInformationWidget(Context context) {
        super(context);
    }

    public PerfectInformationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectInformationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_perfect_information);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameInput = findViewById(R.id.et_nickname);
        finishButton = findViewById(R.id.btn_finish);
        defaultAvatarText = findViewById(R.id.tv_default_avatar);
        auditText=findViewById(R.id.tv_audit);
        addAvatarIcon=findViewById(R.id.iv_avatar_add);
        heightView = findViewById(R.id.tv_height);
        educationView = findViewById(R.id.tv_education);
        incomeView = findViewById(R.id.tv_income);
        // Without a runtime user the page closes at once, and the presenter never gets a user or
        // starts loading options.
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }
        // presenter must already exist here; getPresenter is what creates it.
        presenter.setUser(user);
        presenter.loadOptions();
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The watcher is attached before the text is set, so the prefilled nickname already
        // updates the finish button's selected state.
        nicknameInput.addTextChangedListener(nicknameWatcher);
        nicknameInput.setText(presenter.getUser().getNickname());
        nicknameInput.requestFocus();
        // Puts the cursor after the last character of the prefilled nickname.
        nicknameInput.setSelection(nicknameInput.getText().toString().length());
        avatarLoader.loadImage(presenter.getUser().getAvatar_url(), avatarView, R.mipmap.icon_upload_avatar);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setViewOnClick(avatarView, clickListener);
        setViewOnClick(R.id.tv_change_another_one, clickListener);
        setViewOnClick(R.id.btn_finish, clickListener);
        // Each picker opens from either its label or its enclosing row.
        setViewOnClick(R.id.tv_height, clickListener);
        setViewOnClick(R.id.tv_education, clickListener);
        setViewOnClick(R.id.tv_income, clickListener);
        setViewOnClick(R.id.ll_height,clickListener);
        setViewOnClick(R.id.ll_education,clickListener);
        setViewOnClick(R.id.ll_income,clickListener);
    }

    private void showHeightPicker() {
        String[] addTimesStr = getResources().getStringArray(R.array.array_ages);
        List<String> list = new ArrayList<>(Arrays.asList(addTimesStr));
        // The options come from the presenter's cached server lists. Null or empty means they have
        // not loaded or the lookup failed, and the tap then does nothing.
        list = presenter.getOptions("height");
        if(list==null||list.isEmpty()){
            return;
        }
        SinglePicker picker = new SinglePicker(mActivity, list);
        // An empty label gives 0 and an unlisted label gives -1, which falls back to the first
        // item; e.g. a label of "170" missing from the list gives -1 and selects index 0.
        int index = findIndex(list, heightView.getText().toString().trim());
        if (index != -1) {
            picker.setSelectedIndex(index);
        } else {
            picker.setSelectedIndex(0);
        }
        // The styling is the same across all three pickers.
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xFF999999).setRatio(0));
        // The picked text goes back into the label, which is what findIndex matches on the next
        // open, and into the user, which finish saves.
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                setPickedText(index, (String) item);
            }

            public void setPickedText(int index, String item) {
                heightView.setText(item);
                presenter.getUser().setHeight_text(item);
            }
        });
        picker.show();
    }

    private void showEducationPicker() {
        String[] addTimesStr = getResources().getStringArray(R.array.array_ages);
        List<String> list = new ArrayList<>(Arrays.asList(addTimesStr));
        // Same flow as the height picker, but the choice is stored with setEducation.
        list = presenter.getOptions("education");
        if(list==null||list.isEmpty()){
            return;
        }
        SinglePicker picker = new SinglePicker(mActivity, list);
        int index = findIndex(list, educationView.getText().toString().trim());
        if (index != -1) {
            picker.setSelectedIndex(index);
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xFF999999).setRatio(0));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                setPickedText(index, (String) item);
            }

            public void setPickedText(int index, String item) {
                educationView.setText(item);
                presenter.getUser().setEducation(item);
            }
        });
        picker.show();
    }

    private void showIncomePicker() {
        String[] addTimesStr = getResources().getStringArray(R.array.array_ages);
        List<String> list = new ArrayList<>(Arrays.asList(addTimesStr));
        // Same flow again, with the choice stored through setIncome.
        list = presenter.getOptions("income");
        if(list==null||list.isEmpty()){
            return;
        }
        SinglePicker picker = new SinglePicker(mActivity, list);
        int index = findIndex(list, incomeView.getText().toString().trim());
        if (index != -1) {
            picker.setSelectedIndex(index);
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xFF999999).setRatio(0));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                setPickedText(index, (String) item);
            }

            public void setPickedText(int index, String item) {
                incomeView.setText(item);
                presenter.getUser().setIncome(item);
            }
        });
        picker.show();
    }

    /**
     * Returns 0 for an empty or null name without searching. Otherwise it returns List.indexOf:
     * the position of the first equal entry, or -1 when there is none.
     */
    public int findIndex(List<String> list, String name) {
        int index = 0;
        if (!TextUtils.isEmpty(name)) {
            index = list.indexOf(name);
        }
        return index;
    }

    /**
     * Routes taps by view id to a nickname refresh, an avatar pick, a submit or one of the three
     * pickers; any other id is ignored.
     */
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Fetches the user again; a non-empty nickname comes back through setNickname2.
            if (id == R.id.tv_change_another_one) {
                presenter.refreshUserInfo();
            } else if (id == R.id.iv_avatar) {
                selectAvatar();
            } else if (id == R.id.btn_finish) {
                submitInfo();
            } else if (id == R.id.tv_height) {
                showHeightPicker();
            } else if (id == R.id.tv_education) {
                showEducationPicker();
            } else if (id == R.id.tv_income) {
                showIncomePicker();
            } else if (id == R.id.ll_height) {
                showHeightPicker();
            } else if (id == R.id.ll_education) {
                showEducationPicker();
            } else if (id == R.id.ll_income) {
                showIncomePicker();
            }
        }
    };

    @Override
    public void exitPage() {
        // Tells the app controller the profile is complete before closing the activity.
        presenter.getAppController().onProfileCompleted();
        mActivity.finish();
    }

    @Override
    public void setNickname2(String nickname) {
        // An empty nickname from the server leaves the current input unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameInput.setText(nickname);
            nicknameInput.setSelection(nicknameInput.getText().toString().length());
        }
    }

    private void submitInfo() {
        String nickname = nicknameInput.getText().toString().trim();
        // The trimmed nickname must be non-empty, so an all-space entry gets the same toast as an
        // empty one.
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.nickname_not_null);
            return;
        }
        presenter.getUser().setNickname(nickname);
        MLog.i("presenter", presenter.getUser().getAvatar_url());
        // An empty avatar or an http(s) url goes straight to submit. Any other value is treated as
        // a local path and uploaded first, and uploadAvatar calls submit afterwards.
        if (TextUtils.isEmpty(presenter.getUser().getAvatar_url())) {
            presenter.submit();
        } else if (presenter.getUser().getAvatar_url().startsWith("http://") || presenter.getUser().getAvatar_url().startsWith("https://")) {
            presenter.submit();// 已经是网络图片，不用上传
        } else {
            presenter.uploadAvatar();
        }
    }

    public TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            MLog.d("textWatcher", "beforeTextChanged: " + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MLog.d("textWatcher", "onTextChanged: 144" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = nicknameInput.getText().toString().trim();
            MLog.d("textWatcher", "afterTextChanged: " + name);
            // The finish button is selected only while the trimmed text is non-empty; e.g. "  "
            // leaves it unselected.
            if (!TextUtils.isEmpty(name)) {
                finishButton.setSelected(true);
            } else {
                finishButton.setSelected(false);
            }
        }
    };

    @Override
    public Presenter getPresenter() {
        // The presenter is made once, but each call replaces avatarLoader with a new image loader.
        if (presenter == null) {
            presenter = new PerfectInformationPresenter(this);
        }
        avatarLoader = new ImagePresenter(-1);
        return presenter;
    }

    public void selectAvatar() {
        // onActivityResult handles a returned pick only when it comes with RESULT_OK and request
        // code 15.
        PictureSelectUtil.selectAvatar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片选择
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            // Each item overwrites the avatar, so the last selected item wins. Its path is getCutPath()
            // when non-empty, otherwise getPath().
            for (LocalMedia media : selectList) {
                String fileId = media.getPath();
                if(!TextUtils.isEmpty(media.getCutPath())){
                    fileId=media.getCutPath();
                }
                MLog.i("ansen", "图片路径:" + fileId);
                avatarLoader.loadLocalImage(fileId, avatarView);
                // A local path stored here makes submitInfo take the upload path later.
                presenter.getUser().setAvatar_url(fileId);
            }
            // The placeholder text and add icon are hidden and the audit text shown after any
            // successful result, including one with no items.
            defaultAvatarText.setVisibility(View.INVISIBLE);
            addAvatarIcon.setVisibility(View.INVISIBLE);
            auditText.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(presenter.getUser().getAvatar_url())) {
            // A cancelled pick keeps an avatar chosen before.
            defaultAvatarText.setVisibility(View.VISIBLE);
            addAvatarIcon.setVisibility(View.VISIBLE);
            auditText.setVisibility(View.INVISIBLE);
        }
    }
}
