/*
 * Static helpers for getting an avatar image. Each launch method builds an Intent and starts it
 * for a result with the caller's request code, so the caller's onActivityResult can tell the steps
 * apart. The outputs fit together: a captured or picked Uri can be passed to cropImage, and the
 * cropped Uri can go to decodeUriAsBitmap and then toRoundBitmap. getPath turns a picked Uri into
 * a file path.
 */
package com.zalrolix.vip.user.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 头像：拍照、相册选图、裁剪的 Intent 与图片处理
 */
public class PhotoHelper {

    /**
     * 拍照，照片存到 outputUri
     */
    public static void takePicture(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app read and write access to outputUri so it can write the photo
        // there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选一张图片
     */
    public static void pickFromAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪 sourceUri 的图片，结果存到 outputUri
     */
    public static void cropImage(Activity activity, Uri sourceUri, Uri outputUri, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY set the crop ratio, and outputX and outputY the output size in
        // pixels, e.g. 1, 1, 200, 200 for a square 200x200 image.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the cropped image is asked for in outputUri
        // rather than inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册图片的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // file: Uris already carry the path; any other Uri is looked up through its DATA column,
        // and a null cursor or an empty result falls back to uri.getPath().
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        // try-with-resources closes the stream; any IOException, a missing file included, returns
        // null, and decodeStream itself also returns null for data it cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 圆角图片，roundPx 为圆角半径（像素）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, float roundPx) {
        // A rounded rectangle is drawn as a mask on a transparent canvas of the same size, then
        // SRC_IN keeps bitmap pixels only where the mask was drawn, so the corners stay
        // transparent. The input bitmap is left unchanged; e.g. roundPx equal to half the side of
        // a square bitmap gives a circle.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
