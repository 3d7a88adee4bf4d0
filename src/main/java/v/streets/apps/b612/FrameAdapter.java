/*
 * Shows a list of frame images in a RecyclerView and highlights one selected row. The array
 * entries are resource ids that Glide loads into each row. A click moves the highlight, repaints
 * the old row and reports the position to an optional listener.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyViewHolder> {

    private Context mContext;
    private int[] frameList;
    OperationListener operationListener;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    int selectedposition;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,frameParent;
        public CardView parentLayout;
        View imageClick;

        public MyViewHolder(View view) {
            super(view);
            imageClick=view;
            imageView = (ImageView) view.findViewById(R.id.frame);
            frameParent = (ImageView) view.findViewById(R.id.frameparent);
            parentLayout = (CardView) view.findViewById(R.id.parentLayout);

        }
    }

    public FrameAdapter(Activity context, int[] frameArray) {
        mContext = context;
        frameList = frameArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The array holds drawable resource ids, passed to Glide as int models despite the
        // variable name.
        int imageUrl = frameList[position];
        Glide.with(mContext)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.loading1)
                .error(R.drawable.loading1)
                .into(holder.imageView);
        holder.frameParent.setImageResource(R.mipmap.ic_launcher);
        if (selectedposition == position) {

            holder.parentLayout.setBackgroundResource(R.color.colorAccent);
        }
        else {
            holder.parentLayout.setBackgroundResource(R.color.transparent);
        }
        holder.imageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the previous row is rebound through notifyItemChanged. The clicked row is
                // recoloured directly, because its holder is already on screen.
                if(selectedposition!=position) {
                    int oldPosition = selectedposition;
                    selectedposition = position;
                    notifyItemChanged(oldPosition);
                    holder.parentLayout.setBackgroundResource(R.color.colorAccent);
                }
                // The listener is called on every click, even when the clicked row was already
                // selected.
                if(operationListener!=null) {
                    operationListener.onClick(mContext,position);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return frameList.length;
    }
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
    public interface OperationListener {
        void onClick(Context context, int position);
    }

}
