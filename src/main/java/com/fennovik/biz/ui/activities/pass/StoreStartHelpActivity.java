/*
 * Drives a seven-item store-opening checklist screen made of six photo sections and one yes/no
 * question. requestData fetches the current record through StoreStartHelpModel, handleBusinessData
 * stores it in businessModel and flags isRejected when passStatus is "2", and showBusinessInfo
 * renders each section as done or pending. Tapping a pending photo slot opens a chooser; the
 * camera or gallery result reaches onActivityResult, which hands a local path to
 * imageSelectCallback, the file is uploaded after a 500 ms delay, and restorePhotoState writes the
 * returned URL into submitRequest while recording selectedIndex and selectedType. submitAnswers
 * then sends either the single pending item or, when rejected, every item, and showCommitResult
 * shows a dialog that closes the screen.
 */
package com.fennovik.biz.ui.activities.pass;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.StringResponse;
import com.fennovik.biz.entity.storepass.StartBusinessHelpRequest;
import com.fennovik.biz.entity.storepass.StartBusinessHelpResponse;
import com.fennovik.biz.model.storepass.StoreStartHelpModel;
import com.fennovik.biz.ui.activities.FullScreenImageActivity;

import app.dialog.ExtendedDialogBuilder;
import app.popup.ImageChooserDialog;
import app.util.BitmapUtil;
import app.util.DateUtil;
import app.util.StorageUtil;
import app.util.ToastUtils;
import app.util.UriPathUtil;

import permission.PermissionUtils;
import resource.ResourceUtils;
import fileprovider.FileProviderHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 店铺开业帮扶PASS项目
 */
public class StoreStartHelpActivity extends BaseActivity implements StoreStartHelpModel.StoreStartBusinessListener, PermissionUtils.Callback, StoreStartHelpModel.UploadFileListener, StoreStartHelpModel.CommitStartHelpListener {

