/*
 * Lets the user pick a start day within the next seven days and choose whether joining needs
 * verification, then asks the plan manager to create a group plan. initDates and showDayPicker
 * share dateList and selectedDays, which is both the picker index and the start offset in days.
 * generatePlan sends the request. handleGenerateResult runs on the UI thread and either shows an
 * error, or records the plan, may start a file download, opens the home and share screens, and
 * closes this one.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.LoadingDialog;
import common.AppServices;
import common.DialogUtils;
import common.AppConstants;
import common.DayPickerView;
import common.OnDayChangedListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.DownloadPriority;
import com.beltelix.app.lib.businesslayer.PlanDataTransfer;
import com.beltelix.app.lib.businesslayer.PlanEntity;
import com.beltelix.app.lib.businesslayer.PlanUserEntity;
import com.beltelix.app.lib.businesslayer.StartedPlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;
import com.beltelix.app.wedevotebible.tools.widget.SlideSwitch;
import com.beltelix.app.wedevotebible.tools.widget.pickerview.lib.WheelView;
import com.beltelix.app.wedevotebible.base.HomeMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReadTogetherStartActivity extends RootActivity implements View.OnClickListener {

    public PlanEntity planEntity;
    /**
     * Read from the "PlanDayId" int extra, defaulting to 0, and passed unchanged to
     * createGroupPlan.
     */
    public int planDayId = 0;
    public TextView dateTextView;
    public ArrayList<String> dateList;
    /**
     * Serves as the index into dateList and as the offset in days from now. The default of 2
     * preselects the day after tomorrow.
     */
    public int selectedDays = 2;
    public View generateView;
    public LoadingDialog progressDialog;
    public SlideSwitch verifySwitch;

    @Override
    public void onClick(View v) {
        if (v == generateView) {
            generatePlan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_together_start_layout);

        dateTextView = findViewById(R.id.plan_date_textView);
        generateView = findViewById(R.id.plan_together_generate_TextView);
        verifySwitch = findViewById(R.id.plan_verify_info_switch);
        generateView.setOnClickListener(this);

        planEntity = (PlanEntity) getIntent().getSerializableExtra("planEntity");
        planDayId = getIntent().getIntExtra("PlanDayId", 0);

        // initDates must run first, because showDayPicker reads dateList.
        initDates();
        showDayPicker();
    }

    /** 输出一周的日期列表 */
    public final void initDates() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEEE", Locale.getDefault());
        long nowTime = System.currentTimeMillis();

        dateList = new ArrayList<>();
        // Builds seven labels starting with today, each 86400000 ms (one day) after the previous
        // one. Index 0 is today and index 6 is six days ahead.
        for (int day = 0; day < 7; day++) {
            dateList.add(dateFormat.format(nowTime));
            nowTime += 86400000L;
        }
        // Uses selectedDays so the label matches the picker's initial selection.
        dateTextView.setText(dateList.get(selectedDays));
    }

    /** 展示日期选择模块 */
    public final void showDayPicker() {
        DayPickerView dayPicker = new DayPickerView(this);
        dayPicker.setup();
        FrameLayout container = findViewById(R.id.detail_plan_day_picker);
        // The same selectedDays index preselects the wheel, keeping the wheel and the label in
        // step.
        dayPicker.setItems(dateList.toArray(), selectedDays);
        dayPicker.setOnDayChangedListener(new OnDayChangedListener() {
            @Override
            public void onDayChanged(WheelView wheelView, int index) {
                // Updates the shared index so that generatePlan uses the day currently shown.
                selectedDays = index;
                dateTextView.setText(dateList.get(index));
            }
        });
        container.addView(dayPicker.getView());
    }

    /** 显示进度对话框并创建一起读计划 */
    public final void generatePlan() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(R.string.generate_plan));
        }
        progressDialog.show();

        // The start time is now plus whole days. For example, selectedDays 2 gives now + 172800000
        // ms, the same clock time two days later.
        long timeStamp = System.currentTimeMillis() + selectedDays * 86400000L;
        boolean needVerify = verifySwitch.getState();

        // The flag sent is the inverse of the switch: with verification switched on, false is
        // passed. The empty string is passed as-is.
        AppServices.getPlanManager().createGroupPlan(planEntity.getPlanId(), planDayId, timeStamp, "", !needVerify,
                new PlanDataTransfer() {
                    @Override
                    public int saveInstanceId(final int returnCode, final String planId) {
                        // Only saveInstanceId acts, and it posts the result to the UI thread
                        // because views and activities are touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleGenerateResult(returnCode, planId);
                            }
                        });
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

                    @Override
                    public int saveReturnCode(int returnCode) {
                        return 0;
                    }

                    @Override
                    public int saveStartedPlanEntity(StartedPlanEntity startedPlanEntity) {
                        return 0;
                    }
                });
    }

    public final void handleGenerateResult(int returnCode, String planId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();// 隐藏进度
        }
        // An empty plan id counts as a failed creation, and the error dialog receives the return
        // code.
        if (planId.isEmpty()) {// 生成失败
            DialogUtils.showErrorMessage(this, returnCode, getString(R.string.generate_plan_failed));
        } else {// 成功生成
            // 检查是否需要下载计划文件。
            AppConstants.recordPlan(planEntity);
            // A download starts only when the plan has a file id and its status is neither 3 nor a
            // downloading state.
            if (!planEntity.getFileId().isEmpty()) {
                int status = AppServices.getDownloadManager().getPlanDownloadStatus(planEntity.getPlanId());
                if (status != 3 && !AppServices.isDownloading(status)) {
                    AppServices.getDownloadManager().startDownload(planEntity.getFileId(), DownloadPriority.HIGH);
                }
            }

            // 刷新客户端数据，进入计划主列表，并展示新的计划
            AppServices.refreshPlanData();
            // The home screen is started before the share screen, so the share screen ends up on
            // top of it.
            Intent intent = new Intent(this, HomeMainActivity.class);
            intent.putExtra("PlanUpdate", true);
            startActivity(intent);

            // 跳转分享页面
            intent = new Intent(this, ReadTogetherShareActivity.class);
            intent.putExtra("planEntity", planEntity);
            intent.putExtra("PlanId", planId);
            // Recomputed from the current time, so it is slightly later than the timestamp sent at
            // creation. The share screen formats it only to month and day.
            long selectPlanTime = System.currentTimeMillis() + selectedDays * 86400000L;
            intent.putExtra("PlanDayId", selectPlanTime);
            startActivity(intent);

            // Closes this screen after both activities have been started.
            onBackPressed();
        }
    }
}
