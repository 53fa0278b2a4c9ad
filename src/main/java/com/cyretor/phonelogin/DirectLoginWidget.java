/*
 * Login form that takes a phone number and an SMS code, with a link to registration and a terms
 * and privacy line whose bracketed titles are tappable. The sex value comes from the LoginUser
 * passed as the widget's parameter. A shared text watcher keeps the selected state of the send and
 * login buttons in step with what is typed. The click listener validates the input before asking
 * the LoginPresenter to send a code or to log in. Sending starts a 60-second CountDownTimer that
 * keeps the send button disabled; the timer is cleared on finish, on send failure and on destroy.
 * The presenter replies through onSendCodeSuccess, onSendCodeFail and onLoginSuccess.
 */
package com.cyretor.phonelogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.callback.WeexCallback;
import com.app.controller.ControllerProvider;
import com.app.controller.ServiceLocator;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.User;
import com.app.presenter.Presenter;
import com.app.session.SessionManager;
import com.app.util.MLog;
import com.cyretor.login.R;

/**
 * 直接登录
 */
public class DirectLoginWidget extends BaseWidget implements LoginView {


	protected EditText phoneInput;
	protected EditText codeInput;
	protected TextView sendCodeButton;
	protected TextView loginButton;
	protected AnsenTextView registerView;
	protected AnsenTextView agreementView;
	private LoginPresenter presenter;
	/**
	 * Non-null only while a countdown runs; the text watcher relies on this to decide whether
	 * sending may be enabled.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Read once from the parameter; login is refused while it is empty or null.
	 */
	String sex;


	public DirectLoginWidget(Context context) {
		super(context);
	}

