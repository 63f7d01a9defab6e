/*
 * Shared base for the app's activities. One BGASwipeBackHelper serves both the swipe gesture and
 * the back key. The font scale is held at 1 by resetting the resource configuration. There are
 * helpers for status bar styling, saving images to external storage, the clipboard and the
 * keyboard. The context and mainHandler fields are set only inside onCreate, so any helper that
 * reads context needs onCreate to have run. On destroy the activity leaves AppManager and cancels
 * requests keyed by its own toString().
 */
package com.velmevia.youmi.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.umeng.message.PushAgent;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.utils.AppManager;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.view.ImgDiaLog;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base for the app's activities. onCreate forces portrait, registers with AppManager and calls the
 * subclass hooks in a fixed order. The BGASwipeBackHelper.Delegate callbacks are implemented at the
 * end of the file.
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    /**
     * Bound to the main looper and created in onCreate before initView, so hooks can post UI work
     * to it; it is null until then.
     */
    public Handler mainHandler;
    /**
     * Assigned this in onCreate and null before, so showImageDialog, copyToClipboard and both save
     * methods depend on onCreate having run.
     */
    public Context context;
    public String tag = getClass().getSimpleName();

    /**
     * Built first in onCreate, ahead of super.onCreate; onBackPressed and
     * onSwipeBackLayoutExecuted dereference it, so it must exist before either can fire.
     */
    public BGASwipeBackHelper swipeBackHelper;
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };
    /**
     * Sent with the storage request; a subclass's onRequestPermissionsResult matches on it to pick
     * out the reply.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * 将布局转换成View并且加载
     */
    public abstract int getLayoutId();

    /**
     * Default no-op that runs after the orientation is forced and before setContentView, the last
     * point where window features can still be requested.
     */
    public void beforeContentView() {
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    @Override
    public Resources getResources() {
        // 禁止APP字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        // Runs on every resources lookup. Any scale other than exactly 1, say 1.15, triggers a
        // reset. setToDefaults resets every field of the new Configuration, not only fontScale.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        // When isSliding() returns true the press is consumed. Otherwise closing goes through
        // swipeBackHelper.backward(), never super.onBackPressed().
        if (swipeBackHelper.isSliding()) {
            return;
        }
        swipeBackHelper.backward();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getResources is called here only for its side effect, resetting the scale when the
        // system font size changes while this activity is running.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initSwipeBack();
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏显示
        beforeContentView();        //在界面未初始化之前调用的初始化窗口
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks its views up in the layout just set.
        ButterKnife.bind(this);
        // context is assigned only after layout and view binding. initView, initListener and
        // initData can rely on it and on bound views; initData runs last.
        context = this;
        mainHandler = new Handler(Looper.getMainLooper());
        initView();
        initListener();
        initData();
        PushAgent.getInstance(context).onAppStart();//友盟推送统计
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        App.instance.setRefreshLayout(null);
        // The cancel key is this.toString(). BaseLazyFragment cancels with its context's
        // toString(), and that context is its host activity, so a fragment and its host share one
        // key.
        App.getRequestQueue().cancelAll(this.toString());
    }

    private void initSwipeBack() {
        // 创建并配置滑动返回
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(true);
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setSwipeBackThreshold(0.3f);
        swipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * Chosen by API level. On 21 and up, content is laid out under a transparent status bar and
     * the navigation bar takes R.color.bgtitle. On 19 and 20 only the translucent-status flag is
     * added. Below 19 nothing changes. The window changed is the given activity's, but the color
     * comes from this activity's resources.
     */
    public void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(getResources().getColor(R.color.bgtitle));
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    //设置状态栏颜色
    public void setStatusColor(int color) {
        // Below API 21 this does nothing, since setStatusBarColor only exists from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * The dialog's layout is set here from R.layout.dialog_img_view, so callers pass only the
     * image url.
     */
    public void showImageDialog(String url) {
        Dialog dialog = new ImgDiaLog(context, R.style.dialog, url);
        dialog.setContentView(R.layout.dialog_img_view);
        dialog.show();
    }

    /**
     * Copies an image already in Fresco's main disk cache into the youmi folder on external
     * storage, then adds it to MediaStore and broadcasts a scan. The key is SimpleCacheKey(url),
     * so only an entry stored under exactly this url string is found; a miss shows a failure toast
     * and returns.
     */
    public void saveImageFromCache(String url) {
        FileInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try {
            SimpleCacheKey cacheKey = new SimpleCacheKey(url);
            // A cached resource of any type other than FileBinaryResource throws
            // ClassCastException here, and the catch below turns it into a failure toast.
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
            if(resource==null){
                EasyToast.showShort(context, "保存失败：图片没有找到");
                return;
            }
            File file = resource.getFile();
            inStream = new FileInputStream(file);
            File storePath = new File(Environment.getExternalStorageDirectory(), "youmi");
            if (!storePath.exists()) {
                storePath.mkdirs();
            }

            // The name is a System.currentTimeMillis() value. Two saves in the same millisecond
            // share a name, and the second overwrites the first, because FileOutputStream
            // truncates an existing file.
            String photoName = System.currentTimeMillis() + ".png";
            File imageFile = new File(storePath, photoName);
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            outStream = new BufferedOutputStream(new FileOutputStream(imageFile));
            int bytesWritten;
            byte[] bytesIn = new byte[10240];
            // read returns -1 at end of stream, which ends the loop; a 25000-byte file is copied
            // as 10240 + 10240 + 4520 bytes.
            while ((bytesWritten = inStream.read(bytesIn)) > 0) {
                outStream.write(bytesIn, 0, bytesWritten);
            }
            inStream.close();
            outStream.flush();
            outStream.close();

            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), photoName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getPath()));
            context.sendBroadcast(intent);
            EasyToast.show(context, "保存成功!");
        } catch (Exception e) {
            EasyToast.showShort(context, "保存失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void copyToClipboard(String string) {
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Label", string);
        myClipboard.setPrimaryClip(myClip);
        EasyToast.showShort(context, "复制成功");
    }

    //使手机键盘收起
    public void hideKeyboard() {
        // Both the current focus and its window token are checked for null first, so with nothing
        // focused the call does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && null != this.getCurrentFocus()
                && null != this.getCurrentFocus().getWindowToken()) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 检查授权
     */
    public static boolean checkStoragePermission(Activity activity) {
        // Only write permission is checked. If it is missing, both storage permissions are
        // requested and false returns at once, because the answer arrives later in
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE; the caller must retry its
        // action after a grant.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请授权
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Writes bm as JPEG at quality 90 to youmi/picName on external storage, whatever extension
     * picName has, and overwrites any existing file of that name. A null bitmap logs, shows a
     * toast and returns before storage is touched.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        if (bm == null) {
            LogUtil.e("dev savePicture: ------------------图片为空------");
            EasyToast.showShort(context, "保存失败：图片没有找到");
            return;
        }
        File storePath = new File(Environment.getExternalStorageDirectory(), "youmi");
        if (!storePath.exists()) {
            storePath.mkdirs();
        }
        File imageFile = new File(storePath, picName);
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            EasyToast.showShort(context, "保存失败：" + e.getMessage());
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), picName, null);
        } catch (FileNotFoundException e) {
            EasyToast.showShort(context, "保存失败：" + e.getMessage());
            e.printStackTrace();
        }
        //当我们成功的保存了这张图片之后，我们需要更新图库的内容。否则只能重启系统后才能看到。
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getPath()));
        context.sendBroadcast(intent);
        EasyToast.show(context, "保存成功!");
    }

    /**
     * Callbacks required by BGASwipeBackHelper.Delegate. Only onSwipeBackLayoutExecuted() does
     * work, forwarding to swipeBackHelper.swipeBackward().
     */
    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onSwipeBackLayoutSlide(float fractionAnywhere) {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        swipeBackHelper.swipeBackward();
    }

}
