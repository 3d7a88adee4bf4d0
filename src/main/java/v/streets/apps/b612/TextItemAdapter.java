/*
 * A horizontal list adapter that shows one "Text Style" sample per font asset path in the given
 * array, each drawn in its own font. The fragment passed in is used only to reach its activity for
 * asset access.
 */
package v.streets.apps.b612;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.myViewHolder> {
    private String[] fontType;
    private Context context;

    public TextItemAdapter(TextFragment textFragment, String[] fontName) {
        // A null fragment leaves context null, and binding then fails when it reads the assets.
        context = textFragment != null ? textFragment.getActivity() : null;
        fontType = fontName;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textitem, parent, false);
        return new myViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // The font is loaded from its asset path on every bind, with nothing cached.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontType[position]);
        holder.tv.setText("Text Style");
        holder.tv.setTypeface(tf);
    }

    @Override
    public int getItemCount() {
        // One item per asset path, so a position indexes fontType directly.
        return fontType.length;
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public myViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.font);
        }
    }
}
