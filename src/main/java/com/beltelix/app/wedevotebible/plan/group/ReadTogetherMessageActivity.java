/*
 * Lists the pending join requests for one read-together plan as rows that can be checked, and lets
 * the user approve or reject the checked ones in one batch. The activity finds three action views
 * and passes their clicks to the inner adapter. The adapter reads the request list straight from
 * the plan manager, using the plan id from the intent, and keeps a check-state array that lines up
 * with it by position. Approving sends the checked user ids along with a callback. When
 * saveReturnCode fires, the work moves to the UI thread, the list reloads, and the screen closes
 * once no requests remain.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.AvatarLoader;
import common.LoadingDialog;
import common.AppServices;
import common.DialogUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.PlanApproveEntity;
import com.beltelix.app.lib.businesslayer.PlanApproveResult;
import com.beltelix.app.lib.businesslayer.PlanDataTransfer;
import com.beltelix.app.lib.businesslayer.PlanUserEntity;
import com.beltelix.app.lib.businesslayer.StartedPlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import java.util.ArrayList;

/**
 * 一起读列表，展示所有的申请信息；根据客户端数据，获取用户列表信息。
 */
public class ReadTogetherMessageActivity extends RootActivity implements View.OnClickListener {

    public View allTextView;
    public View acceptTextView;
    public View rejectTextView;
    public ListView messageListView;
    public ApproveAdapter adapter;

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity with a field set in initViews, so
        // those fields must be assigned before any listener can fire.
        if (v == allTextView) {
            adapter.selectAll();
        } else if (v == acceptTextView) {
            adapter.approve(PlanApproveResult.APPROVED);
        } else if (v == rejectTextView) {
            adapter.approve(PlanApproveResult.REJECTED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_message_layout);

        // Must run before the listeners are attached, because until then all three action views
        // are null.
        initViews();
        allTextView.setOnClickListener(this);
        acceptTextView.setOnClickListener(this);
        rejectTextView.setOnClickListener(this);
        // The adapter constructor reads the intent and loads the request list at once, so the list
        // is already filled when the ListView binds it.
        adapter = new ApproveAdapter();
        messageListView.setAdapter(adapter);
    }

    public void initViews() {
        allTextView = findViewById(R.id.plan_message_all_TextView);
        acceptTextView = findViewById(R.id.plan_message_accept_TextView);
        rejectTextView = findViewById(R.id.plan_message_reject_TextView);
        messageListView = findViewById(R.id.plan_message_ListView);
    }

    /**
     * Keeps approveEntities and checkedStates aligned by index: checkedStates[i] is the box for
     * approveEntities.get(i). Each load of a non-empty list replaces the states with a new
     * all-false array.
     */
    public class ApproveAdapter extends BaseAdapter {
        public final String planId;
        public ArrayList<PlanApproveEntity> approveEntities = new ArrayList<>();
        /**
         * Starts with length zero, so selectAll changes nothing and approve finds no checked ids
         * until a non-empty list has been loaded.
         */
        public boolean[] checkedStates = new boolean[0];// 保存用户的点击选择状态
        public LoadingDialog progressDialog;

