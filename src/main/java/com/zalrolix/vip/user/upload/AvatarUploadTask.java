/*
 * Uploads the user's avatar image on a background thread. The constructor shows a progress dialog,
 * and doInBackground signs the request the same way CommonSend does. It then passes the file and
 * URL to HeadImageUploader. onPostExecute hands the "1" or "0" result to showResult, which closes
 * the dialog and shows a toast.
 */
package com.zalrolix.vip.user.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.CryptoUtil;
import com.zalrolix.vip.user.util.ServerConfig;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.TimeUtil;

import java.io.File;
import java.net.URLEncoder;

/**
 * <p>异步头像上传
 */
public class AvatarUploadTask extends AsyncTask<String, Void, String> {


    /**
     * 上下文
     */
    private Activity activity = null;
    /**
     * 进度条
     */
    private ProgressDialog progressDialog;

    /**
     * 加密后的数据
     */
    private String encryptedData;

    /**
     * 签名
     */
    private String signature;

    /**
     * 构造函数
     *
     * @param activity Activity
     */
    public AvatarUploadTask(Activity activity) {
        this.activity = activity;
        // ProgressDialog.show needs a thread with a Looper, so construct the task on the UI
        // thread.
        progressDialog = ProgressDialog.show(this.activity, "上传图片", "正在上传，请耐心等候...");
    }

    /**
     * 异步调用
     */
    @Override
    protected String doInBackground(String... params) {
        // params[0] must be a file path; only the first argument is used.
        File file = new File(params[0]);


        //组装请求参数
        String remoteKey = SpUtil.getString(AppConstants.PREF_REMOTE_KEY, "", this.activity);
        String region = ServerConfig.REGION;
        String timestamp = TimeUtil.getTimestamp();
        String nonce = TimeUtil.getNonce();
        String at = AppConstants.AT;
        String accessToken = SpUtil.getString(AppConstants.PREF_ACCESS_TOKEN, "", this.activity);
        String userId = SpUtil.getString(AppConstants.PREF_USER_ID, "", this.activity);

        // Unlike CommonSend there is no NULL substitution, so this upload is signed with the
        // stored user ID and key.
        try {
            this.encryptedData = CryptoUtil.digest(remoteKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer(userId);
        sb.append(this.encryptedData);
        sb.append(timestamp);
        try {
            // If encryption throws, signature stays null and the URL carries Signature=null.
            this.signature = URLEncoder.encode(CryptoUtil.encrypt(
                    CryptoUtil.encrypt(sb.toString(), ServerConfig.FIRST_SIGN_KEY),
                    ServerConfig.SECOND_SIGN_KEY));//执行url编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The upload path is appended to what ServerConfig.host returns for the given address;
        // only the signature in the query string is URL-encoded.
        String url = ServerConfig.host("http://api.service-host.example:8191") + "/capp-server/user/uploadUserPic?Region=" + region + "&Timestamp=" + timestamp +
                "&Nonce=" + nonce + "&AT=" + at + "&AccessToken=" + accessToken + "&UserID=" + userId + "&Signature=" + signature;
        HeadImageUploader uploader = new HeadImageUploader();
        return uploader.uploadFile(file, url, this.activity);
    }

    /**
     * 提醒
     *
     * @param result String
     */
    protected void showResult(String result) {
        progressDialog.dismiss();
        // Any result other than "1", including null, is reported as a failure.
        if ("1".equalsIgnoreCase(result)) {
            Toast.makeText(this.activity, "上传成功!", Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(this.activity, "上传失败!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String s) {
        this.showResult(s);
    }

}
