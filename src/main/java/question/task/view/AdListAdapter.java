/*
 * Backs a list view with Stage entries, inflating one row layout per stage and reusing recycled
 * rows through a holder kept in the view's tag. Each row shows the stage's title, subtitle and
 * operation request, colored by whether the title is the "today" or "tomorrow" label.
 */
package question.task.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;

import java.util.List;

public class AdListAdapter extends BaseAdapter {
    public List<Stage> stages;

    public AdListAdapter(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView index the list directly and still
        // need it non-null.
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int i) {
        return stages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Caches a row's three text views so a recycled row skips the findViewById lookups; stage
     * records the item most recently bound to the row.
     */
    private static class StageViewHolder{

        public TextView titleView;
        public TextView subtitleView;
        public TextView requestView;
        public Stage stage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.obrevel_task_progress_v3_item, parent, false);
            // The holder is stored as the tag on first inflation, which is what lets the else
            // branch cast the tag back for any recycled view.
            convertView.setTag(holder = new StageViewHolder());
            holder.titleView = convertView.findViewById(R.id.tv1);
            holder.subtitleView = convertView.findViewById(R.id.tv2);
            holder.requestView = convertView.findViewById(R.id.tv3);
        }else{
            holder = (StageViewHolder)convertView.getTag();
        }
        // Text and colors are set again on every bind, because a recycled row still carries the
        // values of the stage it showed before.
        holder.stage = stages.get(position);
        holder.titleView.setText(holder.stage.title);
        holder.subtitleView.setText(holder.stage.sub_title);
        holder.requestView.setText(holder.stage.operation_request);
        // Both label checks use equals on the constant, so a null title falls through to the last
        // branch instead of throwing.
        if("今天".equals(holder.stage.title)){
            holder.titleView.setTextColor(Color.parseColor("#2ac7b6"));
            holder.subtitleView.setTextColor(Color.parseColor("#2ac7b6"));
            holder.requestView.setTextColor(Color.parseColor("#2ac7b6"));
        }else if("明天".equals(holder.stage.title)){
            holder.titleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.subtitleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.requestView.setTextColor(Color.parseColor("#f9a61a"));
        }else{
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.subtitleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.requestView.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
