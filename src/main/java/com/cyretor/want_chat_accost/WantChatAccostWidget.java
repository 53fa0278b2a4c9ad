/*
 * Accost input screen: the user types a message, a counter shows its length against 30, and
 * tapping upload sends the trimmed text to the target passed as the widget parameter. The
 * presenter is created lazily by getPresenter. The views are found in onCreateContent, the target
 * is read in onAfterCreate and the listeners are attached in addViewAction, and the upload
 * listener uses all of these. On success the widget shows a toast and finishes.
 */
package com.cyretor.want_chat_accost;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.BatchRing;
import com.app.presenter.Presenter;
import com.cyretor.chat.R;

/**
 * 想要聊天 搭讪
 */
public class WantChatAccostWidget extends BaseWidget implements WantChatAccostView {

    private AnsenEditText contentInput;
    private TextView countView;

    private AnsenTextView uploadView;

    private WantChatAccostPresenter presenter;
    /**
     * Used only by the text watcher, for the counter and the limit toast; nothing here cuts input
     * that goes past it.
     */
    private final int maxLength = 30;
    private String chatTarget;

    private OnViewClickListener uploadClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The id check lets this listener ignore clicks from any other view it might be
            // attached to.
            if (v.getId() == R.id.tv_upload) {
                // Trimming means spaces-only input is sent as an empty string.
                String content = contentInput.getText().toString().trim();
                presenter.sendAccost(chatTarget, content);
            }
        }
    };

    public WantChatAccostWidget(Context context) {
        super(context);
    }

    public WantChatAccostWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WantChatAccostWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_wantchat_accost);

        contentInput = (AnsenEditText) findViewById(R.id.et_accossting);
        countView = (TextView) findViewById(R.id.tv_count);
        uploadView = (AnsenTextView) findViewById(R.id.tv_upload);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The widget parameter is the target string; the presenter drops its last character before
        // sending.
        chatTarget = getParamStr();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_upload, uploadClickListener);
        contentInput.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: 12 characters shows "12/30"; at 31 the counter keeps its last value and a
            // limit toast appears instead.
            if (editable.length() <= maxLength) {
                countView.setText(editable.length() + "/" + maxLength);
            } else {
                showToast("最大限制为" + maxLength);
            }

            // This uses the raw length, spaces included, so "   " highlights the button even
            // though the send would trim it to empty.
            if (editable.length() > 0) {
                uploadView.setSelected(true);
            } else {
                uploadView.setSelected(false);
            }
        }
    };

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new WantChatAccostPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAccostSuccess(BatchRing ring) {
        showToast("搭讪成功");
        // The widget closes after its own toast; the presenter then also toasts the reply's reason
        // text.
        finish();
    }
}
