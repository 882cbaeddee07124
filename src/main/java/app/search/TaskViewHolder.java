/*
 * Holds a row view together with the adapter that created it, so binding code can reach the
 * adapter through the holder.
 */
package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SearchTaskAdapter; the adapter binds its views by id.
 */
public class TaskViewHolder extends RecyclerView.ViewHolder {
    public final SearchTaskAdapter adapter;

    public TaskViewHolder(SearchTaskAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
