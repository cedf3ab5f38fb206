/*
 * Shared logic for an editor screen. The constructor finds the photo view and calls initHelper,
 * which by default calls resetEditor to render the context's photo with an op picked at random
 * from randomOpsSet. Done writes the shown bitmap as a JPEG into the photo folder, sets outputPath
 * and hands over to goGallery. Cancel goes through the activity's back handling.
 */
package com.velsavex.corephoto.editor.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.activity.BaseEditorActivity;
import com.velsavex.corephoto.editor.core.EditorController;
import com.velsavex.corephoto.render.RendererContext;
import com.velsavex.corephoto.support.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public abstract class BaseEditHelper implements EditorController {
    protected BaseEditorActivity activity;
    protected RendererContext rendererContext;
    protected String outputPath;
    protected int[] randomOpsSet;
    private final ImageView photoView;
    private final Random random = new Random();
    /**
     * The last rendered bitmap. It is null until a photo has been rendered, and that keeps Done
     * from saving.
     */
    private Bitmap shown;

    public BaseEditHelper(BaseEditorActivity activity, View root, RendererContext rendererContext) {
        this.activity = activity;
        this.rendererContext = rendererContext;
        photoView = root.findViewById(R.id.photo_iv);
        // initHelper runs before the subclass's own field initializers, so it must itself set
        // everything that render and resetEditor need, randomOpsSet included.
        initHelper();
    }

    protected void initHelper() {
        resetEditor();
    }

    protected abstract Bitmap render(Bitmap photo, int op);

    protected abstract void goGallery();

    public boolean isScreenEmpty() {
        return shown == null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void resetEditor() {
        if (rendererContext.photo != null) {
            // When a photo is present, randomOpsSet must hold at least one op. nextInt(length)
            // picks an index, e.g. length 5 gives 0 to 4. Without a photo nothing is rendered and
            // isScreenEmpty stays true.
            shown = render(rendererContext.photo, randomOpsSet[random.nextInt(randomOpsSet.length)]);
            photoView.setImageBitmap(shown);
        }
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.action_cancel) {
            activity.onBackPressed();
        } else if (btnId == R.id.action_done && !isScreenEmpty()) {
            // Nothing is saved while the screen is empty. The file name is the current time in
            // milliseconds plus .jpg, at JPEG quality 95.
            File out = new File(StorageHelper.getInstance().getPhotoDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                shown.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            } catch (IOException e) {
                // On a write error a toast shows, and outputPath and the screen stay as they were.
                StorageHelper.showToast(activity, e.getMessage());
                return;
            }
            outputPath = out.getPath();
            goGallery();
        }
    }
}
