/*
 * Backs a list of CPL tasks in which each entry is either a category header or a task row. getView
 * inflates one of two layouts by the entry's view type, caches the widgets in a CplTaskViewHolder
 * stored as the view's tag, and uses that holder as the row's click listener too. It then fills
 * the widgets from the bean at that position. Clicking a task row opens the task details activity
 * with the task id, while header rows ignore clicks.
 */
package app.cpl.task.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;

import java.util.List;

import app.image.ImageLoader;

/**
 * CPL任务列表项目适配器
 *
 */
public class CplTaskListAdapter extends BaseAdapter {


    /**
     * May be null; getCount then reports 0, so the list has no positions to ask the other methods
     * about.
     */
    public List<CplTaskBean> tasks; //CPL任务列表

    /**
     * 获取项目数量;若无CPL任务列表信息，返回项目数量为0
     * @return 项目数量
     */
    @Override
    public int getCount() {
        if (null == tasks) {
            return 0;
        }
        return tasks.size();
    }

    /**
     * 根据位置参数获取CPL任务对象
     * @param position 位置参数
     * @return CPL任务列表项目位置对象
     */
    @Override
    public CplTaskBean getItem(int position) {
        return tasks.get(position);
    }

    /**
     * 获取位置下标
     * @param position 位置参数
     * @return 位置编号
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the tasks list changes.
        return position;
    }

    /**
     * 获取CPL任务位置类型数量
     * @return 任务位置类型数量
     */
    @Override
    public int getViewTypeCount() {
        // Two view types, header and task row; every getItemViewType result must lie in 0..1
        // because the list view uses it to pick its recycled-view pool.
        return 2;
    }

    /**
     * 获取排序列表中项目位置类型
     * @param position 位置参数
     * @return 项目位置类型
     */
    @Override
    public int getItemViewType(int position) {
        // The bean decides the type; 1 selects the category layout in getView and any other value
        // selects the task row layout.
        return tasks.get(position).getItemViewType();
    }

