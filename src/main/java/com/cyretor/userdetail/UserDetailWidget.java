/*
 * Shows one user's profile page and drives its actions. The page is loaded through
 * UserDetailPresenter, which calls back into onUserLoaded, onFollowStateChanged and onAccostSent.
 * onCreateContent binds the views and getPresenter creates the presenter and image loader.
 * addViewAction wires the listeners and the banner adapter. onAfterCreate reads the UserForm
 * param, builds the tabs and starts loadUser. The banner pager and the thumbnail row share one
 * index scheme, with index 0 as the avatar and index i as album picture i-1. isSelf, fixed in
 * onAfterCreate, decides the tab set, the top-right button, the bottom bar and whether thumbnails
 * are built.
 */
package com.cyretor.userdetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenRelativeLayout;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.adapter.TabPagerAdapter;
import com.app.preview.ChatMessage;
import com.app.controller.ControllerProvider;
import com.app.controller.ServiceLocator;
import com.app.dialog.ActionSheetDialog;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.TipDialog;
import com.app.listener.OnDialogConfirmListener;
import com.app.listener.OnViewClickListener;
import com.app.action.ActionItem;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.permission.Permission;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionManager;
import com.app.presenter.Presenter;
import com.app.presenter.ImagePresenter;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.PictureSelectUtil;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.bimoliao.userdetail.R;
import com.cyretor.album.AlbumFragment;
import com.cyretor.dynamic.DynamicFragment;
import com.cyretor.info.InfoFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravatro.cyretor.dialog.RechargeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget is itself a GiftView.GiftListener and also keeps a separate giftListener field.
 * addViewAction installs giftListener in place of the callback set in onCreateContent, so the
 * overrides near the end of the class only run while this widget is giftView's callback.
 */
public class UserDetailWidget extends BaseWidget implements GiftView.GiftListener, UserDetailView {

	/**
	 * Only assigned in getPresenter. Every handler here dereferences it without a null check.
	 */
	private UserDetailPresenter presenter;
	protected TabPagerAdapter pagerAdapter;
	private InfoFragment infoFragment;
	protected ViewPager viewPager;
	private ImageView userBgImage;
	private ImageView moreButton;
	private DynamicFragment dynamicFragment;
	private AlbumFragment albumFragment;



	private SVGAImageView accostGuide;
	private SVGAImageView audioGuide;
	private SVGAImageView audioGuideBig;



	/**
	 * Created in addViewAction with no data. onUserLoaded fills it, and onResume skips it while it
	 * is still null.
	 */
	private AlbumPagerAdapter albumAdapter;
	/**
	 * Row of thumbnails whose child i matches banner page i. onUserLoaded rebuilds it on each
	 * load.
	 */
	private ViewGroup pageContainer;

	/**
	 * getPermissions needs both entries granted before it asks for a location. Missing either one
	 * shows the prompt dialog.
	 */
	protected String[] permissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	private String address;
	private GiftView giftView;

	/**
	 * Set true only at the end of onUserLoaded. Until then the edit button on one's own profile
	 * ignores taps.
	 */
	private boolean dataLoaded = false;
	private ViewPager bannerPager;
	private SlidingTabLayout tabLayout;
	private AnsenLinearLayout accostLayout;
	private AnsenRelativeLayout chatLayout;
	private AppBarLayout appBar;
	/**
	 * Carries userid and from, and is handed unchanged to infoFragment.bindUser.
	 */
	private UserForm userForm;
	private ImagePresenter imageLoader;
	/**
	 * The value "feed" makes selectFeedTabDelayed open the dynamic tab with the header collapsed.
	 */
	private String from;
	private int userId;
	/**
	 * True when the viewed id equals the signed-in user's id from presenter.getSelf().
	 */
	private boolean isSelf;

	private boolean isActive = true;
	private AnsenTextView ageText;
	private AnsenTextView chatText;
	private ImageView giftButton;
	private GiftComboView giftComboView;

