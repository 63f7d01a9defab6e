// Stand-in for ShareSDK (not served here): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares through the platform's share sheet (ACTION_SEND): the title as subject, the text and
 * link as text, and a local picture (setImagePath) as the attached stream. The picture is
 * published through MediaStore so that the receiving app may read it. A target platform, a
 * thumbnail bitmap and a picture URL only shape the real library's own link card; the share
 * sheet lets the user pick the app instead.
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imagePath;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setPlatform(String platform) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        String link = TextUtils.isEmpty(url) ? titleUrl : url;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (!TextUtils.isEmpty(link)) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (body.length() > 0) {
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        Uri image = publishImage(context);
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private Uri publishImage(Context context) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        try {
            // Each share adds a fresh copy of the picture to the device's image collection, which
            // the library's own sharing does not do.
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath,
                    new File(imagePath).getName(), null);
            return uri == null ? null : Uri.parse(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
