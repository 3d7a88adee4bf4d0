/*
 * Crop-and-transform screen that edits the app-wide bitmap held in BeautifyActivity.orignalBitmap.
 * When the view is created, the crop view is filled from that static bitmap. Buttons then set the
 * crop aspect, rotate the view's image, or flip a fresh copy of the static bitmap, and Done starts
 * an asynchronous crop. Loads and crops add a tagged progress dialog fragment that the callbacks
 * remove again. A successful crop writes the result back to the static field before leaving the
 * screen.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.File;

public class EditFragment extends Fragment {
    /**
     * Used both as a flip direction for flip() and as the two values of the flipState toggle.
     */
    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;
    /**
     * Fragment tag shared by showProgress and dismissProgress so the dialog added by one can be
     * found and removed by the other.
     */
    private static final String PROGRESS_DIALOG = "ProgressDialog";

    /**
     * Request codes only need to be distinct from each other; onActivityResult uses them to choose
     * how the returned Uri is opened.
     */
    private static final int REQUEST_PICK_IMAGE = 10011;
    private static final int REQUEST_SAF_PICK_IMAGE = 10012;
    private CropImageView mCropView;
    private LinearLayout mRootLayout;
    /**
     * The order matters here. The static bitmap is replaced before the "Bitmap.change" broadcast
     * so that receivers read the cropped image, and the fragment pops itself afterwards. A crop
     * that finishes after the user has left this screen is dropped.
     */
    private final CropCallback mCropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
            if (!isAdded()) return;
            BeautifyActivity.orignalBitmap = cropped;
            dismissProgress();
            getActivity().sendBroadcast(new Intent().setAction("Bitmap.change"));
            getFragmentManager().popBackStack();
        }
        @Override
        public void onError() {
            dismissProgress();
        }
    };
    /**
     * A load only needs the progress dialog closed, whether it succeeds or fails; the crop view
     * keeps whatever image it loaded.
     */
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
        }
        @Override
        public void onError() {
            dismissProgress();
        }
    };

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read in this class.
     */
    public static EditFragment getInstance() {
        EditFragment editFragment = new EditFragment();
        editFragment.setArguments(new Bundle());
        return editFragment;
    }

    /**
     * Returns a new bitmap mirrored by a scale matrix, or null when type is neither constant. Only
     * check == FLIP_VERTICAL produces a mirror; any other check gives an identity copy. For
     * example, type FLIP_HORIZONTAL with check FLIP_VERTICAL scales x by -1, while the same type
     * with check FLIP_HORIZONTAL returns an unmirrored copy of src.
     */
    public static Bitmap flip(Bitmap src, int type, int check) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();
        // if vertical
        if(type == FLIP_VERTICAL) {
            if(check == FLIP_VERTICAL){
                // y = y * -1
                matrix.preScale(1.0f, -1.0f);
            }
            else {
                // no change
                matrix.preScale(1.0f, 1.0f);
            }
            // if horizonal
        } else if(type == FLIP_HORIZONTAL) {
            if(check == FLIP_VERTICAL){
                // x = x * -1
                matrix.preScale(-1.0f, 1.0f);
            }else
            {
                // no change
                matrix.preScale(1.0f, 1.0f);
            }
            // return null on any other case
        } else {
            return null;
        }

        // create new bitmap with the transformations
        Bitmap flipedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        return flipedBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and its flipState, alive across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Seeds the view from the shared static bitmap only when it holds no image yet, so an
        // image already shown is not replaced.
        if (mCropView.getImageBitmap() == null) {
            mCropView.setImageBitmap(BeautifyActivity.orignalBitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any other request code, or a result other than RESULT_OK, is ignored, and no progress
        // dialog is shown for it.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgress();
            mCropView.startLoad(result.getData(), mLoadCallback);
        } else if (requestCode == REQUEST_SAF_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgress();
            // The document-picker result goes through the library's permission helper before
            // loading, while the plain picker result's Uri is loaded directly.
            mCropView.startLoad(Utils.ensureUriPermission(getActivity(), result), mLoadCallback);
        }
    }

    private void bindViews(View view) {
        mCropView = (CropImageView) view.findViewById(R.id.cropImageView);
        view.findViewById(R.id.buttonDone).setOnClickListener(btnListener);
        view.findViewById(R.id.back).setOnClickListener(btnListener);
        view.findViewById(R.id.button1_1).setOnClickListener(btnListener);
        view.findViewById(R.id.button3_4).setOnClickListener(btnListener);
        view.findViewById(R.id.button4_3).setOnClickListener(btnListener);
        view.findViewById(R.id.button9_16).setOnClickListener(btnListener);
        view.findViewById(R.id.button16_9).setOnClickListener(btnListener);
        view.findViewById(R.id.buttonFree).setOnClickListener(btnListener);
        view.findViewById(R.id.vflip).setOnClickListener(btnListener);
        view.findViewById(R.id.hflip).setOnClickListener(btnListener);
        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(btnListener);
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(btnListener);
        view.findViewById(R.id.buttonCustom).setOnClickListener(btnListener);
        mRootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
    }

    /**
     * Shared by both flip buttons. Each flip click reads it to choose mirrored or unmirrored
     * output and then toggles it. So vflip followed by hflip shows a vertical mirror first, then
     * an unmirrored copy.
     */
    int flipState = FLIP_VERTICAL;

    private final View.OnClickListener btnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    cropImage();
                    break;
                case R.id.buttonFree:
                    mCropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.button1_1:
                    mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCustom:
                    // Sets a fixed 7:5 crop ratio rather than a named CropMode.
                    mCropView.setCustomRatio(7, 5);
                    break;
                case R.id.vflip:
                    if(flipState == FLIP_VERTICAL) {
                        // Flips always start from BeautifyActivity.orignalBitmap, not from the
                        // image currently shown, so earlier rotations in the view are not carried
                        // into the flipped copy.
                        mCropView.setImageBitmap(flip(BeautifyActivity.orignalBitmap, FLIP_VERTICAL,FLIP_VERTICAL));
                        flipState = FLIP_HORIZONTAL;
                    } else {
                        mCropView.setImageBitmap(flip(BeautifyActivity.orignalBitmap, FLIP_VERTICAL,FLIP_HORIZONTAL));
                        flipState = FLIP_VERTICAL;
                    }
                    break;
                case R.id.buttonRotateLeft:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.hflip:
                    if(flipState == FLIP_VERTICAL) {
                        mCropView.setImageBitmap(flip(BeautifyActivity.orignalBitmap, FLIP_HORIZONTAL,FLIP_VERTICAL));
                        flipState = FLIP_HORIZONTAL;
                    } else {
                        mCropView.setImageBitmap(flip(BeautifyActivity.orignalBitmap, FLIP_HORIZONTAL,FLIP_HORIZONTAL));
                        flipState = FLIP_VERTICAL;
                    }
                    break;
                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.back:
                    // Leaves without cropping, so the static bitmap is not changed.
                    getFragmentManager().popBackStack();
                    break;
                default:
                    break;
            }
        }

    };

    public void cropImage() {
        // The progress dialog must be added before the crop starts, because mCropCallback removes
        // it when the crop finishes or fails.
        showProgress();
        mCropView.startCrop(null,mCropCallback, null);
    }

    public void showProgress() {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, instead of throwing.
        getFragmentManager().beginTransaction().add(ProgressDialogFragment.getInstance(), PROGRESS_DIALOG).commitAllowingStateLoss();
    }

    public void dismissProgress() {
        // Callbacks can arrive after this fragment is detached; without an attached fragment
        // manager there is nothing to remove.
        if (!isAdded()) return;
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            ProgressDialogFragment f = (ProgressDialogFragment) manager.findFragmentByTag(PROGRESS_DIALOG);
            if (f != null) {
                getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    public Uri createSaveUri() {
        // Points at a file named "cropped" inside the app's cache directory.
        return Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
    }
}
