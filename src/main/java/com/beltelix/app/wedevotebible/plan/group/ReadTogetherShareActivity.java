/*
 * Builds a shareable card for a read-together plan and hands a snapshot of it to a share dialog.
 * loadPlanData reads the plan entity, a start time and the plan id from the intent. It fills the
 * title, the description, the plan image and a QR code built from the plan id. sharePlan captures
 * the filled content layout as a bitmap and shows it in the share dialog; closing that dialog also
 * closes this activity.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.AvatarLoader;
import common.AccountUtils;
import common.DialogUtils;
import common.AppSettings;
import common.DensityUtils;
import common.ShareDialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.PlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReadTogetherShareActivity extends RootActivity implements View.OnClickListener {
    public View backView;
    public View shareButton;

    public TextView titleView;
    public View contentLayout;
    public TextView contentView;
    public TextView nameView;
    public ImageView planImageView;
    public ImageView qrCodeView;
    public PlanEntity planEntity;
    public String planId;

    @Override
    public void onClick(View v) {
        if (v == backView) {
            onBackPressed();
        } else if (v == shareButton) {
            sharePlan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_plan_layout);

        initViews();
        // Runs after initViews and before the data is loaded and the listeners are attached.
        AppSettings.applyWindowStyle(this);

        // Needs the views found by initViews, so it must stay after that call.
        loadPlanData();
        backView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    public void initViews() {
        backView = findViewById(R.id.share_back_TextView);
        shareButton = findViewById(R.id.share_plan_Button);
        contentLayout = findViewById(R.id.share_plan_content_layout);
        titleView = findViewById(R.id.share_plan_title_textView);
        contentView = findViewById(R.id.share_plan_content_textView);
        nameView = findViewById(R.id.share_plan_name_textView);
        planImageView = findViewById(R.id.share_plan_imageView);
        qrCodeView = findViewById(R.id.share_app_qr_code);
    }

    /** 从Intent请求读取计划的相关信息 */
    public final void loadPlanData() {
        // The "planEntity" extra must hold a PlanEntity, because it is dereferenced right below
        // and again in sharePlan.
        planEntity = (PlanEntity) getIntent().getSerializableExtra("planEntity");
        // Despite its key, this value is epoch milliseconds; ReadTogetherStartActivity puts a long
        // timestamp here. It defaults to 0 when absent and is formatted as month and day in the
        // default locale.
        long selectPlanTime = getIntent().getLongExtra("PlanDayId", 0);
        String selectPlanDate = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(selectPlanTime);

        nameView.setText(planEntity.getPlanName());
        AvatarLoader.loadImage(planImageView, planEntity.getPicUrl(), R.drawable.pic_home_bg);

        String nickname = AccountUtils.getCurrentUser().getNickname();
        titleView.setText(String.format(getString(R.string.group_share_title), nickname));
        // Arguments are passed in this order: nickname, plan name, day count, start date. The
        // string resource must have placeholders in the same order.
        contentView.setText(String.format(getString(R.string.group_share_content),
                   nickname, planEntity.getPlanName(), planEntity.getPlanDays(), selectPlanDate));

        planId = getIntent().getStringExtra("PlanId");
        // The QR content is built from the plan id read just above, so planId is also set for
        // sharePlan.
        final String content = DialogUtils.buildQrContent(planId);
        // 100 dp is converted to pixels for the current density and used as both width and height,
        // giving a square code.
        int px = (int) DensityUtils.dpToPx(100, this);
        Bitmap qrCodeImage = AvatarLoader.createQrCode(content, px, px, true);
        // If generation returns null, the view keeps whatever image the layout gives it.
        if (qrCodeImage != null) {// 可生成二维码内容
            qrCodeView.setImageBitmap(qrCodeImage);
        }
    }

    /** 分享计划 */
    public final void sharePlan() {
        // Captures the content layout with the text, image and QR code filled in by loadPlanData.
        final Bitmap bitmap = AvatarLoader.captureView(contentLayout, 0);
        if (bitmap != null) {
            ShareDialog shareDialog = new ShareDialog(this, planId, planEntity.getPlanName());
            shareDialog.showImage(bitmap);
            // Any way of closing the dialog also leaves this activity.
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 分享对话框关闭之后自动退出
                    onBackPressed();
                }
            });
        } else {
            // Without a bitmap no dialog opens and the activity stays, so the user can press share
            // again.
            DialogUtils.showToast(getString(R.string.share_failed_retry), false);
        }
    }
}
