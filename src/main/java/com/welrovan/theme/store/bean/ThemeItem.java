package com.welrovan.theme.store.bean;

import java.io.Serializable;

/**
 * One theme of the store grid; passed to ThemeDownloadActivity as "theme_data".
 */
public class ThemeItem implements Serializable {
    /**
     * The title is also the key for likes and favorites in ThemeHelper. Every field must stay
     * Serializable to travel as an extra.
     */
    public String title;
    public String packageName;
    public String iconUrl;
    public String previewPath;
    public int likes;
    public boolean favorite;
    public boolean downloaded;

    /**
     * The item holds no bitmaps (the adapters cache those); this only drops the preview path.
     */
    public void recycle() {
        previewPath = null;
    }
}
