/*
 * Drives the media picker through its screens under Robolectric. A host activity with storage
 * permissions and a fake media store holding one PNG starts ImagePicker. Each test then builds
 * PicturePreviewActivity and PictureScanActivity from the intents the previous screen recorded. It
 * taps views and reads the outcome from the completion callback or from the scan screen's result
 * intent. imagePath and videoPath are static because the content provider reads them while
 * answering queries, and hostWithOnePicture resets both. The grid fills asynchronously, so
 * shownGrid pumps the main looper until cells appear.
 */
package com.huawei.hwmmediapicker.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.media.MediaModel;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.media.model.MediaResource;
import com.huawei.hwmmediapicker.media.util.UmUtil;
import com.huawei.hwmmediapicker.mediapicker.ui.PicturePreviewActivity;
import com.huawei.hwmmediapicker.mediapicker.ui.PictureScanActivity;
import com.taldedor.intelligentparty3.AppJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerTest {
    /**
     * Path of the PNG written by hostWithOnePicture; FakeMediaStore returns it for image queries.
     */
    private static String imagePath;
    /**
     * Null unless a test sets it; once set, video queries also return one row.
     */
    private static String videoPath;

    /** The device's media store: one picture, and one video once videoPath is set, in the bucket "Camera". */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's own projection, so whatever columns the picker asks
            // for are accepted.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The media type comes from the first selection argument. The image type gives
            // imagePath, the video type gives videoPath, and anything else gives null and an empty
            // cursor. args must be non-null with at least one element.
            String path = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).equals(args[0]) ? imagePath
                    : String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).equals(args[0]) ? videoPath : null;
            if (path != null) {
                // The row is 7, then the path if the second requested column is DATA or else
                // "Camera", then 5000. Arrays.copyOf pads with nulls or truncates to the
                // projection length: a five-column projection gets {7, path, 5000, null, null}.
                Object[] row = {7L, MediaStore.MediaColumns.DATA.equals(projection[1]) ? path : "Camera", 5000L};
                cursor.addRow(Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageTappedInPreviewAndConfirmedInScanIsReturnedToTheCaller() throws Exception {
        Activity host = hostWithOnePicture();
        List<MediaModel> picked = new ArrayList<>();
        // setMaxLimit(1) caps the selection at one picture. onFailed throws, so any failure
        // reported by the picker fails the test.
        new ImagePicker.Builder(host).setMaxLimit(1).setCompleteListener(new HwmMediaPickerCallback<List<MediaModel>>() {
            @Override
            public void onSuccess(List<MediaModel> mediaModels) {
                picked.addAll(mediaModels);
            }

            @Override
            public void onFailed(int errorNumber, String message) {
                throw new AssertionError(message);
            }
        }).build().start();

        // start() launches the preview screen. Robolectric only records the intent, so the test
        // builds the activity from it.
        Intent toPreview = shadowOf(host).getNextStartedActivity();
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, toPreview).setup().get();
        GridView grid = shownGrid(preview);
        // The scan of the fake store must have produced at least one cell.
        assertTrue(grid.getAdapter().getCount() > 0);
        // Ticked, the picture shows in the scan screen by Preview.
        AppJobsTest.tap(grid.getChildAt(0).findViewById(R.id.select_delegate));
        // Tapping the count opens the scan screen in "preview" mode. The assertion consumes that
        // intent, so the next started activity read below comes from the grid click.
        AppJobsTest.tap(preview.findViewById(R.id.tv_pic_count));
        assertEquals("preview", shadowOf(preview).getNextStartedActivity().getStringExtra("scan_type"));
        // Clicking cell 0 with a fresh view from the adapter opens the scan screen for that
        // picture.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        Intent toScan = shadowOf(preview).getNextStartedActivity();
        PictureScanActivity scan = Robolectric.buildActivity(PictureScanActivity.class, toScan).setup().get();
        scan.findViewById(R.id.navigation_sure_txt).performClick();
        // Idling runs any work the sure button posted to the main looper before the callback's
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertEquals(imagePath, picked.get(0).getPath());
    }

    @Test
    public void fullImageTickedInPreviewReachesTheScanScreen() throws Exception {
        PicturePreviewActivity preview = previewOfOnePicture();
        GridView grid = shownGrid(preview);
        // The full-image switch is set before the scan screen opens, so its state has to arrive as
        // the select_full_img extra.
        AppJobsTest.tap(preview.findViewById(R.id.select_full_image));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        // The default false makes a missing extra fail the test.
        assertTrue(shadowOf(preview).getNextStartedActivity().getBooleanExtra("select_full_img", false));
    }

    @Test
    public void scanOpenedWithoutASelectionSendsThePictureOnScreen() throws Exception {
        // "scan" mode with no selectpaths extra: confirming must send the picture currently shown.
        PictureScanActivity scan = scanWithoutASelection("scan");
        scan.findViewById(R.id.navigation_sure_txt).performClick();

        assertEquals(imagePath, sent(scan).get(0).getFilePath());
    }

    @Test
    public void previewOpenedWithoutASelectionSelectsFromTheFolder() throws Exception {
        PictureScanActivity scan = scanWithoutASelection("preview");
        // In preview mode nothing is chosen yet, so the check box is tapped to select the folder's
        // picture before confirming.
        AppJobsTest.tap(scan.findViewById(R.id.chooseCheck));
        scan.findViewById(R.id.navigation_sure_txt).performClick();

        assertEquals(1, sent(scan).size());
        assertEquals(imagePath, sent(scan).get(0).getFilePath());
    }

    @Test
    public void videoFolderShowsItsVideos() throws Exception {
        Activity host = hostWithOnePicture();
        // hostWithOnePicture clears videoPath, so setting it afterwards makes the fake store
        // answer video queries with one row. The file itself is never written.
        videoPath = new File(host.getCacheDir(), "clip.mp4").getPath();
        new ImagePicker.Builder(host).build().start();
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = shownGrid(preview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The intent from the grid click is pointed at the video: oldPath, bucket_id 7 (the
        // first-column value the fake store puts in each row) and the video file type.
        Intent toScan = shadowOf(preview).getNextStartedActivity().putExtra("oldPath", videoPath)
                .putExtra("bucket_id", 7L).putExtra("mediaFileType", MediaFolder.MediaFileType.TYPE_VIDEO);

        PictureScanActivity scan = Robolectric.buildActivity(PictureScanActivity.class, toScan).setup().get();

        // One page shows that the folder's single video row reached the pager.
        assertEquals(1, ((ViewPager) scan.findViewById(R.id.picture_viewpager)).getAdapter().getCount());
    }

    @Test
    public void singlePictureTakenFullSizeIsSentOnceAsTheOriginal() throws Exception {
        PictureScanActivity scan = singlePictureScan();
        // With the original size requested, the one picture must still be sent exactly once under
        // its own path.
        scan.findViewById(R.id.full_image).performClick();
        scan.findViewById(R.id.navigation_sure_txt).performClick();

        assertEquals(1, sent(scan).size());
        assertEquals(imagePath, sent(scan).get(0).getFilePath());
    }

    @Test
    public void singlePictureScanIsLeftByItsBackButton() throws Exception {
        PictureScanActivity scan = singlePictureScan();
        AppJobsTest.tap(scan.findViewById(R.id.navigation_back));

        assertTrue(scan.isFinishing());
    }

    @Test
    public void pathMadeForARemotePictureKeepsItsExtension() {
        // The anonymous subclass only overrides getThumbnail, returning null, because the test
        // never reads a thumbnail.
        MediaResource picture = new MediaResource("http://127.0.0.1/photo.jpg", MediaResource.RES_URL) {
            @Override
            public Bitmap getThumbnail() {
                return null;
            }
        };
        // Both paths keep the .jpg extension and name the file with digits. The true flag adds _s
        // before the extension, giving forms like .../123.jpg and .../123_s.jpg.
        assertTrue(UmUtil.createResPath(picture, false).matches(".*/\\d+\\.jpg"));
        assertTrue(UmUtil.createResPath(picture, true).matches(".*/\\d+_s\\.jpg"));
    }

    @Test
    public void startWithoutStoragePermissionFailsAndOpensNothing() {
        // A plain activity with no permissions granted and no fake store registered.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> failures = new ArrayList<>();
        new ImagePicker.Builder(host).setCompleteListener(new HwmMediaPickerCallback<List<MediaModel>>() {
            @Override
            public void onSuccess(List<MediaModel> mediaModels) {
                throw new AssertionError("nothing was picked");
            }

            @Override
            public void onFailed(int errorNumber, String message) {
                failures.add(errorNumber);
            }
        }).build().start();

        // get(0) also proves onFailed ran, since it would throw on an empty list.
        assertEquals(-4, (int) failures.get(0));
        // Failing the permission check leaves no activity started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** A screen to start the picker from, with storage readable and one picture in the media store. */
    private static Activity hostWithOnePicture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40x30 bitmap compressed as PNG leaves a real, decodable file at imagePath.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imagePath = image.getPath();
        // Reset so that a video path set by another test does not leak into this one's queries.
        videoPath = null;
        // Registers FakeMediaStore under the authority "media", so media store queries from the
        // picker are answered by it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Granting both storage permissions on the application lets start() get past its
        // permission check.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return host;
    }

    /** The picker's preview screen, opened on a host whose storage holds one picture. */
    private static PicturePreviewActivity previewOfOnePicture() throws Exception {
        Activity host = hostWithOnePicture();
        // Limit of one and no completion listener.
        new ImagePicker.Builder(host).setMaxLimit(1).build().start();
        return Robolectric.buildActivity(PicturePreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The scan screen opened from the preview's picture with no selection passed, as the given scan type. */
    private static PictureScanActivity scanWithoutASelection(String scanType) throws Exception {
        PicturePreviewActivity preview = previewOfOnePicture();
        GridView grid = shownGrid(preview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // This scan_type replaces whatever the preview put in the intent.
        Intent toScan = shadowOf(preview).getNextStartedActivity().putExtra("scan_type", scanType);
        // Removing selectpaths leaves the scan screen with no selection passed in.
        toScan.removeExtra("selectpaths");
        return Robolectric.buildActivity(PictureScanActivity.class, toScan).setup().get();
    }

    /** The scan screen for one picture just taken, with no folder behind it. */
    private static PictureScanActivity singlePictureScan() throws Exception {
        Activity host = hostWithOnePicture();
        // The intent is built by hand with the COMMON_VIEW_UNSEND status and no bucket, so the
        // screen has only this one path.
        Intent toScan = new Intent(host, PictureScanActivity.class).putExtra("oldPath", imagePath)
                .putExtra("status", PictureScanActivity.COMMON_VIEW_UNSEND).putExtra("scan_type", "scan");
        return Robolectric.buildActivity(PictureScanActivity.class, toScan).setup().get();
    }

    /** The pictures the scan screen handed back. */
    @SuppressWarnings("unchecked")
    private static List<MediaBean> sent(PictureScanActivity scan) {
        // Throws NullPointerException if the screen set no result intent.
        return (List<MediaBean>) shadowOf(scan).getResultIntent().getSerializableExtra("selectpaths");
    }

    /** The preview's grid once the picture scan has filled it. */
    private static GridView shownGrid(PicturePreviewActivity preview) throws Exception {
        GridView grid = preview.findViewById(R.id.gridView);
        // Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
        // round so work posted by the scan can run. The grid is returned even if still empty, and
        // callers assert on its contents.
        for (int i = 0; i < 250 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }
}
