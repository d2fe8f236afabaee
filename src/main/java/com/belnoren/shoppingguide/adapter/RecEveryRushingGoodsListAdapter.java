/*
 * Shows a header row with banners, then the goods rows, then a footer row in a RecyclerView.
 * getItemViewType maps position 0 to -1 and the last position to -2, and onCreateViewHolder builds
 * header, footer or goods holders from those types. onBindViewHolder hands banners to the header,
 * pageSize to the footer, and each goods item with its list index to EveryRushingGoodsListVH.
 * headerOffset turns adapter positions into goods indices for binding and for getItem.
 */
package com.belnoren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.holder.EveryGoodsListVH;
import com.belnoren.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.belnoren.shoppingguide.adapter.holder.EveryRushingGoodsListVH;
import com.belnoren.shoppingguide.adapter.holder.FooterViewHolder;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

public class RecEveryRushingGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Count passed to the footer's updateFooter. It starts at 5 in both constructors and can be
     * changed through setPageSize.
     */
    private int pageSize;
    private GoodsItemClickListener listener;
    private Activity activity;
    private Context appContext;
    private List<EveryRushGoodsBean> goods;
    private List<DdqBannerBean> banners;

    /**
     * Starts at 0 and becomes 1 once getItemViewType has handled a goods row. Binding and getItem
     * subtract it from adapter positions.
     */
    private int headerOffset = 0;
    private int headerCount = 0;

    public RecEveryRushingGoodsListAdapter() {
        pageSize = 5;
    }

    public RecEveryRushingGoodsListAdapter(Activity activity, List<DdqBannerBean> banners, List<EveryRushGoodsBean> goods) {
        this.pageSize = 5;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.goods = goods;
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // Two extra rows, the header and the footer. Example: 3 goods give 5 rows.
        return goods.size() + 2;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EveryRushingGoodsListVH) {
            // Example: with headerOffset 1, adapter position 1 reads goods index 0.
            final EveryRushGoodsBean item = goods.get(position - headerOffset);
            ((EveryRushingGoodsListVH) holder).setSelected(false);
            ((EveryRushingGoodsListVH) holder).bindData(item ,position - headerOffset);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // Reports the adapter position, which includes the header row. A caller that
                    // wants the goods index must subtract 1, or use getItem.
                    listener.onItemClick(v, pos);
                }
            });
        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.updateFooter(pageSize, "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        } else if (holder instanceof EveryRushListHeaderVH) {
            ((EveryRushListHeaderVH) holder).setSelected(false);
            ((EveryRushListHeaderVH) holder).setBanners(banners);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        }



    }

    public interface GoodsItemClickListener {
        void onItemClick(View v, int pos);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public void setOnItemClickListener(GoodsItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both list references and rebinds everything, including the header with its new
     * banners.
     */
    public void setData(List<DdqBannerBean> banners, List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        this.banners = banners;
        notifyDataSetChanged();
    }

    public int getPageSize() {
        return pageSize;
    }

    // position 0 is the header, the last position the footer; item view types are their positions
    @Override
    public int getItemViewType(int position) {
        headerCount = 1;
        // Example with 3 goods: position 0 returns -1, position 4 matches 1 + 4 == 5 and returns
        // -2, and positions 1 to 3 return their own values.
        if (position == 0) {
            position = -1;
        } else if (headerCount + position == goods.size() + 2) {
            position = -2;
        } else {
            headerOffset = 1;
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == -1) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            holder = new EveryRushListHeaderVH(itemView, activity);
        } else if (viewType == -2) {
            View v = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            holder = new FooterViewHolder(v, activity);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.item_recycler_half_fare, null);
            // Each goods holder receives this adapter and the goods list as it stands at creation
            // time.
            holder = new EveryRushingGoodsListVH(view, appContext, activity, this, goods);
        }
        return holder;

    }



    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof EveryGoodsListVH) {
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof EveryGoodsListVH) {
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        notifyDataSetChanged();
        // The footer sits at goods.size() + 1, so this call targets the footer row that shows
        // pageSize.
        notifyItemChanged(goods.size() + 1);
    }

    public EveryRushGoodsBean getItem(int position) {
        // Expects an adapter position from a goods row. Position 0, the header, would give index
        // -1 once headerOffset is 1.
        return goods.get(position - headerOffset);
    }


}
