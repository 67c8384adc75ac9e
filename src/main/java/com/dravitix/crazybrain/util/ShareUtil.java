/*
 * Builds and shows ShareSDK one-key share dialogs for the app: each overload fills an OnekeyShare
 * subclass with title, text, links, image, file and site fields, then calls show. The first four
 * overloads begin with shareSdkInit, which initializes the SDK and, on a worker thread the caller
 * joins, writes the launcher icon as a PNG into the SDK cache directory and records its path in
 * the shared static ICON_PATH that the dialogs then read. The two quick-share overloads skip
 * initialization and reuse whatever ICON_PATH and TEST_IMAGE_URL an earlier init left. They also
 * use the window's root view, with its drawing cache built, as the edit-page background and
 * optionally as the shared image.
 */
package com.dravitix.crazybrain.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OneKeyShareCapture;
import cn.sharesdk.onekeyshare.OneKeyShareDown;
import cn.sharesdk.onekeyshare.OneKeyShareLianxi;
import cn.sharesdk.onekeyshare.OneKeyShareNews;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 封装分享
 */
public class ShareUtil {

    /**
     * Remote image used by the quick-share dialogs when no view is captured; shareSdkInit replaces
     * it on every call, so this first value is only seen if a quick-share dialog opens before any
     * init.
     */
    static String TEST_IMAGE_URL = "http://203.0.113.47/guangguangManages/guangguang/suolvpic/logo.png";

    /**
     * Absolute path of the cached icon PNG, passed to dialogs as both image path and file path;
     * null until init runs, and reset to null when writing the icon fails.
     */
    static String ICON_PATH;
    /**
     * Joined to the cache path by plain string concatenation, with no separator added here.
     */
    static String FILE_NAME = "ic_launcher.png";

    // 初始化ShareSDK
    public static void shareSdkInit(final Context context, final Handler.Callback callback) {
        // Runs on every call, so each of the four init-based dialogs initializes the SDK again
        // before building its content.
        ShareSDK.initSDK(context);
        // The icon file is written off the UI thread, and the caller waits for that step, so the
        // dialogs that follow read the paths it set. The callback gets message 1 about 100 ms
        // after that step ends, even when it failed, because initImagePath catches every
        // Throwable.
        Thread init = new Thread() {
            @Override
            public void run() {
                TEST_IMAGE_URL = "http://shop.example/images/arrow/028.jpg";
                // Must finish before the message below is queued, so the callback never arrives
                // before ICON_PATH has its final value for this attempt.
                initImagePath(context);
                UIHandler.sendEmptyMessageDelayed(1, 100, callback);
            }
        };
        init.start();
        try {
            init.join();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the dialog can then be built while the worker
            // is still setting ICON_PATH.
            e.printStackTrace();
        }
    }

