package com.telnoza.makarsankranti.photo.frame.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.e_2;
import com.telnoza.makarsankranti.photo.frame.R;

/**
 * Shows one image per entry in frameIds and reports clicks to the listener.
 */
public class FrameAdapter extends RecyclerView.a<FrameAdapter.FrameViewHolder> {

    public Context context;
    private final int[] frameIds;
    private OnItemClickListener listener;

    public FrameAdapter(Context context, int[] frameIds) {
        this.context = context;
        // The array is kept by reference, not copied, so later edits to it appear on the next
        // bind.
        this.frameIds = frameIds;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FrameViewHolder a(ViewGroup parent, int i) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item, parent, false));
    }

    @Override
    public void a(FrameViewHolder holder, int position) {
        // Loads the id at this position into the row's image.
        e_2.b(context).a(Integer.valueOf(this.frameIds[position])).a(0.6f).a(holder.imageView);
    }

    @Override
    public int a() {
        // The item count always equals the length of frameIds.
        return this.frameIds.length;
    }

    /**
     * Inner rather than static, so its click handler can reach listener and frameIds.
     */
    public class FrameViewHolder extends RecyclerView.w {

        public ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClickListener must be called before the first click, or this throws
                    // NullPointerException. The id passed is frameIds at the index d() returns.
                    listener.onItemClick(d(), frameIds[d()]);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }
}