    /**
     * Server record from the last successful fetch; it stays null until handleBusinessData gets a
     * successful response, and the section toggle handlers do nothing while it is null.
     */
    private StartBusinessHelpResponse.ModelBean businessModel;
    /**
     * Collects uploaded photo URLs and the question answer across selections; in normal mode
     * submitAnswers copies only the pending item's fields out of it, while in rejected mode this
     * object itself is sent.
     */
    private final StartBusinessHelpRequest submitRequest = new StartBusinessHelpRequest();
    /**
     * Set to true when a fetched record has passStatus "2" and never cleared afterwards; it
     * switches submitAnswers to resubmitting everything and stops new selections from resetting
     * the previously pending section.
     */
    private boolean isRejected = false;
    // Section whose uploaded photos are waiting to be submitted, -1 if none
    private int selectedIndex = -1;
    // Question number (1-7) waiting to be submitted, -1 if none
    private int selectedType = -1;
    /**
     * Absolute path of the file the camera is asked to write into; set in takeCamera and read back
     * in onActivityResult for REQUEST_CODE_CAMERA.
     */
    private String cameraFilePath;
    /**
     * Receives the local file path chosen through the camera or the gallery.
     */
    public interface ImageSelectCallback {
        void onImagePathReady(String imagePath);
    }
    /**
     * Receives the server URL of an uploaded image; handleUploadResult invokes it only on a
     * successful response.
     */
    public interface UploadCallback {
        void onUploadComplete(String imageResult);
    }
    public ImageChooserDialog dialog;
    /**
     * Replaced on each showImageChooser call, so only the most recently tapped slot receives the
     * picked path.
     */
    public ImageSelectCallback imageSelectCallback;
    /**
     * Replaced on each uploadLocalImage call; handleUploadResult uses whichever callback was
     * stored last.
     */
    public UploadCallback uploadCallback;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.next)
    LinearLayout next;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.reject_tv)
    TextView rejectTv;
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.result_layout)
    RelativeLayout resultLayout;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Formats the opening date, which showBusinessInfo parses from a string with Long.valueOf and
     * formats as epoch milliseconds in the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Request code passed to the permission request; onPermissionsGranted reopens the camera only
     * for this code.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    /**
     * onActivityResult uses these two codes to tell gallery picks from camera captures.
     */
    private static final int REQUEST_CODE_GALLERY = 4;
    private static final int REQUEST_CODE_CAMERA = 5;
    /**
     * Only the camera permission is checked at runtime; gallery picks go through ACTION_PICK
     * without a request here.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_help;
    }

    private void loadImage(String url, ImageView imageView) {
        Glide.with(mActivity).load(url).into(imageView);
    }

    /**
     * runOnUiThread runs the load at once when already on the main thread, as it is when reached
     * from handleUploadResult.
     */
    private void loadImageOnUiThread(ImageView imageView, String imageUrl) {
        runOnUiThread(() -> loadImage(imageUrl, imageView));
    }

    /**
     * Second stage of a pick: uploads the chosen file and, once the server returns a URL, shows
     * that remote image in the tapped slot rather than the local file.
     */
    private void loadPickedImage(int sectionId, int type, int index, ImageView imageView, String imagePath) {
        uploadLocalImage(imagePath, sectionId, type, index, uploadedUrl -> loadImageOnUiThread(imageView, uploadedUrl));
    }

    /**
     * First stage of a pick: opens the chooser, and the chain continues only when onActivityResult
     * hands a path to the stored ImageSelectCallback.
     */
    private void onPhotoPicked(int sectionId, int type, int index, ImageView imageView, View view) {
        showImageChooser(imagePath -> loadPickedImage(sectionId, type, index, imageView, imagePath));
    }

    /**
     * An empty or null URL does nothing, so preview taps on slots without a stored photo are
     * ignored.
     */
    private void openFullScreenImage(String imageUrl, View view) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Intent intent = new Intent(this, FullScreenImageActivity.class);
            intent.putExtra("image_url", imageUrl);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    /**
     * Opens the camera straight away when permission is already held; otherwise the result returns
     * through onRequestPermissionsResult to onPermissionsGranted, which then calls takeCamera.
     */
    private void requestCameraPermission(int requestCode) {
        try {
            if (PermissionUtils.hasPermissions(mActivity, permissions)) {
                takeCamera();
            } else {
                PermissionUtils.requestPermissions(mActivity, "需要获取您的照相使用权限", REQUEST_PERMISSION_CAMERA, permissions);
            }
        } catch (Exception e) {
            // Any exception from the check or the camera launch ends in a toast only, and the
            // chooser callback is never fired.
            ToastUtils.showShortToast("请打开使用摄像头权限");
        }
    }

    /**
     * Launches the gallery picker; an exception while starting it becomes a toast instead of
     * reaching the caller.
     */
    private void pickFromAlbum(int requestCode) {
        try {
            takePhoto();
        } catch (Exception e) {
            ToastUtils.showShortToast("调用系统相册错误");
        }
    }

    /**
     * Runs on the UI thread; once the activity is finishing nothing is touched. On success
     * uploadCallback first displays the image, then restorePhotoState records the URL against its
     * section; a null or failed response only toasts the error message.
     */
    private void handleUploadResult(StringResponse response, String errorMessage, int sectionId, int type, int index) {
        if (isFinishing()) {
            return;
        }
        // Closes the dialog opened by uploadFile on both the success and failure paths.
        hideDialog();
        if (response != null && response.success) {
            if (uploadCallback != null) {
                uploadCallback.onUploadComplete(response.model);
            }
            restorePhotoState(sectionId, type, index, response.model);
            return;
        }
        ToastUtils.showShortToast(errorMessage);
    }

    /**
     * Stores the record and sets the rejection flag before rendering, because showBusinessInfo and
     * updateSection read isRejected to decide whether completed sections become editable again.
     */
    private void handleBusinessData(StartBusinessHelpResponse response, String errorMessage) {
        if (isFinishing()) {
            return;
        }
        hideDialog();
        if (response != null && response.success) {
            businessModel = response.model;
            // passStatus is compared as a string; "2" also selects the rejected texts in
            // showBusinessInfo and the resubmit path in submitAnswers.
            if (businessModel != null && "2".equals(businessModel.passStatus)) {
                isRejected = true;
            }
            showBusinessInfo(businessModel);
            return;
        }
        ToastUtils.showShortToast(errorMessage);
    }

    /**
     * Files up to 10 MiB (10,485,760 bytes) are uploaded unchanged, larger ones are compressed
     * toward the same limit first. For example a 12 MiB photo is compressed and the result
     * uploaded, while a null result from compression closes the dialog and toasts instead.
     */
    private void uploadFile(File file, int sectionId, int type, int index) {
        // This dialog is closed either by handleUploadResult or by the compression failure branch
        // below.
        showDialog();
        if (file.length() <= 1024 * 1024 * 10) {
            StoreStartHelpModel.doUploadFile(this, file, sectionId, type, index);
            return;
        }
        File compressedFile = BitmapUtil.compressImageFile(file.getAbsolutePath(), 10 * 1024 * 1024);
        if (compressedFile == null) {
            hideDialog();
            ToastUtils.showShortToast("图片过大，上传失败，请重新上传！");
        } else {
            StoreStartHelpModel.doUploadFile(this, compressedFile, sectionId, type, index);
        }
    }

    /**
     * Only installs a click listener; the chooser opens on the next tap of that slot. type is the
     * item number 1 to 6 and index the photo position within it, and setOnClickListener replaces
     * any earlier listener, such as an on…PhotoClick handler set in initLayout.
     */
    private void bindPhotoAction(int sectionId, int imageId, int type, int index) {
        ImageView imageView = findViewById(sectionId).findViewById(imageId);
        imageView.setOnClickListener((v) -> onPhotoPicked(sectionId, type, index, imageView, v));
    }

    /**
     * Toggles an answer to question 7. Picking an unselected option makes question 7 the pending
     * item, clears the other option and stores answer1 as "1" for value 1 and "0" otherwise;
     * tapping the already selected option clears the selection and the pending type. Example:
     * tapping B with answerValue 2 stores "0".
     */
    private void selectAnswer(int answerId, int answerValue) {
        boolean currentlySelected = findViewById(R.id.start_help_question_item).findViewById(answerId).isSelected();
        if (!currentlySelected) {
            // Outside rejected mode only one item is pending at a time, so the previously pending
            // photo section gets its pending label and fold icons back and selectedIndex is
            // cleared.
            if (!isRejected) {
                if (selectedIndex != -1) {
                    ((TextView) findViewById(selectedIndex).findViewById(R.id.section_state)).setText("待完成");
                    ((ImageView) findViewById(selectedIndex).findViewById(R.id.section_button)).setImageResource(R.mipmap.start_help_item_fold);
                    ((ImageView) findViewById(selectedIndex).findViewById(R.id.section_button_1)).setImageResource(R.mipmap.start_help_item_fold);
                    ((ImageView) findViewById(selectedIndex).findViewById(R.id.section_button_2)).setImageResource(R.mipmap.start_help_item_fold);
                }
                selectedIndex = -1;
                selectedType = 7;
            }
            // The tapped option is selected before its sibling is cleared; each check below skips
            // the option just tapped.
            findViewById(R.id.start_help_question_item).findViewById(answerId).setSelected(true);
            if (answerId != R.id.start_help_question_a) {
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_a).setSelected(false);
            }
            if (answerId != R.id.start_help_question_b) {
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_b).setSelected(false);
            }
            ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setText("请提交");
            submitRequest.answer1 = answerValue == 1 ? "1" : "0";
        } else {
            // In normal mode submitAnswers now finds nothing to submit until another item is
            // chosen.
            selectedType = -1;
            findViewById(R.id.start_help_question_item).findViewById(answerId).setSelected(false);
            ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setText("待完成");
            submitRequest.answer1 = null;
        }
    }

    /**
     * Records a successful upload: its section becomes the pending item, both question 7 options
     * are deselected, the section is labelled for submission and the URL goes into the
     * submitRequest field chosen by type and index. Example: type 4 with index 2 fills
     * onlineSalePhoto2 and labels start_help_item_4; index values other than those listed are
     * ignored for types 1 and 4.
     */
    private void restorePhotoState(int sectionId, int type, int index, String imageUrl) {
        // When a different section was pending its label and slot images are reset first; in
        // rejected mode they are left as they are, since the whole submitRequest is sent anyway.
        if (!isRejected && selectedIndex != -1 && selectedIndex != sectionId) {
            ((TextView) findViewById(selectedIndex).findViewById(R.id.section_state)).setText("待完成");
            ((ImageView) findViewById(selectedIndex).findViewById(R.id.section_button)).setImageResource(R.mipmap.start_help_item_fold);
            ((ImageView) findViewById(selectedIndex).findViewById(R.id.section_button_1)).setImageResource(R.mipmap.start_help_item_fold);
            ((ImageView) findViewById(selectedIndex).findViewById(R.id.section_button_2)).setImageResource(R.mipmap.start_help_item_fold);
        }
        selectedIndex = sectionId;
        selectedType = type;
        findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_a).setSelected(false);
        findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_b).setSelected(false);
        if (type == 1) {
            ((TextView) findViewById(R.id.start_help_item_1).findViewById(R.id.section_state)).setText("请提交");
            if (index == 1) {
                submitRequest.productPhoto1 = imageUrl;
            } else if (index == 2) {
                submitRequest.productPhoto2 = imageUrl;
            } else if (index == 3) {
                submitRequest.productPhoto3 = imageUrl;
            }
        } else if (type == 2) {
            ((TextView) findViewById(R.id.start_help_item_2).findViewById(R.id.section_state)).setText("请提交");
            submitRequest.fansPhoto1 = imageUrl;
        } else if (type == 3) {
            ((TextView) findViewById(R.id.start_help_item_3).findViewById(R.id.section_state)).setText("请提交");
            submitRequest.vipinfoPhoto1 = imageUrl;
        } else if (type == 4) {
            ((TextView) findViewById(R.id.start_help_item_4).findViewById(R.id.section_state)).setText("请提交");
            if (index == 1) {
                submitRequest.onlineSalePhoto1 = imageUrl;
            } else if (index == 2) {
                submitRequest.onlineSalePhoto2 = imageUrl;
            }
        } else if (type == 5) {
            ((TextView) findViewById(R.id.start_help_item_5).findViewById(R.id.section_state)).setText("请提交");
            submitRequest.demonstrationPhoto1 = imageUrl;
        } else if (type == 6) {
            ((TextView) findViewById(R.id.start_help_item_6).findViewById(R.id.section_state)).setText("请提交");
            submitRequest.classPhoto1 = imageUrl;
        }
    }

    /**
     * For completed sections a tap opens the stored photo full screen instead of the picker; the
     * URL is captured when the listener is bound.
     */
    private void bindPhotoPreview(int sectionId, int imageId, String imageUrl) {
        ImageView imageView = findViewById(sectionId).findViewById(imageId);
        imageView.setOnClickListener((view) -> openFullScreenImage(imageUrl, view));
    }

    /**
     * Expands or collapses the content and picks the arrow icon from both the new state and the
     * status: status 1 uses the plain icons, any other value the undone variants. Example: a
     * collapsed section with status 0 opens and shows start_help_item_unfold_undone.
     */
    private void toggleSection(int sectionId, int status) {
        View contentView = findViewById(sectionId).findViewById(R.id.section_content);
        ImageView actionView = findViewById(sectionId).findViewById(R.id.section_action);
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            if (status == 1) {
                actionView.setImageResource(R.mipmap.start_help_item_not_unfold);
            } else {
                actionView.setImageResource(R.mipmap.start_help_item_not_unfold_undone);
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            if (status == 1) {
                actionView.setImageResource(R.mipmap.start_help_item_unfold);
            } else {
                actionView.setImageResource(R.mipmap.start_help_item_unfold_undone);
            }
        }
    }

    /**
     * Builds the commit request. In normal mode each call sends one item, chosen by selectedType,
     * with its status set to 1 and recentCommitComment set to the item number; in rejected mode
     * submitRequest itself is sent with every status set to 1, isCommit 1 and recentCommitComment
     * 0.
     */
    private void submitAnswers() {
        StartBusinessHelpRequest request = new StartBusinessHelpRequest();
        // A loaded record without an opening date blocks submission; when businessModel is null
        // this check is skipped and submission continues.
        if (businessModel != null && TextUtils.isEmpty(businessModel.pOpenningDate)) {
            ToastUtils.showShortToast("开业时间为空，请完成开业后再来闯关答题吧");
            return;
        }
        if (!isRejected) {
            if (selectedType == 1) {
                // Item 1 needs all three product photos; with only productPhoto1 and productPhoto2
                // uploaded a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(submitRequest.productPhoto1) || TextUtils.isEmpty(submitRequest.productPhoto2) || TextUtils.isEmpty(submitRequest.productPhoto3)) {
                    ToastUtils.showShortToast("产品陈列照片上传数量不足3张");
                    return;
                }
                request.productPhoto1 = submitRequest.productPhoto1;
                request.productPhoto2 = submitRequest.productPhoto2;
                request.productPhoto3 = submitRequest.productPhoto3;
                request.productStatus = 1;
                request.recentCommitComment = 1;
            } else if (selectedType == 2) {
                // selectedType reaches 2, 3, 5 or 6 only through restorePhotoState after a
                // successful upload.
                request.fansPhoto1 = submitRequest.fansPhoto1;
                request.fansStatus = 1;
                request.recentCommitComment = 2;
            } else if (selectedType == 3) {
                request.vipinfoPhoto1 = submitRequest.vipinfoPhoto1;
                request.vipinfoStatus = 1;
                request.recentCommitComment = 3;
            } else if (selectedType == 4) {
                if (TextUtils.isEmpty(submitRequest.onlineSalePhoto1) || TextUtils.isEmpty(submitRequest.onlineSalePhoto2)) {
                    ToastUtils.showShortToast("专卖店美食群截图、朋友圈截图照片上传数量不足2张");
                    return;
                }
                request.onlineSalePhoto1 = submitRequest.onlineSalePhoto1;
                request.onlineSalePhoto2 = submitRequest.onlineSalePhoto2;
                request.onlineSaleStatus = 1;
                request.recentCommitComment = 4;
            } else if (selectedType == 5) {
                request.demonstrationPhoto1 = submitRequest.demonstrationPhoto1;
                request.demonstrationStatus = 1;
                request.recentCommitComment = 5;
            } else if (selectedType == 6) {
                request.classPhoto1 = submitRequest.classPhoto1;
                request.classStatus = 1;
                request.recentCommitComment = 6;
            } else if (selectedType == 7) {
                request.answer1 = submitRequest.answer1;
                request.question1 = 1;
                request.recentCommitComment = 7;
            } else {
                ToastUtils.showShortToast("没有需要提交的题目");
                return;
            }
            // isCommit is set to 1 when passStatus is "2" or when questionComplete is 6, the count
            // the progress bar shows out of 7.
            if (businessModel != null && ("2".equals(businessModel.passStatus) || businessModel.questionComplete == 6)) {
                request.isCommit = 1;
            }
        } else {
            // The shared submitRequest object itself is sent, so the status fields set here remain
            // on it for any later submission.
            request = submitRequest;
            request.productStatus = 1;
            request.fansStatus = 1;
            request.vipinfoStatus = 1;
            request.onlineSaleStatus = 1;
            request.demonstrationStatus = 1;
            request.classStatus = 1;
            request.question1 = 1;
            request.isCommit = 1;
            request.recentCommitComment = 0;
        }
        // showCommitResult hides this dialog once the model reports back.
        showDialog();
        StoreStartHelpModel.doPostStartHelpData(this, request);
    }

    /**
     * Stores the callback before showing the dialog so onActivityResult can deliver the path
     * later; a null callback shows nothing. Each item passes the tapped option to
     * requestCameraPermission or pickFromAlbum.
     */
    public void showImageChooser(ImageSelectCallback callback) {
        if (callback == null) {
            return;
        }
        imageSelectCallback = callback;
        dialog = new ImageChooserDialog(mActivity);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).setCancelListener(StoreStartHelpActivity::ignoreSelection)
                .addItem("拍照", ImageChooserDialog.ChooserButtonColor.Blue, this::requestCameraPermission)
                .addItem("相册", ImageChooserDialog.ChooserButtonColor.Blue, this::pickFromAlbum).show();
    }

    /**
     * Returns silently when the path does not exist on disk, before any dialog is shown, though
     * the callback is already stored. The upload itself starts 500 ms later through a Handler on
     * the calling thread's looper.
     */
    public void uploadLocalImage(String pictureFilePath, int sectionId, int type, int index, UploadCallback callback) {
        uploadCallback = callback;
        File photoFile = new File(pictureFilePath);
        if (!photoFile.exists()) {
            return;
        }
        new Handler().postDelayed(() -> uploadFile(photoFile, sectionId, type, index), 500L);
    }

    /**
     * Labels every section and wires toggles and first-tap handlers. Items 1 and 2 get no slot
     * handlers here, so their slots are bound only in updateSection once data arrives, while items
     * 3 to 6 also get a handler that binds the picker on first tap.
     */
    @Override
    protected void initLayout() {
        setupTitle();

        ((TextView) findViewById(R.id.start_help_item_current_date).findViewById(R.id.title)).setText("开业日期");
        findViewById(R.id.start_help_item_current_date).findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.start_help_item_1).findViewById(R.id.title)).setText("1、上传店内产品陈列照片3张");
        findViewById(R.id.start_help_item_1).findViewById(R.id.section_action).setOnClickListener(this::onProductToggleClick);
        findViewById(R.id.start_help_item_1).findViewById(R.id.section_line).setVisibility(View.VISIBLE);
        findViewById(R.id.start_help_item_1).findViewById(R.id.section_line_top).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.start_help_item_2).findViewById(R.id.title)).setText("2、上传DB/PSM现场带领店主户外圈粉照片1张");
        findViewById(R.id.start_help_item_2).findViewById(R.id.section_action).setOnClickListener(this::onFansToggleClick);
        ((TextView) findViewById(R.id.start_help_item_3).findViewById(R.id.title)).setText("3、上传会员档案照片");
        findViewById(R.id.start_help_item_3).findViewById(R.id.section_action).setOnClickListener(this::onVipToggleClick);
        findViewById(R.id.start_help_item_3).findViewById(R.id.section_button).setOnClickListener(this::onVipPhotoClick);

        ((TextView) findViewById(R.id.start_help_item_4).findViewById(R.id.title)).setText("4、上传专卖店美食群截图、朋友圈截图各一张");
        findViewById(R.id.start_help_item_4).findViewById(R.id.section_action).setOnClickListener(this::onOnlineSaleToggleClick);
        findViewById(R.id.start_help_item_4).findViewById(R.id.section_button).setOnClickListener(this::onOnlineSalePhotoOneClick);
        findViewById(R.id.start_help_item_4).findViewById(R.id.section_line).setVisibility(View.VISIBLE);
        findViewById(R.id.start_help_item_4).findViewById(R.id.section_button_1).setOnClickListener(this::onOnlineSalePhotoTwoClick);

        ((TextView) findViewById(R.id.start_help_item_5).findViewById(R.id.title)).setText("5、上传DB/PSM带教即时示范照片1张");
        findViewById(R.id.start_help_item_5).findViewById(R.id.section_action).setOnClickListener(this::onDemoToggleClick);
        findViewById(R.id.start_help_item_5).findViewById(R.id.section_button).setOnClickListener(this::onDemoPhotoClick);

        ((TextView) findViewById(R.id.start_help_item_6).findViewById(R.id.title)).setText("6、上传DB/PSM带教理家课堂照片1张");
        findViewById(R.id.start_help_item_6).findViewById(R.id.section_action).setOnClickListener(this::onClassToggleClick);
        findViewById(R.id.start_help_item_6).findViewById(R.id.section_button).setOnClickListener(this::onClassPhotoClick);

        ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.title)).setText("7、分销商或者PSM是否给您详细讲解了“专卖店每日工作流程”？");
        ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.content_a)).setText("A、是");
        ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.content_b)).setText("B、否");

        // Question 7 hides its top line and divider, unlike the photo sections.
        findViewById(R.id.start_help_question_item).findViewById(R.id.section_line_top).setVisibility(View.GONE);
        findViewById(R.id.start_help_question_item).findViewById(R.id.section_divider).setVisibility(View.GONE);
        findViewById(R.id.start_help_question_item).findViewById(R.id.section_action).setOnClickListener(this::onQuestionToggleClick);
        findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_a).setOnClickListener(this::onAnswerYesClick);
        findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_b).setOnClickListener(this::onAnswerNoClick);
        findViewById(R.id.start_help_question_item).findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
    }

    private void setupTitle() {
        mTitle.setText("开业帮扶");
        next.setVisibility(View.GONE);
    }

    /**
     * Turns a camera or gallery result into a local file path for imageSelectCallback; cancelled
     * results and other codes deliver nothing. Camera results use cameraFilePath from takeCamera,
     * gallery results resolve the returned URI through UriPathUtil.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // On API 24 and newer the stored absolute path is used as is; older versions take the
            // encoded path of a file URI built from it.
            imagePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? String.valueOf(cameraFilePath) : Uri.fromFile(new File(cameraFilePath)).getEncodedPath();
            if (imageSelectCallback != null) {
                imageSelectCallback.onImagePathReady(imagePath);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            imagePath = UriPathUtil.getPathFromUri(this, data.getData());
            if (imageSelectCallback != null) {
                imageSelectCallback.onImagePathReady(imagePath);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the progress dialog that handleBusinessData hides when the record arrives.
     */
    @Override
    protected void requestData() {
        showDialog();
        StoreStartHelpModel.doGetStartBusinessData(this);
    }

    /**
     * Section toggles ignore taps until the record has loaded, since the icon choice needs that
     * section's status.
     */
    private void onProductToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_item_1, businessModel.productStatus);
        }
    }

    private void onFansToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_item_2, businessModel.fansStatus);
        }
    }

    /**
     * First-tap handler for item 6: binds the picker to its only slot, which the next tap opens.
     */
    private void onClassPhotoClick(View view) {
        bindPhotoAction(R.id.start_help_item_6, R.id.section_button, 6, 1);
    }

    private void onQuestionToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_question_item, businessModel.question1);
        }
    }

    /**
     * Option A passes value 1, which selectAnswer stores as answer1 "1".
     */
    private void onAnswerYesClick(View view) {
        selectAnswer(R.id.start_help_question_a, 1);
    }

    /**
     * Option B passes value 2, which selectAnswer stores as answer1 "0".
     */
    private void onAnswerNoClick(View view) {
        selectAnswer(R.id.start_help_question_b, 2);
    }

    private void onVipToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_item_3, businessModel.vipinfoStatus);
        }
    }

    private void onVipPhotoClick(View view) {
        bindPhotoAction(R.id.start_help_item_3, R.id.section_button, 3, 1);
    }

    private void onOnlineSaleToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_item_4, businessModel.onlineSaleStatus);
        }
    }

    private void onOnlineSalePhotoOneClick(View view) {
        bindPhotoAction(R.id.start_help_item_4, R.id.section_button, 4, 1);
    }

    /**
     * The second screenshot of item 4 uses index 2, so restorePhotoState fills onlineSalePhoto2.
     */
    private void onOnlineSalePhotoTwoClick(View view) {
        bindPhotoAction(R.id.start_help_item_4, R.id.section_button_1, 4, 2);
    }

    private void onDemoToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_item_5, businessModel.demonstrationStatus);
        }
    }

    private void onDemoPhotoClick(View view) {
        bindPhotoAction(R.id.start_help_item_5, R.id.section_button, 5, 1);
    }

    private void onClassToggleClick(View view) {
        if (businessModel != null) {
            toggleSection(R.id.start_help_item_6, businessModel.classStatus);
        }
    }

    /**
     * Button handler of the success dialog: closes the screen with RESULT_OK.
     */
    private void onFinishClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Cancel listener of the chooser; cancelling takes no action here.
     */
    private static void ignoreSelection(int option) {
    }

    /**
     * Renders the fetched record: opening date, progress out of 7, each section's state and the
     * status panel. passStatus "1" shows the progress panel with a countdown to expiredtime; "2"
     * to "5" show the result panel with matching image and text, and only "2" also shows the
     * reject comment and keeps the submit area visible.
     */
    private void showBusinessInfo(StartBusinessHelpResponse.ModelBean businessModel) {
        if (businessModel != null) {
            if (!TextUtils.isEmpty(businessModel.pOpenningDate)) {
                ((TextView) findViewById(R.id.start_help_item_current_date).findViewById(R.id.date))
                        .setText(dateFormat.format(Long.valueOf(businessModel.pOpenningDate)));
            }
            ((TextView) findViewById(R.id.progress_msg)).setText("已完成" + businessModel.questionComplete + "题/共计7题");
            // The maximum is fixed at 7 rather than taken from the record, so questionComplete is
            // read as a count out of seven.
            progressBar.setMax(7);
            progressBar.setProgress(businessModel.questionComplete);
            updateSection(R.id.start_help_item_1, businessModel.productStatus);
            updateSection(R.id.start_help_item_2, businessModel.fansStatus);
            updateSection(R.id.start_help_item_3, businessModel.vipinfoStatus);
            updateSection(R.id.start_help_item_4, businessModel.onlineSaleStatus);
            updateSection(R.id.start_help_item_5, businessModel.demonstrationStatus);
            updateSection(R.id.start_help_item_6, businessModel.classStatus);
            updateQuestionOne(businessModel.answer1, businessModel.question1);
            if ("1".equals(businessModel.passStatus)) {
                progressLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                // Remaining time in milliseconds; an expiredtime one hour ahead gives 3,600,000
                // before DateUtil.formatDuration formats it, and a past expiry gives a negative
                // value.
                long time = businessModel.expiredtime - (new Date()).getTime();
                countdownTime.setText(DateUtil.formatDuration(time));
                findViewById(R.id.finish_pass_layout).setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                if ("2".equals(businessModel.passStatus)) {
                    img.setImageResource(R.mipmap.img_start_help_fail);
                    resultText.setText("「开业帮扶」提交内容已被驳回，请修改后重新提交");
                    rejectTv.setText(businessModel.comment);
                    rejectTv.setVisibility(View.VISIBLE);
                } else if ("3".equals(businessModel.passStatus)) {
                    img.setImageResource(R.mipmap.img_start_help_gone_commit);
                    resultText.setText("「开业帮扶」已提交，正在审核中");
                } else if ("4".equals(businessModel.passStatus)) {
                    img.setImageResource(R.mipmap.img_start_help_gone_commit);
                    resultText.setText("「开业帮扶」通关失败");
                } else if ("5".equals(businessModel.passStatus)) {
                    img.setImageResource(R.mipmap.img_start_help_success);
                    resultText.setText("「开业帮扶」已通关打卡完成");
                }
                // States "3", "4" and "5" drop the scroll view's padding; the rejected state keeps
                // it and shows finish_pass_layout for resubmitting.
                if (!"2".equals(businessModel.passStatus)) {
                    scrollView.setPadding(0, 0, 0, 0);
                } else {
                    findViewById(R.id.finish_pass_layout).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Renders one photo section from its status. Status 1 in a normal record shows it as done and
     * turns slot taps into previews; status 1 in rejected mode shows it as pending again and binds
     * the picker so photos can be replaced. Any other status binds the picker and labels it
     * pending, except under passStatus "3", "4" or "5", where the slots are disabled but still
     * labelled pending.
     */
    private void updateSection(int imageId, int businessStatus) {
        if (businessStatus == 1) {
            if (isRejected) {
                ((TextView) findViewById(imageId).findViewById(R.id.section_state)).setText("待完成");
                ((TextView) findViewById(imageId).findViewById(R.id.section_state)).setTextColor(ResourceUtils.getColor(R.color.color_FF0000));
                ((ImageView) findViewById(imageId).findViewById(R.id.section_action)).setImageResource(R.mipmap.start_help_item_not_unfold_undone);
                if (imageId == R.id.start_help_item_1) {
                    bindPhotoAction(imageId, R.id.section_button, 1, 1);
                    bindPhotoAction(imageId, R.id.section_button_1, 1, 2);
                    bindPhotoAction(imageId, R.id.section_button_2, 1, 3);
                } else if (imageId == R.id.start_help_item_2) {
                    bindPhotoAction(imageId, R.id.section_button, 2, 1);
                } else if (imageId == R.id.start_help_item_3) {
                    bindPhotoAction(imageId, R.id.section_button, 3, 1);
                } else if (imageId == R.id.start_help_item_4) {
                    bindPhotoAction(imageId, R.id.section_button, 4, 1);
                    bindPhotoAction(imageId, R.id.section_button_1, 4, 2);
                } else if (imageId == R.id.start_help_item_5) {
                    bindPhotoAction(imageId, R.id.section_button, 5, 1);
                } else if (imageId == R.id.start_help_item_6) {
                    bindPhotoAction(imageId, R.id.section_button, 6, 1);
                }
            } else {
                ((TextView) findViewById(imageId).findViewById(R.id.section_state)).setText("已完成");
                ((TextView) findViewById(imageId).findViewById(R.id.section_state)).setTextColor(ResourceUtils.getColor(R.color.color_333333));
                ((ImageView) findViewById(imageId).findViewById(R.id.section_action)).setImageResource(R.mipmap.start_help_item_not_unfold);
                if (imageId == R.id.start_help_item_1) {
                    bindPhotoPreview(imageId, R.id.section_button, businessModel.productPhoto1);
                    bindPhotoPreview(imageId, R.id.section_button_1, businessModel.productPhoto2);
                    bindPhotoPreview(imageId, R.id.section_button_2, businessModel.productPhoto3);
                } else if (imageId == R.id.start_help_item_2) {
                    bindPhotoPreview(imageId, R.id.section_button, businessModel.fansPhoto1);
                } else if (imageId == R.id.start_help_item_3) {
                    bindPhotoPreview(imageId, R.id.section_button, businessModel.vipinfoPhoto1);
                } else if (imageId == R.id.start_help_item_4) {
                    bindPhotoPreview(imageId, R.id.section_button, businessModel.onlineSalePhoto1);
                    bindPhotoPreview(imageId, R.id.section_button_1, businessModel.onlineSalePhoto2);
                } else if (imageId == R.id.start_help_item_5) {
                    bindPhotoPreview(imageId, R.id.section_button, businessModel.demonstrationPhoto1);
                } else if (imageId == R.id.start_help_item_6) {
                    bindPhotoPreview(imageId, R.id.section_button, businessModel.classPhoto1);
                }
            }
            // Stored URLs are loaded in both status-1 cases, so photos awaiting replacement in
            // rejected mode stay visible.
            if (imageId == R.id.start_help_item_1) {
                Glide.with(mActivity).load(businessModel.productPhoto1).into((ImageView) findViewById(imageId).findViewById(R.id.section_button));
                Glide.with(mActivity).load(businessModel.productPhoto2).into((ImageView) findViewById(imageId).findViewById(R.id.section_button_1));
                Glide.with(mActivity).load(businessModel.productPhoto3).into((ImageView) findViewById(imageId).findViewById(R.id.section_button_2));
            } else if (imageId == R.id.start_help_item_2) {
                Glide.with(mActivity).load(businessModel.fansPhoto1).into((ImageView) findViewById(imageId).findViewById(R.id.section_button));
            } else if (imageId == R.id.start_help_item_3) {
                Glide.with(mActivity).load(businessModel.vipinfoPhoto1).into((ImageView) findViewById(imageId).findViewById(R.id.section_button));
            } else if (imageId == R.id.start_help_item_4) {
                Glide.with(mActivity).load(businessModel.onlineSalePhoto1).into((ImageView) findViewById(imageId).findViewById(R.id.section_button));
                Glide.with(mActivity).load(businessModel.onlineSalePhoto2).into((ImageView) findViewById(imageId).findViewById(R.id.section_button_1));
            } else if (imageId == R.id.start_help_item_5) {
                Glide.with(mActivity).load(businessModel.demonstrationPhoto1).into((ImageView) findViewById(imageId).findViewById(R.id.section_button));
            } else if (imageId == R.id.start_help_item_6) {
                Glide.with(mActivity).load(businessModel.classPhoto1).into((ImageView) findViewById(imageId).findViewById(R.id.section_button));
            }
        } else {
            // These states lock all three slots, including section_button_2, which only item 1
            // binds elsewhere.
            if ("3".equals(businessModel.passStatus) || "4".equals(businessModel.passStatus) || "5".equals(businessModel.passStatus)) {
                findViewById(imageId).findViewById(R.id.section_button).setEnabled(false);
                findViewById(imageId).findViewById(R.id.section_button_1).setEnabled(false);
                findViewById(imageId).findViewById(R.id.section_button_2).setEnabled(false);
            } else if (imageId == R.id.start_help_item_1) {
                bindPhotoAction(imageId, R.id.section_button, 1, 1);
                bindPhotoAction(imageId, R.id.section_button_1, 1, 2);
                bindPhotoAction(imageId, R.id.section_button_2, 1, 3);
            } else if (imageId == R.id.start_help_item_2) {
                bindPhotoAction(imageId, R.id.section_button, 2, 1);
            } else if (imageId == R.id.start_help_item_3) {
                bindPhotoAction(imageId, R.id.section_button, 3, 1);
            } else if (imageId == R.id.start_help_item_4) {
                bindPhotoAction(imageId, R.id.section_button, 4, 1);
                bindPhotoAction(imageId, R.id.section_button_1, 4, 2);
            } else if (imageId == R.id.start_help_item_5) {
                bindPhotoAction(imageId, R.id.section_button, 5, 1);
            } else if (imageId == R.id.start_help_item_6) {
                bindPhotoAction(imageId, R.id.section_button, 6, 1);
            }
            ((TextView) findViewById(imageId).findViewById(R.id.section_state)).setText("待完成");
            ((TextView) findViewById(imageId).findViewById(R.id.section_state)).setTextColor(ResourceUtils.getColor(R.color.color_FF0000));
            ((ImageView) findViewById(imageId).findViewById(R.id.section_action)).setImageResource(R.mipmap.start_help_item_not_unfold_undone);
        }
    }

    /**
     * Question 7 counterpart of updateSection: status 1 restores the saved answer and, in a normal
     * record, disables both options and the icon views; rejected records leave them enabled and
     * show the item as pending. Any other status only shows it as pending.
     */
    private void updateQuestionOne(String answer, int businessStatus) {
        if (businessStatus == 1) {
            if (isRejected) {
                ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setText("待完成");
                ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setTextColor(ResourceUtils.getColor(R.color.color_FF0000));
                ((ImageView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_action)).setImageResource(R.mipmap.start_help_item_not_unfold_undone);
            } else {
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_a).setEnabled(false);
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_b).setEnabled(false);
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_icon).setEnabled(false);
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_result).setEnabled(false);

                ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setText("已完成");
                ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setTextColor(ResourceUtils.getColor(R.color.color_333333));
                ((ImageView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_action)).setImageResource(R.mipmap.start_help_item_not_unfold);
            }
            // Any answer other than "1", null included, selects option B.
            if ("1".equals(answer)) {
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_a).setSelected(true);
            } else {
                findViewById(R.id.start_help_question_item).findViewById(R.id.start_help_question_b).setSelected(true);
            }
        } else {
            ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setText("待完成");
            ((TextView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_state)).setTextColor(ResourceUtils.getColor(R.color.color_FF0000));
            ((ImageView) findViewById(R.id.start_help_question_item).findViewById(R.id.section_action)).setImageResource(R.mipmap.start_help_item_not_unfold_undone);
        }
    }

    /**
     * Butter Knife click binding: the submit button runs submitAnswers, and the toolbar back
     * button also returns RESULT_OK.
     */
    @OnClick({R.id.finish_pass, R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_pass:
                submitAnswers();
                break;
            case R.id.toolbar_back:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each model callback is forwarded through runOnUiThread before any view is touched.
     */
    @Override
    public void onDataResult(StartBusinessHelpResponse response, String errorMessage) {
        runOnUiThread(() -> handleBusinessData(response, errorMessage));
    }

    /**
     * Passes this activity to PermissionUtils as the callback whose onPermissionsGranted or
     * onPermissionsDenied handle the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Creates an output file, remembers its path and starts the system camera writing into it; it
     * returns without feedback when the activity is gone or external storage is not mounted.
     */
    @Override
    public void takeCamera() {
        if (mActivity == null) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!StorageUtil.isSdCardMounted()) {
            return;
        }
        File photoFile = StorageUtil.createPhotoFile();
        cameraFilePath = photoFile.getAbsolutePath();
        Uri imageUri;
        // From API 24 a file URI may not be handed to another app, so a FileProvider content URI
        // is used and write access is granted to each camera app that can handle the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProviderHelper.getUri(mActivity, photoFile);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mActivity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        captureIntent.putExtra("path", imageUri);
        captureIntent.putExtra("outputX", 1024);
        captureIntent.putExtra("outputY", 1024);
        captureIntent.putExtra("aspectX", 1);
        captureIntent.putExtra("aspectY", 1);
        try {
            if (mActivity != null) {
                startActivityForResult(captureIntent, REQUEST_CODE_CAMERA);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("没有获取到照片");
        }
    }

    /**
     * Opens the gallery picker for any image type; the chosen URI comes back to onActivityResult
     * under REQUEST_CODE_GALLERY.
     */
    @Override
    public void takePhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Only a toast; the pick flow stops here and the stored imageSelectCallback is never called.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the camera once the permission is granted for the camera request code; other codes are
     * ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            takeCamera();
        }
    }

    /**
     * Upload result; sectionId, type and index arrive with it so restorePhotoState can place the
     * URL.
     */
    @Override
    public void onDataResult(StringResponse response, int sectionId, int type, int index, String errorMessage) {
        runOnUiThread(() -> handleUploadResult(response, errorMessage, sectionId, type, index));
    }

    @Override
    public void onDataCommitResult(BaseResponse response, String errorMessage) {
        runOnUiThread(() -> showCommitResult(response, errorMessage));
    }

    /**
     * On success shows a non-cancelable dialog whose only button finishes the screen with
     * RESULT_OK; its text depends on the record being rejected, having questionComplete 6, or
     * neither. With a null record no title or message is set. Failures only toast.
     */
    private void showCommitResult(BaseResponse response, String errorMessage) {
        if (isFinishing()) {
            return;
        }
        hideDialog();
        if (response != null && response.success) {
            ExtendedDialogBuilder builder = new ExtendedDialogBuilder(this);
            if (businessModel != null) {
                if ("2".equals(businessModel.passStatus)) {
                    builder.setTitle("提交成功");
                    builder.setMessage("修改内容已成功提交，\n请等待再次审核");
                } else if (businessModel.questionComplete == 6) {
                    builder.setTitle("恭喜您");
                    builder.setMessage("「开业帮扶」已全部完成提交，\n下一步骤继续加油");
                } else {
                    builder.setTitle("恭喜您");
                    builder.setMessage("提交成功，今日通关答题已完成，\n明天继续加油");
                }
            }
            builder.setCancelable(Boolean.FALSE);
            builder.setNegativeText("确定");
            builder.setNegativeListener(this::onFinishClick);
            builder.create().show();
            return;
        }
        ToastUtils.showShortToast(errorMessage);
    }
}
