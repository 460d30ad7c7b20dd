// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served): an invisible activity
// that asks the Android host for a picture and copies the chosen one into a file. The camera writes
// into a file of the picker's folder through a content:// URI of the app's FileProvider.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {
    static final String EXTRA_MODE = "gf_mode";
    static final String EXTRA_MAX = "gf_max";
    static final String MSG_CANCELLED = "取消选择图片";
    static final String MSG_FAILED = "图片获取失败";
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "gf_camera_file";
    private static final String FILE_PROVIDER = ".galleryfinal.fileprovider";

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path != null ? new File(path) : null;
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        Intent ask;
        if (mode == GalleryFinal.MODE_CAMERA) {
            cameraFile = newFile();
            ask = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                ask.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getPackageName() + FILE_PROVIDER, cameraFile));
            } catch (RuntimeException e) {
                GalleryFinal.deliver(null, MSG_FAILED);
                finish();
                return;
            }
            ask.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            ask = new Intent(Intent.ACTION_GET_CONTENT);
            ask.setType("image/*");
            ask.addCategory(Intent.CATEGORY_OPENABLE);
            if (mode == GalleryFinal.MODE_MULTI && getIntent().getIntExtra(EXTRA_MAX, 1) > 1) {
                ask.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(ask, REQUEST_PICK);
        } catch (RuntimeException e) {
            GalleryFinal.deliver(null, MSG_FAILED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (cameraFile != null) {
                cameraFile.delete();
            }
            GalleryFinal.deliver(null, MSG_CANCELLED);
            finish();
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        if (cameraFile != null) {
            if (cameraFile.length() > 0) {
                photos.add(new PhotoInfo(cameraFile.getAbsolutePath()));
            } else if (data != null && data.getData() != null) {
                addUri(photos, data.getData());
            }
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The system picker may hand back more pictures than EXTRA_MAX, so the items past
                // the cap are dropped here; the library's own picker refuses the extra pick.
                for (int i = 0; i < clip.getItemCount() && photos.size() < max; i++) {
                    addUri(photos, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addUri(photos, data.getData());
            }
        }
        GalleryFinal.deliver(photos, MSG_FAILED);
        finish();
    }

    private void addUri(List<PhotoInfo> photos, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            String path = uri.getPath();
            if (path != null && new File(path).isFile()) {
                photos.add(new PhotoInfo(path));
            }
            return;
        }
        File out = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            photos.add(new PhotoInfo(out.getAbsolutePath()));
        } catch (IOException | RuntimeException e) {
            out.delete();
        }
    }

    private File newFile() {
        CoreConfig core = GalleryFinal.getCoreConfig();
        File dir = core != null ? core.getTakePhotoFolder() : null;
        if (dir == null) {
            dir = new File(getCacheDir(), "galleryfinal");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
    }
}