	/**
	 * Makes the status bar transparent so the header image draws under it. offsetListener switches
	 * it back and forth later. Load-more is turned off, so the refresh layout only supports
	 * pull-to-refresh, which goes to onRefresh.
	 */
	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_user_detail);
		StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
		giftComboView = (GiftComboView) findViewById(R.id.gift_combo_view);
		moreButton = (ImageView) findViewById(R.id.iv_more);
		bannerPager = (ViewPager) findViewById(R.id.vp_banner);
		userBgImage = (ImageView) findViewById(R.id.iv_user_bg);
		pageContainer = (ViewGroup) findViewById(R.id.ll_page);
		ageText = (AnsenTextView) findViewById(R.id.tv_age);
		appBar = (AppBarLayout) findViewById(R.id.app_bar);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		giftButton = (ImageView) findViewById(R.id.iv_gift);
		giftView = (GiftView) findViewById(R.id.giftview);
		giftView.setCallback(this);
		accostLayout = (AnsenLinearLayout) findViewById(R.id.rl_accost);
		accostGuide = (SVGAImageView) findViewById(R.id.svga_accost_guide);
		tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
		audioGuide = (SVGAImageView) findViewById(R.id.svga_audio_guide);
		smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		smartRefreshLayout.setEnableLoadMore(false);
		audioGuideBig = (SVGAImageView) findViewById(R.id.svga_audio_guide_big);
		chatLayout = (AnsenRelativeLayout) findViewById(R.id.rl_tochat);
		chatText = (AnsenTextView) findViewById(R.id.tv_tochat);
	}

	public  UserDetailWidget(Context context) {
		super(context);
	}

	public  UserDetailWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public  UserDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Any exception while casting the param closes the screen before anything else runs.
	 */
	@Override
	protected void onAfterCreate() {
		try{
			userForm = (UserForm) getParam();
		}catch (Exception e){
			finish();
			return;
		}

		// The location check starts here, before the null form check below.
		getPermissions();
		if(userForm == null){
			finish();
			return;
		}
		// isSelf must be known before initTabs, because the tab count depends on it.
		userId = userForm.userid;
		isSelf = userId == presenter.getSelf().getId();
		from = userForm.from;
		initTabs();
		// When the form gives no source, the value stored under "open" in the app controller is
		// used instead.
		if (TextUtils.isEmpty(from)){
			from = (String) presenter.getAppController().getData("open", true);
		}
		// On one's own profile the more icon becomes an edit button, and the bottom action bar and
		// title-bar menu are hidden.
		if(isSelf){
			setImageResource(moreButton, R.mipmap.icon_edit_profile);
			setVisibility(R.id.ll_bottom, View.GONE);
			setVisibility(R.id.iv_title_more, View.GONE);
		}else{
			setImageResource(moreButton, R.mipmap.icon_more);
			setVisibility(R.id.ll_bottom, View.VISIBLE);
		}

		giftView.setup(mActivity, userId, null, false);
		// Starts on the first tab. selectFeedTabDelayed may move to tab 1 about 300 ms later.
		viewPager.setCurrentItem(0,true);
		tabLayout.setCurrentTab(0);
		selectFeedTabDelayed();
		showProgress();
		presenter.loadUser(userId);

	}

	/**
	 * Rebuilds the banner pages each time the screen returns to the front, for example after the
	 * picture preview or edit screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (albumAdapter != null){
			albumAdapter.refreshPages();
		}
	}

	/**
	 * Fragments are created once and reused, but each call builds a new adapter. One's own profile
	 * gets three tabs (info, dynamic, album) and others get two. An offscreen limit of 2 keeps all
	 * three pages alive, because from page 0 it retains pages 1 and 2.
	 */
	protected void initTabs() {
		if (infoFragment == null) {
			infoFragment = new InfoFragment();
		}

		if (dynamicFragment == null){
			dynamicFragment = new DynamicFragment();
		}

		if (albumFragment == null){
			albumFragment = new AlbumFragment();
		}

		pagerAdapter = new TabPagerAdapter(
				mActivity.getSupportFragmentManager());
		if (isSelf) {
			pagerAdapter.addFragment(infoFragment, getString(R.string.ta_userdetail_info));
			pagerAdapter.addFragment(dynamicFragment, getString(R.string.ta_userdetail_dynamic));

		    pagerAdapter.addFragment(albumFragment, getString(R.string.ta_alum_mojian));
		} else {
			pagerAdapter.addFragment(infoFragment, getString(R.string.ta_userdetail_info));
		    pagerAdapter.addFragment(dynamicFragment, getString(R.string.ta_userdetail_dynamic));

		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setViewPager(viewPager);

	}

	/**
	 * All tappable ids share clickListener, which branches on the view id. The banner adapter
	 * starts empty and is filled in onUserLoaded.
	 */
	@Override
	protected void addViewAction() {
		setViewOnClick(R.id.iv_title_back, clickListener);
		setViewOnClick(R.id.iv_more, clickListener);
		setViewOnClick(R.id.iv_back, clickListener);
		setViewOnClick(R.id.iv_title_more, clickListener);
		setViewOnClick(R.id.rl_accost, clickListener);
		setViewOnClick(R.id.rl_tochat, clickListener);
		setViewOnClick(R.id.tv_follow, clickListener);
		setViewOnClick(R.id.iv_create_dynamic, clickListener);

		setViewOnClick(R.id.iv_gift, clickListener);
		smartRefreshLayout.setOnRefreshListener(this);
		giftView.setCallback(giftListener);
		appBar.addOnOffsetChangedListener(offsetListener);
		bannerPager.addOnPageChangeListener(pageChangeListener);
		viewPager.addOnPageChangeListener(pageListener);

		albumAdapter = new AlbumPagerAdapter(mActivity, null);
		albumAdapter.setOnAlbumClickListener(albumClickListener);
		bannerPager.setOffscreenPageLimit(3);
		bannerPager.setAdapter(albumAdapter);

	}

	/**
	 * For N albums it visits N+1 children, the avatar plus one per picture. getChildAt returns
	 * null past the last child, so a row with no thumbnails, as on one's own profile, binds
	 * nothing. For example, with 2 albums, tapping child 2 shows banner page 2, which is the
	 * second album picture. It needs getUser() and its album list to be non-null.
	 */
	private void bindAlbumClicks(){
		List<Album> list = presenter.getUser().getAlbums();

		// One thumbnail for the avatar plus one per album picture
		for(int i=0;i<list.size()+1;i++){
			ImageView image = (ImageView) pageContainer.getChildAt(i);
			if (image != null){
				final int position =i;
				image.setOnClickListener(new OnViewClickListener() {
					@Override
					public void onViewClick(View view) {
						bannerPager.setCurrentItem(position);
					}
				});
			}
		}

	}

	/**
	 * Clears any earlier selection before showing the gift panel again. The gift button uses it.
	 */
	public void resetGiftView(){
		if (giftView != null){
			giftView.reset();
			giftView.show();
		}
	}

	/**
	 * PermissionManager decides which permissions to request. Only a grant reaches
	 * presenter.startCall, and a denial does nothing. room_id is passed through as given, and the
	 * callers here pass null.
	 */
	private void startCall(final String type, final String room_id){
		PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionsGranted(int requestCode) {
				presenter.startCall(type, room_id);
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<Permission> permanentDenied) {

			}

			@Override
			public void onForceDenied(int requestCode) {

			}
		});
	}

	/**
	 * The tag "open_location" given to the dialog is echoed back to onConfirm, which is how the
	 * confirm button is matched to requestLocationPermission. Cancel does nothing.
	 */
	protected void showLocationDialog(String msg) {
		ConfirmDialog.OnConfirmListener listener = new ConfirmDialog.OnConfirmListener() {

			@Override
			public void onConfirm(String tag, String msg) {
				if ("open_location".equals(tag)) {
					requestLocationPermission();
				}
			}

			@Override
			public void onCancel(String msg) {

			}
		};
		ConfirmDialog dialog = new ConfirmDialog(getContext(),
				"定位未开启", msg, "开启定位", "确定",
				"open_location", listener);
		dialog.setTitleColor(0xfff83193);
		dialog.setButtonColor(0xff000000);
		dialog.show();
	}

	/**
	 * After a grant, getPermissions runs again and now takes the getLocation path.
	 */
	private void requestLocationPermission() {
		PermissionManager.getInstance().requestLocationPermission(new PermissionCallback() {
			@Override
			public void onPermissionsGranted(int requestCode) {
				setVisibility(R.id.ll_location_no_permission, View.GONE);
				getPermissions();
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<Permission> permanentDenied) {

			}

			@Override
			public void onForceDenied(int requestCode) {

			}
		},false);
	}

	/**
	 * Called from onAfterCreate and again after a permission grant.
	 */
	private void getPermissions() {
		if (PermissionManager.getInstance().hasPermissions(permissions)){
			getLocation();
		} else {
			showLocationDialog("请在手机设置中开启定位服务来使用附近功能");
		}
	}

	/**
	 * A null location result is ignored. A non-null one stores the address string and updates the
	 * shared RuntimeData. The no-permission banner is hidden before the request is sent.
	 */
	protected void getLocation() {

		RequestDataCallback<Location> callback = new RequestDataCallback<Location>() {

			@Override
			public void dataCallback(Location locationInfo) {
				if (locationInfo != null) {
					address = locationInfo.getAddrStr();
					RuntimeData.getInstance().updateLocation(locationInfo);
				}
			}
		};
		setVisibility(R.id.ll_location_no_permission, View.GONE);
		ControllerProvider.appController()
				.requestLocation(callback);
	}

	/**
	 * Routes the back key through this class's finish, so the presenter hears of it before the key
	 * event goes on to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The report, blacklist and follow labels reflect the user's current state. Each item's type
	 * string is what itemClickListener matches on. "cancle" matches no branch there, so choosing
	 * it does nothing.
	 */
	private void showMoreMenu() {
		List<ActionItem> list = new ArrayList<ActionItem>();
		list.add(new ActionItem(getString(R.string.report), "report", -1));
		list.add(new ActionItem(getString(presenter.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
		list.add(new ActionItem(getString(presenter.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
		list.add(new ActionItem(getString(R.string.cancel), "cancle", -1));
		ActionSheetDialog dialog = new ActionSheetDialog(mActivity, list);
		dialog.setOnItemClickListener(itemClickListener);
		dialog.show();
	}

	/**
	 * Accost and chat need the loaded user. Accost sends only when ring_status is 0, shows a toast
	 * when it is 1, and does nothing for other values. Following is refused while the user is
	 * blacklisted.
	 */
	private OnViewClickListener clickListener = new OnViewClickListener() {

		@Override
		public void onViewClick(View view) {
			if (view.getId() == R.id.iv_back
					|| view.getId() == R.id.view_top_left
					|| view.getId() == R.id.iv_title_back) {
				finish();
			}else if(view.getId() == R.id.rl_accost){
				if (presenter.getUser() == null){
					return;
				}
				if (presenter.getUser().getRing_status() == 0){
				    presenter.sendAccost();
				}else if (presenter.getUser().getRing_status() == 1){
				    showToast(getString(R.string.old_chatup));
				}
			}else if(view.getId() == R.id.tv_follow){
				if (presenter.getUser() != null && presenter.getUser().isBlacking()){
					showToast("你已经拉黑了TA");
					return;
				}
			    presenter.toggleFollow();
			}else if(view.getId() == R.id.iv_more){
				// On one's own profile this button opens the info editor, but only after the first
				// load. For others it opens the more menu.
				if(isSelf){
					if(!dataLoaded)return;
					presenter.getRouter().openEditInfo();
				}else{
					if(presenter.getUser() == null)return;
					showMoreMenu();
				}

			}else if(view.getId() == R.id.iv_title_more){
				if(presenter.getUser() == null)return;
				showMoreMenu();

			}else if (view.getId() == R.id.iv_create_dynamic){
				presenter.getRouter().openCreateDynamic();
			} else if(view.getId() == R.id.iv_gift){
				resetGiftView();
			} else if(view.getId() == R.id.rl_tochat){
				if(presenter.getUser() == null)return;
				presenter.getRouter().openChatWithUserId(presenter.getUser().getId());
			}
		}
	};

	/**
	 * The report, blacklist and follow types come from showMoreMenu. For the call types, if the
	 * presenter's ability entry carries a tip popup, it is marked with error code -2 and passed to
	 * applyAbility instead of starting the call.
	 */
	private ActionSheetDialog.OnItemClickListener itemClickListener = new ActionSheetDialog.OnItemClickListener() {

		@Override
		public void onItemClick(int index, ActionItem item) {
			if (TextUtils.equals(item.getType(), "report")) {
				presenter.getRouter().reportUser(presenter.getUser().getId());
			} else if (TextUtils.equals(item.getType(), "change_black")) {
				presenter.toggleBlack();
			} else if (TextUtils.equals(item.getType(), "change_follow")) {
				presenter.toggleFollow();
			}else if ("video".equals(item.getType())){
				GroupAbilitie ability = presenter.getAbility("video");
				if (ability != null && ability.getTip_popup() != null){
					ability.setError_code(-2);
					presenter.applyAbility(ability, false);
				} else {
					startCall("video", null);
				}
			}else if ("audio".equals(item.getType())){
				GroupAbilitie ability = presenter.getAbility("audio");
				if (ability != null && ability.getTip_popup() != null){
					ability.setError_code(-2);
					presenter.applyAbility(ability, false);
				} else {
					startCall("audio", null);
					RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
				}
			}
		}
	};


	/**
	 * Attached to the dialog shown when the loaded account is sealed. Confirming it closes the
	 * screen.
	 */
	private OnDialogConfirmListener sealDialogListener = new OnDialogConfirmListener() {
		@Override
		public void confirm(Dialog dialog) {
			finish();
		}
	};

	private DynamicFragment.OnDynamicClickListener dynamicClickListener = new DynamicFragment.OnDynamicClickListener(){
		@Override
		public void onDynamicClick(int position) {

		}
	};

	/**
	 * Builds the list as avatar first, then the albums, so the clicked banner position indexes the
	 * same picture in the preview screen.
	 */
	private AlbumPagerAdapter.OnAlbumClickListener albumClickListener = new AlbumPagerAdapter.OnAlbumClickListener() {
		@Override
		public void onAlbumClick(int position) {
			List<Album> albums = new ArrayList<Album>();
			Album entity = new Album();
			entity.setFile_url(presenter.getUser().getAvatar_url());
			albums.add(entity);
			albums.addAll(presenter.getUser().getAlbums());
			if (presenter.getUser() == null){
				return;
			}
			ChatMessage message = new ChatMessage(presenter.getUser().getId(), "from_album", position, albums, presenter.getUser().getRing_status(), presenter.getUser().getSex());
			presenter.getRouter().openPicturePreview(message);
		}
	};

	/**
	 * Keeps the thumbnail highlight in step with the banner page being shown.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			setImageBackground(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * verticalOffset is 0 when the header is fully expanded and grows more negative as it
	 * collapses. For example, -700 turns the status bar white and shows the title bar, while -600
	 * restores transparency. INVISIBLE keeps the title bar's space in the layout.
	 */
	private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
			// Show the title bar once the header has scrolled far enough
			if (verticalOffset < -649){
				StatusBarHelper.setStatusBarColor(mActivity,R.color.white_normal);
				setVisibility(R.id.rl_title, View.VISIBLE);
			}else{
				StatusBarHelper.setStatusBarColor(mActivity,android.R.color.transparent);
				setVisibility(R.id.rl_title, View.INVISIBLE);
			}
		}
	};

	/**
	 * Called by the presenter on every load, including the reload after a refresh and a manual
	 * call from onActivityResult, so each view is set again on every call.
	 */
	@Override
	public void onUserLoaded(User user) {
		// Returns early if the activity is no longer usable, since the load can finish after the
		// screen has closed.
		if (!Util.isActivityUseable(mActivity))
			return;

		// Tab titles depend on who is viewed. One's own profile uses the _me strings, and others
		// use the _nan strings unless the user's sex is 0.
		if (user.getId() != presenter.getSelf().getId()){
			giftButton.setVisibility(View.VISIBLE);
			if (user.getSex() == 0){
				TextView view =tabLayout.getTitleView(0);
				SpannableString spanString = new SpannableString(getString(R.string.ta_userdetail_info));
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayHelper.sp2Px(12));
				spanString.setSpan(span, getString(R.string.ta_userdetail_info).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				view.setText(spanString);

				TextView view1 =tabLayout.getTitleView(1);
				SpannableString spanString1 = new SpannableString(getString(R.string.ta_userdetail_dynamic));
				AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DisplayHelper.sp2Px(12));
				spanString1.setSpan(span1, getString(R.string.ta_userdetail_dynamic).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				view1.setText(spanString1);
			}else {
				TextView view =tabLayout.getTitleView(0);
				SpannableString spanString = new SpannableString(getString(R.string.ta_userdetail_info_nan));
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayHelper.sp2Px(12));
				spanString.setSpan(span, getString(R.string.ta_userdetail_info_nan).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				view.setText(spanString);

				TextView view1 =tabLayout.getTitleView(1);
				SpannableString spanString1 = new SpannableString(getString(R.string.ta_userdetail_dynamic_nan));
				AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DisplayHelper.sp2Px(12));
				spanString1.setSpan(span1, getString(R.string.ta_userdetail_dynamic_nan).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				view1.setText(spanString1);
			}

		}else{
            giftButton.setVisibility(View.GONE);
			TextView view =tabLayout.getTitleView(0);
			SpannableString spanString = new SpannableString(getString(R.string.ta_userdetail_info_me));
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayHelper.sp2Px(12));
			spanString.setSpan(span, getString(R.string.ta_userdetail_info_me).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			view.setText(spanString);

			TextView view1 =tabLayout.getTitleView(1);
			SpannableString spanString1 = new SpannableString(getString(R.string.ta_userdetail_dynamic_me));
			AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DisplayHelper.sp2Px(12));
			spanString1.setSpan(span1, getString(R.string.ta_userdetail_dynamic_me).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			view1.setText(spanString1);
		}
		// Keeps the signed-in user's audio status in line with the freshly loaded copy.
		if (user.getId() == presenter.getSelf().getId()) {
			presenter.getSelf().setAudio_status(user.getAudio_status());
		}

		dynamicFragment.load(user.getId(), dynamicClickListener);
		infoFragment.bindUser(user, userForm);
		setVisibility(R.id.rl_user_info, View.VISIBLE);
		// Nicknames pass through Html.fromHtml so markup in them renders. An empty nickname leaves
		// the three title views as they were.
		if (!TextUtils.isEmpty(user.getNickname())){
			setText(R.id.tv_title_nickname_one, Html.fromHtml(user.getNickname()));
			setText(R.id.tv_title_nickname, Html.fromHtml(user.getNickname()));
			setText(R.id.tv_nickname, Html.fromHtml(user.getNickname()));
		}

		// The nickname view's selected state is how VIP status is styled.
		if (user.isVip()) {
			setSelected(R.id.tv_nickname, true);
		} else {
			setSelected(R.id.tv_nickname, false);
		}

		if (user.getReal_person_status() == 1){
			setVisibility(R.id.tv_real_auth, View.VISIBLE);
		}else{
			setVisibility(R.id.tv_real_auth, View.GONE);
		}

		// Uses the same ring_status values as the accost click: 0 can still accost, and 1 already
		// did.
		if (user.getRing_status() == 0){
			setText(R.id.tv_chatup, "打招呼");
			accostLayout.setSelected(false);
			setVisibility(R.id.svga_accost, View.VISIBLE);

		}else if (user.getRing_status() == 1){
			setText(R.id.tv_chatup, getString(R.string.str_yetaccost_chatup_yi));
			setVisibility(R.id.svga_accost, View.GONE);
			accostLayout.setSelected(true);
		}

		// Joins the present fields with " | " in the order city, height, age. For example, a city
		// of "A", height "170" and age "25" gives "A | 170 | 25". If all three are empty the view
		// is hidden.
		if (!TextUtils.isEmpty(user.getCity_name()) && !TextUtils.isEmpty(user.getAge_text()) && !TextUtils.isEmpty(user.getHeight_text())){
			ageText.setText(user.getCity_name() + " | " + user.getHeight_text() +" | "+ user.getAge_text());
		}else if (TextUtils.isEmpty(user.getCity_name()) && !TextUtils.isEmpty(user.getHeight_text()) && ! TextUtils.isEmpty(user.getAge_text())){
			ageText.setText(user.getHeight_text() + " | " + user.getAge_text());
		}else if (TextUtils.isEmpty(user.getCity_name()) && TextUtils.isEmpty(user.getHeight_text()) && !TextUtils.isEmpty(user.getAge_text())){
			ageText.setText(user.getAge_text());
		}else if (!TextUtils.isEmpty(user.getCity_name()) && !TextUtils.isEmpty(user.getAge_text()) && TextUtils.isEmpty(user.getHeight_text())){
			ageText.setText(user.getCity_name() + " | " + user.getAge_text());
		}else if (TextUtils.isEmpty(user.getCity_name()) && TextUtils.isEmpty(user.getHeight_text()) && TextUtils.isEmpty(user.getAge_text())){
			ageText.setVisibility(View.GONE);
		}


		if (user.isMan()){
			chatText.setText("和他畅聊");
		}else{
			chatText.setText("和她畅聊");
		}




		// Without an avatar, the banner and thumbnails give way to the static background image.
		if (!TextUtils.isEmpty(user.getAvatar_url())){
			bannerPager.setVisibility(View.VISIBLE);
			pageContainer.setVisibility(View.VISIBLE);
			userBgImage.setVisibility(View.INVISIBLE);
			List<Album> albums = new ArrayList<Album>();
			ImageView imageView;
			pageContainer.removeAllViews();
			// One's own profile gets a single banner page, the avatar, and no thumbnails. The
			// signed-in user object also takes the new avatar fields.
			if (user.getId() ==   presenter.getSelf().getId()){
				Album entity = new Album();
				entity.setFile_url(user.getAvatar_url());
				albums.add(entity);
				albumAdapter.setData(albums);

			}

			if (user.getId() == presenter.getSelf().getId()){
				presenter.getSelf().setAvatar_url(user.getAvatar_url());
				presenter.getSelf().setAvatar_status(user.getAvatar_status());
				presenter.getSelf().setAvatar_status_text(user.getAvatar_status_text());
			}

			// For others, thumbnail 0 is the avatar with the selected background, followed by one
			// thumbnail per album picture using small_url. The banner list is built in the same
			// order, so with 3 albums there are 4 thumbnails and 4 pages, and the indices line up.
			if (user.getId() != presenter.getSelf().getId()){
				AnsenImageView image = new AnsenImageView(mActivity, null);
				imageLoader.loadImage(user.getAvatar_url(), image);
				image.setBackground(getResources().getDrawable(R.drawable.item_image_bg));
				image.setLayoutParams(new ViewGroup.LayoutParams(DisplayHelper.dp2px(70), DisplayHelper.dp2px(70)));
				image.setPaddingRelative(5,5,5,5);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(DisplayHelper.dp2px(70), DisplayHelper.dp2px(70)));
				params.leftMargin = 6;
				params.rightMargin = 6;
				pageContainer.addView(image, params);

				Album entity = new Album();
				entity.setFile_url(user.getAvatar_url());
				albums.add(entity);
				if (user.getId() == presenter.getSelf().getId()){
					presenter.getSelf().setAvatar_url(user.getAvatar_url());
					presenter.getSelf().setAvatar_status(user.getAvatar_status());
					presenter.getSelf().setAvatar_status_text(user.getAvatar_status_text());
				}
				if (user.getAlbums() != null && user.getAlbums().size() > 0 && albumAdapter != null){
					for (int i= 0;i<user.getAlbums().size();i++){
						albums.add(user.getAlbums().get(i));
					}
					for (int i = 0;i< user.getAlbums().size();i++){
						imageView = new AnsenImageView(mActivity, null);
                        imageLoader.loadImage(user.getAlbums().get(i).getSmall_url(), imageView);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(DisplayHelper.dp2px(70), DisplayHelper.dp2px(70)));
						imageView.setBackground(getResources().getDrawable(R.drawable.item_image_bg_unselect));
						imageView.setPaddingRelative(5,5,5,5);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(DisplayHelper.dp2px(70), DisplayHelper.dp2px(70)));
						params1.leftMargin = 6;
						params1.rightMargin = 6;
						pageContainer.addView(imageView, params1);
					}
				}
				// The presenter receives the same avatar-first list the banner shows.
				presenter.setAlbums(albums);
				albumAdapter.setData(albums);
			}



		}else {
			bannerPager.setVisibility(View.INVISIBLE);
			pageContainer.setVisibility(View.INVISIBLE);
			userBgImage.setVisibility(View.VISIBLE);
        }
		// Plays the accost hint once, 3 seconds after load. It only runs for other users whose
		// guide flag is set.
		if (accostGuide != null && user.isGuide_ring() && !isSelf){
			accostGuide.setLoops(1);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					accostGuide.playAsset("svga_userdetail_accost_heart_ guide.svga");
				}
			},3000);
		}

		// The server's select_tab value picks the starting tab: "feed" opens the dynamic tab and
		// anything else opens info.
		if (TextUtils.equals("feed", user.getSelect_tab())){
			viewPager.setCurrentItem(1);
		}else{
			viewPager.setCurrentItem(0);
		}
		dataLoaded = true;
		// A sealed account gets a tip dialog whose confirm button closes the screen.
		if(user.isSealAccount()){
			TipDialog dialog = new TipDialog(getContext(), getString(R.string.user_seal_account));
			dialog.setConfirmText(getString(R.string.got_it));
			dialog.setOnConfirmListener(sealDialogListener);
			dialog.show();
		}

		setText(R.id.tv_follow, getString(user.isFollowing() ? R.string.userdetail_yi_follow:R.string.userdetail_follow));
		setSelected(R.id.tv_follow, user.isFollowing());

		presenter.getSelf().getId();
		user.getId();
		// Any tip popup carried by the user is handed to the chat controller to display.
		if (user.getTip_popup() != null){
			ServiceLocator.chatController().handleTipPopup(user.getTip_popup());
		}

		// Must run after the thumbnails are rebuilt, since removeAllViews above discarded the
		// views that held the old listeners.
		bindAlbumClicks();
	}

	/**
	 * Walks albums+1 children. The child at selItem gets the selected background, and every other
	 * child gets the unselected one with 5 px padding. For example, selItem 2 highlights the
	 * second album thumbnail. Children must be AnsenImageView, as onUserLoaded creates them.
	 */
	private void setImageBackground(int selItem) {
		for (int i = 0; i <  presenter.getUser().getAlbums().size()+1 ; i++) {
			AnsenImageView image = (AnsenImageView) pageContainer.getChildAt(i);
			if (image != null){
				image.setBackgroundDrawable(null);
				if (i == selItem){
					image.setBackground(getResources().getDrawable(R.drawable.item_image_bg));
				}else {
					image.setBackground(getResources().getDrawable(R.drawable.item_image_bg_unselect));
					image.setPaddingRelative(5,5,5,5);
				}
			}
		}
	}

	/**
	 * Applies the same label and selected state that onUserLoaded sets for the follow button.
	 */
	@Override
	public void onFollowStateChanged(User user) {
		if(user.isFollowing()){
			setSelected(R.id.tv_follow, true);
			setText(R.id.tv_follow, getString(R.string.userdetail_yi_follow));
		}else{
			setSelected(R.id.tv_follow, false);
			setText(R.id.tv_follow, getString(R.string.userdetail_follow));
		}
	}

	/**
	 * Ends the pull-to-refresh animation once a request completes.
	 */
	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		if(smartRefreshLayout!=null){
			smartRefreshLayout.finishRefresh();
		}
	}

	/**
	 * Reloads the user and the dynamic feed together. The album tab is not refreshed here.
	 */
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		presenter.loadUser(userId);
		if (dynamicFragment != null){
			dynamicFragment.refresh();
		}
	}

	/**
	 * Sets the same accosted state that ring_status 1 produces in onUserLoaded, without reloading
	 * the user.
	 */
	@Override
	public void onAccostSent() {
		accostLayout.setSelected(true);
		setText(R.id.tv_chatup, getString(R.string.str_yetaccost_chatup_yi));
		setVisibility(R.id.svga_accost, View.GONE);
	}

	/**
	 * Results other than RESULT_OK are ignored. Code 26 rebinds the page from the signed-in user
	 * object, and code 16 reloads from the server.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK){
			return;
		}
		if (requestCode == 26){
			onUserLoaded(presenter.getSelf());
		}
		if(requestCode == 16){
			presenter.loadUser(userId);
		}
		// Restores the banner page and thumbnail highlight to the position returned in
		// ADAPTER_POSITION, defaulting to 0.
		if (requestCode == 25){
			int position = data.getIntExtra("ADAPTER_POSITION", 0);
			setImageBackground(position);
			bannerPager.setCurrentItem(position);
		}
		// Pictures picked for the album tab
		if (requestCode == 188) {
			// Each picked item becomes an album entry with the compressed path as its preview and
			// the original path as its file. It is marked selected and added to the album tab.
			List<LocalMedia> paths = PictureSelectUtil.getSelectResult(data);
			for (LocalMedia media : paths){
				Album entity = new Album();
				entity.setPreview_url(media.getCompressPath());
				entity.setFile_url(media.getPath());
				entity.setSelected(true);
				albumFragment.addAlbum(entity);
			}

		}
	}

	/**
	 * Creates the presenter and image loader in the same call, so the image loader exists whenever
	 * the presenter does. onUserLoaded relies on that.
	 */
	@Override
	public Presenter getPresenter() {
		if(presenter==null){
			presenter=new UserDetailPresenter(this);
		}
		if(imageLoader == null){
			imageLoader = new ImagePresenter(-1);
		}
		return presenter;
	}

	/**
	 * Runs 300 ms later, after onAfterCreate has already set tab 0. It needs appBar to be bound.
	 */
	protected void selectFeedTabDelayed() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Opened from the feed: show the dynamic tab with the header collapsed
				if (appBar != null && TextUtils.equals(from, "feed")){
					viewPager.setCurrentItem(1);
					appBar.setExpanded(false);
				}
			}
		}, 300);
	}

	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	/**
	 * Choosing a gift hides the panel and sends the gift through the combo view to the viewed
	 * userId. A recharge request opens a RechargeDialog with the given plan.
	 */
	GiftView.GiftListener giftListener = new GiftView.GiftListener() {
		@Override
		public void onGiftSelected(Gift gift) {
			giftView.setVisibility(View.GONE);
			giftComboView.sendGift(gift, null, null, userId);
		}

		@Override
		public void onRechargeRequested(Recharge recharge) {
			RechargeDialog dialog = new RechargeDialog(getContext());
			dialog.setRecharge(recharge);
			dialog.show();
		}

		@Override
		public void onGiftDismissed() {
		}
	};

	/**
	 * Reopens the panel with a fresh selection when the gift panel reports it was dismissed.
	 */
	@Override
	public void onGiftDismissed() {
		if (giftView != null){
			giftView.reset();
			giftView.show();
		}
	}

	/**
	 * Reloads the user after a gift is chosen.
	 */
	@Override
	public void onGiftSelected(Gift gift) {
		presenter.loadUser(userId);
	}

	@Override
	public void onRechargeRequested(Recharge recharge) {
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
    }

	/**
	 * The presenter is told first, then the base class closes the screen. The back key, the back
	 * buttons, the seal dialog and a bad param all end here.
	 */
	@Override
	public void finish() {
		presenter.onWidgetFinish();
		super.finish();
	}
}
