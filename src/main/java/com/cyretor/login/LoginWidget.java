/*
 * Builds the login entry screen, where the user picks a sex and an age and then logs in.
 * onCreateContent binds the views, and onAfterCreate selects male by default, then either shows
 * the privacy dialog or starts the policy manager, depending on a stored consent flag.
 * addViewAction gives every tappable view one shared click listener and turns two bracketed parts
 * of the agreement text into links. On a login tap the listener copies the selected sex and the
 * age text into a LoginUser and passes it to the presenter's login controller. The presenter is
 * created lazily in getPresenter, and both the click listener and the user-agreement span call
 * through it.
 */
package com.cyretor.login;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenRelativeLayout;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.controller.ControllerProvider;
import com.app.dialog.PrivacyPolicyDialog;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.LoginUser;
import com.app.policy.PolicyManager;
import com.app.presenter.Presenter;
import com.app.presenter.ImagePresenter;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Function: 登录入口页面
 */
public class LoginWidget extends BaseWidget implements LoginView {

    /**
     * Stays null until getPresenter first runs; the click listener and userAgreementSpan use it
     * without a null check.
     */
    protected LoginPresenter presenter;
    private AnsenImageView femaleIcon;
    private AnsenImageView maleIcon;
    private AnsenTextView loginButton;
    private AnsenTextView phoneLoginButton;
    protected AnsenTextView agreementText;
    private AnsenTextView numberText;
    private AnsenTextView ageText;
    private AnsenLinearLayout ageLayout;
    private AnsenRelativeLayout maleLayout;
    private AnsenRelativeLayout femaleLayout;
    private ProgressBar progressBar;
    private ImagePresenter imageLoader;
    /**
     * Holds "1" when the male icon is selected and "0" otherwise; it is recomputed at the start of
     * every click.
     */
    public String sex;
    private final String agreementCheckKey = "agreement_check";

    public LoginWidget(Context context) {
        super(context);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public LoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onCreateContent() {
        // The view fields are looked up here, so these lookups must have run before onAfterCreate
        // and addViewAction use them.
        loadLayout(R.layout.widget_login);
        numberText = (AnsenTextView) findViewById(R.id.tv_number);
        maleIcon = (AnsenImageView) findViewById(R.id.iv_nan);
        femaleIcon = (AnsenImageView) findViewById(R.id.iv_nv);
        maleLayout = (AnsenRelativeLayout) findViewById(R.id.rl_nan);
        femaleLayout = (AnsenRelativeLayout) findViewById(R.id.rl_nv);

        loginButton = (AnsenTextView) findViewById(R.id.tv_login);
        phoneLoginButton = (AnsenTextView) findViewById(R.id.tv_phone_login);
        agreementText = (AnsenTextView) findViewById(R.id.tv_agreement);
        progressBar = (ProgressBar) findViewById(R.id.pgb_plan);
        ageLayout = (AnsenLinearLayout) findViewById(R.id.ll_age);
        ageText = (AnsenTextView) findViewById(R.id.tv_age);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Male is the default. Sex is read only from maleIcon's state, so this is what a login
        // sends if the user never taps a sex option.
        maleIcon.setSelected(true);
        femaleIcon.setSelected(false);
        // The flag defaults to false, so on first launch the dialog appears and PolicyManager init
        // waits for consent. onConfirm in showPrivacyDialog stores true, so later launches go
        // straight to init.
        boolean hasAgree = SPManager.getInstance().getBoolean("hasagree_privacy_policy",false);
        if (!hasAgree) {
            showPrivacyDialog();
        } else {
            PolicyManager.getInstance().init();
        }
    }

    @Override
    protected void addViewAction() {
        phoneLoginButton.setOnClickListener(clickListener);
        maleIcon.setOnClickListener(clickListener);
        femaleIcon.setOnClickListener(clickListener);
        maleLayout.setOnClickListener(clickListener);
        femaleLayout.setOnClickListener(clickListener);
        ageLayout.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        // The resource text must hold two 《…》 pairs. The first 《 through the first 》 becomes the
        // user agreement link, and the last pair becomes the privacy link. The end index is one
        // past 》 because span ends are exclusive: if 《 is at 3 and 》 at 8, the span covers 3 to 9.
        // With only one pair, both links would cover the same text.
        SpannableString spannableString = new SpannableString(getString(R.string.login_express_agreement));
        spannableString.setSpan(userAgreementSpan, spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementText != null) {
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableString);
        }
    }