	public DirectLoginWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DirectLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_direct_login);
		// If getParam does not hold a LoginUser, this cast throws ClassCastException.
		sex = ((LoginUser) getParam()).getSex();
		phoneInput = (EditText) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_verifiycode);
		sendCodeButton = (TextView) findViewById(R.id.tv_send_verifycode);
		loginButton = (TextView) findViewById(R.id.tv_phone_login);
		registerView = (AnsenTextView) findViewById(R.id.tv_register);
		agreementView = (AnsenTextView) findViewById(R.id.tv_agreement);

	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		phoneInput.addTextChangedListener(phoneWatcher);
		// Both fields share one watcher, because the login button's state depends on the phone and
		// the code together.
		codeInput.addTextChangedListener(phoneWatcher);

		sendCodeButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registerView.setOnClickListener(clickListener);
		SpannableString spanableInfo = new SpannableString(getString(R.string.login_express_agreement));
		// The first 《…》 pair becomes the terms link and the last pair the privacy link, with +1
		// taking in the closing bracket. For example, in "agree 《A》 and 《B》" the first span covers
		// 《A》 and the second covers 《B》. If there is only one pair, both spans cover the same
		// range.
		spanableInfo.setSpan(agreementSpan, spanableInfo.toString().indexOf("《"), spanableInfo.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// The color span uses the same range as the link it tints.
		spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), spanableInfo.toString().indexOf("《"), spanableInfo.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(privacySpan, spanableInfo.toString().lastIndexOf("《"), spanableInfo.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), spanableInfo.toString().lastIndexOf("《"), spanableInfo.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (agreementView != null) {
			// LinkMovementMethod makes the ClickableSpans respond to taps; the null check lets a
			// layout omit the agreement view.
			agreementView.setMovementMethod(LinkMovementMethod.getInstance());
			agreementView.setText(spanableInfo);
		}
	}

	private ViewClickListener clickListener=new ViewClickListener(false){
		@Override
		public void onViewClick(View view) {
			if(view.getId()==R.id.view_top_left){
				finish();
			}else if(view.getId()==R.id.tv_phone_login){
				// Checks run in order and stop at the first failure: empty phone, length other
				// than 11, empty code, then missing sex. For example, a 10-digit number shows the
				// length error before the code is read.
				String phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast(R.string.phone_number_not_null);
					return;
				}
				if (phone.length() != 11) {
					showToast(R.string.phone_number_length_error);
					return;
				}
				String code = codeInput.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					showToast(R.string.verification_code_not_null);
					return;
				}
				if (TextUtils.isEmpty(sex)) {
					showToast("未选中性别");
					return;
				}
				presenter.login(phone, code,sex);
			}else if(view.getId()==R.id.tv_send_verifycode){
				String phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast(R.string.phone_number_not_null);
					return;
				}
				if (phone.length() != 11) {
					showToast(R.string.phone_number_length_error);
					return;
				}
				// Once the phone is valid, a disabled button means a countdown is running, so a
				// second tap sends nothing.
				if (!sendCodeButton.isEnabled()) {
					return;
				}
				// The countdown starts before the request so the button is disabled at once;
				// onSendCodeFail undoes this if sending fails.
				sendCodeButton.setBackground(getResources().getDrawable(R.drawable.shape_select_code_bg));
				startCountDown();
				presenter.sendSmsCode(phone);
				codeInput.requestFocus();

			}else if(view.getId()==R.id.tv_register){
				presenter.getRouter().openRegister();
			}
		}
	};
	protected ClickableSpan agreementSpan = new ClickableSpan() {
		@Override
		public void updateDrawState(TextPaint ds) {
			// Removes the default underline; the span stays clickable.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Both links open their page with the flag true; this one routes through the
			// presenter's app controller, and the privacy link through ControllerProvider.
			presenter.getAppController().getRouter().openUrl("url://m/agreements", true);
		}
	};
	protected ClickableSpan privacySpan = new ClickableSpan() {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			ControllerProvider.appController().getRouter().openUrl("url://m/agreements/privacy", true);
		}
	};

	private WeexCallback loginCallback = new WeexCallback() {
		@Override
		public void weexCallback(String uri, JSONObject obj) {
			MLog.i("dev", "uri:" + uri);
			User user = presenter.getCurrentUser();
			onLoginSuccess(user);
		}
	};

	private TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads both fields directly rather than s, because one watcher serves both inputs.
			// The send button is highlighted only for an 11-character phone, and the login button
			// only when a code is also present; for example, a 10-digit phone clears both
			// highlights whatever the code field holds.
			String phone = phoneInput.getText().toString().trim();
			if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
				// Sending stays off while a countdown runs.
				sendCodeButton.setEnabled(countDownTimer == null);
				sendCodeButton.setSelected(true);
				if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
					loginButton.setSelected(true);
				} else {
					loginButton.setSelected(false);
				}
			} else {
				sendCodeButton.setSelected(false);
				loginButton.setSelected(false);
			}

		}
	};

	private void startCountDown() {
		sendCodeButton.setEnabled(false);
		// Runs for 60 seconds and ticks each second. Each tick shows the remaining seconds;
		// onFinish restores the send button and nulls the field, which lets the watcher enable
		// sending again.
		countDownTimer = new CountDownTimer(1000 * 60, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setCountDownText(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				sendCodeButton.setText(R.string.fetch_again);
				sendCodeButton.setEnabled(true);
				countDownTimer = null;
			}
		};
		countDownTimer.start();
	}

	protected void setCountDownText(long millisUntilFinished) {

		// Integer division drops the fraction, so 59400 ms shows "59s".
		sendCodeButton.setText(millisUntilFinished / 1000 + "s");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from touching the button after the widget is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}


	@Override
	public Presenter getPresenter() {
		// Created on first request and then reused by the click handler and the spans.
		if (presenter == null) {
			presenter = new LoginPresenter(this);
		}
		return presenter;
	}


	@Override
	public void onLoginSuccess(User user) {
		SessionManager.getInstance().onLogin();
		if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
			presenter.getRouter().openPerfectInformation();
		} else {
			ServiceLocator.chatController().openActivity(presenter.getNextActivity(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// The widget closes on both branches.
		finish();
	}

	@Override
	public void onSendCodeSuccess() {
		showToast(R.string.send_verification_code_success);
	}

	@Override
	public void onSendCodeFail() {

		// Resets the button as if the countdown had finished, and cancels the timer so that a
		// pending tick cannot overwrite the text.
		sendCodeButton.setText(R.string.fetch_again);
		sendCodeButton.setEnabled(true);
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
