/*
 * Shows the signed-in user's profile page (avatar, nickname, age, constellation, verification
 * states and monologue) plus rows that route to other screens. ensurePresenter lazily builds a
 * PersonPresenter and an ImagePresenter. onFirstLoad, onResume and becoming visible each ask the
 * presenter to fetch the current user, and the presenter calls back into showUser with the result.
 * The selected state that showUser puts on the two status views is later read by the click
 * handler, which uses it to decide whether a verification row opens its flow or only shows a
 * toast. The status bar color is switched whenever visibility changes.
 */
package com.cyretor.person;

import android.os.Bundle;
import android.view.View;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImagePresenter;
import com.app.presenter.Presenter;
import com.app.util.StatusBarHelper;

/**
 * 我的
 */
public class PersonFragment extends BaseFragment implements PersonView {
	private AnsenImageView avatarView;
	/**
	 * Created lazily by ensurePresenter, together with imageLoader.
	 */
	private PersonPresenter presenter;
	private ImagePresenter imageLoader;
	private AnsenImageView authIconView;
	private AnsenTextView realPhoneStatusView, realNameStatusView;

	@Override
	public Presenter getPresenter() {
		// Goes through ensurePresenter so the framework gets the same instance the lifecycle
		// callbacks use, even if it asks before onFirstLoad.
		return ensurePresenter();
	}


	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_person);
		super.onCreateContent(savedInstanceState);

		// Only the views that are touched by reference are kept in fields; the other fields are
		// updated by id through setText and setSelected.
		avatarView = (AnsenImageView) findViewById(R.id.iv_avatar);
		authIconView = (AnsenImageView) findViewById(R.id.iv_authentication);
		realNameStatusView = (AnsenTextView) findViewById(R.id.tv_real_name_status);
		realPhoneStatusView = (AnsenTextView) findViewById(R.id.tv_real_phone_status);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume, so changes made on screens opened from the rows below appear
		// on return.
		presenter.loadUser();
	}

	@Override
	public void onFirstLoad() {
		super.onFirstLoad();
		// Creates the presenter and image loader if they are still missing, so that loadUser below
		// has a target.
		ensurePresenter();
		// Progress is shown only on the first load; the presenter's callback ends with
		// requestDataFinish whether or not the fetch succeeded.
		showProgress();
		presenter.loadUser();
	}

	@Override
	public void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// Becoming visible reloads the user and sets a transparent status bar with flag true;
		// hiding restores the white color with flag false.
		if (isVisible) {
			presenter.loadUser();
			StatusBarHelper.setStatusBarColor(getActivity(), R.color.picture_color_transparent, true);
		} else {
			StatusBarHelper.setStatusBarColor(getActivity(), R.color.white_normal, false);
		}
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	protected void addViewAction() {
		// All rows share one listener, which dispatches on view id.
		setViewClickListener(R.id.ll_real_phone, clickListener);
		setViewClickListener(R.id.ll_real_name, clickListener);
		setViewClickListener(R.id.rl_dating, clickListener);
		setViewClickListener(R.id.tv_user_detail, clickListener);
		setViewClickListener(R.id.tv_call_record, clickListener);
		setViewClickListener(R.id.tv_diamonds, clickListener);
		setViewClickListener(R.id.tv_kefu, clickListener);
		setViewClickListener(R.id.tv_help, clickListener);
		setViewClickListener(R.id.tv_setting, clickListener);
	}

	private ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View view) {
			int i = view.getId();
			if (i == R.id.ll_real_name) {
				// Selected means showUser saw idcard_auth == 1, so the row only shows a toast
				// instead of reopening the verification flow.
				if (realNameStatusView.isSelected()) {
					showToast("已经完成认证");
					return;
				}
				presenter.getRouter().openCardIdAuth();

			} else if (i == R.id.ll_real_phone) {
				// Selected means showUser saw mobile_auth == 1, so the phone binding flow is not
				// opened again.
				if (realPhoneStatusView.isSelected()) {
					showToast("已经完成认证");
					return;
				}
				presenter.getRouter().openBindPhone();

			} else if (i == R.id.rl_dating) {
				presenter.getRouter().openPalCondition();

			} else if (i == R.id.tv_user_detail) {
				presenter.getRouter().openUserDetailById(presenter.getCurrentUser().getId());

			} else if (i == R.id.tv_call_record) {
				presenter.getRouter().openCallRecord("friendship");

			} else if (i == R.id.tv_diamonds) {
				presenter.getRouter().openUrl("url://m/products/diamond");

			} else if (i == R.id.tv_kefu) {
				presenter.getRouter().openChatWithUserId(2);

			} else if (i == R.id.tv_help) {
				presenter.getRouter().openFeedback();

			} else if (i == R.id.tv_setting) {
				presenter.getRouter().openMySetting();

			}
		}
	};

	/**
	 * Safe to call repeatedly: it creates the presenter and the default-avatar image loader only
	 * when they are missing, then returns the presenter.
	 */
	public PersonPresenter ensurePresenter() {
		if (presenter == null) {
			presenter = new PersonPresenter(this);
		}
		if (imageLoader == null) {
			imageLoader = new ImagePresenter(R.mipmap.icon_circle_avatar_default);
		}
		return presenter;
	}

	@Override
	public void showUser(User user) {
		// A null result is ignored, leaving the previous content on screen.
		if (user == null) {
			return;
		}
		// Copies the audio price, its text and the chat assistant value onto the object returned
		// by getCurrentUser, so code that reads that object sees the values just fetched.
		presenter.getCurrentUser().setAudio_price(user.getAudio_price());
		presenter.getCurrentUser().setAudio_price_text(user.getAudio_price_text());
		presenter.getCurrentUser().setChat_assistant(user.getChat_assistant());
		imageLoader.loadImage(user.getAvatar_url(), avatarView, R.mipmap.icon_circle_avatar_default);
		setText(R.id.tv_nickname, user.getNickname());
		// The badge shows only for id_card_status 1; any other value, such as 0, uses GONE so the
		// badge takes no space.
		if (user.getId_card_status() == 1) {
			authIconView.setVisibility(View.VISIBLE);
		} else {
			authIconView.setVisibility(View.GONE);
		}
		setText(R.id.tv_age, user.getAge_text());
		// Selected when sex is 1, which lets the view's selector style differ by sex.
		setSelected(R.id.tv_age, user.getSex() == 1);
		// An empty constellation such as "" gives GONE; the text is still set afterwards.
		setVisibility(R.id.tv_const, user.getConstellation().isEmpty()?View.GONE:View.VISIBLE);
		setText(R.id.tv_const, user.getConstellation());

		// These flags are what the click handler reads back to stop a finished verification from
		// being reopened.
		setSelected(R.id.tv_real_phone_status, user.getMobile_auth() == 1);
		setSelected(R.id.tv_real_name_status, user.getIdcard_auth() == 1);
		setText(R.id.tv_moolgue, user.getMonologue());
	}

}
