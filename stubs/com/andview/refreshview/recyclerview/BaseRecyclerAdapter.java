/* Stand-in for XRefreshView (com.andview.refreshview), which the registry does not serve: only the members the app calls. */
package com.andview.refreshview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are the subclass's items, followed by the load-more footer
 * when one is set with {@link #setCustomLoadMoreView(View)}. Item holders are made by
 * {@link #onCreateViewHolder(ViewGroup, int, boolean)} with isItem true; the footer's holder is
 * made by {@link #getViewHolder(View)}. In a grid the footer spans the whole row.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "BaseRecyclerAdapter";

    /** View type of the footer row; item view types from the subclass must differ from it. */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View mCustomLoadMoreView;

    /** Holder for a view that is not an item (the footer). */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of items, not counting the footer. */
    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** Shows the given view as the last row, below the items. */
    public void setCustomLoadMoreView(View footerView) {
        mCustomLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    /** The footer set with {@link #setCustomLoadMoreView(View)}, or null. */
    public View getCustomLoadMoreView() {
        return mCustomLoadMoreView;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (mCustomLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mCustomLoadMoreView != null && position == getAdapterItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        return getAdapterItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // One footer view serves the list: take it from wherever it was shown before.
            if (mCustomLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomLoadMoreView.getParent()).removeView(mCustomLoadMoreView);
            }
            if (mCustomLoadMoreView.getLayoutParams() == null) {
                mCustomLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return getViewHolder(mCustomLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    /** In a grid the footer takes a whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == VIEW_TYPE_FOOTER ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            return;
        }
        onBindViewHolder((VH) holder, position, true);
    }
}
