package c.v.a.c_2;

import com.box.imtv.App;

import java.io.File;

/** Where the app keeps its log folder. */
public class a {

    /** The app's external files directory, or its files directory when there is none. */
    public static String a() {
        File dir = App.instance.getExternalFilesDir(null);
        return (dir != null ? dir : App.instance.getFilesDir()).getPath();
    }
}
