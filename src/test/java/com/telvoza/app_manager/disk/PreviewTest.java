/*
 * Checks how PreviewActivity shows two kinds of file. The first is a 40×30 red PNG written to the
 * device's Pictures folder and uploaded through the 照片或视频 option and the MediaPicker. The second
 * is a text file uploaded straight to the backend. Tapping either row starts the preview, taken
 * with startNext. An image must appear in img_preview with the document view gone, and a
 * document's text must appear inside the preview view.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;
import com.telvoza.app_manager.feature.inner.net_disk.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

/** Preview; a photo picked with the MediaPicker and uploaded shows as an image, a document through the reader. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends DiskBase {

    @Test
    public void anUploadedPhotoPreviewsAsAnImage() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("相册");
        folder("0", base, null);
        FragmentNetDiskContainer here = openFolder(disk, base);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the encoded bytes become
        // the file the picker will list.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File photo = localFile(Environment.DIRECTORY_PICTURES, unique("photo") + ".png", png.toByteArray());

        click(here, R.id.upload_file);
        clickInDialog("照片或视频");
        // pickMedia hands the picker's result back to the disk, and the photo's row must then
        // appear in the open folder before it can be tapped.
        pickMedia(disk, photo);
        tap(view(here, R.id.file_list), photo.getName());

        Activity preview = TestSupport.startNext(disk);
        assertEquals(PreviewActivity.class, preview.getClass());
        ImageView image = preview.findViewById(R.id.img_preview);
        waitUntil("the image", () -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        // For an image the document view must stay hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.preview).getVisibility());
        preview.finish();
    }

    @Test
    public void aDocumentPreviewsThroughTheReader() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("文档");
        // Including base makes the text that is searched for specific to this test's file.
        String text = "第一季度工作总结 " + base;
        put(folder("0", base, null), "总结.txt", text.getBytes(StandardCharsets.UTF_8), null);
        FragmentNetDiskContainer here = openFolder(disk, base);
        tap(view(here, R.id.file_list), "总结.txt");

        Activity preview = TestSupport.startNext(disk);
        waitUntil("the document", () -> find(preview.findViewById(R.id.preview), text) != null);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview).getVisibility());
        // For a document img_preview must still exist in the layout; only its presence is checked,
        // not its visibility.
        assertNotNull(preview.findViewById(R.id.img_preview));
        preview.finish();
    }
}
