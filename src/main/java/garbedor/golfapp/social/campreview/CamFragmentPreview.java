/*
 * Runs a live camera2 preview of camera 0 and turns a capture or a gallery pick into a picture
 * shown by another screen. The camera opens once the texture is available and the fragment is
 * resumed, through onSurfaceTextureAvailable or onResume. It closes in onPause or when the texture
 * is destroyed. Opening creates an ImageReader sized to the camera's first JPEG output size.
 * startPreview builds a session holding both the texture surface and that reader and runs a
 * repeating preview request to the texture. A still capture targets only the reader, and
 * onImageAvailable writes the JPEG to the app's pictures folder and opens the preview activity
 * with its path.
 */
package garbedor.golfapp.social.campreview;

import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.social.picturepreview.PicturePreviewActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Shows camera 0 in a TextureView. The capture button saves a JPEG and the gallery button picks a
 * picture; either opens PicturePreviewActivity.
 */
public class CamFragmentPreview extends Fragment implements View.OnClickListener,
        TextureView.SurfaceTextureListener, ImageReader.OnImageAvailableListener {

    private static final String CAMERA_ID = "0";
    /**
     * Request code for the gallery pick; onActivityResult ignores any other code.
     */
    private static final int REQUEST_GALLERY = 1;

    private TextureView mTextureView;
    /**
     * mCamera and mSession are non-null only between a successful open and closeCamera. onClick
     * relies on mSession to tell whether a capture is possible.
     */
    private CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private ImageReader mImageReader;

    public static CamFragmentPreview newInstance() {
        return new CamFragmentPreview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_camera_preview, container, false);
        mTextureView = v.findViewById(R.id.texture);
        mTextureView.setSurfaceTextureListener(this);
        v.findViewById(R.id.btn_capture).setOnClickListener(this);
        v.findViewById(R.id.btn_gallery).setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start the texture is not ready yet and onSurfaceTextureAvailable opens the
        // camera; after a pause the texture is kept and the camera is opened again here.
        if (mTextureView.isAvailable())
            openCamera();
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Takes the first size listed for JPEG output. The reader then holds at most one
            // image, so each capture must be read and closed before the next one.
            Size size = manager.getCameraCharacteristics(CAMERA_ID)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG)[0];
            mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
            mImageReader.setOnImageAvailableListener(this, null);
            manager.openCamera(CAMERA_ID, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCamera = camera;
                    // Paused while the camera was opening: let it go at once.
                    if (!isResumed())
                        closeCamera();
                    else
                        startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The device is stored before closeCamera because closeCamera acts only on a
                    // non-null mCamera.
                    mCamera = camera;
                    closeCamera();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    // An error is handled as a disconnection: the device and the reader are
                    // closed.
                    onDisconnected(camera);
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        // Without a buffer size the camera gives the texture its own preview size.
        final Surface surface = new Surface(mTextureView.getSurfaceTexture());
        try {
            // Both outputs must be part of the session so a later capture request can target the
            // reader. The preview request below targets only the texture surface, so the reader
            // receives images only on capture.
            mCamera.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mSession = session;
                    try {
                        CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(surface);
                        // The repeating request keeps the preview running until the session or the
                        // camera is closed.
                        session.setRepeatingRequest(builder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, new Handler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.close();
            // The reader is closed together with the camera. openCamera makes a new one each time,
            // so reopening never reuses it.
            mImageReader.close();
            mCamera = null;
            // Clearing mSession makes onClick ignore the capture button until a new session is
            // configured.
            mSession = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_gallery) {
            AnalyticsHelper.socialSelectImage();
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        } else if (mSession != null) {
            // The JPEG arrives in onImageAvailable.
            try {
                CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.addTarget(mImageReader.getSurface());
                mSession.capture(builder.build(), null, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // The reader holds one image, so closing it right after copying the bytes frees the slot
        // for the next capture.
        Image image = reader.acquireLatestImage();
        // A JPEG image has a single plane whose buffer holds the whole compressed file.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();

        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "golf_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            // The absolute file path goes with the "Camera" key, which the preview screen reads as
            // a file.
            showPicturePreview("Camera", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns another result code and is ignored. On success, the picked
        // item's content Uri is passed as text with the "Gallery" key.
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK)
            showPicturePreview("Gallery", data.getData().toString());
    }

    /**
     * PicturePreviewPresenter reads "path" as a file path when "key" is "Camera", and as a content
     * Uri to look up in MediaStore otherwise.
     */
    private void showPicturePreview(String key, String path) {
        Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        // Returning true tells the TextureView to release the SurfaceTexture itself once the
        // camera is closed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
