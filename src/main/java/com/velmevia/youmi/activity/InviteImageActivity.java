/*
 * Builds an invite poster from the user's avatar, name, invite code and a QR code of the share
 * link, then saves or shares a snapshot of it. initView reads the invite and shareurl extras,
 * fills the views and calls showInviteQrCode. That method encodes the link with ZXing, draws the
 * app logo over it with overlayLogo, and writes a JPEG under the external youmi folder for the
 * image view to load. The save and share buttons both take a snapshot of llInviteImageView through
 * saveInviteImage. imagePath records that file, so a second save is refused and sharing reuses it.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.utils.EasyToast;

import app.net.ApiConfig;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * description : 推广图片
 */

public class InviteImageActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.sdv_user_image)
    public SimpleDraweeView sdvUserImage;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_invite_code)
    public TextView tvInviteCode;
    @BindView(R.id.sdv_invite_image)
    public SimpleDraweeView sdvInviteImage;
    @BindView(R.id.tv_save_image_button)
    public TextView tvSaveImageButton;
    @BindView(R.id.tv_share_image_button)
    public TextView tvShareImageButton;
    @BindView(R.id.ll_invite_image_view)
    public RelativeLayout llInviteImageView;

    public String shareUrl, invite;
    /**
     * Empty until the first snapshot. It is set before the bitmap is written and never cleared, so
     * it gates all later saves.
     */
    public String imagePath;
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tui_guang_image;
    }

    @Override
    public void beforeContentView() {
        super.beforeContentView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Null extras leave the code text empty and skip the QR code, because showInviteQrCode
        // returns early on empty content.
        invite = getIntent().getStringExtra("invite");
        shareUrl = getIntent().getStringExtra("shareurl");
        sdvUserImage.setImageURI(ApiConfig.resolveUrl(App.instance.getHeadPic()));
        tvUserName.setText(App.instance.getUsername());
        tvInviteCode.setText(invite);
        //生成二维码
        showInviteQrCode(shareUrl);
        tvSaveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs 100 ms later on mainHandler. A non-empty imagePath means a snapshot was
                // already taken on this screen, so only a toast is shown.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(imagePath)) {
                            saveInviteImage();
                        } else {
                            EasyToast.showShort(context, "请不要重复保存");
                        }
                    }
                }, 100L);
            }
        });
        tvShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Takes a snapshot first only when none exists. A share after a save
                        // reuses that file, and a save after a share is refused.
                        if (TextUtils.isEmpty(imagePath)) {
                            saveInviteImage();
                        }
                        OnekeyShare oks = new OnekeyShare();
                        oks.setImagePath(imagePath);
                        oks.show(context);
                    }
                }, 100L);
            }
        });
    }

    /**
     * Description  保存图片
     */
    private void saveInviteImage() {
        // The drawing cache gives a bitmap of the poster as currently laid out.
        // destroyDrawingCache below recycles it, so saveBitmap has to finish with the bitmap
        // before returning.
        llInviteImageView.setDrawingCacheEnabled(true);
        llInviteImageView.buildDrawingCache();
        Bitmap bmpCache = llInviteImageView.getDrawingCache();
        File fileRoot = new File(Environment.getExternalStorageDirectory(), "youmi");
        // The file is named with the current time in milliseconds plus .png, and imagePath is
        // assigned before the save call.
        String fileName = System.currentTimeMillis() + ".png";
        imagePath = fileRoot.getAbsolutePath() + "/" + fileName;
        saveBitmap(bmpCache, fileName);
        llInviteImageView.destroyDrawingCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 生成二维码并保存到文件
     *
     * @param content       二维码内容
     * @param widthPix      二维码宽度
     * @param heightPix     二维码高度
     * @param logoBm        二维码中间的图片(如果不需要logo，此参数则传null)
     * @param filePath      二维码生成的保存的路径
     * @return 是否成功
     */
    private boolean createQrCodeFile(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            // Null or empty content returns false before any file is opened.
            if (content == null || "".equals(content)) {
                return false;
            }
            //配置参数
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII text be encoded. Level H can restore about 30 percent of
            // damaged codewords, which leaves room for the logo drawn over the centre. A margin of
            // 0 removes the quiet zone around the code.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //空边距
            hst.put(EncodeHintType.MARGIN, 0);
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // Row-major pixel buffer: in a 256 by 256 code, module (x=3, y=2) lands at index
            // 2*256+3 = 515.
            int[] pixels = new int[widthPix * heightPix];
            //按照矩阵逐个像素生成二维码的图片，
            //两个for循环按行、按列扫描
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = Color.BLACK;
                    } else {
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }
            //生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.RGB_565);
            // RGB_565 has no alpha channel; overlayLogo redraws the code onto a new ARGB_8888
            // bitmap.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            //显示logo
            if (logoBm != null) {
                // The overlay returns a new bitmap, or null on failure. With null, compress is
                // skipped and the method returns false.
                bitmap = overlayLogo(bitmap, logoBm);
            }
            //将bitmap压缩保存到文件中
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            // JPEG at quality 100 matches the .jpg path built by showInviteQrCode. The stream is
            // closed before the bitmap is recycled.
            boolean compress = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            //销毁bitmap，释放资源。
            if (bitmap != null && !bitmap.isRecycled()) {
                // Only the final bitmap is recycled here; the RGB_565 bitmap that the overlay
                // replaced is left to the garbage collector.
                bitmap.recycle();
            }
            return compress;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示推广码二维码
     */
    private void showInviteQrCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The QR file goes into the same external youmi folder as the poster snapshots, which is
        // created if missing.
        File appDir = new File(Environment.getExternalStorageDirectory(), "youmi");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String inviteQrCodePath = appDir.getAbsolutePath() + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        // Each call writes a new timestamped file, and the image view then loads it through a file
        // URI.
        createQrCodeFile(content, 256, 256, BitmapFactory.decodeResource(context.getResources(), R.mipmap.youmi_logo), inviteQrCodePath);
        sdvInviteImage.setImageURI("file://" + inviteQrCodePath);
    }

    /**
     * 绘制logo
     */
    public static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }
        //获取图片的宽高
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized code yields null, while a zero-sized logo returns the code unchanged.
        if (bmWidth == 0 || bmHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = bmWidth * 1.0F / 5 / logoWidth;
        Bitmap resizeBitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(resizeBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The logo is drawn centred at its full size, then scaled about the canvas centre, so
            // it stays centred. A 100 px logo on a 256 px code spans 78 to 178, which scaling
            // about 128 maps to about 102 to 154.
            canvas.scale(scaleFactor, scaleFactor, bmWidth / 2, bmHeight / 2);
            canvas.drawBitmap(logo, (bmWidth - logoWidth) / 2, (bmHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null, which createQrCodeFile treats as a failed write.
            resizeBitmap = null;
            e.getStackTrace();
        }
        return resizeBitmap;
    }
}
