// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry), on the real RecyclerView:
// only the members this app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int ITEM = 0, HEADER = 1, FOOTER = 2, EMPTY = 3;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> mData;
    private final List<View> headers = new ArrayList<>(), footers = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Each header view is its own adapter row here, while the library stacks all headers in one
     * LinearLayout that fills a single row; footers work the same way.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : headers.size() + mData.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY;
        if (position < headers.size()) return HEADER + (position << 2);
        int footer = position - headers.size() - mData.size();
        return footer >= 0 ? FOOTER + (footer << 2) : ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType & 3) {
            case HEADER: view = headers.get(viewType >> 2); break;
            case FOOTER: view = footers.get(viewType >> 2); break;
            case EMPTY: view = emptyView; break;
            default: view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != ITEM) return;
        int index = position - headers.size();
        holder.itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(this, v, holder.getAdapterPosition() - headers.size()));
        convert((K) holder, mData.get(index));
    }
}
