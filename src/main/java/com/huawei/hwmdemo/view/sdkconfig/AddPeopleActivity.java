/*
 * Lets the user pick attendees from their own department's contacts. On create it asynchronously
 * fetches the user's department code, downloads that department's contacts, converts each into an
 * AttendeeModel and hands the list to the adapter on the main thread. The confirm button maps the
 * adapter's selected positions back to the downloaded contacts by index. It then publishes the
 * picks through the shared DemoUtil.selectModels field and finishes with result code 1; the back
 * view finishes without setting a result.
 */
package com.huawei.hwmdemo.view.sdkconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl;
import com.huawei.hwmbiz.contact.cache.DepartmentTreeInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmdemo.view.sdk.CustomLayoutManager;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.adapter.PeopleListItemAdapter;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmfoundation.HwmContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddPeopleActivity extends Activity {
    public static final String TAG = "AddPeopleActivity";

    private RecyclerView mPeopleListRecyclerView;

    private PeopleListItemAdapter peopleListItemAdapter;

    private LinearLayout backView;

    private TextView titleText;

    private Button demoCustomizeConfBtn;

    /**
     * Contacts from the last download, kept so the confirm handler can rebuild attendees by
     * position; the adapter's list is built from it in the same order.
     */
    private List<CorporateContactInfoModel> allLevelTotalList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_add_people);
        // The two lookups are chained: the contact download starts only once the department code
        // arrives, and a failure at either step is only logged.
        DepartmentTreeInfoCache.getInstance(Utils.getApp()).getMyDepartmentCode()
                .subscribe(departmentId -> {
                    DepartmentInfoImpl.getInstance(Utils.getApp())
                            .downloadDepartmentContactInfo(departmentId, 1).
                            subscribe(departmentContactInfoModel -> {
                                allLevelTotalList = departmentContactInfoModel.getAllLevelTotalList();
                                List<AttendeeModel> peopleList = new ArrayList<>();
                                // The list is built in order, so adapter position i matches
                                // allLevelTotalList index i, which the confirm handler depends on.
                                for (int i = 0; i < allLevelTotalList.size(); i ++) {
                                    AttendeeModel attendeeModel = new AttendeeModel();
                                    attendeeModel.setName(allLevelTotalList.get(i).getName());
                                    attendeeModel.setEmail(allLevelTotalList.get(i).getEmail());
                                    attendeeModel.setAccountId(allLevelTotalList.get(i).getAccount());
                                    attendeeModel.setNumber(allLevelTotalList.get(i).getBindNum());
                                    peopleList.add(attendeeModel);
                                }
                                updateMeetingList(peopleList);
                            }, throwable -> Log.e(TAG, "download department contacts failed", throwable));
                }, throwable -> Log.e(TAG, "get department code failed", throwable));
        mPeopleListRecyclerView = findViewById(R.id.demo_customize_list_recyclerview);
        demoCustomizeConfBtn = findViewById(R.id.demo_customize_conf_btn);
        titleText = findViewById(R.id.conf_title_text);
        backView = findViewById(R.id.conf_title_back_view);
        titleText.setText("自定义选人");

        peopleListItemAdapter = new PeopleListItemAdapter();
        // The adapter is created even when the list view is absent, so the click listener and
        // updateMeetingList still have an object to work with.
        if (mPeopleListRecyclerView != null) {
            mPeopleListRecyclerView.setAdapter(peopleListItemAdapter);

            final CustomLayoutManager customLayoutManager = new CustomLayoutManager(getApplicationContext());
            customLayoutManager.setSpeedRatio(0.5);
            mPeopleListRecyclerView.setLayoutManager(customLayoutManager);
        }

        // A click only records the position in the adapter; nothing leaves this screen until
        // confirm is pressed.
        peopleListItemAdapter.setOnItemClickListener((v, position) -> peopleListItemAdapter.setSelectItem(position));
        demoCustomizeConfBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The intent carries no extras; the caller reads the chosen attendees from
            // DemoUtil.selectModels instead.
            setResult(1, intent);

            List<AttendeeModel> models = new ArrayList<>();
            Map<Integer, Boolean> map = peopleListItemAdapter.getMap();
            // Walks keys 0 to map.size()-1, so it expects one map entry per position starting at
            // 0. For example, with {0:true, 1:false, 2:true}, contacts 0 and 2 become attendees.
            for(int i = 0; i < map.size(); i++) {
                if (map.get(i)) {
                    AttendeeModel model = new AttendeeModel();
                    model.setName(allLevelTotalList.get(i).getName());
                    model.setEmail(allLevelTotalList.get(i).getEmail());
                    model.setAccountId(allLevelTotalList.get(i).getAccount());
                    model.setNumber(allLevelTotalList.get(i).getBindNum());
                    models.add(model);
                }
            }
            DemoUtil.selectModels = models;
            AddPeopleActivity.this.finish();
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPeopleActivity.this.finish();
            }
        });
    }

    /**
     * Called from the download callback, which may run off the main thread, so the adapter update
     * is posted to the main thread. It is skipped while the adapter is null.
     */
    public void updateMeetingList(List<AttendeeModel> peopleList){
        if (peopleListItemAdapter != null){
            HwmContext.getInstance().runOnMainThread(() ->
                    peopleListItemAdapter.updateConfList(peopleList)
            );
        }
    }
}
