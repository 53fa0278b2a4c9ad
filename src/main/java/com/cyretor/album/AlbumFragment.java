/*
 * Shows the logged-in user's album pictures in a three-column grid. The albums list is filled once
 * in onCreate and afterwards only grows through addAlbum. The adapter reads that list directly, so
 * every change to it needs a matching notify call. The empty text tracks whether the list has
 * items once the view exists.
 */
package com.cyretor.album;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.Album;
import com.app.presenter.ImagePresenter;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album tab of one's own profile: the user's albums and the pictures picked for the album.
 */
public class AlbumFragment extends BaseFragment {

    private final List<Album> albums = new ArrayList<>();
    private final ImagePresenter imageLoader = new ImagePresenter();

    /**
     * The tab is on one's own profile only: it opens with the logged-in user's albums.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Album> own = BaseRuntimeData.getInstance().getUser().getAlbums();
        // A null album list leaves the grid empty rather than failing.
        if (own != null) {
            albums.addAll(own);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
        super.onCreateContent(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // The empty text shows exactly when no album was held by the time the view was made.
        setVisibility(R.id.tv_empty, albums.isEmpty());
    }

    public void addAlbum(Album album) {
        albums.add(album);
        // The new album is appended, so its position is the last index: with 3 albums before it,
        // it is inserted at 3.
        adapter.notifyItemInserted(albums.size() - 1);
        // addAlbum can run before the view exists, so the empty text is only touched once rootView
        // is set; onCreateContent later reads the list itself.
        if (rootView != null) {
            setVisibility(R.id.tv_empty, false);
        }
    }

    private final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        protected int getLayoutId() {
            return R.layout.item_album;
        }

        @Override
        protected void onBindData(BaseViewHolder holder, int position) {
            // Each cell loads the album's file URL into its photo view; positions index albums
            // directly.
            imageLoader.loadImage(albums.get(position).getFile_url(), holder.getImageView(R.id.iv_photo));
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    };
}
