/*
 * Starts the editing flow. It records the display size, asks any app that serves images for one,
 * copies the returned content into a private file and decodes it. A decodable photo is kept in
 * originalBitmap, and the editor is opened with the file's path. A cancelled pick, an unreadable
 * stream or an undecodable file each end in a short toast instead.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: picks a photo, copies it into a file of the app's own and opens the editor on it.
 */
public class MainActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    /** The box that the editor fits the photo into: the display's size. */
    public static int width, height;
    public static Bitmap originalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Read in each onCreate, so the values reflect the display, including its orientation, at
        // that time.
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A fixed name means each pick overwrites the previous copy.
            File file = new File(getFilesDir(), "picked_photo");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read signals end of stream with -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                // decodeFile returns null when the bytes are not an image, which falls through to
                // the toast below.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    originalBitmap = bitmap;
                    Intent intent = new Intent(this, BeautifyActivity.class);
                    intent.putExtra("path", file.getPath());
                    startActivity(intent);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached on a null decode or on any exception while copying or decoding.
            Toast.makeText(this, "That file can't be read as a photo", Toast.LENGTH_SHORT).show();
        } else {
            // Covers a cancelled picker or an answer without a content URI.
            Toast.makeText(this, "No photo picked", Toast.LENGTH_SHORT).show();
        }
    }
}
