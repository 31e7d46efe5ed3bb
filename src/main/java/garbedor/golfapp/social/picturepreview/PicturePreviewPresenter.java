/*
 * Backs the preview screen. It resolves the image file from the launching intent, saves what the
 * PhotoView currently shows as a PNG in a folder named after the app on external storage, and
 * shares the resolved file through a chooser. The intent's "key" extra chooses how "path" is read:
 * "Camera" means it is already a file path, and any other value means it is a content URI string
 * that MediaStore turns into a file path. A successful save finishes the activity.
 */
package garbedor.golfapp.social.picturepreview;

import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PicturePreviewPresenter {

    private PicturePreviewActivity mView;
    /**
     * Set only on the non-camera branch of getPictureUriFromIntent.
     */
    private Uri mUri;

    public PicturePreviewPresenter(PicturePreviewActivity picturePreviewActivity) {
        mView = picturePreviewActivity;
    }


    public String getPictureUriFromIntent() {
        Bundle bundle = mView.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("key")) {
            // The comparison ignores case, so "camera" also takes the direct-path branch.
            if (bundle.getString("key").equalsIgnoreCase("Camera")) {
                return bundle.getString("path");
            } else {
                String uri = bundle.getString("path");
                mUri = Uri.parse(uri);
                return getImagePath(mUri);
            }
        } else {
            return null;
        }
    }

    /**
     * Runs two queries. The first reads column 0 of the URI's first row and keeps the text after
     * its last colon as an image id, so "image:42" gives "42". The second looks that id up in
     * MediaStore's external images and returns its DATA column. Any exception gives null.
     */
    public String getImagePath(Uri uri) {
        String selectedImagePath = null;
        try {
            Cursor cursor = mView.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();

            String document_id = cursor.getString(0);
            // With no colon, lastIndexOf gives -1, so +1 keeps the whole string.
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            cursor = mView.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{document_id},
                    null);
            try {
                cursor.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            selectedImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return selectedImagePath;
    }


    public void saveImageFileToDownloads() {

        try {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The timestamp has one-second resolution, so two saves in the same second share a
            // name and the second overwrites the first.
            String imageFileName = "golf_" + timeStamp + ".png";

            File directory = new File(Environment.getExternalStorageDirectory() + File.separator + mView.getString(R.string.app_name));

            // If it doesn't exist, first create it make the output directory in SD card if not exist
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // Get the bitmap; getDrawingCache gives null unless the cache is enabled
            mView.mPicture.setDrawingCacheEnabled(true);
            // Copies the view's rendered cache, so the saved image is what is on screen at the
            // current zoom and pan, not the source file.
            Bitmap bitmap = Bitmap.createBitmap(mView.mPicture.getDrawingCache());
            File file = new File(directory, imageFileName);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            addImageToGallery(file.getAbsolutePath(), mView);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mView, "Pic Save Failed :  ", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mView, "Pic Save Created :  ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the media scanner to index the file so gallery apps can list it, then confirms and
     * finishes the activity.
     */
    void addImageToGallery(final String filePath, final Context context) {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        Toast.makeText(mView, "Photo saved in gallery", Toast.LENGTH_SHORT).show();
        mView.finish();
    }

    public void shareButtonClicked() {
        // Without a picture path there is nothing to share.
        if (getPictureUriFromIntent() == null) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        // The MIME type is always image/jpeg, whatever the file holds.
        share.setType("image/jpeg");

        Uri contentUri;

        try {
            contentUri = FileProvider.getUriForFile(mView, "coursemate.newark.provider", new File(getPictureUriFromIntent()));
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getPictureUriFromIntent())));
        }

        mView.startActivity(Intent.createChooser(share, "Share Image"));
        // The analytics event fires once the chooser opens, even if the user then cancels.
        AnalyticsHelper.socialShareClicked();
    }

}
