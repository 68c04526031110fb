/*
 * Re-encodes a bitmap as JPEG at falling quality until it is at most 100 KB, then decodes those
 * bytes into a new Bitmap.
 */
package com.zalrolix.vip.user.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 位图压缩算法
 */
public class BitmapCompressor {

    /**
     * 使用质量压缩法将图片压缩到指定大小(100KB)以内
     * @param bitmap 原图
     * @return Bitmap
     */
    public static Bitmap compressToSize(Bitmap bitmap) {
        int maxLength = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //默认质量为100
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        //如果大于指定size,压缩并循环压缩(质量最低到0)
        while (baos.toByteArray().length / 1024 > maxLength && quality >= 0) {
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;//每次都减少10
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The result is decoded from JPEG, so any transparency in the original is lost.
        return BitmapFactory.decodeStream(bais, null, null);//把ByteArrayInputStream数据生成图片
    }

}