        /**
         * Only saveReturnCode acts; every other method ignores its data and returns 0. The result
         * is posted with runOnUiThread because finishApprove touches views and the adapter.
         */
        public final PlanDataTransfer transferCallback = new PlanDataTransfer() {
            @Override
            public int saveReturnCode(final int returnCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishApprove(returnCode);
                    }
                });
                return 0;
            }

            @Override
            public int saveStartedPlanEntity(StartedPlanEntity startedPlanEntity) {
                return 0;
            }

            @Override
            public int saveInstanceId(int returnCode, String planId) {
                return 0;
            }

            @Override
            public int savePlanCode(String planCode) {
                return 0;
            }

            @Override
            public int savePlanNumber(String planNumber) {
                return 0;
            }

            @Override
            public int savePlanUserEntityList(int returnCode, ArrayList<PlanUserEntity> planUserEntityList) {
                return 0;
            }
        };

        public ApproveAdapter() {
            // getStringExtra gives null when the "PlanId" extra is absent. The value is passed
            // unchanged to every plan-manager call below.
            planId = getIntent().getStringExtra("PlanId");
            loadApproveList();
        }

        /** 每次点击全选的时候 */
        public void selectAll() {
            // Works as a toggle. If any box is unchecked, all become checked; only when every box
            // was already checked are they all cleared. For example, [true,false,true] becomes all
            // true, and a second call clears all three. With an empty array the flag stays true
            // and the clearing loop does nothing.
            boolean needUnselectAll = true;
            for (int index = 0; index < checkedStates.length; index++) {
                if (!checkedStates[index]) {
                    // 存在没有被选取的项目
                    needUnselectAll = false;
                    checkedStates[index] = true;
                }
            }
            if (needUnselectAll) {// 之前是全选，所以这次全不选
                for (int index = 0; index < checkedStates.length; index++) {
                    checkedStates[index] = false;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return approveEntities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the entity; row data is always read from
            // approveEntities.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when there is no recycled view to reuse; a recycled row is then
                // rebound below.
                convertView = getLayoutInflater().inflate(R.layout.adapter_plan_message_item_layout, null);
            }
            final CheckBox checkBox = convertView.findViewById(R.id.adapter_plan_message_CheckBox);
            TextView nameTextView = convertView.findViewById(R.id.adapter_plan_message_name_TextView);
            TextView contentTextView = convertView.findViewById(R.id.adapter_plan_message_content_TextView);
            ImageView avatarImage = convertView.findViewById(R.id.adapter_plan_message_avatar);

            PlanApproveEntity item = approveEntities.get(position);
            nameTextView.setText(item.getUserName());
            contentTextView.setText(item.getDesc());
            AvatarLoader.loadAvatar(avatarImage, item.getAvatarPath());//显示用户头像

            // Detach the listener of a recycled row so it does not write into another position.
            checkBox.setOnCheckedChangeListener(null);
            // The state is restored while no listener is attached, so setChecked cannot write into
            // checkedStates.
            checkBox.setChecked(checkedStates[position]);

            // 加入点击和选择事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the box, so tapping anywhere on the row flips it and
                    // fires the listener set below.
                    checkBox.performClick();
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is the final parameter captured for this binding. Because the
                    // listener is replaced on every getView, it always writes to the row currently
                    // shown.
                    checkedStates[position] = isChecked;
                }
            });

            return convertView;
        }

        public final void finishApprove(int returnCode) {
            // Any nonzero code counts as a failure. The toast is shown, but the dialog is still
            // dismissed and the list is still reloaded.
            if (returnCode != 0) {
                DialogUtils.showToast(getString(R.string.network_connected_but_failed), false);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppServices.refreshPlanData();

            // The reload also resets every checkbox to unchecked whenever requests remain.
            loadApproveList();// 处理完成之后，重新加载列表
            if (approveEntities.isEmpty()) {
                // With no requests left, the screen closes instead of showing an empty list.
                onBackPressed();
            } else {
                notifyDataSetChanged();
            }
        }

        public final void loadApproveList() {
            approveEntities = AppServices.getPlanManager().getApproveRequestList(planId);
            // The state array is replaced only for a non-empty list.
            if (!approveEntities.isEmpty()) {
                checkedStates = new boolean[approveEntities.size()];
            }
        }

        public void approve(PlanApproveResult result) {
            if (approveEntities.isEmpty()) {
                return;// 没有处理的请求直接返回
            }

            ArrayList<String> userIds = new ArrayList<>();
            // Collects user ids in position order. For example, states [false,true,true] send the
            // ids of entries 1 and 2.
            for (int index = 0; index < checkedStates.length; index++) {
                if (checkedStates[index]) {
                    userIds.add(approveEntities.get(index).getUserId());
                }
            }
            // When nothing is checked, no request is sent and no progress dialog appears.
            if (!userIds.isEmpty()) {
                // The dialog is created once and reused for later batches; finishApprove dismisses
                // it.
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(ReadTogetherMessageActivity.this, getString(R.string.progress));
                }
                progressDialog.show();
                AppServices.getPlanManager().sendApproveRequest(planId, userIds, result, transferCallback);
            }
        }
    }
}
