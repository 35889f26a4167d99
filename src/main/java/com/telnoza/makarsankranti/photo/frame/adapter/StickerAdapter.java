/*
 * Feeds a RecyclerView one cell per drawable id, loading each with Glide, and turns a tap on a
 * cell's image into onItemClick with that position and the id stored there. The listener must be
 * set before any tap, and the id array is read live on every bind and click.
 */
package com.telnoza.makarsankranti.photo.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnoza.makarsankranti.photo.frame.R;

/**
 * Shows one image per entry in frameIds and reports clicks to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.FrameViewHolder> {

    /**
     * Used for Glide's load in onBindViewHolder; inflation takes the parent's context instead.
     */
    public Context context;
    private final int[] frameIds;
    private OnItemClickListener listener;

    public StickerAdapter(Context context, int[] frameIds) {
        this.context = context;
        // The array is kept by reference, not copied, so later edits to it appear on the next
        // bind.
        this.frameIds = frameIds;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item, parent, false));
    }

    /**
     * Glide gets the id boxed as an Integer, which it loads as a resource id; thumbnail(0.6f)
     * shows a copy at 60% size while the full image loads.
     */
    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        // Loads the id at this position into the row's image.
        Glide.with(context).load(Integer.valueOf(this.frameIds[position])).thumbnail(0.6f).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The item count always equals the length of frameIds.
        return this.frameIds.length;
    }

    /**
     * Inner rather than static, so its click handler can reach listener and frameIds.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClickListener must be called before the first click, or this throws
                    // NullPointerException. The id passed is frameIds at the index getAdapterPosition() returns.
                    listener.onItemClick(getAdapterPosition(), frameIds[getAdapterPosition()]);
                }
            });
        }
    }

    /**
     * Receives the adapter position and the drawable id found at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }
}
