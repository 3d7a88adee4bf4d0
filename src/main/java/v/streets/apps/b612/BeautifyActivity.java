/*
 * Runs a photo editing screen. onCreate decodes the image named by the "path" extra, scales it to
 * fit MainActivity.width by MainActivity.height, and keeps it in the static orignalBitmap (the
 * working photo) and reserveBitmap (kept for reset). saveLayout and frameImage are then sized to
 * that bitmap. The text, edit, magezine and scene fragments and the FxEffect activity are opened
 * after registering a receiver; on a "Bitmap.change" broadcast, changeBitmap shows whatever
 * orignalBitmap holds at that moment. Stickers come back through onActivityResult into
 * stickerLayout, and the check button renders saveLayout to a JPEG in a background task.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

public class BeautifyActivity extends Activity implements View.OnClickListener {

    /**
     * Recomputed from the beauty panel's visibility on every tap of the beauty button, so its
     * earlier value is never read.
     */
    private boolean checkLayout = false;
    ImageView editedImage, frameImage, back, check, reload, noneFrame;

    TextView beauty0, beauty1, beauty2, beauty3, beauty4, beauty5;
    ImageView text;
    LinearLayout frame, magenize, scene;
    LinearLayout edit, stickers;
    LinearLayout beautyLayout, beauty, filter;
    TwoWayView twFrameList;
    private ArrayList<View> mViews;
    FrameLayout stickerLayout, saveLayout;
    LinearLayout twFrameLayout;
    /**
     * Shared by editText and every sticker's onEdit, which both flip it. It starts true, so the
     * first tap on the photo hides the current sticker's handles.
     */
    boolean stickerInEdit = true;
    /**
     * The sticker that was added or tapped most recently. It stays null until the first sticker is
     * added.
     */
    private StickerImageView mCurrentView;

    CustomAdapter frameAdapter;

    /**
     * Filled on the UI thread in onPreExecute, then cropped and written in doInBackground.
     */
    private Bitmap saveBitmap;
    /**
     * The check button sets this true before starting a save. It picks a timestamped file name
     * over the fixed "Image.jpg", and it is cleared when writing fails so that onPostExecute
     * reports the failure.
     */
    boolean checksave = false;
    ProgressDialog dialog;
    /**
     * The working photo. changeBitmap, frame scaling and the reset dialog read or replace it, and
     * it is static so other screens can reach it.
     */
    public static Bitmap orignalBitmap;
    /**
     * The full-size decode of the input file, before any scaling.
     */
    public static Bitmap bitmapOriginal;
    /**
     * A second result of resizing_bitmap. Reset puts this image back into orignalBitmap.
     */
    public static Bitmap reserveBitmap;
    String fotoname;
    /**
     * The file most recently written by asynsaving. The no-thanks button passes its path to
     * ShareActivity.
     */
    public static File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautify);
        loadadd();
        setAnimation();


        // The banner request is made whether or not a network is up; checkInternet only decides if
        // the banner takes space.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        if (checkInternet() == true) {
            mAdView.setVisibility(AdView.VISIBLE);
        } else {
            mAdView.setVisibility(AdView.GONE);
        }

        // initView must run before the bitmap is shown below, because editedImage, saveLayout and
        // frameImage stay null until it binds them.
        initView();
        new LoadImage().execute();
        // The path must name a decodable image: decodeFile returns null otherwise, and
        // resizing_bitmap needs a real bitmap.
        String imagePath = getIntent().getStringExtra("path");


        bitmapOriginal = BitmapFactory.decodeFile(imagePath);
        // See resizing_bitmap for the arithmetic. For example, a 4000x3000 file on a 1080x1920
        // screen becomes 1080x810.
        orignalBitmap = resizing_bitmap(bitmapOriginal, MainActivity.width, MainActivity.height);
        reserveBitmap = resizing_bitmap(bitmapOriginal, MainActivity.width, MainActivity.height);

        editedImage.setImageBitmap(orignalBitmap);

        // saveLayout is what gets captured on save, and frameImage is the overlay. Both get these
        // params at the bitmap's exact size, centered, so the capture and the frame line up with
        // the photo.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                orignalBitmap.getWidth(),
                orignalBitmap.getHeight(),
                Gravity.CENTER);

        params.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(params);
        frameImage.setLayoutParams(params);
    }

    private void setAnimation() {
    }

    /**
     * Binds every view and routes all taps to onClick. The ProgressDialog created here is reused
     * by each save.
     */
    private void initView() {
        editedImage = (ImageView) findViewById(R.id.editedImage);
        frameImage = (ImageView) findViewById(R.id.frameImage);
        back = (ImageView) findViewById(R.id.back);
        check = (ImageView) findViewById(R.id.check);
        reload = (ImageView) findViewById(R.id.reload);
        noneFrame = (ImageView) findViewById(R.id.noneFrame);
        beauty = (LinearLayout) findViewById(R.id.beauty);
        filter = (LinearLayout) findViewById(R.id.filter);
        text = (ImageView) findViewById(R.id.text);

        edit = (LinearLayout) findViewById(R.id.edit);
        stickers = (LinearLayout) findViewById(R.id.stickers);
        frame = (LinearLayout) findViewById(R.id.frame);
        magenize = (LinearLayout) findViewById(R.id.magezine);
        scene = (LinearLayout) findViewById(R.id.scene);
        stickerLayout = (FrameLayout) findViewById(R.id.stickerLayout);
        twFrameList = (TwoWayView) findViewById(R.id.twFramelist);
        twFrameLayout = (LinearLayout) findViewById(R.id.twFrameLayout);

        saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
        dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        beautyLayout = (LinearLayout) findViewById(R.id.beautyLayout);
        mViews = new ArrayList<View>();

        back.setOnClickListener(this);
        check.setOnClickListener(this);
        reload.setOnClickListener(this);
        filter.setOnClickListener(this);
        beauty.setOnClickListener(this);
        text.setOnClickListener(this);

        edit.setOnClickListener(this);
        stickers.setOnClickListener(this);
        frame.setOnClickListener(this);
        magenize.setOnClickListener(this);
        scene.setOnClickListener(this);

        editedImage.setOnClickListener(this);
        noneFrame.setOnClickListener(this);

        beauty0 = (TextView) findViewById(R.id.beauty0);
        beauty1 = (TextView) findViewById(R.id.beauty1);
        beauty2 = (TextView) findViewById(R.id.beauty2);
        beauty3 = (TextView) findViewById(R.id.beauty3);
        beauty4 = (TextView) findViewById(R.id.beauty4);
        beauty5 = (TextView) findViewById(R.id.beauty5);

        beauty0.setOnClickListener(this);
        beauty1.setOnClickListener(this);
        beauty2.setOnClickListener(this);
        beauty3.setOnClickListener(this);
        beauty4.setOnClickListener(this);
        beauty5.setOnClickListener(this);

        // circle2 marks the selected beauty level and circle1 the others; each beauty case in
        // onClick keeps exactly one circle2.
        beauty0.setBackgroundResource(R.drawable.circle2);

        // Each tool button (text, edit, filter, magezine, scene) registers this receiver, and
        // changeBitmap unregisters it after the first "Bitmap.change" broadcast. A tool left with
        // Back sends none, so the next tool registers it again and its broadcast arrives twice;
        // changeBitmap's catch covers the receiver being already unregistered then.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "Bitmap.change" action is acted on. An intent with no action is
                // ignored.
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("Bitmap.change")) {
                        changeBitmap();
                    }
                }
            }
        };

        loadadd();
    }

    private BroadcastReceiver receiver;

    /**
     * Called from the receiver and from the reset dialog. It repeats onCreate's sizing, so after a
     * tool returns a bitmap of another size the save area and frame follow it.
     */
    private void changeBitmap() {

        editedImage.setImageBitmap(orignalBitmap);
        try {
            // The reset dialog calls this when the receiver may not be registered;
            // unregisterReceiver then throws, and the catch keeps the reset going.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                orignalBitmap.getWidth(),
                orignalBitmap.getHeight(),
                Gravity.CENTER);

        params.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(params);
        frameImage.setLayoutParams(params);
    }

    public void onClick(View v) {
        // A single dispatcher keyed on the tapped view's id. Ids with no case do nothing.
        switch (v.getId()) {

            case R.id.back:
                finish();

                break;
            case R.id.text:

                beautyLayout.setVisibility(View.GONE);

                IntentFilter textIntent = new IntentFilter();
                textIntent.addAction("Bitmap.change");
                // The receiver is registered before the fragment is committed, so a broadcast sent
                // while the fragment is open is caught. addToBackStack lets Back pop the fragment
                // out of R.id.container.
                registerReceiver(receiver, textIntent);
                getFragmentManager().beginTransaction().replace(R.id.container, new TextFragment()).addToBackStack("fragmentText").commit();


                break;
            case R.id.reload:

                beautyLayout.setVisibility(View.GONE);
                showDialog();
                break;

            case R.id.check:

                beautyLayout.setVisibility(View.GONE);
                // Set before execute because onPreExecute, which runs at once on this thread,
                // reads it for the dialog message.
                checksave = true;
                new asynsaving().execute();
                break;

            case R.id.editedImage:

                // A tap on the photo toggles the current sticker's handles; see editText.
                editText();
                break;

            case R.id.noneFrame:

                // The frame overlay is cleared, so the next capture of saveLayout contains no
                // frame.
                frameImage.setImageBitmap(null);
                break;

            // Each beauty case only moves the highlight between the six labels; no bitmap is
            // changed here.
            case R.id.beauty0:
                beauty0.setBackgroundResource(R.drawable.circle2);
                beauty1.setBackgroundResource(R.drawable.circle1);
                beauty2.setBackgroundResource(R.drawable.circle1);
                beauty3.setBackgroundResource(R.drawable.circle1);
                beauty4.setBackgroundResource(R.drawable.circle1);
                beauty5.setBackgroundResource(R.drawable.circle1);


                break;

            case R.id.beauty1:
                beauty0.setBackgroundResource(R.drawable.circle1);
                beauty1.setBackgroundResource(R.drawable.circle2);
                beauty2.setBackgroundResource(R.drawable.circle1);
                beauty3.setBackgroundResource(R.drawable.circle1);
                beauty4.setBackgroundResource(R.drawable.circle1);
                beauty5.setBackgroundResource(R.drawable.circle1);

                break;

            case R.id.beauty2:
                beauty0.setBackgroundResource(R.drawable.circle1);
                beauty1.setBackgroundResource(R.drawable.circle1);
                beauty2.setBackgroundResource(R.drawable.circle2);
                beauty3.setBackgroundResource(R.drawable.circle1);
                beauty4.setBackgroundResource(R.drawable.circle1);
                beauty5.setBackgroundResource(R.drawable.circle1);

                break;

            case R.id.beauty3:
                beauty0.setBackgroundResource(R.drawable.circle1);
                beauty1.setBackgroundResource(R.drawable.circle1);
                beauty2.setBackgroundResource(R.drawable.circle1);
                beauty3.setBackgroundResource(R.drawable.circle2);
                beauty4.setBackgroundResource(R.drawable.circle1);
                beauty5.setBackgroundResource(R.drawable.circle1);

                break;
            case R.id.beauty4:
                beauty0.setBackgroundResource(R.drawable.circle1);
                beauty1.setBackgroundResource(R.drawable.circle1);
                beauty2.setBackgroundResource(R.drawable.circle1);
                beauty3.setBackgroundResource(R.drawable.circle1);
                beauty4.setBackgroundResource(R.drawable.circle2);
                beauty5.setBackgroundResource(R.drawable.circle1);

                break;
            case R.id.beauty5:
                beauty0.setBackgroundResource(R.drawable.circle1);
                beauty1.setBackgroundResource(R.drawable.circle1);
                beauty2.setBackgroundResource(R.drawable.circle1);
                beauty3.setBackgroundResource(R.drawable.circle1);
                beauty4.setBackgroundResource(R.drawable.circle1);
                beauty5.setBackgroundResource(R.drawable.circle2);

                break;
            case R.id.frame:

                beautyLayout.setVisibility(View.GONE);
                // The adapter and item listener are rebuilt on every tap before the frame strip is
                // shown.
                frameContainer();
                twFrameLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.beauty:
                // Other tools hide the beauty panel too, so checkLayout is read from it: a tap hides
                // a shown panel and shows a hidden one.
                checkLayout = beautyLayout.getVisibility() == View.VISIBLE;
                if (checkLayout) {

                    beautyLayout.setVisibility(View.GONE);
                    checkLayout = false;
                } else {
                    checkLayout = true;

                    beautyLayout.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.filter:

                // This tool is an activity rather than a fragment, and unlike the others it leaves
                // the beauty panel's visibility as it was.
                IntentFilter filterIntent = new IntentFilter();
                filterIntent.addAction("Bitmap.change");
                registerReceiver(receiver, filterIntent);
                Intent intent = new Intent(BeautifyActivity.this, FxEffect.class);
                startActivity(intent);


                break;
            case R.id.stickers:

                beautyLayout.setVisibility(View.GONE);

                ChooseSticker();
                break;

            case R.id.edit:

                beautyLayout.setVisibility(View.GONE);

                IntentFilter editintent = new IntentFilter();
                editintent.addAction("Bitmap.change");
                registerReceiver(receiver, editintent);
                getFragmentManager().beginTransaction().replace(R.id.container, new EditFragment()).addToBackStack("fragmentEdit").commit();

                break;
            case R.id.magezine:

                beautyLayout.setVisibility(View.GONE);

                IntentFilter magezineIntent = new IntentFilter();
                magezineIntent.addAction("Bitmap.change");
                registerReceiver(receiver, magezineIntent);
                getFragmentManager().beginTransaction().replace(R.id.container, new MagezineFragment()).addToBackStack("fragmentMagezine").commit();

                break;
            case R.id.scene:
                beautyLayout.setVisibility(View.GONE);
                IntentFilter sceneintent = new IntentFilter();
                sceneintent.addAction("Bitmap.change");
                registerReceiver(receiver, sceneintent);
                getFragmentManager().beginTransaction().replace(R.id.container, new SceneFragment()).addToBackStack("fragmentScene").commit();

                break;

            default:
                break;
        }
    }

    /**
     * @param sourceBitmap
     * @return Returns a new bitmap cropped to the smallest area that holds
     * every non-transparent pixel of the source, or null if it is fully transparent.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {

        // Starts with min at the size and max at -1, so if no pixel has alpha above zero, max
        // stays below min and the check after the loop returns null. For example, in a 10x10
        // bitmap whose only opaque pixels are (2,3) and (5,7), the bounds become x 2..5 and y
        // 3..7, and the result is 4 wide by 5 high. Each pixel is read with getPixel, so the work
        // grows with width times height.
        int minX = sourceBitmap.getWidth();

        int minY = sourceBitmap.getHeight();

        int maxX = -1;

        int maxY = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); y++) {

            for (int x = 0; x < sourceBitmap.getWidth(); x++) {

                // A getPixel value is a packed ARGB int; its top byte is alpha, 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;

                if (alpha > 0)   // pixel is not 100% transparent

                {

                    if (x < minX)

                        minX = x;

                    if (x > maxX)

                        maxX = x;

                    if (y < minY)

                        minY = y;

                    if (y > maxY)

                        maxY = y;

                }

            }

        }

        if ((maxX < minX) || (maxY < minY))

            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:

        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);

    }

    /**
     * Saves the composed image. Capturing runs on the UI thread in onPreExecute, file work runs in
     * doInBackground, and the dialogs run in onPostExecute.
     */
    private class asynsaving extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When checksave is false, the dialog keeps whatever message it last had.
            if (checksave) {
                dialog.setMessage("Saving...");
            }
            dialog.show();
            dialog.setCancelable(false);
            saveLayout.setDrawingCacheEnabled(true);

            // The drawing cache of saveLayout holds the photo, stickers and frame as drawn. The
            // copy is taken before caching is switched off again.
            saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // A fully transparent capture makes this null. compress then throws inside the try
            // below, the catch clears checksave, and the user sees "Image not saved".
            saveBitmap = CropBitmapTransparency(saveBitmap);

            File newDir = new File(Environment.getExternalStorageDirectory() + "/Selfie Enhance");
            if (!newDir.exists()) {
                // mkdir creates only this one folder. If it cannot be made, opening the stream
                // throws and the save is reported as failed.
                newDir.mkdir();
            }
            // A timestamped name gives every save its own file. The fixed name would overwrite the
            // previous file.
            if (checksave) {
                fotoname = "Image" + System.currentTimeMillis() + ".jpg";
            } else {
                fotoname = "Image.jpg";

            }
            savedFile = new File(newDir, fotoname);

            // Written as JPEG at quality 100. The try-with-resources block closes the stream even
            // when compress throws.
            try (FileOutputStream out = new FileOutputStream(savedFile)) {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                // Nothing was saved, so onPostExecute says so instead of going on to share.
                checksave = false;
            }
            try {
                // Asks the media scanner to index the file so galleries can list it. This runs
                // even after a failed write, and the callback only logs the scanned path and URI.
                MediaScannerConnection.scanFile(BeautifyActivity.this,
                        new String[]{savedFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);

                            }
                        });
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The rate dialog and toast appear only for saves started from the check button that
            // wrote the file. Only the negative button goes on to ShareActivity, passing the saved
            // file's path.
            if (checksave) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BeautifyActivity.this);
                builder.create();
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Rate This Application ");
                builder.setCancelable(false);
                builder.setPositiveButton("Rate Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ExtraClass.rateApp(getApplicationContext());
                            }
                        });

                builder.setNegativeButton("No,Thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // This marks the task cancelled. Its background work has already
                                // finished by the time this dialog is shown.
                                asynsaving.this.cancel(true);

                                Intent i = new Intent(BeautifyActivity.this, ShareActivity.class);
                                i.putExtra("image_path", savedFile.toString());
                                startActivity(i);


                                // Requests a new interstitial; its listener shows the ad as soon
                                // as it loads, which may happen over ShareActivity.
                                loadadd();


                            }
                        });
                builder.setNeutralButton("More", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ExtraClass.moreApp(getApplication());
                    }
                });

                builder.show();
                Toast.makeText(getApplicationContext(), "Image Successfully Save to:"
                        + savedFile.getPath(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDialog() {

        // This local name hides the ProgressDialog field of the same name within this method.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Do you want to reset all changes.");
        dialog.setMessage("This action will delete all Changes.");
        // A null listener means CANCEL only closes the dialog.
        dialog.setNegativeButton("CANCEL", null);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            // Reset makes the image kept in reserveBitmap the photo that the tools start from,
            // shows it and sizes the save area to it through changeBitmap, drops every sticker
            // view and clears the frame overlay.
            public void onClick(DialogInterface dialog, int which) {
                try {
                    orignalBitmap = reserveBitmap;
                    changeBitmap();
                    editedImage.setImageBitmap(reserveBitmap);
                    stickerLayout.removeAllViews();
                    frameImage.setImageBitmap(null);
                } catch (Exception e) {
                }
            }

        });
        dialog.create();
        dialog.show();
    }

    private void frameContainer() {
        // frameArray holds drawable resource ids, and its positions match the strip's items one to
        // one.
        frameAdapter = new CustomAdapter(this, ExtraClass.frameArray);

        twFrameList.setAdapter(frameAdapter);

        twFrameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each tap decodes the whole frame resource and stretches it, with filtering, to
                // orignalBitmap's exact size, so the overlay covers the photo edge to edge.
                frameImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ExtraClass.frameArray[position]), orignalBitmap.getWidth(), orignalBitmap.getHeight(), true));
            }
        });
    }

    private void ChooseSticker() {
        Intent i = new Intent(this, StickerActivity.class);
        // Request code 100 is the one that onActivityResult matches to add a sticker.
        startActivityForResult(i, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read. A missing intent, a missing "position" extra, a non-numeric
        // value or an index outside sticker_array throws, and the catch adds nothing.
        switch (requestCode) {
            case 100:

                try {
                    String pos = data.getStringExtra("position");
                    int i = Integer.parseInt(pos);
                    addStickerView(ExtraClass.sticker_array.get(i));
                } catch (Exception e) {
                }
                break;
        }
    }

    public void addStickerView(int resId) {
        // A new sticker is created for each result. It is listed in mViews and shown in
        // stickerLayout, and it becomes the current sticker.
        final StickerImageView stickerView = new StickerImageView(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new StickerImageView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Removing the sticker from both the list and the layout keeps them in step.
                mViews.remove(stickerView);
                stickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerImageView stickerView) {
                // mCurrentView is non-null here because setCurrentEdit ran when this sticker was
                // added. After the swap, the shared stickerInEdit toggle decides the final edit
                // state.
                mCurrentView.setInEdit(false);
                // After the swap and the toggle below: if stickerInEdit was true, the tapped
                // sticker ends without handles and the flag becomes false; the next tap flips both
                // back.
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

                try {
                    if (stickerInEdit) {
                        stickerInEdit = false;
                        mCurrentView.setInEdit(false);

                    } else if (!stickerInEdit) {
                        stickerInEdit = true;
                        mCurrentView.setInEdit(true);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onTop(StickerImageView stickerView) {
                // Only mViews is reordered. For example, with [A, B, C] and B tapped, the list
                // becomes [A, C, B]. A sticker that is already last returns at once.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        try {
            // The view is sized from MainActivity.originalBitmap, not from this activity's
            // orignalBitmap. If that call throws, the catch skips listing the sticker and making
            // it current.
            stickerLayout.addView(stickerView, new FrameLayout.LayoutParams(MainActivity.originalBitmap.getWidth(), MainActivity.originalBitmap.getHeight()));


            mViews.add(stickerView);
            // The newest sticker becomes current, and the previous one loses its handles.
            setCurrentEdit(stickerView);
        } catch (Exception e) {
        }
    }

    private void setCurrentEdit(StickerImageView stickerView) {
        // The null check covers the first sticker, when there is no previous sticker to clear.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * Tapping the photo toggles the current sticker's edit handles. Before any sticker exists,
     * mCurrentView is null; stickerInEdit still flips and the exception is only logged.
     */
    public void editText() {
        try {
            if (stickerInEdit) {
                stickerInEdit = false;
                mCurrentView.setInEdit(false);

            } else if (!stickerInEdit) {
                stickerInEdit = true;
                mCurrentView.setInEdit(true);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scales to fit inside resizeWidth x resizeHeight, keeping the aspect ratio; small images are
     * scaled up as well. For example, a 4000x3000 source in a 1080x1920 box gives heightRatio=0.64
     * and widthRatio=0.27, so ratio=0.27 and the result is 1080x810. Fractions are truncated by the
     * int casts.
     */
    public Bitmap resizing_bitmap(Bitmap bitmap, double resizeWidth, double resizeHeight) {
        double height = bitmap.getHeight();
        double width = bitmap.getWidth();
        double heightRatio = resizeHeight / height;
        double widthRatio = resizeWidth / width;
        double ratio = Math.min(heightRatio, widthRatio);
        double h = height * ratio;
        double w = width * ratio;

        // The arguments go height first, then width, which is the parameter order of
        // getResizedBitmap.
        Bitmap bmp = getResizedBitmap(bitmap, (int) h, (int) w);
        return bmp;
    }

    /**
     * Scales through a Matrix, with filtering off. For example, 4000x3000 to 1080x810 gives a
     * scale of 0.27 on both axes. A target of 0 on either side gives a zero-size result, which
     * createBitmap rejects.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    public boolean checkInternet() {
        // Only mobile and Wi-Fi networks are checked, so a device online through any other network
        // type counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

    }

    /**
     * loadadd replaces this with a new ad object on each call.
     */
    InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Called from onCreate, initView and the no-thanks button. The listener shows the ad the
     * moment it loads, with no user action.
     */
    private void loadadd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // The isLoaded check keeps show from being called before an ad is ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private class LoadImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        setAnimation();
        // Clearing the listener stops an ad that finishes loading while the screen is paused from
        // being shown. Nothing sets it again until loadadd runs.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tool left with Back keeps the receiver registered; it is released here.
        try {
            // The catch covers a receiver that was never registered or was already released by
            // changeBitmap.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setAnimation();

    }

}
