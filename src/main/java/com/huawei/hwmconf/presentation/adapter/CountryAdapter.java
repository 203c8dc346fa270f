/*
 * Lists countries with their calling codes in a RecyclerView and maps index letters to positions
 * for a section index. Rows are bound straight from mList by position. Clicks pass the row view
 * and the adapter position to the OnItemClickListener set through setOnItemClickListener. The
 * SectionIndexer methods work on the first character of each model's sortLetters.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.presentation.model.CountrySortModel;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements SectionIndexer {
    private List<CountrySortModel> mList;
    private OnItemClickListener onItemClickListener;

    public CountryAdapter(List<CountrySortModel> list) {
        // A null list becomes an empty one; otherwise the caller's list is kept by reference, so
        // outside changes show up after a notify.
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = list;
        }
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_country_code_item_layout, parent, false);

        CountryViewHolder holder = new CountryViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            // The listener is called without a null check, so setOnItemClickListener must run
            // before any row can be clicked.
            int position = holder.getAdapterPosition();
            onItemClickListener.onItemClick(v, position);
        });

        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        holder.mCountryName.setText(this.mList.get(position).countryName);
        holder.mCountryNumber.setText(this.mList.get(position).countryNumber);
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the first sort letter; for example, sortLetters "B"
        // gives 66. An empty sortLetters string throws here.
        return this.mList.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getItemCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    public Object[] getSections() {
        return new Object[0];
    }

    public int getPositionForSection(int sectionIndex) {
        // Scans linearly for the first row whose upper-cased first sort letter has the code
        // sectionIndex, and returns 0 when none matches. For example, 66 finds the first entry
        // starting with "b" or "B".
        for(int i = 0; i < this.getItemCount(); ++i) {
            if (this.mList.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0) == sectionIndex) {
                return i;
            }
        }

        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView mCountryName;

        TextView mCountryNumber;

        CountryViewHolder(View rootView) {
            super(rootView);
            mCountryName = rootView.findViewById(R.id.conf_country_name);
            mCountryNumber = rootView.findViewById(R.id.conf_country_number);
        }
    }
}
