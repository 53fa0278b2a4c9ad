/*
 * Binds each ring message from the presenter's list to a row with a one-based number, a character
 * counter and edit, confirm and delete controls chosen by the message status. Rows read and write
 * the same RingMessage objects the presenter holds, so text typed into a row goes straight into
 * the list that submitMessage later serialises. A per-holder ContentWatcher writes edits back and
 * sets the shared contentEdited flag. A per-holder ButtonClickListener uses that flag to choose
 * between submitting every message and simply locking the row again. Both find their message
 * through holder.getItemPosition() at the moment the event fires.
 */
package com.cyretor.editaccostingsay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ansen.shape.AnsenEditText;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.RingMessage;
import com.app.presenter.ImagePresenter;
import com.cyretor.newssteward.R;

public class AccosstingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private AccosstingPresenter presenter;
    protected ImagePresenter imageLoader;
    /**
     * Limit shown in each row's counter. Text longer than this is still written to the model; only
     * a toast and a frozen counter mark the overflow.
     */
    private final int maxLength = 20;

    public AccosstingAdapter(AccosstingPresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_accosst;
    }

    /**
     * Shared by all rows. Typing a change in any row sets it, and entering edit mode or submitting
     * clears it.
     */
    private boolean contentEdited;  // 内容编辑变动记录

    @Override
    protected void onBindData(BaseViewHolder viewHolder, int position) {
        // getMessage returns null for an out-of-range position, and the row is then left as it was
        // last bound.
        RingMessage model = presenter.getMessage(position);
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.getHour_text())) {
            viewHolder.setText(R.id.tv_time, model.getHour_text());
        }
        // Arithmetic runs before concatenation, so position 2 gives 3 and then "3", not "21".
        viewHolder.setText(R.id.tv_number,position+1+"");
        String content = model.getContent();
        // A null content counts as empty. For a 12-character message the counter reads "12/20".
        viewHolder.setText(R.id.tv_limit,(content == null ? 0 : content.length())+"/"+maxLength);
        EditText editText = (EditText) viewHolder.getView(R.id.et_accossting);
        if (!TextUtils.isEmpty(model.getContent())) {
            // This setText fires the holder's ContentWatcher, which changes button visibilities,
            // so each status branch below must set every control again after it. For any status
            // other than 0, 1 or 2 no branch runs, and the row keeps what the watcher set: confirm
            // shown, edit and status hidden.
            editText.setText(model.getContent());
            // Status 0 locks the field, shows the status text and hides all buttons. Status 1
            // locks it and offers only edit. Status 2 clears it for fresh input.
            if (model.getStatus() == 0) {
                viewHolder.setEnabled(R.id.et_accossting,false);
                viewHolder.setText(R.id.tv_status, model.getStatus_text());
                viewHolder.setVisible(R.id.tv_status,true);
                viewHolder.setVisibility(R.id.tv_edit, View.GONE);
                viewHolder.setVisibility(R.id.tv_edit_verify, View.GONE);
                viewHolder.setVisibility(R.id.tv_delete, View.GONE);

            } else if (model.getStatus() == 1) {
                viewHolder.setEnabled(R.id.et_accossting,false);
                viewHolder.setVisible(R.id.tv_status,false);
                viewHolder.setVisibility(R.id.tv_edit, View.VISIBLE);
                viewHolder.setVisibility(R.id.tv_delete, View.GONE);
                viewHolder.setVisibility(R.id.tv_edit_verify, View.GONE);

            } else if (model.getStatus() == 2) {
                // Clearing fires ContentWatcher again, which writes the empty string into the
                // model, sets contentEdited and shows confirm. The GONE calls below must stay
                // after it to hide confirm again.
                editText.setText("");
                viewHolder.setEnabled(R.id.et_accossting,true);
                viewHolder.setVisible(R.id.tv_status,false);
                viewHolder.setVisibility(R.id.tv_edit, View.GONE);
                viewHolder.setVisibility(R.id.tv_edit_verify, View.GONE);
                viewHolder.setVisibility(R.id.tv_delete, View.GONE);
            }

        } else {
            // Empty content opens the field for a new message with no buttons.
            editText.setText("");
            viewHolder.setEnabled(R.id.et_accossting,true);
            viewHolder.setVisible(R.id.tv_status,false);
            viewHolder.setVisibility(R.id.tv_edit, View.GONE);
            viewHolder.setVisibility(R.id.tv_edit_verify, View.GONE);
            viewHolder.setVisibility(R.id.tv_delete, View.GONE);
        }
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public int getItemCount() {
        // Counts the presenter's live list, so rows appear only after loadMessages has filled it
        // and the view has refreshed.
        return presenter.getMessages().size();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // Listeners are attached once per holder here rather than in onBindData, so a recycled row
        // never stacks a second watcher.
        ButtonClickListener listener = new ButtonClickListener(viewHolder);
        viewHolder.setOnClickListener(R.id.tv_edit,listener);
        viewHolder.setOnClickListener(R.id.tv_delete,listener);
        viewHolder.setOnClickListener(R.id.tv_edit_verify,listener);
        EditText editText = (EditText) viewHolder.getView(R.id.et_accossting);
        ContentWatcher watcher= new ContentWatcher(viewHolder);
        editText.addTextChangedListener(watcher);
    }

    /**
     * 内容输入监听
     */
    class ContentWatcher implements TextWatcher {
        private BaseViewHolder holder;
        ContentWatcher(BaseViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 在s字符串中，从start开始的count个字符即将被一个新的长度为after的字符串取代
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 在s字符串中，从start开始的bofore个字符刚刚被一个新的长度为count的字符串取代
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on every change, including programmatic setText from binding, which sets the
            // text the model already holds and so marks no edit.
            int p = holder.getItemPosition();
            RingMessage model = presenter.getMessage(p);
            // The |= keeps the flag set once any change differs from the stored text. Example:
            // with "hi" stored, typing "a" gives "hia" and sets it; deleting back to "hi" compares
            // against "hia" and leaves it set.
            contentEdited |= !editable.toString().equals(model.getContent());
            // 更新数据
            model.setContent(editable.toString());
            // Any change, typed or programmatic, puts the row into confirm mode.
            holder.setVisible(R.id.tv_edit_verify,true);
            holder.setVisible(R.id.tv_status,false);
            holder.setVisible(R.id.tv_edit,false);
            // At 21 characters the counter keeps its last value, for example "20/20", and the
            // toast repeats on each change while the text is over the limit.
            if (editable.length() <= maxLength) {
                holder.setText(R.id.tv_limit, editable.length() + "/" + maxLength);
            } else {
                // 提示用户
                presenter.getAppController().showToast("最大限制为20个字");
            }
        }
    }

    /**
     * 监听按钮点击事件
     */
    class ButtonClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        ButtonClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            int p = holder.getItemPosition();
            RingMessage model = presenter.getMessage(p);
            if (model == null) {
                return;
            }
            // Edit unlocks the field and swaps the edit button for confirm and delete.
            if (v.getId() == R.id.tv_edit) {
                AnsenEditText editText = (AnsenEditText) holder.getView(R.id.et_accossting);
                editText.setEnabled(true);
                holder.setVisibility(R.id.tv_edit, View.GONE);
                holder.setVisibility(R.id.tv_edit_verify, View.VISIBLE);
                holder.setVisibility(R.id.tv_delete, View.VISIBLE);
                contentEdited = false;

            } else if(v.getId() == R.id.tv_edit_verify){
                // A changed row sends the whole list with type -1. The row is locked later, by
                // updateItemStatus, and only once the server accepts the save.
                if (contentEdited){
                    presenter.submitMessage(p,-1);
                    contentEdited = false;
                } else {//没有更改内容
                    // With nothing changed the row returns to the locked, edit-only state of
                    // status 1 without any request.
                    holder.setEnabled(R.id.et_accossting,false);
                    holder.setVisible(R.id.tv_status,false);
                    holder.setVisibility(R.id.tv_edit, View.VISIBLE);
                    holder.setVisibility(R.id.tv_delete, View.GONE);
                    holder.setVisibility(R.id.tv_edit_verify, View.GONE);
                }
            } else if(v.getId() == R.id.tv_delete){
                //删除内容
                AnsenEditText editText = (AnsenEditText) holder.getView(R.id.et_accossting);
                // Clearing the field runs ContentWatcher first, so this message's content is
                // already empty when submitMessage serialises the list with type 1.
                editText.setText("");
                presenter.submitMessage(p,1);
            }
        }
    }

}
