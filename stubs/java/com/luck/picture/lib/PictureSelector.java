// Stand-in for LuckSiege's PictureSelector, an Android AAR with its own gallery screens that Maven
// cannot put on a classpath.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking is left to the system: forResult starts an ACTION_GET_CONTENT
 * image pick for result, and obtainMultipleResult reads the returned Uris. The selection-model
 * calls of the real chain are methods of this class.
 */
public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered (PictureMimeType.ofImage() is the one type there is). */
    public PictureSelector openGallery(int mimeType) {
        // mimeType is ignored; the library's gallery also offers video and audio.
        return this;
    }

    /** Ignored: the pick is always of one image (the app only asks for PictureConfig.SINGLE). */
    public PictureSelector selectionMode(int mode) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * One LocalMedia per returned Uri (the clip data's, else getData()); empty for no data. A file:
     * Uri gives its file path, any other Uri its string form.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the selection from result extras, not Uris.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(result, clip.getItemAt(i).getUri());
            }
        } else {
            add(result, data.getData());
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        if (uri != null) {
            result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
        }
    }
}
