/*
 * Feeds the frame strip from an int array of drawable ids. Every item is a plain ImageView sized
 * from the screen size given at construction, so no layout file is needed. The holder only wraps
 * that view, and the adapter handles no clicks itself.
 */
package editor.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The editor's frame strip: item p shows frames[p] as a thumbnail.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private Context context;
    private int[] frames;
    private int screenWidth, screenHeight;

    public FrameAdapter(Context context, int[] frames, int screenWidth, int screenHeight) {
        this.context = context;
        this.frames = frames;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A quarter of the edit area's size, so a thumbnail has the frame's shape and fits the
        // strip, which is a quarter of the screen height.
        ImageView thumbnail = new ImageView(context);
        // Each thumbnail is a fifth of the screen in each direction; a 1080x2160 screen gives
        // 216x432.
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(screenWidth / 5, screenHeight / 5));
        // FIT_XY stretches the frame to the box and ignores its aspect ratio.
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 4 px gap on every side separates neighbouring thumbnails.
        thumbnail.setPadding(4, 4, 4, 4);
        return new FrameHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(frames[position]);
    }

    @Override
    public int getItemCount() {
        // The count always equals the array length, so positions 0 to length - 1 index frames
        // directly.
        return frames.length;
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView thumbnail) {
            super(thumbnail);
        }
    }
}
