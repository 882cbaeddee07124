/*
 * RecyclerView adapter over the activity's currentList: each row inflates the CPL item layout, is
 * wrapped in the activity's inner CplViewHolder, and is bound to the entry at its position. The
 * adapter keeps no list of its own, so a change to currentList reaches the screen only after the
 * adapter is notified.
 */
package everyday188.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplAdapter extends RecyclerView.Adapter {
    public final Everyday188Activity activity;

    public CplAdapter(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent,
        // while RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false);
        // CplViewHolder is an inner class of the activity, so it needs the activity as its
        // enclosing instance.
        return activity.new CplViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Everyday188Activity.CplViewHolder viewHolder = (Everyday188Activity.CplViewHolder) holder;
        // Assumes currentList is non-null here, because getItemCount returns 0 when it is null, so no
        // bind happens.
        viewHolder.bind(activity.currentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return activity.currentList == null ? 0 : activity.currentList.size();
    }
}
