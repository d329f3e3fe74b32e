// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (this com.github.library fork is not
// served by any registry).
package com.github.library;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per data item from layoutResId, filled by convert; the empty view is the only row when
 * there is no data; while load-more is on and more pages may follow, the last row is a footer that
 * asks the RequestLoadMoreListener when tapped. Animations are not played. K must be BaseViewHolder
 * itself (rows are made as BaseViewHolder).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 0x111;
    private static final int TYPE_FOOTER = 0x222;

    private final int mLayoutResId;
    private List<T> mData;
    private View mEmptyView;
    private OnRecyclerViewItemClickListener mItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private boolean mMoreToLoad = true;
    private boolean mLoading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Shows this list (kept as it is, not copied); load-more may follow again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mMoreToLoad = true;
        mLoading = false;
        notifyDataSetChanged();
    }

    /** Appends to the list being shown. */
    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
    }

    public void setLoadMoreType(int type) {
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** This page is in and more may follow: the footer stays. */
    public void loadMoreComplete() {
        mLoading = false;
        notifyDataSetChanged();
    }

    /** No more pages: the footer goes. */
    public void loadMoreEnd() {
        mLoading = false;
        mMoreToLoad = false;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mLoadMoreEnabled && mLoadMoreListener != null && mMoreToLoad && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) {
            return mEmptyView == null ? 0 : 1;
        }
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position == mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            view = mEmptyView;
        } else if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            final TextView footer = (TextView) holder.itemView;
            footer.setText(mLoading ? "正在加载..." : "点击加载更多");
            // BaseRecyclerViewAdapterHelper requests the next page as soon as the footer is bound;
            // this stub waits for a tap.
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mLoading && mLoadMoreListener != null) {
                        mLoading = true;
                        footer.setText("正在加载...");
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        } else if (type == TYPE_ITEM) {
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                });
            }
            convert(holder, mData.get(position));
        }
    }
}
