package com.zalrolix.vip.user.upload;

import android.os.Environment;

import com.zalrolix.vip.user.util.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * 图片(文件)存储管理
 */
public class FileStorage {

    /**
     * Log Tag.
     */
    public static String TAG = "FileUtils";

    /**
     * 根路径
     */
    public static String ROOT_PATH = Environment.getExternalStorageDirectory()
            + "/" + AppConstants.APP_DIR + "/";

    /**
     * 存储路径
     */
    public String basePath = "";

    /**
     * 初始化缓存路径
     */
    public FileStorage() {
        // Used when external storage is not mounted; replaced by the external storage root
        // otherwise.
        basePath = Environment.getDataDirectory().getAbsolutePath()
                + File.separator + "data" + File.separator
                + "com.zalrolix.vip.saler" + File.separator;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            basePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator;
        }
    }

    /**
     * 保证该路径存在
     *
     * @param dirName 目录名称
     * @return 路径文件
     */
    public File ensureDir(String dirName) {
        File file = new File(basePath + dirName + File.separator);
        // The File is returned whether or not mkdirs created it.
        file.mkdirs();
        return file;
    }


    /**
     * 在存储器上生成一个文件
     * @param new_fileName the new_ file name
     * @param fileDirName the file dir name 指定路径名称
     * @return 新建文件名称 new file name
     * @throws IOException
     */
    public File createFile(String new_fileName, String fileDirName)
            throws IOException {

        // The directory is not created here; call ensureDir first or createNewFile throws
        // IOException.
        File file = new File(basePath + fileDirName + File.separator
                + new_fileName);

        // An existing file is deleted so the caller always gets a new, empty file.
        if (file.exists()) {
            deleteFile(new_fileName, fileDirName);
        }

        file.createNewFile();

        return file;
    }

    /**
     * 删除文件
     *
     * @param fileName the file name
     * @param fileDirName the file dir name
     * @return true, if delete file
     */
    public boolean deleteFile(String fileName, String fileDirName) {
        return new File(basePath + fileDirName + File.separator + fileName).delete();
    }

}
