/*
 * Shows a ChatMessage's album as a horizontal list, one picture a page, starting at the message's
 * position, and returns the picture on screen when it closes. The layoutManager field links the
 * two methods: onCreateContent builds it and finish reads the first visible item from it.
 */
package com.bravatro.assemble.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.preview.ChatMessage;
import com.bravatro.assemble.R;
import com.bravatro.cyretor.adapter.PreviewAdapter;

/**
 * 图片预览: the pictures one a page, from the one asked for; a tap closes it, and the picture
 * shown goes back to the caller as ADAPTER_POSITION.
 */
public class PicturePreviewActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture_preview);
        super.onCreateContent(savedInstanceState);
        ChatMessage message = (ChatMessage) getParam();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Snapping stops a fling on a single picture, so once the list settles the first visible
        // item is the picture on screen.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new PreviewAdapter(message.getAlbums(), new PreviewAdapter.OnPreviewClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }));
        recyclerView.scrollToPosition(message.getPosition());
    }

    @Override
    public void finish() {
        int position = layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, as with an empty album;
        // Math.max turns that into 0.
        setResult(RESULT_OK, new Intent().putExtra("ADAPTER_POSITION", Math.max(position, 0)));
        super.finish();
    }
}
