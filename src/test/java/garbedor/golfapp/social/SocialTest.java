/*
 * Exercises the social section on Robolectric. It covers the camera preview once permissions are
 * granted, and the permission request with its answers when they are not. It also covers a gallery
 * picture being picked, previewed, shared and saved. setUp gives every test a CMS server, one
 * camera with a JPEG output size and a fresh MainActivity. openSocial opens the section and
 * returns the camera preview fragment, or null when none was added. PERMISSIONS lists what the app
 * is expected to request and what the tests grant or answer.
 */
package garbedor.golfapp.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;
import garbedor.golfapp.social.campreview.CamFragmentPreview;
import garbedor.golfapp.social.picturepreview.PicturePreviewActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Size;
import android.view.TextureView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Order matters: the request is checked element by element, and answer() passes its results in
     * this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** The gallery's MediaStore: one picture, id 42, at picturePath. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets the path
         * before registering it.
         */
        static String picturePath;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"42", picturePath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        TestSupport.startCms();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21 /* the HAL's JPEG format */, new Size(640, 480)).build());
        // Camera "0" with a 640x480 JPEG size gives the preview a camera to open and an output
        // size to choose when it starts.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CamFragmentPreview openSocial() {
        TestSupport.openItem(activity, R.id.menu_social);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment social = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // The preview is a child fragment of the social fragment, under a tag taken from
        // resources. The lookup gives null when no preview was added.
        return (CamFragmentPreview) social.getChildFragmentManager().findFragmentByTag(activity.getString(R.string.fragment_camera2));
    }

    @Test
    public void grantedPermissionsShowTheCameraPreview() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        CamFragmentPreview preview = openSocial();

        // Robolectric draws no texture: hand the preview the one a device would make.
        TextureView texture = preview.getView().findViewById(R.id.texture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        // mSession is read by reflection, and a non-null value shows the preview got as far as
        // creating its capture session.
        assertNotNull(ReflectionHelpers.getField(preview, "mSession"));
    }

    /** Answers the open permission request as the system's dialog does. */
    private void answer(int... results) {
        // The permission request appears as an activity started for result. Its answer is fed back
        // with the permission names and result codes in the extras the platform uses.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling delivers the answer to the waiting code before the test checks what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingPermissionsAreAskedAndGrantingStartsThePreview() {
        // Without granted permissions no preview fragment is added, and both permissions are
        // requested in PERMISSIONS order.
        assertNull(openSocial());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PERMISSIONS[0], request.requestedPermissions[0]);
        assertEquals(PERMISSIONS[1], request.requestedPermissions[1]);
        // A denial is taken as the answer: nothing is asked again until the section is opened again.
        answer(-1, -1);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // Reopening the section asks again. Granting at the application level and answering 0, 0
        // (granted) then adds the preview fragment.
        assertNull(openSocial());
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(0, 0);
        Fragment social = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertNotNull(social.getChildFragmentManager().findFragmentByTag(activity.getString(R.string.fragment_camera2)));
    }

    @Test
    public void pickedPictureIsPreviewedSavedAndShared() throws Exception {
        // Without a picture there is nothing to share.
        PicturePreviewActivity empty = Robolectric.buildActivity(PicturePreviewActivity.class, new Intent()).setup().get();
        // An empty intent carries no picture path, so the share button starts nothing.
        empty.findViewById(R.id.img_share).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());

        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/picked.jpg");
        picture.getParentFile().mkdirs();
        // ImageIO writes a real 64x48 JPEG, so the preview gets a decodable file at the path the
        // provider reports.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.picturePath = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(PERMISSIONS);

        openSocial().getView().findViewById(R.id.btn_gallery).performClick();
        // The gallery button starts a pick for result. Answering with the content URI of id 42
        // makes MainActivity start the preview, passing that URI's string as the "path" extra.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals(picked.toString(), previewIntent.getStringExtra("path"));

        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, previewIntent).setup().get();
        // The picture is loaded asynchronously, so the image view's drawable is awaited.
        TestSupport.waitFor(() -> ((ImageView) preview.findViewById(R.id.content)).getDrawable() != null);

        preview.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent. Its stream is a content URI whose path ends with the
        // picked file's name.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith("/picked.jpg"));

        preview.findViewById(R.id.img_save).performClick();
        // Saving writes the picture into a directory named after the app under external storage,
        // and exactly one non-empty file is expected there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast asks the media scanner to scan the saved file. The preview then
        // finishes.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertTrue(preview.isFinishing());
    }
}
