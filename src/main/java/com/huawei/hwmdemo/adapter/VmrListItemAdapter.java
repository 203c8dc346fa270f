/*
 * Shows a list of VMR records in a RecyclerView and lets the user edit each record's guest
 * password in place. The owner pushes data through updateConfList, which replaces the adapter's
 * own list and redraws every row. onBindViewHolder then copies the conference ID, type
 * description, name and guest password into each row. The row's edit button reads the typed
 * password and writes it into the model when it has at least four characters. It then reports the
 * model to a listener that is held only weakly, so the adapter does not keep that listener alive.
 */
package com.huawei.hwmdemo.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VmrListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks to the owning screen; the edit button on each row reports through
     * onModifyVmrPwdBtnClicked.
     */
    public interface Listener {
        void onItemClicked(VmrInfoModel model);

        void onModifyVmrPwdBtnClicked(VmrInfoModel model);
    }

    /**
     * Weak reference: once the listener has been collected, get() returns null and clicks are no
     * longer reported.
     */
    private WeakReference<Listener> mListener;

    /**
     * Adapter-owned list; updateConfList copies into it instead of keeping the caller's list, so
     * later changes to the caller's list only show after another updateConfList call.
     */
    private List<VmrInfoModel> items = new ArrayList<>();

    /**
     * Caches a row's views once when the row is inflated, so binding does no view lookups.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView vmrConfId;
        TextView vmrType;
        TextView vmrName;

        EditText vmrPwdEdit;

        TextView cancelConfBtn;

        ContentViewHolder(View view) {
            super(view);
            vmrConfId = view.findViewById(R.id.demo_vmr_item_confid_text);
            vmrType = view.findViewById(R.id.demo_conf_item_conf_vmr_type_text);
            vmrName = view.findViewById(R.id.demo_conf_item_vmr_name_text);
            vmrPwdEdit = view.findViewById(R.id.modify_pwd_edit);
            cancelConfBtn = view.findViewById(R.id.demo_conf_item_vmr_edit_btn);
        }

    }

    public VmrListItemAdapter(Listener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view =  inflater.inflate(R.layout.vmr_item, parent, false);
        ContentViewHolder contentViewHolder = new ContentViewHolder(view);
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Set once per holder at creation; the row it acts on is looked up at click time, so a
        // recycled holder acts on the item it currently shows.
        contentViewHolder.cancelConfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getAdapterPosition returns NO_POSITION (-1) while a layout update is
                    // pending; items.get then throws, and the catch below logs it instead of
                    // crashing.
                    int adapterPos = contentViewHolder.getAdapterPosition();
                    VmrInfoModel item = items.get(adapterPos);

                    String guestPwd = contentViewHolder.vmrPwdEdit.getText().toString();
                    // Example: typing "1234" (length 4) stores it as the guest password, while
                    // typing "12" leaves the model unchanged and shows a toast stating the 4 to 6
                    // digit rule.
                    if (guestPwd != null && (guestPwd.length() < 0 || guestPwd.length() >= 4)) { // 当4位及其以上，修改为该密码
                        item.setGuestPwd(guestPwd);
                    } else {
                        DemoUtil.showToast("来宾密码由4～6位数字组成");
                    }
                    // Reached whether or not the typed password was accepted, and passes the model
                    // as it now stands.
                    if (mListener != null && mListener.get() != null && item instanceof VmrInfoModel) {
                        mListener.get().onModifyVmrPwdBtnClicked(item);
                    }
                } catch (Exception e) {
                    // Any exception during the click, such as one from a stale position, is only
                    // logged.
                    Log.e("ConfListItemAdapter", "conf item end:" + e.toString());
                }
            }
        });
        return contentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VmrInfoModel item = items.get(position);
        ContentViewHolder contentHolder = (ContentViewHolder)holder;

        // Visibility is reset on every bind so that a recycled row shows all three fields.
        contentHolder.vmrConfId.setVisibility(View.VISIBLE);
        contentHolder.vmrType.setVisibility(View.VISIBLE);
        contentHolder.vmrName.setVisibility(View.VISIBLE);

        contentHolder.vmrConfId.setText(item.getVmrConferenceId());
        // getType must be non-null here, because a null type throws during binding.
        contentHolder.vmrType.setText(item.getType().getDescription());
        contentHolder.vmrName.setText(item.getName());
        // Refilling the edit text from the model discards anything typed in this row but not yet
        // saved through the edit button.
        contentHolder.vmrPwdEdit.setText(item.getGuestPwd());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Clearing first means a null or empty list leaves the adapter empty; notifyDataSetChanged
     * redraws every row because no finer change set is computed.
     */
    public void updateConfList(List<VmrInfoModel> list) {
        if (items != null) {
            items.clear();
        }
        if (list != null && list.size() > 0) {
            if (items != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }
}