    private void showAgePicker() {
        // The stored age is turned back into a picker index by subtracting 18. For example, "25"
        // gives index 7, which assumes the age array is made of plain numbers starting at 18.
        // ageText is only ever set from a picked item, so an empty text means nothing was chosen
        // yet and index 0 is used.
        String[] ageList = getResources().getStringArray(R.array.array_ages);
        List<String> ages = new ArrayList(Arrays.asList(ageList));
        SinglePicker picker = new SinglePicker(mActivity, ages);
        if (!TextUtils.isEmpty(ageText.getText().toString().trim())) {
            int age = Integer.parseInt(ageText.getText().toString().trim()) - 18;
            picker.setSelectedIndex(age);
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3);
        picker.setDividerColor(0xffaeaeae);
        picker.setCancelTextColor(0xff999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xff0071fb);
        picker.setTextColor(0xff333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xff999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xff999999).setRatio(0));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                // Only the item text is kept; the next time the picker opens, it parses that text
                // back into its index.
                applyAge(index, (String) item);
            }

            public void applyAge(int index, String age) {
                ageText.setText(age);
            }
        });
        picker.show();
    }

    /**
     * Removes the underline and opens the user agreement route through the presenter's app
     * controller, so it needs the presenter to exist when tapped.
     */
    protected ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

            presenter.getAppController().getRouter().openUrl("url://m/agreements", true);
        }
    };

    /**
     * Opens the privacy route through ControllerProvider rather than the presenter, so it works
     * even if the presenter is still null.
     */
    protected ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ControllerProvider.appController().getRouter().openUrl
                    ("url://m/agreements/privacy", true);
        }
    };


    @Override
    public Presenter getPresenter() {
        // The login presenter is built only once. The image presenter below, by contrast, is
        // replaced on every call.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }


    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Sex is derived before the click is handled, so it reflects the selection from before
            // this tap. For example, tapping the female icon while male is selected still sets
            // "1". A later login tap derives it again and sends "0".
            if (maleIcon.isSelected()) {
                sex = "1";
            } else {
                sex = "0";
            }
            // This branch and the tv_login branch build the same LoginUser; they differ only in
            // calling phoneLogin instead of login.
            if (id == R.id.tv_phone_login) {   //登录
                LoginUser loginUser = new LoginUser();
                loginUser.setAge(ageText.getText().toString().trim());
                loginUser.setSex(sex);
                presenter.getLoginController().phoneLogin(loginUser);
            } else if (id == R.id.iv_close) {
                finish();
            } else if (id == R.id.iv_nan) {
                // Each icon and its surrounding layout toggle the same way, always selecting one
                // icon and clearing the other.
                maleIcon.setSelected(true);
                femaleIcon.setSelected(false);
            } else if (id == R.id.iv_nv) {
                femaleIcon.setSelected(true);
                maleIcon.setSelected(false);
            } else if (id == R.id.rl_nan) {
                maleIcon.setSelected(true);
                femaleIcon.setSelected(false);
            } else if (id == R.id.rl_nv) {
                femaleIcon.setSelected(true);
                maleIcon.setSelected(false);
            } else if (id == R.id.ll_age) {
                showAgePicker();
            } else if (id == R.id.tv_login) {
                LoginUser loginUser = new LoginUser();
                loginUser.setAge(ageText.getText().toString().trim());
                loginUser.setSex(sex);
                presenter.getLoginController().login(loginUser);
            }
        }
    };


    /**
     * 隐私政策的弹窗提示框
     */
    private void showPrivacyDialog() {
        // Cancelling closes the screen. Confirming starts PolicyManager and then stores the
        // consent flag that onAfterCreate checks, so the dialog is not shown again.
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(getContext());
        dialog.setListener(new PrivacyPolicyDialog.OnPolicyListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                PolicyManager.getInstance().init();
                SPManager.getInstance().putBoolean("hasagree_privacy_policy",true);
            }
        });
        dialog.show();
    }
}