    // 把应用图标保存到缓存目录，供分享使用
    private static void initImagePath(Context context) {
        try {
            String cachePath = R.getCachePath(context, null);
            // Assigned before the file check, so an icon file already present from an earlier run
            // is reused without decoding the resource again.
            ICON_PATH = cachePath + FILE_NAME;
            File file = new File(ICON_PATH);
            // Writes only when the file is missing; once any file exists at this path it is kept
            // as is on later calls.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(context.getResources(),
                        com.dravitix.crazybrain.R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // The quality argument is ignored for PNG, which is lossless.
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos); // PNG、JPEG、WEBP
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws;
                    // that exception then reaches the outer catch.
                    fos.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // After a failure, dialogs receive null for both the image path and the file path.
            ICON_PATH = null;
        }
    }

    /** 一般分享对话框 */
    public static void showShare(int lines, int perSize, Context context, final Handler.Callback callback, boolean silent, String platform,
            String shareUrl) {
        shareSdkInit(context, callback);

        // This dialog is built with fixed layout arguments 1 and 5 rather than the caller's
        // values.
        OnekeyShare oks = new OnekeyShare(1, 5);
        oks.setNotification(com.dravitix.crazybrain.R.drawable.ic_launcher,
                context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setAddress("12345678901");
        oks.setTitle(context.getString(com.dravitix.crazybrain.R.string.app_name));
        // Each link field appends the suffix to shareUrl; for example, a shareUrl ending in /app
        // becomes /app?msg=share, and a null shareUrl becomes the text null?msg=share.
        oks.setTitleUrl(shareUrl + "?msg=share");
        oks.setText(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setImagePath(ICON_PATH);
        oks.setUrl(shareUrl + "?msg=share");
        oks.setFilePath(ICON_PATH);
        oks.setSite(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setSiteUrl(shareUrl + "?msg=share");
        oks.setSilent(silent);
        // The platform is set only when non-null.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        // show reads the configured fields, so every setter must stay above this call.
        oks.show(context);
    }
    /** 带自定义标题、内容和图片的分享对话框 */
    public static void showShareDown(int lines, int perSize, Context context, final Handler.Callback callback, boolean silent, String platform,
            String shareTitle, String shareText, String shareImage, String shareUrl) {
        shareSdkInit(context, callback);
        // Unlike the general and news dialogs, this overload passes the caller's lines and perSize
        // to the dialog constructor.
        OnekeyShare oks = new OneKeyShareDown(lines, perSize);
        oks.setNotification(com.dravitix.crazybrain.R.drawable.ic_launcher,
                context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setAddress("12345678901");
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl + "?msg=share");
        oks.setText(shareText);
        // A null shareImage falls back to the cached local icon; otherwise only the remote image
        // URL is set, while the icon still goes in as the file path.
        if(shareImage == null){
            oks.setImagePath(ICON_PATH); 
        }else{
            oks.setImageUrl(shareImage);
        }
        oks.setUrl(shareUrl + "?msg=share");
        oks.setFilePath(ICON_PATH);
        oks.setComment(context.getString(com.dravitix.crazybrain.R.string.share));
        oks.setSite(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setSiteUrl(shareUrl + "?msg=share");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // Dialog mode is enabled for the download and news dialogs only, not for the general,
        // callback or quick-share ones.
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(context);
    }
    /** 以文章的模式分享 */
    public static void showShare(int lines, int perSize, Context context, final Handler.Callback callback, boolean silent, String platform,
            String shareText, String shareImage, String shareUrl) {
        shareSdkInit(context, callback);
        OnekeyShare oks = new OneKeyShareNews(1, 5);
        oks.setNotification(com.dravitix.crazybrain.R.drawable.ic_launcher,
                context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setAddress("12345678901");
        // The title comes from a fixed resource; the caller supplies only the text, image and
        // link.
        oks.setTitle(context.getString(com.dravitix.crazybrain.R.string.share_news_title));
        oks.setTitleUrl(shareUrl + "?msg=share");
        oks.setText(shareText);
        if(shareImage == null){
            oks.setImagePath(ICON_PATH); 
        }else{
            oks.setImageUrl(shareImage);
        }
        oks.setUrl(shareUrl + "?msg=share");
        oks.setFilePath(ICON_PATH);
        oks.setComment(context.getString(com.dravitix.crazybrain.R.string.share));
        oks.setSite(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setSiteUrl(shareUrl + "?msg=share");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(context);
    }



    /** 有回调的分享 */
    public static void showShareCallBack(int lines, int perSize, OneKeyShareCallback oneKeyShareCallback, Context context,
            final Handler.Callback callback, boolean silent, String platform, String shareUrl) {
        shareSdkInit(context, callback);
        // The only init-based overload that skips disableSSOWhenAuthorize; it also passes shareUrl
        // unchanged, without the ?msg=share suffix.
        OnekeyShare oks = new OneKeyShareDown(lines, perSize);
        oks.setNotification(com.dravitix.crazybrain.R.drawable.ic_launcher,
                context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setAddress("12345678901");
        // The title is a fixed literal here, while the other dialogs take it from resources or
        // from the caller.
        oks.setTitle("疯狂大脑APP免费下载");
        oks.setTitleUrl(shareUrl);
        oks.setText(context.getString(com.dravitix.crazybrain.R.string.me_share_down_text));
        oks.setImagePath(ICON_PATH);
        oks.setUrl(shareUrl);
        oks.setFilePath(ICON_PATH);
        oks.setComment(context.getString(com.dravitix.crazybrain.R.string.share));
        oks.setSite(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 结果回调监听
        oks.setCallback(oneKeyShareCallback);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        oks.show(context);
    }

    /** 快捷分享 */
    public static void showShare(int lines, int perSize, Context context, boolean silent, String platform, boolean captureView) {
        // No shareSdkInit call here, so ICON_PATH and TEST_IMAGE_URL hold whatever the last init
        // left; before any init, ICON_PATH is null.
        OnekeyShare oks = new OneKeyShareLianxi(1, 5);
        oks.setNotification(com.dravitix.crazybrain.R.drawable.ic_launcher,
                context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setTitle(context.getString(com.dravitix.crazybrain.R.string.share_down_text));
        oks.setTitleUrl(context.getString(com.dravitix.crazybrain.R.string.share_down_url));
        oks.setText(context.getString(com.dravitix.crazybrain.R.string.share_down_text));
        if (captureView) {
            // The context must be an Activity, or the cast throws ClassCastException. Capturing
            // shares the root view in place of the icon and remote image.
            oks.setViewToShare(getView((Activity) context));
        } else {
            oks.setImagePath(ICON_PATH);
            oks.setImageUrl(TEST_IMAGE_URL);
        }
        oks.setUrl("http://app.example");
        oks.setFilePath(ICON_PATH);
        oks.setComment(context.getString(com.dravitix.crazybrain.R.string.share));
        oks.setSite(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setSiteUrl("http://app.example");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // The root view is fetched again for the edit-page background whatever captureView is, so
        // every call needs an Activity context.
        oks.setEditPageBackground(getView((Activity) context));

        oks.show(context);
    }

    /** 快捷分享 */
    public static void showShare(String content, int lines, int perSize, Context context, boolean silent, String platform, boolean captureView) {
        // Matches the quick share above except for the capture dialog class, a second title string
        // and the caller-supplied text.
        OnekeyShare oks = new OneKeyShareCapture(1, 5);
        oks.setNotification(com.dravitix.crazybrain.R.drawable.ic_launcher,
                context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setTitle(context.getString(com.dravitix.crazybrain.R.string.share_down_text2));
        oks.setTitleUrl(context.getString(com.dravitix.crazybrain.R.string.share_down_url));
        oks.setText(content);
        if (captureView) {
            oks.setViewToShare(getView((Activity) context));
        } else {
            oks.setImagePath(ICON_PATH);
            oks.setImageUrl(TEST_IMAGE_URL);
        }
        oks.setUrl("http://app.example");
        oks.setFilePath(ICON_PATH);
        oks.setComment(context.getString(com.dravitix.crazybrain.R.string.share));
        oks.setSite(context.getString(com.dravitix.crazybrain.R.string.app_name));
        oks.setSiteUrl("http://app.example");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setEditPageBackground(getView((Activity) context));

        oks.show(context);
    }

    /** 返回已开启并生成绘图缓存的根视图 */
    private static View getView(Activity context) {
        View decorview = context.getWindow().getDecorView();
        // Enabling and then building the cache makes the current window contents available as a
        // bitmap from the decor view; the view itself is returned, not the bitmap.
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        return decorview;
    }

    /**
     * Saves the root view's drawing cache as a PNG at a fixed path under external storage and
     * returns that path, or an empty string if any step throws.
     */
    private static String GetandSaveCurrentImage(Activity context) {
        String imagePath = "";
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();

        Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        View decorview = context.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        // Bmp now refers to the decor view's cache, so the saved pixels are the window contents
        // rather than the blank bitmap created above.
        Bmp = decorview.getDrawingCache();
        String SavePath = getSDCardPath() + "/AndyDemo/ScreenImage";
        try {
            File path = new File(SavePath);
            // 文件
            String filepath = SavePath + "/Screen_1.png";
            File file = new File(filepath);
            // Missing directories are created first, because the file cannot be created inside a
            // folder that does not exist.
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            if (null != fos) {
                Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
            // Set only after the write completes; on any exception the method returns the empty
            // string.
            imagePath = filepath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    // 获取SD卡路径
    private static String getSDCardPath() {
        File sdcardDir = null;
        // 判断SDCard是否存在
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // The external storage directory is used only when its state equals MEDIA_MOUNTED.
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();
    }

}
