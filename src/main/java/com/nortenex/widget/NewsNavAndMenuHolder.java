/*
 * Keeps a horizontal navigation bar and a grid menu showing the same titles in step, and reports
 * the chosen index to one outside listener. The constructor themes and wires only the views that
 * are non-null, so any of the four can be left out. Titles passed to setData go to both the bar
 * and the menu adapter. A pick in either one moves the other to the same index, hides the menu and
 * its backdrop, then calls the listener. The menu opens from the button and closes on a backdrop
 * tap or an item pick. Themes are looked up by the app flag from the global config.
 */
package com.nortenex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.xz.module.lkd.R;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.nortenex.widget.tools.HorizontalNavList;
import com.nortenex.widget.tools.NavTheme;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 资讯导航栏 和 菜单栏
 */
public class NewsNavAndMenuHolder {
    /**
     * Log tag shared by this holder and the nested menu adapter.
     */
    private final static String TAG = NewsNavAndMenuHolder.class.getSimpleName();

    private final Context context;
    private final HorizontalNavList barBav; //导航栏
    private final ImageView ivBtnShowMenu; //展开菜单按钮
    private final View bgMenu; // 菜单背景层
    private final RecyclerView padMenu; // 菜单

    /**
     * Both maps are keyed by the flag from Global.appConfig().getAppFlg(). For a flag with no
     * entry, get returns null: the bar is handed that null as is, while the menu adapter and the
     * menu button fall back to fixed colors.
     */
    public static final Map<String, NavTheme> navThemes; //不同app的导航栏主题
    public static final Map<String, NavTheme> menuThemes; //不同app的菜单主题
    static {
        navThemes = new HashMap<>();
        navThemes.put("bsdd", new NavTheme("#ffffff","#ffffff","#2c5aa8","#2c5aa8","#2c5aa8","#f77459"));
        navThemes.put("lekandian", new NavTheme("#3d3d3d","#06b4ff","#ffffff","#ffffff","#ffffff","#06b4ff"));
        navThemes.put("yizixun", new NavTheme("#3d3d3d","#06b4ff","#ffffff","#ffffff","#ffffff","#06b4ff"));

        menuThemes = new HashMap<>();
        menuThemes.put("bsdd", new NavTheme("#ffffff","#f77459","#2c5aa8","#2c5aa8","#2c5aa8","#f77459"));
        menuThemes.put("lekandian", new NavTheme("#3d3d3d","#06b4ff","#f2f2f2","#f2f2f2","#ffffff","#06b4ff"));
        menuThemes.put("yizixun", new NavTheme("#3d3d3d","#06b4ff","#f2f2f2","#f2f2f2","#ffffff","#06b4ff"));
    }
    /**
     * Null until setSelectedListener is called; picks made before then only sync the two views.
     */
    private ISelectedListener selectedListener; //子item选择监听器
    /**
     * Stays null when padMenu is null, so each use of it sits behind a padMenu null check.
     */
    private MenuAdapter menuAdapter; // 菜单适配器
    /**
     * ctor
     * @param barBav 导航栏
     * @param ivBtnShowMenu 展开菜单按钮
     * @param bgMenu 菜单点击时遮挡背景，可为null
     * @param padMenu 菜单
     */
    public NewsNavAndMenuHolder(Context context, HorizontalNavList barBav, ImageView ivBtnShowMenu, View bgMenu, RecyclerView padMenu) {
        this.context = context;
        this.barBav = barBav;
        this.ivBtnShowMenu = ivBtnShowMenu;
        this.bgMenu = bgMenu;
        this.padMenu = padMenu;

        //bind callback
        if(barBav != null){
            // The bar gets this app's nav theme and reports taps through onSelectedNewsNavItem.
            barBav.setNavTheme(navThemes.get(Global.appConfig().getAppFlg()));
            barBav.setSelectedListener(this::onSelectedNewsNavItem);
        }
        if (ivBtnShowMenu != null) {
            // setBtnMenuStyle dereferences ivBtnShowMenu, so it may only run inside this null
            // check.
            setBtnMenuStyle();
            ivBtnShowMenu.setOnClickListener(this::onClickedShowNewsMenu);
        }
        if (bgMenu != null) {
            bgMenu.setOnClickListener(this::onClickedNewsMenuBg);
        }

        if(padMenu != null){
            // The decoration and the GridLayoutManager both use 4 columns and must stay equal, or
            // the column computed in getItemOffsets no longer matches the real grid; the spacing
            // is 34 pt converted to pixels.
            padMenu.addItemDecoration(new SpaceItemDecoration(4,
                    AdaptScreenUtils.pt2Px(34), true));
            padMenu.setLayoutManager(new GridLayoutManager(context, 4));
            menuAdapter = new MenuAdapter(context);
            menuAdapter.setSelectedListener(this::onSelectedNewsMenuItem);
            padMenu.setAdapter(menuAdapter);
        }
    }

