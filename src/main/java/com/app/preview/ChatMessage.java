package com.app.preview;

import com.app.model.form.Form;
import com.app.model.protocol.bean.Album;

import java.util.List;

/**
 * What the picture preview shows: the pictures and which one first. The caller also names whose
 * pictures they are, where they come from, and that user's ring status and sex; the preview
 * needs none of those.
 */
public class ChatMessage extends Form {

    private final int position;
    private final List<Album> albums;

    public ChatMessage(int userId, String from, int position, List<Album> albums, int ringStatus, int sex) {
        this.position = position;
        this.albums = albums;
    }

    public int getPosition() {
        return position;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
