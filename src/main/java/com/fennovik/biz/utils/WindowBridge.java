/*
 * Exposes methods that page JavaScript in a web view can call. They open another in-app browser,
 * step back from or close the hosting activity, send analytics events, download and open a file,
 * start the dialer, set where the browser fragment returns after a recharge, share a link to
 * WeChat, and run numbered app actions. Bridge calls arrive off the UI thread, so several methods
 * post UI work with runOnUiThread. Most methods rely on the activity, while the browser fragment
 * is optional and the methods that need it do nothing without it. The loading dialog is the only
 * state shared across calls: openFile creates it and its exit paths dismiss it.
 */
package com.fennovik.biz.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennovik.biz.app.AppController;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.ui.activities.BrowserActivity;
import com.fennovik.biz.ui.activities.CoinGiftActivity;
import com.fennovik.biz.ui.activities.StaffManagerActivity;
import com.fennovik.biz.ui.fragment.BrowserFragment;

import app.config.AuthHelper;
import app.config.SessionState;
import app.util.AnalyticsHelper;
import app.util.BitmapUtil;
import app.util.StorageUtil;
import app.util.ToastUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import dialog.LoadingDialog;

import common.Logger;

import wxshare.WxShareHelper;

import fileprovider.FileProviderHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowBridge {
    private BaseActivity activity;
    private BrowserFragment browserFragment;
    /**
     * Assigned by the UI-thread task in openFile and read by dismissLoading and the download error
     * callback; it is null until the first openFile.
     */
    private LoadingDialog loadingDialog = null;

    public WindowBridge(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Use this constructor when the page is hosted by a BrowserFragment; without it,
     * rechargeResult, shareWebToWeChat and action 8 of fennovikAppAction have no effect.
     */
    public WindowBridge(BaseActivity activity, BrowserFragment browserFragment) {
        this.activity = activity;
        this.browserFragment = browserFragment;
    }

    /**
     * 打开浏览器
     */
    @JavascriptInterface
    public void appOpenUrl(String url, String title) {
        Logger.d(title + "--->>" + url);
        BrowserActivity.openBrowser(url, title);
    }

    /**
     * 关闭页面
     * @param type 1.返回上一个页面 2.关闭当前页
     */
    @JavascriptInterface
    public void onBack(int type) {
        // Type 1 posts onBackPressed to the UI thread and type 2 finishes directly; any other
        // value, or a null activity, is ignored.
        if(activity != null) {
            if(type == 1) {
                activity.runOnUiThread(() -> activity.onBackPressed());
            }
            else if(type == 2) {
                activity.finish();
            }
        }
    }

    /**
     * 数据埋点
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void appTrackEvent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // get throws JSONException when event_id is missing, which lands in the catch below
            // and drops the event.
            String eventId = jsonObject.get("event_id").toString();
            if(!TextUtils.isEmpty(eventId)) {
                TreeMap<String, String> params = AnalyticsHelper.getInstance().createEventMap();
                // Every key, event_id included, is copied in its string form into the map from
                // createEventMap, and a page key equal to one already there replaces it; e.g.
                // {"event_id":"pay","amount":5} adds event_id=pay and amount=5.
                Iterator iterator = jsonObject.keys();
                while(iterator.hasNext()) {
                    String key = (String) iterator.next();
                    params.put(key, jsonObject.get(key).toString());
                }

                // The event is reported against the app's current top activity, not the activity
                // this bridge holds.
                AnalyticsHelper.onEvent(AppController.getInstance().getTopActivity(), eventId, params);
            }
        } catch (JSONException e) {
            Logger.d(e.toString());
        }
    }

    /**
     * 下载并打开文件
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void openFile(String url) {
        try {
            // Shows the loading dialog on the UI thread; each later exit posts dismissLoading the
            // same way, so it runs after the show.
            activity.runOnUiThread(() -> {
                loadingDialog = LoadingDialog.newInstance("加载中...");
                loadingDialog.show(activity.getSupportFragmentManager(), null);
            });
        } catch (Exception e) {
            Logger.d(e.toString());
        }

        String dir = StorageUtil.downloadDir;

        // An empty download directory ends the call, and so does every early return below, each
        // one dismissing the dialog first.
        if(dir.length() <= 0) {
            activity.runOnUiThread(() -> dismissLoading());
            return;
        }

        int start = url.lastIndexOf("/") + 1;

        // start at or past length - 1 leaves at most one character after the slash, so empty and
        // one-character names, including a URL ending in a slash, end the call here.
        if(start <= -1 || start >= url.length() - 1) {
            activity.runOnUiThread(() -> dismissLoading());
            return;
        }

        String fileName = url.substring(start);

        if(fileName.length() <= 0) {
            activity.runOnUiThread(() -> dismissLoading());
            return;
        }

        String filePath = dir + File.separator + fileName;

        File downFile = new File(filePath);

        // A name such as .. that resolves outside the download directory ends the call.
        if(!isInsideDir(dir, downFile)) {
            activity.runOnUiThread(() -> dismissLoading());
            return;
        }

        // Any earlier copy is deleted first, so the download writes a fresh file at the same path.
        if(downFile.exists()) {
            downFile.delete();
        }

        FileDownloader.setup(activity);
        // Only the completed and error callbacks act; the other callbacks are empty.
        FileDownloader.getImpl().create(url)
                .setTag(fileName)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        try {
                            // The dialog is dismissed before the viewer is launched, and a failure
                            // here is swallowed so the file still opens.
                            activity.runOnUiThread(() -> dismissLoading());
                        } catch (Exception e) {
                        }

                        try {
                            File file = new File(filePath);
                            Uri uri = Uri.fromFile(file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // From Android N a plain file URI cannot be handed to another app, so
                            // the helper sets the data and type and read permission is granted.
                            // Older versions use the file URI directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                FileProviderHelper.setIntentDataAndType(activity, intent, getMimeTypeFromFile(file), file, true);
                            }
                            else {
                                intent.setDataAndType(uri, getMimeTypeFromFile(file));
                            }
                            activity.startActivity(intent);
                        } catch(Exception e) {
                            // Only a missing handler app produces a message; any other failure to
                            // open the file is silent.
                            if(e instanceof ActivityNotFoundException) {
                                ToastUtils.showLongToast("找不到可以打开该文件类型的应用");
                            }
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Any partial file at the task's target path is removed before the user is
                        // told to retry.
                        File file = new File(task.getTargetFilePath());
                        if(file.exists()){
                            file.delete();
                        }
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast("下载异常，请重试！");
                        e.printStackTrace();
                    }
                }).start();
    }

    /**
     * 打电话
     *
     * @param tel 电话号码
     */
    @JavascriptInterface
    public void phoneCall(String tel) {
        if(!TextUtils.isEmpty(tel)) {
            // ACTION_DIAL only pre-fills the dialer, and NEW_TASK lets the activity be started
            // from this bridge; an empty number does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 充值结果
     *
     * @param backJumpUrl 指定返回页面
     */
    @JavascriptInterface
    public void rechargeResult(String backJumpUrl, String result) {
        // Both values must be non-empty. The result text is not used further; the fragment is only
        // told to go back to backJumpUrl.
        if(!TextUtils.isEmpty(backJumpUrl) && !TextUtils.isEmpty(result)) {
            if(browserFragment != null) {
                browserFragment.isDesignativeBack = true;
                browserFragment.backJumpUrl = backJumpUrl;
            }
        }
    }

    /**
     * 分享网页到微信
     *
     * @param shareScene 为 2 时分享场景取 1，否则取 0
     */
    @JavascriptInterface
    public void shareWebToWeChat(String link, String title, String description, String imageUrl, int shareScene) {
        if(!TextUtils.isEmpty(link) && browserFragment != null && activity != null) {
            int scene = 0;
            if(shareScene == 1) {
                scene = 0;
            }
            else if(shareScene == 2) {
                scene = 1;
            }

            WxShareHelper shareHelper = new WxShareHelper(activity);

            if(!TextUtils.isEmpty(imageUrl)) {
                // The scene is copied to an effectively final local so the listener below can read
                // it.
                int finalScene = scene;
                BitmapLoadTask downloadTask = new BitmapLoadTask();
                downloadTask.setListener(new BitmapLoadTask.OnBitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // On the main thread, the downloaded image is scaled to 200 by 200 and
                        // passed to compressToSize with a size of 32 * 1024 = 32768 bytes before
                        // the share is sent.
                        Bitmap thumb = BitmapUtil.scaleBitmap(bitmap, 200, 200);
                        thumb = BitmapUtil.compressToSize(thumb, true, 32 * 1024L);
                        shareHelper.shareWebpage(browserFragment, link, title, description, thumb, finalScene);
                    }
                });
                downloadTask.execute(imageUrl);
            } else {
                // Without an image URL, the page is shared at once with no thumbnail.
                shareHelper.shareWebpage(browserFragment, link, title, description, null, scene);
            }
        }
    }

    @JavascriptInterface
    public void fennovikAppAction(int appActionType) {
        // Codes 1 and 2 open CoinGiftActivity with Title benefit or coupon, 3 opens
        // StaffManagerActivity, 4 finishes the activity, 5 routes to /app/Setting, 6 calls
        // AuthHelper.handle, 7 sets SessionState.enabled, and 8 calls loadWeb on the browser
        // fragment. Any other code does nothing.
        if(appActionType == 1) {
            Intent intent = new Intent(activity, CoinGiftActivity.class);
            intent.putExtra("Title", "benefit");
            activity.startActivity(intent);
        }
        else if(appActionType == 2) {
            Intent intent = new Intent(activity, CoinGiftActivity.class);
            intent.putExtra("Title", "coupon");
            activity.startActivity(intent);
        }
        else if(appActionType == 3) {
            Intent intent = new Intent(activity, StaffManagerActivity.class);
            activity.startActivity(intent);
        }
        else if(appActionType == 4) {
            if(activity != null) {
                activity.finish();
            }
        }
        else if(appActionType == 5) {
            ARouter.getInstance().build("/app/Setting").navigation();
        }
        else if(appActionType == 6) {
            AuthHelper.handle();
        }
        else if(appActionType == 7) {
            SessionState.enabled = true;
        }
        else if(appActionType == 8) {
            if(browserFragment != null) {
                browserFragment.loadWeb();
            }
        }
    }

    /**
     * The null check covers an early return before openFile's UI-thread task has ever created a
     * dialog.
     */
    private void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator means only files strictly inside the directory pass; for
            // /data/dl, both the directory itself and a sibling such as /data/dl2 fail.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    public static String getMimeTypeFromFile(File f) {
        String fName = f.getName();
        String suffix = "*/*";
        int dotIndex = fName.lastIndexOf(".");

        if (dotIndex > 0) {
            String fileExt = fName.substring(dotIndex).toLowerCase(Locale.getDefault());
            HashMap<String, String> fMapType = new HashMap<>();
            fMapType.put(".xls", "application/vnd.ms-excel");
            fMapType.put(".xlsx", "application/vnd.ms-excel");
            fMapType.put(".ppt", "application/vnd.ms-powerpoint");
            fMapType.put(".pptx", "application/vnd.ms-powerpoint");
            fMapType.put(".pdf", "application/pdf");
            fMapType.put(".jpg", "image/jpeg");
            fMapType.put(".doc", "application/msword");
            fMapType.put(".docx", "application/msword");
            fMapType.put(".txt", "text/plain");
            if (!TextUtils.isEmpty(fileExt) && fMapType.keySet().contains(fileExt)) {
                    suffix = fMapType.get(fileExt);
            }
        }

        return suffix;
    }
}