    /**
     * 设置此holder的选择监听器，导航栏或菜单中的项被选中时都会调用此监听器
     */
    public void setSelectedListener(ISelectedListener listener){
        selectedListener = listener;
    }

    /**
     * 获取holder中选中的项的索引，优先取导航栏的
     */
    public int getSelectedIndex() {
        // The bar wins when both views exist; -1 is returned only when neither was given.
        if (barBav != null) {
            return barBav.getSelectedIndex();
        }
        if (padMenu != null) {
            return menuAdapter.selectedIdx;
        }
        return -1;
    }

    /**
     * 设置holder选中的项的索引
     */
    public void setSelectedIndex(int idx) {
        // Both views get the same index; this method itself never calls selectedListener.
        if (barBav != null) {
            barBav.setSelectedIndex(idx);
        }
        if (padMenu != null) {
            menuAdapter.selectedIdx = idx;
            // Rebinding every cell lets the old selected cell lose its bold text and colors and
            // the new one gain them.
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 供外界设置导航栏数据
     */
    public void setData(List<String> titles){
        if(barBav != null){
            // The same list goes to both views, so an index from either one points at the same
            // title.
            barBav.setData(titles);
        }
        if(padMenu != null){
            menuAdapter.setData(titles);
            menuAdapter.notifyDataSetChanged();
        }
    }

    //按下即将导航item时， 被选中的索引也已经改变；
    private void onSelectedNewsNavItem(int idx){
        LogUtils.i(TAG, "selected news nav item, idx: "+idx);

        // The menu is synced before the outside listener runs, so the listener sees both views
        // already agreeing.
        if(padMenu != null){
            menuAdapter.selectedIdx = idx;
            menuAdapter.notifyDataSetChanged();
            showMenuPad(false);
        }

        if(selectedListener != null){
            selectedListener.onSelected(idx);
        }
    }

    private void showMenuPad(boolean isShow) {
        // The menu and its backdrop are always shown or hidden together.
        showView(padMenu, isShow);
        showView(bgMenu, isShow);
    }

    private void showView(View v, boolean isShow){
        // The null check is needed because bgMenu is optional; GONE rather than INVISIBLE lets the
        // hidden menu take no layout space.
        if(v != null){
            int targetVisibility = isShow ? View.VISIBLE : View.GONE;
            if (v.getVisibility() != targetVisibility) {
                v.setVisibility(targetVisibility);
            }
        }
    }

    //菜单打开按钮被点击
    private void onClickedShowNewsMenu(View v) {
        showMenuPad(true);
    }

    //菜单遮罩背景被点击
    private void onClickedNewsMenuBg(View v) {
        showMenuPad(false);
    }

    //菜单子项被点击
    private void onSelectedNewsMenuItem(int idx){
        LogUtils.i(TAG, "selected news menu item, idx: "+idx);

        // Same order as the nav path: close the menu, move the bar, then notify; the adapter's
        // selectedIdx was already set by its click handler.
        showMenuPad(false);
        if (barBav != null) {
            barBav.setSelectedIndex(idx);
        }
        if (selectedListener != null) {
            selectedListener.onSelected(idx);
        }
    }

    /**
     * 网格布局的item间距
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        /**
         * ctor
         *
         * @param spanCount   列数
         * @param spacing     每个item之间的空隙大小
         * @param includeEdge true：左右边缘有空隙；false：左右边缘无空隙
         */
        SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spanCount 4 and spacing 34 and includeEdge true, columns 0 to 3 get left/right
            // of 34/8, 26/17, 17/25 and 9/34, so both outer edges get 34 and each inner gap is
            // 8+26, 17+17 or 25+9, all equal to 34, using integer division.
            int column = position % spanCount;

            if (includeEdge) {
                // 第一列左边与最后一列右边有空隙，中间也有空隙
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // 第一行有空隙到body顶部
                if (position < spanCount) {
                    // Only the first row gets top space; each row's bottom space then forms the
                    // gap to the next row.
                    outRect.top = spacing;
                }
                // 每一行到底部都有空隙
                outRect.bottom = spacing;
            } else {
                // 第一列左边与最后一列右边没有空隙，中间有空隙
                outRect.left = column * spacing / spanCount;
                // With spacing 34, columns 0 to 3 get left/right of 0/26, 8/17, 17/9 and 25/0, so
                // the outer edges stay flush while each inner gap still sums to 34.
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // 第一行没有空隙，之后每行都有 spacing 长度的空隙
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Renders the titles as grid cells and marks one selected index with bold text and the menu
     * theme's selected colors.
     */
    private static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
        private final LayoutInflater inflater;
        private List<String> data;

        private final int selectedTextColor, normalTextColor;
        private final int selectedBgColor, normalBgColor;

        public MenuAdapter(Context ctx){
            inflater = LayoutInflater.from(ctx);
            NavTheme theme = menuThemes.get(Global.appConfig().getAppFlg());
            // Fixed colors apply when the menu theme map has no entry for this app flag.
            this.selectedTextColor = theme != null ? theme.itemSelectedTextColor : Color.parseColor("#3d3d3d");
            this.normalTextColor = theme != null ? theme.itemNormalTextColor : Color.parseColor("#3d3d3d");
            this.selectedBgColor = theme != null ? theme.itemSelectedBackgroundColor : Color.parseColor("#f2f2f2");
            this.normalBgColor = theme != null ? theme.itemNormalBackgroundColor : Color.parseColor("#f2f2f2");
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        //供外界监听菜单中的item被点击
        public interface IMenuSelectedListener {
            void onSelected(int index);
        }

        /**
         * Starts at 0, so the first title shows as selected until another index is set; it is not
         * checked against the data size.
         */
        protected int selectedIdx = 0;
        private IMenuSelectedListener listener;
        public void setSelectedListener(IMenuSelectedListener l){
            listener = l;
        }

        @Override
        public int getItemCount() {
            // Null data gives zero cells, so onBindViewHolder never reads from a null list.
            return data == null ? 0 : data.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout must contain R.id.tv_title; clicks are taken on that text view, not
            // on the whole item.
            View itemView = inflater.inflate(R.layout.lkd_news_menu_item, parent, false);
            MenuAdapter.ViewHolder viewHolder = new MenuAdapter.ViewHolder(itemView);
            viewHolder.tvTitle = itemView.findViewById(R.id.tv_title);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(data.get(position));
            holder.tvTitle.setOnClickListener(v -> {
                LogUtils.i(TAG, "MenuAdapter-----menu item clicked");
                // The position is read at click time rather than captured from bind, since it can
                // shift without a rebind; -1 means the holder is no longer bound and is filtered
                // out below.
                selectedIdx = holder.getBindingAdapterPosition();
                //set selected item font weight to bold, others to normal;
                notifyDataSetChanged();
                if (listener != null && selectedIdx != -1) {
                    listener.onSelected(selectedIdx);
                }
            });

            holder.tvTitle.setTextColor(position == selectedIdx ? selectedTextColor : normalTextColor);
            holder.tvTitle.setTypeface(Typeface.defaultFromStyle(position == selectedIdx ? Typeface.BOLD : Typeface.NORMAL));

            Drawable drawable = holder.tvTitle.getBackground();
            // mutate gives this cell its own drawable state, so setColor does not recolor other
            // cells inflated from the same background resource; other background types keep their
            // layout color.
            if (drawable instanceof GradientDrawable){
                drawable = drawable.mutate();
                ((GradientDrawable) drawable).setColor(position == selectedIdx ? selectedBgColor : normalBgColor);
                holder.tvTitle.setBackground(drawable);
            }
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 供外界监听导航栏或者菜单中的item被点击
     */
    public interface ISelectedListener {
        /**
         * index is a position in the list last passed to setData.
         */
        void onSelected(int index);
    }

    /**
     * Paints the menu button with the nav theme's background color. If its icon is a
     * LayerDrawable, it replaces the layers with ids shape_1 to shape_3 with 3 dp line shapes in
     * the theme's normal item text color.
     */
    private void setBtnMenuStyle() {
        NavTheme theme = navThemes.get(Global.appConfig().getAppFlg());
        // Fallback used when the nav theme map has no entry for this app flag.
        if(theme == null) theme = new NavTheme("#3d3d3d","#06b4ff","#ffffff","#ffffff","#ffffff","#06b4ff");
        ivBtnShowMenu.setBackgroundColor(theme.backgroundColor);
        Drawable drawable = ivBtnShowMenu.getDrawable();
        if (drawable instanceof LayerDrawable){
            int stroke = SizeUtils.dp2px(3);
            LayerDrawable layerDrawable = (LayerDrawable)drawable;
            GradientDrawable boarder_1 = new GradientDrawable();
            boarder_1.setShape(GradientDrawable.LINE);
            boarder_1.setStroke(stroke, theme.itemNormalTextColor);
            layerDrawable.setDrawableByLayerId(R.id.shape_1, boarder_1);

            GradientDrawable boarder_2 = new GradientDrawable();
            boarder_2.setShape(GradientDrawable.LINE);
            boarder_2.setStroke(stroke, theme.itemNormalTextColor);
            layerDrawable.setDrawableByLayerId(R.id.shape_2, boarder_2);

            GradientDrawable boarder_3 = new GradientDrawable();
            boarder_3.setShape(GradientDrawable.LINE);
            boarder_3.setStroke(stroke, theme.itemNormalTextColor);
            layerDrawable.setDrawableByLayerId(R.id.shape_3, boarder_3);
        }
    }
}
