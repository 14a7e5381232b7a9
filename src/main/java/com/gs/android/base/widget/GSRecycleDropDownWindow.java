package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gs.android.base.config.CountryListData;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of phone countries, laid in the screen over the phone input. A tap on a row hands
 * its country to the listener; showing and hiding is up to the screen.
 */
public class GSRecycleDropDownWindow extends FrameLayout {

    private final RecyclerView listView;
    private final List<CountryListData.CountryData> dataList = new ArrayList<>();
    private final CountryAdapter adapter = new CountryAdapter();
    private ListItemSelectListener listItemSelectListener;

    public GSRecycleDropDownWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_contract_popupwindow"), this, true);
        listView = contentView.findViewById(ResourceUtil.getId(context, "gs_id_rcy_contract_list_content"));
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
    }

    public void setListItemSelectListener(ListItemSelectListener listItemSelectListener) {
        this.listItemSelectListener = listItemSelectListener;
    }

    /**
     * Shows these countries in their order; null shows none.
     */
    public void setData(List<CountryListData.CountryData> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(parent.getContext(), "gs_contract_popwindow_item"), parent, false);
            return new CountryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            final CountryListData.CountryData country = dataList.get(position);
            holder.itemText.setText(country.getCountryCodeWithString());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemSelectListener != null) {
                        listItemSelectListener.onItemSelect(country);
                    }
                }
            });
            holder.line.setVisibility(position == dataList.size() - 1 ? INVISIBLE : VISIBLE);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    private static class CountryViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemText;
        private final View line;

        CountryViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "gs_id_tv_popwindow_item"));
            line = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "gs_id_view_popwindow_item"));
        }
    }

    public interface ListItemSelectListener {
        void onItemSelect(CountryListData.CountryData data);
    }
}
