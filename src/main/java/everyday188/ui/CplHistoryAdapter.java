/*
 * Shows the activity's historyItems in a RecyclerView. The count and each bound row are read from
 * the activity's list at call time. Rows are the activity's CplViewHolder over an inflated item
 * layout. The list is owned by the activity, so after it changes a notify call is needed for the
 * view to catch up.
 */
package everyday188.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplHistoryAdapter extends RecyclerView.Adapter {
    public final Everyday188Activity activity;

    public CplHistoryAdapter(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs against it.
        return activity.historyItems == null ? 0 : activity.historyItems.size();
    }

    /**
     * The cast holds because onCreateViewHolder only makes CplViewHolder, and RecyclerView passes
     * positions within getItemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Everyday188Activity.CplViewHolder) holder).bind(activity.historyItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflate = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = inflate.inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false);
        // CplViewHolder is an inner class of the activity, so it needs the activity instance.
        return activity.new CplViewHolder(view);
    }
}
