/*
 * Dialog that lists the user's meetings, one row per meeting showing its subject and id, and keeps
 * the list current while it is open. On view creation it builds an empty adapter and registers
 * itself with CustomBizNotficationHandle for list changes. It then fills the list once from
 * getConfList. onDestroyView unregisters it, so no more updates reach a view that has been torn
 * down. Each update rebuilds the text rows on the calling thread and swaps them into the adapter
 * on the main thread.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.dependency.CustomBizNotficationHandle;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.HwmContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's meetings (subject and id), refreshed when the meeting list changes.
 */
public class ListMeetingFragment extends BaseDialogFragment implements IConfListUpdate {
    public static final String TAG = ListMeetingFragment.class.getSimpleName();

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_meeting_list, container, false);
        ListView listView = rootView.findViewById(R.id.demo_conf_list);
        // Starts with a new empty list; rows are added only through onConfListUpdateNotify.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Registered before the first fetch, so a list change that arrives right after the fetch
        // is still delivered.
        CustomBizNotficationHandle.registerConfListUpdateListener(this);
        onConfListUpdateNotify(HWMBizSdk.getBizOpenApi().getConfList());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super tears down the view, so later notifications no longer reach
        // this fragment's adapter.
        CustomBizNotficationHandle.removeConfListUpdateListener(this);
        super.onDestroyView();
    }

    @Override
    public void onConfListUpdateNotify(List<ConfBaseInfo> confInfoList) {
        // A null list gives no rows, which clears the view. Example: subject "Weekly" and id "123"
        // give the row "Weekly  123", with two spaces between them.
        List<String> items = new ArrayList<>();
        if (confInfoList != null) {
            for (ConfBaseInfo info : confInfoList) {
                items.add(info.getConfSubject() + "  " + info.getConfId());
            }
        }
        // The adapter is only changed on the main thread, whatever thread the update came from.
        // The rows are built beforehand, so only clear and addAll run there.
        HwmContext.getInstance().runOnMainThread(() -> {
            adapter.clear();
            adapter.addAll(items);
        });
    }
}
