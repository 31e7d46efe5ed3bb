/*
 * Shows one picture in a zoomable PhotoView with three buttons: save, share, and close. onCreate
 * binds the views and creates the presenter, which works out the picture's file path from the
 * launching intent, then loads that file with Glide. A single onClick sends save and share to the
 * presenter and closes the screen for the camera button.
 */
package garbedor.golfapp.social.picturepreview;

import garbedor.golfapp.R;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.img_save)
    ImageButton mImageSave;
    @BindView(R.id.img_share)
    ImageButton mImgShare;
    @BindView(R.id.img_camera)
    ImageButton mImgeCamera;
    @BindView(R.id.content)
    PhotoView mPicture;

    PicturePreviewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_picture_preview);
        ButterKnife.bind(this);

        mPresenter = new PicturePreviewPresenter(this);

        mImageSave.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mImgeCamera.setOnClickListener(this);
        // The presenter returns a filesystem path, not a URI, which is why it is wrapped in a
        // File. For a gallery pick, each of the two calls queries the content resolver again.
        if (mPresenter.getPictureUriFromIntent() != null)
            Glide.with(this).load(new File(mPresenter.getPictureUriFromIntent())).into(mPicture);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_save:
                mPresenter.saveImageFileToDownloads();
                break;
            case R.id.img_share:
                mPresenter.shareButtonClicked();
                break;
            case R.id.img_camera:
                // Closing simply returns to whichever activity launched this one.
                finish();
                break;

        }
    }
}
