/*
 * Offers one shared instance whose release empties Glide's in-memory image cache.
 */
package core.common.app.util;

import com.box.imtv.App;
import com.bumptech.glide.Glide;

/** The images the screens hold in memory. */
public class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Frees the images cached in memory. */
    public void release() {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(App.instance).clearMemory();
    }
}
