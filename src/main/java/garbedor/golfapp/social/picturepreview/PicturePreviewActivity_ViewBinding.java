/*
 * Butter Knife binding for PicturePreviewActivity. The constructor finds the four views by id and
 * writes them into the activity's package-visible fields. unbind clears those fields and may run
 * only once.
 */
package garbedor.golfapp.social.picturepreview;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    // Searching the window's decor view means setContentView must already have run, which is why
    // onCreate binds after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is the wrong type; the quoted
    // text names the field in that error.
    target.mImageSave = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'mImageSave'", ImageButton.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageButton.class);
    target.mImgeCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mImgeCamera'", ImageButton.class);
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.content, "field 'mPicture'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mImageSave = null;
    target.mImgShare = null;
    target.mImgeCamera = null;
    target.mPicture = null;
  }
}
