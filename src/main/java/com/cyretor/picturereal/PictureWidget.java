/*
 * Screen for picking two pictures, hold and avatar, and submitting them through IdCardPresenter,
 * which receives the name and number from the page parameter in onAfterCreate. Tapping either
 * image opens the picker with request code 23 or 24. onActivityResult decodes the chosen file into
 * a bitmap, shows it, keeps its path, and selects the commit button only when both pictures are
 * present. submit repeats that check before passing both paths to the presenter. Bitmaps go to
 * releaseBitmap when replaced and on destroy.
 */
package com.cyretor.picturereal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.dialog.TipDialog;
import com.app.listener.OnDialogConfirmListener;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.RealNameNumber;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.presenter.Presenter;
import com.app.util.ImageUtil;
import com.app.util.PictureSelectUtil;
import com.cyretor.realnameauth.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureWidget extends BaseWidget implements IdCardView{

    private IdCardPresenter presenter;
    private UploadIdCard uploadResult;
    public Bitmap holdBitmap;
    protected String holdPath;
    public Bitmap avatarBitmap;
    protected String avatarPath;

    public PictureWidget(Context context) {
        super(context);
    }

    public PictureWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView holdImageView;
    private ImageView avatarImageView;

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_picture);
        holdImageView = (ImageView) findViewById(R.id.iv_hold_identity_authentication);
        avatarImageView = (ImageView) findViewById(R.id.iv_identity_authentication_avatar);
    }
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The cast is wrapped so that a wrong parameter type is only logged. Without a usable
        // RealNameNumber, setRealNameInfo is not called.
        RealNameNumber realNameInfo = null;
        try {
            realNameInfo = (RealNameNumber) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (realNameInfo == null)
            return;
        presenter.setRealNameInfo(realNameInfo);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_hold_identity_authentication, clickListener);
        setViewOnClick(R.id.iv_identity_authentication_avatar, clickListener);
        setViewOnClick(R.id.tv_commit, clickListener);
    }


    // 请求码：23 手持证件照，24 身份证照片
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_hold_identity_authentication) {//选中手持证件照
                selectPicture(23);
            } else if (id == R.id.iv_identity_authentication_avatar) {//选中身份证照片
                selectPicture(24);

            } else if (id == R.id.tv_commit) {
                submit();

            }
        }
    };

    public void submit() {
        if (TextUtils.isEmpty(holdPath) || holdBitmap == null) {
            showToast(R.string.please_select_hold_identity_authentication_avatar);
            return;
        }
        if (TextUtils.isEmpty(avatarPath) || avatarBitmap == null) {
            showToast(R.string.please_select_identity_authentication_avatar);
            return;
        }
        presenter.uploadIdCard(holdPath,avatarPath);
    }

    public void selectPicture(int type) {
        // Only type varies between calls; it is the request code that onActivityResult matches.
        PictureSelectUtil.selectImage(1, true, false, true, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : selectList) {
                // The old bitmap goes to releaseBitmap before it is replaced. If the picker
                // returns several items, each one replaces the previous, so the last one is kept.
                ImageUtil.releaseBitmap(holdBitmap);
                holdBitmap = ImageUtil.getRightBitmap(media.getPath());
                holdImageView.setImageBitmap(holdBitmap);
                holdPath = media.getPath();
                // Commit is selected only when both slots have a non-empty path and a decoded
                // bitmap. For example, a hold pick made while no avatar has been chosen leaves it
                // unselected.
                if ((TextUtils.isEmpty(holdPath) || holdBitmap == null) ||
                        (TextUtils.isEmpty(avatarPath) || avatarBitmap == null)) {
                    setSelected(R.id.tv_commit, false);
                } else {
                    setSelected(R.id.tv_commit, true);
                }
            }
        } else if (requestCode == 24) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : selectList) {
                ImageUtil.releaseBitmap(avatarBitmap);
                avatarBitmap = ImageUtil.getRightBitmap(media.getPath());
                avatarImageView.setImageBitmap(avatarBitmap);
                avatarPath = media.getPath();
                if ((TextUtils.isEmpty(holdPath) || holdBitmap == null) ||
                        (TextUtils.isEmpty(avatarPath) || avatarBitmap == null)) {
                    setSelected(R.id.tv_commit, false);
                } else {
                    setSelected(R.id.tv_commit, true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only bitmaps that exist and are not yet recycled go to releaseBitmap.
        if (holdBitmap != null && !holdBitmap.isRecycled()) {
            ImageUtil.releaseBitmap(holdBitmap);
        }
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            ImageUtil.releaseBitmap(avatarBitmap);
        }
        super.onDestroy();
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily on first request. onAfterCreate, submit and the dialog listener all use
        // this field.
        if (presenter == null) {
            presenter = new IdCardPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onIdCardUploaded(UploadIdCard uploadResult) {
        this.uploadResult = uploadResult;
        // A general error is only toasted. Any other result, including success, shows its
        // error_reason text in a TipDialog whose confirm opens the main page.
        if (this.uploadResult.isGeneralError()) {
            showToast(this.uploadResult.getError_reason());
            return;
        }
        TipDialog mCustomDialog = new TipDialog(getContext(),this.uploadResult.getError_reason());
        mCustomDialog.setOnConfirmListener(dialogConfirmListener);
        mCustomDialog.setConfirmText("确定");
        mCustomDialog.show();
    }

    private OnDialogConfirmListener dialogConfirmListener = new OnDialogConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            // Confirming the dialog opens the main page with an empty argument.
            presenter.getRouter().openMainPage("");
        }
    };
}
