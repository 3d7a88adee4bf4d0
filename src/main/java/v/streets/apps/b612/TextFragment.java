/*
 * Lets the user lay text stickers over the image held in BeautifyActivity.orignalBitmap, style
 * them, and bake them into a new bitmap. onCreateView binds the toolbar and sizes saveLayout to
 * the bitmap's pixel dimensions, and onClick dispatches every toolbar tap. Each text tap adds a
 * StickerTextView to saveLayout, records it in mView and makes it tv_sticker, the sticker the
 * colour, font, size and shadow tools change. The check button hides every sticker's handles,
 * draws saveLayout into a bitmap of the same size, replaces the static bitmap, broadcasts
 * "Bitmap.change" and pops this fragment; back pops without saving.
 */
package v.streets.apps.b612;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

public class TextFragment extends Fragment implements View.OnClickListener {
    ImageView back, frameImage, check, shadowColor;
    LinearLayout text, color, font, size, shadow,
            shadowSeekLayout, seekBarLayout, twLayout;
    String editString;
    TextView textView;
    FrameLayout textLayout, saveLayout;
    Typeface typeface;
    private ArrayList<View> mViews;
    /**
     * Starting size only; the size seek bar later overwrites it with its raw progress value.
     */
    float textsize = 120;
    TwoWayView twList;
    ArrayList<StickerTextView> mView;
    SeekBar seekBar, shadowSeekBar;
    /**
     * Static, so the last colour picked outlives this fragment instance; it is stored even when no
     * sticker exists to receive it.
     */
    public static int text_color_ = Color.BLACK;
    /**
     * This is the sticker that the colour, font, size and shadow tools act on: the last one added
     * or passed to onEdit. It is null until the first text tap and after that sticker is deleted.
     */
    StickerTextView tv_sticker;
    /**
     * Starts true, so the first tap on the image hides the current sticker's handles.
     */
    private boolean controlsShown = true;
    RecyclerView textItemRV;
    /**
     * Both start at 0, which as a colour int is fully transparent, until a swatch is picked and
     * the shadow bar is moved.
     */
    int shadowcolor;
    int shadowwidth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.textfragment, container, false);
        back = (ImageView) view.findViewById(R.id.back);
        frameImage = (ImageView) view.findViewById(R.id.frameImage);
        check = (ImageView) view.findViewById(R.id.check);
        text = (LinearLayout) view.findViewById(R.id.text);
        color = (LinearLayout) view.findViewById(R.id.color);
        font = (LinearLayout) view.findViewById(R.id.font);
        size = (LinearLayout) view.findViewById(R.id.size);
        shadow = (LinearLayout) view.findViewById(R.id.shadow);
        shadowSeekLayout = (LinearLayout) view.findViewById(R.id.shadowseekLayout);
        seekBarLayout = (LinearLayout) view.findViewById(R.id.seekBarLayout);
        twLayout = (LinearLayout) view.findViewById(R.id.twLayout);
        textLayout = (FrameLayout) view.findViewById(R.id.textLayout);
        saveLayout = (FrameLayout) view.findViewById(R.id.saveLayout);
        textItemRV = (RecyclerView) view.findViewById(R.id.textItemRV);
        textItemRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is handed the fragment only to reach its activity, which is already attached
        // while onCreateView runs.
        textItemRV.setAdapter(new TextItemAdapter(this, ExtraClass.fontName));
        twList = (TwoWayView) view.findViewById(R.id.twlist);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        shadowSeekBar = (SeekBar) view.findViewById(R.id.shadowseekBar);
        shadowColor = (ImageView) view.findViewById(R.id.shadowColor);
        mView = new ArrayList<StickerTextView>();
        mViews = new ArrayList<View>();

        back.setOnClickListener(this);
        check.setOnClickListener(this);
        text.setOnClickListener(this);
        color.setOnClickListener(this);
        font.setOnClickListener(this);
        size.setOnClickListener(this);
        shadow.setOnClickListener(this);
        shadowColor.setOnClickListener(this);
        frameImage.setOnClickListener(this);

        frameImage.setImageBitmap(BeautifyActivity.orignalBitmap);
        // saveLayout gets exactly the bitmap's pixel size, so generateBitmap can draw it one to
        // one into a bitmap of that size; a 1080x1350 image gives a 1080x1350 px layout centred in
        // its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BeautifyActivity.orignalBitmap.getWidth(), BeautifyActivity.orignalBitmap.getHeight(), Gravity.CENTER);
        params.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(params);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case R.id.text:
                shadowSeekLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                // Placeholder text; the edit dialog compares against this same string to choose
                // between showing a hint and prefilling the field.
                String s = "Double Tap on Text to Edit";
                addText(s);
                break;
            case R.id.check:
                try {
                    // Every text's handles are hidden first so none is drawn into the saved
                    // bitmap; generateBitmap then closes this tool.
                    for (StickerTextView sticker : mView) {
                        sticker.setControlItemsHidden(true);
                    }
                } catch (Exception e) {

                }
                generateBitmap();
                break;
            case R.id.frameImage:
                editText();
                break;
            case R.id.shadowColor:
                setshadow();
                break;
            case R.id.color:
                shadowSeekLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                twLayout.setVisibility(View.GONE);

                // Each grid item is an Integer colour, read back by position in the click listener
                // below.
                final GridView gridVew = (GridView) ColorPicker.getColorPicker(getActivity());
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(gridVew);
                final AlertDialog dialog = builder.create();
                dialog.show();
                gridVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        text_color_ = (Integer) parent.getItemAtPosition(position);
                        // With no current sticker the pick is only stored in text_color_.
                        if (tv_sticker != null) {
                            tv_sticker.setTextColor(text_color_);
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.font:

                shadowSeekLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                twLayout.setVisibility(View.VISIBLE);

                // A new adapter and item listener are installed on every font tap, replacing the
                // previous ones.
                fontclass font = new fontclass(getActivity(), ExtraClass.fontName);
                twList.setAdapter(font);
                twList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        typeface = Typeface.createFromAsset(getActivity().getAssets(), ExtraClass.fontName[position]);
                        // When no sticker is current the call throws and is swallowed, so the pick
                        // only updates the typeface field.
                        try {
                            tv_sticker.setFontType(typeface);
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            case R.id.size:
                // textSize only installs the seek bar listener; the size changes when the bar
                // moves.
                textSize();
                twLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.VISIBLE);
                shadowSeekLayout.setVisibility(View.GONE);
                break;
            case R.id.shadow:
                twLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                // The shadow bar has a listener only once setshadow has run, which happens when
                // the shadow colour swatch is tapped.
                shadowSeekLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void generateBitmap() {

        // ARGB_8888 keeps transparency, and the size matches saveLayout so nothing is cropped or
        // scaled.
        Bitmap bitmap = Bitmap.createBitmap(BeautifyActivity.orignalBitmap.getWidth(),
                BeautifyActivity.orignalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Draws saveLayout's current rendering, the image view plus every sticker still in it.
        saveLayout.draw(c);
        BeautifyActivity.orignalBitmap = bitmap;

        // Announces the replaced bitmap with the action "Bitmap.change" before the fragment is
        // removed.
        getActivity().sendBroadcast(new Intent().setAction("Bitmap.change"));
        getFragmentManager().popBackStack();

    }

    private void addText(String s) {
        tv_sticker = new StickerTextView(getActivity());
        tv_sticker.setText(s);
        saveLayout.addView(tv_sticker);
        // Captured so that onDelete removes this particular sticker even after tv_sticker has
        // moved on to a later one.
        final StickerTextView sticker = tv_sticker;
        tv_sticker.setOperationListener(new StickerTextView.OperationListener() {
            @Override
            public void onClick(Context context, StickerTextView tv_Sticker) {
            }

            @Override
            public void onDelete() {
                if (mView != null && mView.size() > 0)
                    mView.remove(sticker);
                // tv_sticker is cleared only if the deleted sticker is the current one; otherwise
                // the current selection is kept.
                if (tv_sticker == sticker)
                    tv_sticker = null;

            }

            @Override
            public void onEdit(Context context, View convertView) {
                try {
                    // If the view is not a StickerTextView the cast fails and tv_sticker keeps its
                    // previous value.
                    tv_sticker = (StickerTextView) convertView;
                } catch (Exception e) {

                }
                // Hides the handles of StickerTextView children directly under saveLayout, then
                // shows them on the sticker being edited.
                for (int j = 0; j < saveLayout.getChildCount(); j++) {
                    if (saveLayout.getChildAt(j) instanceof StickerTextView) {
                        ((StickerTextView) saveLayout.getChildAt(j)).setControlItemsHidden(true);
                    }
                }
                tv_sticker.setControlItemsHidden(false);
            }
        });
        // Tapping opens a text dialog that reads and writes tv_sticker, the current sticker, when
        // it opens and when YES is pressed.
        tv_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView = new TextView(getActivity());
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Type Text");
                final EditText input = new EditText(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                alertDialog.setView(input);
                String sOld = "Double Tap on Text to Edit";
                String sNew = tv_sticker.getText().toString();
                // Text still equal to the placeholder is shown only as a hint, so the user starts
                // typing into an empty field.
                if (!sNew.equals(sOld)) {
                    input.setText(tv_sticker.getText());
                } else {
                    input.setHint(tv_sticker.getText());
                }
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                editString = input.getText().toString();
                                if (editString != null) {
                                    // An empty entry is applied as is, leaving the sticker with
                                    // empty text.
                                    tv_sticker.setText(editString);
                                    // The keyboard is hidden through the focused view's window
                                    // token; with nothing focused there is no token and this step
                                    // is skipped.
                                    View view = getActivity().getCurrentFocus();
                                    input.setText("");
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                } else {
                                    Toast.makeText(getActivity(),
                                            "Something Wrong", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog.show();
            }
        });
        // Every added sticker is kept in mView, and onDelete removes that sticker from it.
        mView.add(tv_sticker);
    }

    /**
     * Replaces any earlier listener on the size bar; progress maps straight to size, so a bar at
     * 40 calls setTextSize(40).
     */
    private void textSize() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With no current sticker the movement is ignored and textsize keeps its last
                // value.
                if (tv_sticker != null) {
                    textsize = progress;

                    tv_sticker.setTextSize(textsize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Opens the colour grid, installs the shadow bar listener and at once reapplies the stored
     * colour and width to the current sticker.
     */
    private void setshadow() {
        final GridView gridVew = (GridView) ColorPicker.getColorPicker(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(gridVew);
        final AlertDialog dialog = builder.create();
        dialog.show();
        gridVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked colour is only stored; it reaches the sticker at the next shadow bar
                // movement or the next setshadow call.
                shadowcolor = (Integer) parent.getItemAtPosition(position);
                dialog.dismiss();
            }
        });
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The width is recorded even when no sticker is current, so it applies to the next
                // sticker styled.
                shadowwidth = progress;
                if (tv_sticker != null) {
                    tv_sticker.setShadowColor(shadowcolor, shadowwidth);
                    mViews.add(tv_sticker);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs right after the dialog opens and before any pick, so it applies the previously
        // stored colour, transparent on first use.
        if (tv_sticker != null) {
            tv_sticker.setShadowColor(shadowcolor, shadowwidth);
        }
    }

    /**
     * Each tap on the image flips the current sticker between hidden and shown handles.
     */
    public void editText() {
        try {
            // controlsShown is flipped before the sticker call, so with no current sticker the
            // flag still changes while the call throws and is printed.
            if (controlsShown) {
                controlsShown = false;
                tv_sticker.setControlItemsHidden(true);
            } else if (!controlsShown) {
                controlsShown = true;
                tv_sticker.setControlsVisibility(true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
