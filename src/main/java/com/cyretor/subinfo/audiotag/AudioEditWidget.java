/*
 * Screen for viewing and editing the user's audio entries. It creates the AudioEditPresenter
 * lazily in getPresenter, passes it to an AudioAdapter, and asks for fresh data on every resume;
 * the presenter reports back through the AudioEditView methods refreshList, onDataChanged and
 * loadAudios. refreshList switches between the list and an empty upload prompt and decides whether
 * the top-right edit toggle is shown. The toggle flips the local editing flag and the presenter's
 * edit mode together, and the upload sheet routes to the text or voice upload page.
 */
package com.cyretor.subinfo.audiotag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.action.ActionItem;
import com.app.activity.BaseWidget;
import com.app.dialog.ActionSheetDialog;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.UserAudios;
import com.app.presenter.Presenter;
import com.app.views.WGridLayoutManager;
import com.cyretor.editinfo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音列表编辑页面
 */
public class AudioEditWidget extends BaseWidget implements AudioEditView {
    private ImageView uploadImage;
    private LinearLayout uploadAudioLayout;
    private RecyclerView recyclerView;
    private AudioEditPresenter presenter;
    private AudioAdapter adapter;
    private TextView tipText, topRightButton;
    private View backButton;
    /**
     * Mirrors the mode last sent to presenter.setEditMode; refreshList resets it to false whenever
     * it shows the toggle.
     */
    private boolean editing = false;

    public AudioEditWidget(Context context) {
        super(context);
    }

    public AudioEditWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_audio_edit);
        uploadAudioLayout = (LinearLayout) findViewById(R.id.ll_upload_audio);
        tipText = (TextView) findViewById(R.id.tv_zhu);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A one-column grid manager, so items form a single vertical list.
        WGridLayoutManager recyclerViewManager = new WGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(recyclerViewManager);
        adapter = new AudioAdapter(presenter);
        recyclerView.setAdapter(adapter);
        uploadImage = (ImageView) findViewById(R.id.iv_upload);
        topRightButton = (TextView) findViewById(R.id.btn_top_right);
        backButton = findViewById(R.id.view_top_left_back);
    }

    @Override
    public void onResume() {
        // Reloads the list each time the screen returns, for example after an upload page closes,
        // and resets the toggle label to its non-editing text.
        super.onResume();
        presenter.requestAudios();
        topRightButton.setText(getString(R.string.title_accossting));

    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setViewOnClick(uploadAudioLayout, clickListener);
        setViewOnClick(uploadImage, clickListener);
        setViewOnClick(R.id.btn_top_right, clickListener);
        setViewOnClick(backButton, clickListener);
    }

    /**
     * Unlike the adapter's sheet, both options open a page here: text upload or voice upload.
     */
    private ActionSheetDialog.OnItemClickListener uploadTypeListener = new ActionSheetDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, ActionItem bean) {
            if (TextUtils.equals(bean.getType(), "upload_text")) {
                presenter.getRouter().openMonologueUploadText();
            } else if (TextUtils.equals(bean.getType(), "upload_voice")) {
                presenter.getRouter().openMonologueUpload();
            }
        }
    };

    /**
     * Uses the *_audio string resources, distinct from the labels in the adapter's sheet; the type
     * strings must match uploadTypeListener.
     */
    public void showUploadDialog() {
        List<ActionItem> messageActionList = new ArrayList<>();
        ActionItem audioMessage = new ActionItem(getString(R.string.upload_voice_audio), "upload_voice", -1);
        audioMessage.setTip(getString(R.string.upload_voice_tip_audio));
        messageActionList.add(audioMessage);
        messageActionList.add(new ActionItem(getString(R.string.upload_text_audio), "upload_text", -1));
        ActionSheetDialog dialogViewOne = new ActionSheetDialog(getContext(), messageActionList);
        dialogViewOne.setOnItemClickListener(uploadTypeListener);
        dialogViewOne.show();
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Upload and back are handled in the first chain; the top-right check is separate but
            // ids are distinct, so one click triggers one action.
            int id = view.getId();
            if (id == R.id.ll_upload_audio || id == R.id.iv_upload) {
                showUploadDialog();
            } else if (id == R.id.view_top_left_back) {
                goBack();
            }
            if (view.getId() == R.id.btn_top_right) {
                // Toggle example: with editing false the label becomes "complete", edit mode is
                // turned on, and editing becomes true; the next tap reverses all three.
                if (editing) {
                    topRightButton.setText(getString(R.string.title_accossting));
                    presenter.setEditMode(false);
                } else {
                    topRightButton.setText(R.string.complete);
                    presenter.setEditMode(true);
                }
                editing = !editing;
            }
        }
    };

    public void goBack() {
        finish();
    }

    @Override
    public Presenter getPresenter() {
        // Created once and reused on later calls.
        if (presenter == null) {
            presenter = new AudioEditPresenter(this);
        }
        return presenter;
    }

    @Override
    public void refreshList() {
        // The toggle is hidden first and only shown again below when an item qualifies.
        presenter.prepareAudios();
        topRightButton.setVisibility(View.GONE);
        // The list is shown only when there is at least one item and the first item's status is
        // not -1; otherwise the empty upload prompt is shown instead.
        if (presenter.getAudios().size() > 0 && presenter.getAudios().get(0).getStatus() != -1) {
            recyclerView.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.VISIBLE);
            uploadAudioLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            List<UserAudios> list = presenter.getAudios();
            // huanyiGe becomes true if any item has status 1. For statuses [0, 1] the toggle is
            // shown, edit mode is turned off and editing is reset to false.
            boolean huanyiGe = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() == 1)
                    huanyiGe = true;
            }
            topRightButton.setVisibility(huanyiGe ? View.VISIBLE : View.GONE);
            if (huanyiGe) {
                topRightButton.setText(getString(R.string.title_accossting));
                topRightButton.setVisibility(View.VISIBLE);
                presenter.setEditMode(false);
                editing = false;
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            uploadImage.setVisibility(View.GONE);
            uploadAudioLayout.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
        }
        refreshAdapter();
    }

    @Override
    public void onDataChanged() {
        refreshAdapter();
    }

    @Override
    public void loadAudios() {
        presenter.requestAudios();
    }

    /**
     * Guards against calls that arrive before onCreateContent has created the adapter and list.
     */
    private void refreshAdapter() {
        if (adapter == null || recyclerView == null)
            return;
        adapter.notifyDataSetChanged();
    }
}