    /**
     * 用于组织项目视图并获取视图方法
     * @param position 位置参数
     * @param convertView 需管理视图
     * @param parent ViewGroup
     * @return 视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //创建CPL任务列表项目视图持有类
        CplTaskViewHolder viewHolder;
        //创建CPL当前任务列表项视图
        View view;

        //获取CPL任务列表中排序定位位置对象
        CplTaskBean bean = tasks.get(position);

        // The list only passes back a recycled view of the same view type, so a reused view
        // already has the matching layout and a holder in its tag.
        if (null == convertView) { //若需管理视图为空

            //获取CPL排序列表配位项目类型
            int itemViewType = tasks.get(position).getItemViewType();
            if (itemViewType != 1) { //若CPL排序列表项目属于非类型展示，则将ddfun_cpl_task_list_item_lay布局转为视图

                //将parent所属上下文管理器的ddfun_cpl_task_list_item_lay布局代表视图转为视图
                view = View.inflate(parent.getContext(), R.layout.obrevel_cpl_task_list_item_lay, null);

            } else { //若CPL排序列表项目属于类型展示，则将ddfun_cpl_task_list_category_item_lay布局转为视图

                //将parent所属上下文管理器的ddfun_cpl_task_list_category_item_lay布局代表视图转为视图
                view = View.inflate(parent.getContext(), R.layout.obrevel_cpl_task_list_category_item_lay, null);

            }

            //获取任务列表中项目视图所有项目
            //创建视图持有者总类
            viewHolder = new CplTaskViewHolder();
            //图标
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            //类别
            viewHolder.category = (TextView) view.findViewById(R.id.tv_category);
            //名称
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            //状态
            viewHolder.state = (TextView) view.findViewById(R.id.tv_state);
            //高返符号
            viewHolder.highBackSymbol = (TextView) view.findViewById(R.id.symbol_high_back);
            //最上侧分割线
            viewHolder.dividerTop = view.findViewById(R.id.dividerTop);
            //简单符号
            viewHolder.easySymbol = view.findViewById(R.id.symbol_easy);
            //全新符号
            viewHolder.brandNewSymbol = view.findViewById(R.id.symbol_brand_new);
            //玩法明细部分布局
            viewHolder.playDetailLayout = view.findViewById(R.id.layout_play_detail);
            //首充明细部分布局
            viewHolder.topUpDetailLayout = view.findViewById(R.id.layout_top_up_detail);
            //周期
            viewHolder.period = (TextView) view.findViewById(R.id.tv_period);
            //剩余时间
            viewHolder.remainTime = (TextView) view.findViewById(R.id.tv_remain_time);
            //已获得返利
            viewHolder.receivedReward = (TextView) view.findViewById(R.id.tv_received_reward);
            //返利玩游戏描述
            viewHolder.playReward = (TextView) view.findViewById(R.id.tv_play_reward);
            //标题玩游戏描述
            viewHolder.playTitle = (TextView) view.findViewById(R.id.tv_play_title);
            //首冲玩游戏描述
            viewHolder.topUpReward = (TextView) view.findViewById(R.id.tv_top_up_reward);
            //首冲玩游戏标题
            viewHolder.topUpTitle = (TextView) view.findViewById(R.id.tv_top_up_title);
            //点击任务列表监听
            view.setOnClickListener(viewHolder);
            //更换视图标签=任务列表项目视图持有者总类
            view.setTag(viewHolder);
        } else {
            // Reuse skips inflation and the findViewById lookups; the holder stored in the tag at
            // creation is taken back.
            view = convertView;
            //从视图标签取出任务列表项目视图持有者总类
            viewHolder = (CplTaskViewHolder) convertView.getTag();
        }


        // Rebinding the bean on every call, reuse included, keeps the holder's click handler
        // pointing at the task now shown in this row.
        viewHolder.bean = bean;//视图持有者总类中CPL任务信息=CPL任务排序Bean

        // Header rows only get their category text; the task widgets below are left untouched for
        // them.
        if (bean.isCategoryType()) {
            viewHolder.category.setText(bean.category);
        } else {
            viewHolder.name.setText(bean.name);
            viewHolder.period.setText(bean.period);
            viewHolder.remainTime.setText(bean.remain_time);
            // The logo URL is resolved before loading and drawn square, at the loader's icon size,
            // into the icon view.
            ImageLoader.getInstance().display(ImageLoader.resolveUrl(bean.app_logo), viewHolder.icon, ImageLoader.iconSize, ImageLoader.iconSize, false);

            // 全新： 可展示与否
            if (viewHolder.bean.brand_new) {
                // Each flag sets visibility in both branches because a recycled row may still show
                // a symbol from an earlier task.
                viewHolder.brandNewSymbol.setVisibility(View.VISIBLE);
            } else {
                viewHolder.brandNewSymbol.setVisibility(View.GONE);
            }

            // A task in progress hides both the high back and easy symbols whatever its flags;
            // otherwise each symbol follows its own flag.
            if (viewHolder.bean.isGoingState()) {
                viewHolder.highBackSymbol.setVisibility(View.GONE);
                viewHolder.easySymbol.setVisibility(View.GONE);
            } else {
                // 简单： 可展示与否
                if (viewHolder.bean.easy) {
                    viewHolder.easySymbol.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.easySymbol.setVisibility(View.GONE);
                }

                // 高返： 可展示与否
                if (viewHolder.bean.haveHighBack()) {
                    viewHolder.highBackSymbol.setText(viewHolder.bean.high_back_info);
                    viewHolder.highBackSymbol.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.highBackSymbol.setVisibility(View.GONE);
                }
            }

            // 玩XX分钟游戏： 可展示与否
            if (bean.havePlayTask()) {
                // The play section shows only when the bean has a play task and is then filled
                // with its reward and title; the top up section below follows the same rule.
                viewHolder.playDetailLayout.setVisibility(View.VISIBLE);
                viewHolder.playReward.setText(bean.reward_play);
                viewHolder.playTitle.setText(bean.play_title);
            } else {
                viewHolder.playDetailLayout.setVisibility(View.GONE);
            }

            // 首充XX元： 可展示与否
            if (bean.haveTopUpTask()) {
                viewHolder.topUpDetailLayout.setVisibility(View.VISIBLE);
                viewHolder.topUpReward.setText(bean.reward_top_up);
                viewHolder.topUpTitle.setText(bean.top_up_title);
            } else {
                viewHolder.topUpDetailLayout.setVisibility(View.GONE);
            }

            // 已获得N元： 可展示与否
            if (bean.isGoingState()) {
                // Tasks in progress show the state label and the reward received so far.
                viewHolder.state.setVisibility(View.VISIBLE);
                viewHolder.receivedReward.setText(bean.reward_received);
            } else {
                viewHolder.state.setVisibility(View.GONE);
                // Cleared so a recycled row does not keep showing an earlier task's received
                // amount.
                viewHolder.receivedReward.setText("");
            }
        }

        // Only header rows set the top divider: it is hidden for a header at position 0, so no
        // divider sits above the very first row, and shown for any later header, e.g. position 5.
        if (bean.isCategoryType()) {
            if (position == 0) {
                viewHolder.dividerTop.setVisibility(View.GONE);
            } else {
                viewHolder.dividerTop.setVisibility(View.VISIBLE);
            }
        }

        return view;

    }

    /**
     * CPL任务列表项目视图持有者总类
     */
    public static class CplTaskViewHolder implements View.OnClickListener {
        //CPL任务Bean
        public CplTaskBean bean;
        //图标
        public ImageView icon;
        //名称
        public TextView name;
        //类别
        public TextView category;
        //全新符号
        public View brandNewSymbol;
        //简单符号
        public View easySymbol;
        //最上侧分割线
        public View dividerTop;
        // 高返
        public TextView highBackSymbol;
        // 状态
        public TextView state;
        // 周期
        public TextView period;
        // 剩余时间
        public TextView remainTime;
        // 已获得
        public TextView receivedReward;
        // 玩游戏部分布局
        public View playDetailLayout;
        // 玩游戏领取奖励
        public TextView playReward;
        // 玩游戏领取标题
        public TextView playTitle;
        // 首充部分布局
        public View topUpDetailLayout;
        // 首充领取奖励
        public TextView topUpReward;
        // 首充领取标题
        public TextView topUpTitle;

        /**
         * 点击任务列表事件监听
         * @param v 视图
         */
        @Override
        public void onClick(View v) {

            // Header rows carry no task to open, so clicks on them do nothing.
            if (bean.isCategoryType()) {
                return;
            }

            //启动CPL任务明细活动
            Intent intent = new Intent(v.getContext(), CPLTaskDetailsActivity.class);
            intent.putExtra("id", bean.task_id);
            try {
                // Tag tag1 is a one-shot flag: its value is sent as show_guide and then reset to
                // false, so only the first click after it is set asks for the guide. If the tag
                // was never set, unboxing null throws, the catch swallows it, and no show_guide
                // extra is added.
                boolean isNeedShow = (Boolean) v.getTag(R.id.tag1);
                v.setTag(R.id.tag1, false);
                intent.putExtra("show_guide", isNeedShow);
            } catch (Exception ignore) {
            }

            // Started from the clicked view's context, which is whatever activity hosts the list.
            v.getContext().startActivity(intent);
        }
    }

}
