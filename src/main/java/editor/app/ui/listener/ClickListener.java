/*
 * A pair of callbacks, each given the touched item view and its adapter position.
 */
package editor.app.ui.listener;

import android.view.View;

/**
 * What RecyclerTouchListener reports for a tap or a long press on an item.
 */
public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
