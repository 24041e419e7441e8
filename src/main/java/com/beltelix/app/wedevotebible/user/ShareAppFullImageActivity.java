/*
 * Shows the app share image full screen, using the bitmap held in AppSettings.shareBitmap or a
 * fallback drawable. When launched with shareImage set to true, it shows progress, waits one
 * second, captures the content layout as a bitmap and passes it to ShareHelper. A failed capture
 * ends with a retry toast. The back control calls onBackPressed.
 */
package com.beltelix.app.wedevotebible.user;

import common.AppConstants;
import common.AppSettings;
import common.AvatarLoader;
import common.DialogUtils;
import common.ShareHelper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

/**
 * 分享全屏示意图
 */
public class ShareAppFullImageActivity extends RootActivity implements View.OnClickListener {

    private View backButton;
    private ImageView pictureView;
    private View contentLayout;
    private ShareHelper shareHelper;

    protected void initViews() {
        backButton=findViewById(R.id.share_back_TextView);
    }

    /**
     * Falls back to the bundled background drawable when no share bitmap has been set.
     */
    private void showPreview() {
        Bitmap bitmap = AppSettings.shareBitmap;
        if (bitmap != null) {
            pictureView.setImageBitmap(bitmap);
        } else {
            pictureView.setImageResource(R.drawable.share_plan_background);
        }
        if (getIntent().getBooleanExtra("shareImage", false)) {
            shareHelper.showProgress();
            // The capture runs one second later, once the preview has had time to draw.
            pictureView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareScreenshot();
                }
            }, 1000);
        }
    }

    private void shareScreenshot() {
        // A null capture ends the share: the progress started in showPreview is dismissed and a
        // retry message is shown.
        Bitmap bitmap = AvatarLoader.captureView(contentLayout, 0);
        if (bitmap == null) {
            DialogUtils.showToast(getString(R.string.share_failed_retry), false);
            shareHelper.dismissProgress();
            return ;
        }
        shareHelper.shareBitmap(bitmap, true);
    }

    @Override
    public void onClick(View v) {
        if (v==backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_full_image_layout);
        // Found here rather than in initViews, which only looks up the back control, and both are
        // needed before showPreview.
        pictureView= findViewById(R.id.share_app_picture_ImageView);
        contentLayout=findViewById(R.id.share_app_content_layout);
        initViews();
        AppSettings.setupActivity(this);
        // Must exist before showPreview, which may call showProgress on it.
        shareHelper = new ShareHelper(this, AppConstants.SHARE_APP, 0);
        showPreview();
        backButton.setOnClickListener(this);
    }
}
