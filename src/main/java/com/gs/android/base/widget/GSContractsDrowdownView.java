/*
 * Wraps a vertical RecyclerView so it can show a list of strings as a tappable dropdown, taking
 * its layout and ids from resource names looked up at runtime. The view and its adapter share one
 * list instance: setData refills that list in place, and the adapter reads it whenever it binds
 * rows. The adapter is created on the first setData call. A listener set before that call is
 * handed to the new adapter, and a listener set later is forwarded to it directly. Each tap on a
 * row reports the row's text and position.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GSContractsDrowdownView extends FrameLayout {

    /**
     * Stays null if the inflated layout has no view with that id, so the constructor and setData
     * check for null before using it.
     */
    private final RecyclerView contractRecycleContentView;
    private ListItemSelectListener listItemSelectListener;
    /**
     * Owned by this view and passed by reference to the adapter, so it must be cleared and
     * refilled rather than replaced, or the adapter would keep reading the old list.
     */
    private final List<String> dataList = new ArrayList<>();
    private ContractAdapter contractAdapter;

    public GSContractsDrowdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true the layout's children are added to this FrameLayout, and
        // the lookup below searches them.
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_contract_popupwindow"), this, true);
        contractRecycleContentView = contentView.findViewById(ResourceUtil.getId(context, "gs_id_rcy_contract_list_content"));
        if (contractRecycleContentView != null) {
            contractRecycleContentView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setListItemSelectListener(ListItemSelectListener listItemSelectListener) {
        this.listItemSelectListener = listItemSelectListener;
        if (contractAdapter != null) {
            contractAdapter.setListItemSelectListener(listItemSelectListener);
        }
    }

    public void setData(List<String> data) {
        setData(data, Gravity.CENTER);
    }

    /**
     * A null list leaves the dropdown empty. The first call creates and attaches the adapter,
     * which then reads the freshly filled list. Later calls only change the gravity and ask the
     * RecyclerView to rebind every row.
     */
    public void setData(List<String> data, int childGravity) {
        this.dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        if (contractAdapter == null) {
            contractAdapter = new ContractAdapter(getContext(), dataList, childGravity, listItemSelectListener);
            if (contractRecycleContentView != null) {
                contractRecycleContentView.setAdapter(contractAdapter);
            }
            return;
        }
        contractAdapter.setChildGravity(childGravity);
        contractAdapter.notifyDataSetChanged();
    }

    /**
     * Uses indexOf, so with duplicate entries it scrolls to the first match. An unknown or empty
     * item does nothing.
     */
    public void scrollToPosition(String selectItem) {
        if (dataList.isEmpty() || TextUtils.isEmpty(selectItem)) {
            return;
        }
        int index = dataList.indexOf(selectItem);
        if (index >= 0) {
            RecyclerView.LayoutManager layoutManager = contractRecycleContentView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(index);
            }
        }
    }

    /**
     * Holds the same list object as the outer view, so getItemCount always reflects the latest
     * setData.
     */
    private static class ContractAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final Context context;
        private final List<String> dataList;
        private int childGravity;
        private ListItemSelectListener listener;

        ContractAdapter(Context context, List<String> dataList, int childGravity, ListItemSelectListener listener) {
            this.context = context;
            this.dataList = dataList;
            this.childGravity = childGravity;
            this.listener = listener;
        }

        void setListItemSelectListener(ListItemSelectListener listener) {
            this.listener = listener;
        }

        void setChildGravity(int childGravity) {
            this.childGravity = childGravity;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gs_contract_popwindow_item"), parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String content = dataList.get(position);
            holder.itemText.setText(content);
            holder.itemText.setGravity(childGravity);
            // Content and position are captured when the row is bound. The listener field is read
            // at click time, so a listener set afterwards still receives clicks.
            holder.view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelect(content, position);
                }
            });
            // Hides the divider only on the last row. With three items, rows 0 and 1 show it and
            // row 2 does not. Because setData rebinds every row, the divider moves when the list
            // grows.
            holder.line.setVisibility(position == dataList.size() - 1 ? INVISIBLE : VISIBLE);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

    }


    /**
     * Resolves the text and divider views by resource name from the row's own context, once per
     * created row.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final TextView itemText;
        private final View line;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            itemText = itemView.findViewById(ResourceUtil.getId(view.getContext(), "gs_id_tv_popwindow_item"));
            line = itemView.findViewById(ResourceUtil.getId(view.getContext(), "gs_id_view_popwindow_item"));
        }
    }

    public interface ListItemSelectListener {
        void onItemSelect(String item, int position);
    }
}
