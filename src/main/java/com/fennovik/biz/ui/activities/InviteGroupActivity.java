/*
 * Shows a QR code built from an intent extra and lets the user save it as a PNG. initLayout sets
 * the toolbar texts and stores the extra. requestData relies on that stored value, so it has to
 * run after initLayout. The right-hand toolbar button renders the QR layout to a bitmap on the
 * calling thread. The PNG write and gallery hand-off then run on a background handler thread.
 */
package com.fennovik.biz.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import resource.ResourceUtils;
import utils.ScreenUtils;
import qrcode.QrCodeUtil;
import app.util.BitmapUtil;
import app.util.StorageUtil;
import thread.ThreadManager;

public class InviteGroupActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.txt_next)
    LinearLayout mRightNext;
    @BindView(R.id.txt_next_tx)
    TextView mRightText;

    @BindView(R.id.layout_qr)
    RelativeLayout mQrLayout;
    @BindView(R.id.img_qr)
    SimpleDraweeView mQrIcon;
    @BindView(R.id.txt_qr_error_tip)
    TextView mQrErrorTip;

    /**
     * Set from the "invitate_group_qrcode" extra. If the extra is absent, it stays null and is
     * passed unchanged to showQrCode.
     */
    private String qrCodeContent;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_group;
    }

    @Override
    protected void initLayout() {
        mTitle.setText(ResourceUtils.getString(R.string.invitate_group));
        // The save button is shown here, and showQrCode hides it again if generation fails, so
        // saving is only offered once a code was drawn.
        mRightNext.setVisibility(View.VISIBLE);
        mRightText.setText(ResourceUtils.getString(R.string.save_qrcode));

        qrCodeContent = getIntent().getStringExtra("invitate_group_qrcode");
        context = this;
    }

    @OnClick({R.id.left_last, R.id.txt_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_last:
                finish();
                break;
            case R.id.txt_next:
                // Passes the whole QR layout, so the saved image is whatever that layout draws,
                // not only the QR bitmap.
                saveQrCodeInBackground(mQrLayout);
                break;
            default:
                break;
        }
    }

    private void saveQrCodeInBackground(RelativeLayout layout) {
        // The view is drawn into a bitmap before posting, because views should only be touched on
        // the UI thread; the background task gets just the finished bitmap.
        Bitmap bitmap = BitmapUtil.viewToBitmap(layout);
        // Posts the file write to the handler thread that ThreadManager returns for this name,
        // keeping disk work off the UI thread.
        ThreadManager.get("fennovik_Background_HandlerThread").post(() ->
                saveQrCodeImage(bitmap));
    }

    private void saveQrCodeImage(Bitmap bitmap) {
        StorageUtil.DirType type = StorageUtil.DirType.APP_PHOTOS;
        StorageUtil.ensureDirByType(type);
        // The name is "qr_" plus the current epoch milliseconds plus ".png", so saves made at
        // different milliseconds get different files.
        String fileName = "qr_" + System.currentTimeMillis() + ".png";
        String downloadPath = StorageUtil.photosDir + File.separator + fileName;
        // Try-with-resources closes the stream even if compress throws. PNG is lossless, so the
        // quality value 100 has no effect on the output.
        try (FileOutputStream os = new FileOutputStream(downloadPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hands the written file to BitmapUtil.saveToGallery, using mActivity from BaseActivity.
        BitmapUtil.saveToGallery(mActivity, new File(downloadPath));
    }

    @Override
    protected void requestData() {
        showQrCode(qrCodeContent);
    }

    private void showQrCode(String qrCodeContent) {
        try {
            // Side length is the screen width minus the 24-step margin on both sides. For example,
            // a 1080-pixel screen with a 72-pixel margin gives 1080 - 144 = 936 before convertSize
            // adjusts it.
            int width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimension(R.dimen.dimens_padding_margin_24) * 2;
            width = ScreenUtils.convertSize(width);
            String qrCodeColor = "#43484b";
            Bitmap bitmap = QrCodeUtil.createQrCode(qrCodeContent, width, Color
                    .parseColor(qrCodeColor), null);
            // The QR bitmap is set as the view's background, not as its image.
            mQrIcon.setBackground(new BitmapDrawable(mActivity.getResources(), bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            mQrErrorTip.setVisibility(View.VISIBLE);
            mRightNext.setVisibility(View.GONE);
        }
    }
}
