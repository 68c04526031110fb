/*
 * Lets a user edit their profile: nickname, email, detailed address, a province/city/district area
 * and an avatar. onCreate fills the inputs from SpUtil storage. The area dialog drives three
 * chained wheels, whose selections (fields inherited from DatePickerActivity) become the saved
 * area only on confirm. The avatar flow runs from a permission check to camera or album, then
 * crop, then saveHeadImage, which shows a rounded copy and hands the file to AvatarUploadTask.
 * Saving checks the text inputs, posts them as JSON through CommonSend, and handleUpdateResponse
 * writes the same values back to SpUtil, closes the screen and broadcasts the change.
 */
package com.zalrolix.vip.user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.datepick.adapter.ArrayWheelAdapter;
import com.zalrolix.vip.user.datepick.wheelview.WheelView;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.upload.AvatarUploadTask;
import com.zalrolix.vip.user.upload.BitmapCompressor;
import com.zalrolix.vip.user.upload.FileStorage;
import com.zalrolix.vip.user.upload.PhotoHelper;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.AlterInfoBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * Registered as the click listener for the back, save, avatar and area rows and for the buttons of
 * both dialogs, and as the wheels' changing listener through onChanged.
 */
public class UserInfoActivity extends DatePickerActivity implements View.OnClickListener {


    /**
     * Province, city and district joined with no separator; only confirmArea sets it.
     */
    private String fullAddress;
    // province, city and district of the area shown (and saved); the wheels change them only when confirmed
    private String[] shownArea;
    private View back;
    private Button right;

    private EditText nickName;
    private EditText email;
    private EditText detailAddress;
    private TextView address;
    private TextView area;

    private RelativeLayout headLayout;
    private Button saveButton;

    /**
     * Target file for the camera output and for the crop output. Each takePhoto or openAlbum call
     * replaces it with a new randomly named file. It is null when creation failed, and the photo
     * paths check for that before using it.
     */
    private File tempPhotoFile;
    private SimpleDraweeView headImage;

    /**
     * Created once in initViews and reused; each showHeadDialog call gives it a newly inflated
     * content view.
     */
    private Dialog headDialog;
    private Button photoBt, libraryBt, cancelBt;
    /**
     * Replaced by a new Dialog each time the area row is tapped.
     */
    private Dialog provinceDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Views must be found before listeners are attached to them. parseProvinceXml runs here,
        // before any click can open the area dialog that reads the inherited province, city and
        // district tables.
        initViews();
        setClickListeners();
        parseProvinceXml();

        StatusBarUtil.setStatusBar(this);

    }


    private static int initialFlag = 1;
    private static int defaultFlag = 0;

    private void initViews() {

        headDialog = new Dialog(this, R.style.head_dialog);
        context = this;

        ((TextView) findViewById(R.id.bar_title)).setText(R.string.my_accout);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        back = findViewById(R.id.image_left);
        back.setVisibility(View.VISIBLE);
        right = (Button) findViewById(R.id.text_right);
        right.setText(R.string.conform);
        // The right toolbar button is styled but kept hidden on this screen.
        right.setVisibility(View.GONE);

        nickName = (EditText) findViewById(R.id.edit_name);
        headLayout = (RelativeLayout) findViewById(R.id.lin_head);
        headImage = (SimpleDraweeView) findViewById(R.id.img_setting_head);
        address = (TextView) findViewById(R.id.tv_address);

        detailAddress = (EditText) findViewById(R.id.edit_detail_address);
        email = (EditText) findViewById(R.id.edit_email);
        saveButton = (Button) findViewById(R.id.bt_save);
        area = (TextView) findViewById(R.id.tv_area);

        // Each stored value falls back to an empty string. Empty shows a hint; anything else is
        // put into the field as text.
        final String nickNameStr = SpUtil.getString(AppConstants.KEY_USER_NAME,"",this);

        if (nickNameStr.equals("")){

            nickName.setHint("请输入您的用户名  ");
        }else{

            nickName.setText(nickNameStr);
        }
        right.setTextColor(getResources().getColor(R.color.comm_gold_txt));

        final String emailStr = SpUtil.getString(AppConstants.KEY_EMAIL,"",this);
        if (emailStr.equals("")){

            email.setHint("请输入您的邮箱");
        }else{

            email.setText(emailStr);
        }

         final String headPath = SpUtil.getString(AppConstants.KEY_HEAD_IMAGE,"",this);
         final String headUrl = SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL,"",this);

         if (headPath.equals("")){

            Uri uri = Uri.parse("res://" + getPackageName() + "/2130903131");
            headImage.setImageURI(uri);

        }else{

            String hurl = headUrl+headPath;
            headImage.setImageURI(hurl);
        }

       final String detailAdd = SpUtil.getString(AppConstants.KEY_DETAIL_ADDRESS,"",this);

        if (detailAdd.equals("")){

            detailAddress.setHint("请输入详细地址");
        }else{

            detailAddress.setText(detailAdd);
        }

        final String province = SpUtil.getString(AppConstants.KEY_PROVINCE,"",this);
        final String city = SpUtil.getString(AppConstants.KEY_CITY,"",this);
        final String region = SpUtil.getString(AppConstants.KEY_REGION,"",this);
        // The three saved parts seed both the wheel selection and shownArea, so a save made
        // without opening the area dialog resends the stored area. If all three are empty the row
        // shows only a hint, and submitUserInfo then rejects the save.
        String areaStr = province + city + region;
        selectedProvince = province;
        selectedCity = city;
        selectedDistrict = region;
        shownArea = new String[]{province, city, region};

        if (areaStr.equals("")){

            area.setHint("请选择所属地区  ");
        }else{

            area.setText(areaStr);
        }


        // Cursors stay hidden until the field is first touched; see EditTouchListener.
        nickName.setCursorVisible(false);
        email.setCursorVisible(false);
        detailAddress.setCursorVisible(false);

        nickName.setOnTouchListener(new EditTouchListener(nickName));
        email.setOnTouchListener(new EditTouchListener(email));
        detailAddress.setOnTouchListener(new EditTouchListener(detailAddress));

    }

    private void setClickListeners() {

        back.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);

        findViewById(R.id.rel_area).setOnClickListener(this);

    }

    /**
     * Shows the cursor on touch-down and returns false. Because the touch is not consumed, the
     * EditText's own touch handling (focus, selection) still runs.
     */
    class EditTouchListener implements View.OnTouchListener {
        EditText editText;

        public EditTouchListener(EditText et) {
            editText = et;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                editText.setCursorVisible(true);

            }
            return false;
        }
    }

    /**
     * Opens the avatar source chooser at full width with wrapped height. The button fields are
     * looked up in this call's freshly inflated view, because the content view is replaced on
     * every call.
     */
    private void showHeadDialog() {

        View headView = getLayoutInflater().inflate(
                R.layout.head_dialog_layout, null);

        headDialog.setContentView(headView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = headDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        headDialog.onWindowAttributesChanged(lp);
        headDialog.setCanceledOnTouchOutside(true);

        headDialog.show();


        photoBt = (Button) headView.findViewById(R.id.bt_pz);
        photoBt.setOnClickListener(this);
        libraryBt = (Button) headView.findViewById(R.id.bt_xc);
        libraryBt.setOnClickListener(this);
        cancelBt = (Button) headView.findViewById(R.id.bt_qx);
        cancelBt.setOnClickListener(this);

    }

    /**
     * Builds a fresh picker dialog on each tap. It finds the three wheels and the confirm and
     * cancel buttons, then fills the wheels from the inherited name tables.
     */
    private void showAreaDialog() {


        provinceDialog = new Dialog(this, R.style.head_dialog);

        View provinceVew = getLayoutInflater().inflate(
                R.layout.province_city_layout, null);

        provinceDialog.setContentView(provinceVew, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = provinceDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        provinceDialog.onWindowAttributesChanged(lp);
        provinceDialog.setCanceledOnTouchOutside(true);

        provinceDialog.show();

        provinceWheel = (WheelView) provinceVew.findViewById(R.id.id_province);
        cityWheel = (WheelView) provinceVew.findViewById(R.id.id_city);
        districtWheel = (WheelView) provinceVew.findViewById(R.id.id_district);

        confirmButton = (Button)provinceVew.findViewById(R.id.btn_confirm);
        cancelButton = (Button)provinceVew.findViewById(R.id.btn_cancle);

        // 添加change事件
        bindWheelListeners();

        initWheelViews();



    }

    /**
     * All three wheels report to onChanged, and both buttons report to onClick.
     */
    private void bindWheelListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Only the province wheel gets its adapter here. The city and district adapters are built by
     * updateProvinceWheel and updateCityWheel from the current selection.
     */
    private void initWheelViews() {
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);


            // Positions are set from the inherited indexes in cascade order. Province comes first
            // so the city list matches it, then city so the district list matches, then district.
            provinceWheel.setCurrentItem(provinceIndex);
            updateProvinceWheel();
            cityWheel.setCurrentItem(cityIndex);
            updateCityWheel();
            districtWheel.setCurrentItem(districtIndex);

    }

    /**
     * Takes the city at the wheel's position within the current province's list. It keeps the
     * previous selectedCity if the province has no list or the position is past its end. It then
     * loads that city's districts and resets the district wheel to its first entry. A city with no
     * district list gets a single empty entry, so selectedDistrict becomes an empty string instead
     * of failing on index 0.
     */
    private void updateCityWheel() {
        int currentCity = cityWheel.getCurrentItem();
        if (cityNamesByProvince.get(selectedProvince) != null && currentCity < cityNamesByProvince.get(selectedProvince).length) {
            selectedCity = cityNamesByProvince.get(selectedProvince)[currentCity];
        }

        cityIndex = currentCity;
        String[] districtNames = districtNamesByCity.get(selectedCity);
        if (districtNames == null) {
            districtNames = new String[]{""};
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<>(this,
                districtNames);

        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
        selectedDistrict = districtNames[0];
    }
    /**
     * Same cascade one level up: picks the province at the wheel position, loads its cities (or a
     * single empty entry), resets the city wheel to 0 and calls updateCityWheel. Example: a
     * province with no city list gives cities {""} and selectedCity "". Unless the district table
     * has an entry for an empty name, districts become {""} too, so the area text is just the
     * province name.
     */
    private void updateProvinceWheel() {
        int currentProvince = provinceWheel.getCurrentItem();
        if (currentProvince < provinceNames.length) {
            selectedProvince = provinceNames[currentProvince];
        }
        provinceIndex = currentProvince;
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(this,
                cityNames);

        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        selectedCity = cityNames[0];
        updateCityWheel();
    }

    /**
     * Commits the wheel selections. Only here do they reach fullAddress, shownArea and the area
     * row, which submitUserInfo later reads.
     */
    private void confirmArea(){

        Log.i("province==",selectedProvince);
        Log.i("tv_city==",selectedCity);
        Log.i("area==",selectedDistrict);
        fullAddress = selectedProvince + selectedCity + selectedDistrict;
        shownArea = new String[]{selectedProvince, selectedCity, selectedDistrict};
        area.setText(fullAddress);
        provinceDialog.cancel();
    }


    /**
     * Three separate switches on the clicked view's id handle, in turn, the screen controls, the
     * avatar chooser buttons and the area dialog buttons. Taking a photo or opening the album
     * launches its request first and dismisses the chooser afterwards.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.image_left:

                finish();

                break;
            case R.id.lin_head:

                showHeadDialog();

                break;

            case R.id.bt_save:

                submitUserInfo();
                break;

            case R.id.rel_area:
                showAreaDialog();
                break;
        }

        switch (view.getId()) {

            case R.id.bt_pz:
                takePhoto();
                headDialog.dismiss();
                break;
            case R.id.bt_xc:

                openAlbum();
                headDialog.dismiss();
                break;

            case R.id.bt_qx:

                headDialog.dismiss();

                break;
        }

        switch (view.getId()){

            case R.id.btn_cancle:
                provinceDialog.dismiss();
                break;

            case R.id.btn_confirm:
                confirmArea();
                break;
        }
    }

    /**
     * A province or city change rebuilds the dependent wheels. A district change only records the
     * name and its index, and stores the code looked up by that district name into the inherited
     * defaultProvinceCode.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        if (wheel == provinceWheel) {
            updateProvinceWheel();
        } else if (wheel == cityWheel) {
            updateCityWheel();
        } else if (wheel == districtWheel) {
            selectedDistrict = districtNamesByCity.get(selectedCity)[newValue];
            districtIndex = newValue;
            defaultProvinceCode = codeByName.get(selectedDistrict);
        }
    }



    /**
     * Makes a new temp file first, so both the granted path here and the later permission-result
     * path (request code 3) have a target. Both the camera and storage-read permissions must be
     * granted. Otherwise both are requested together, with a toast first if the camera was already
     * refused once.
     */
    private void takePhoto(){

        createTempPhotoFile();

        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permissionSD = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED
                && permissionSD == PackageManager.PERMISSION_GRANTED) {

            // 有权限
            if (isExternalStorageMounted() && tempPhotoFile != null) {
                cameraUri = Uri.fromFile(tempPhotoFile);
                if (Build.VERSION.SDK_INT >= 24) {
                    cameraUri = FileProvider.getUriForFile(this, "com.zalrolix.vip.user.fileprovider", tempPhotoFile);
                }
                // The camera writes into tempPhotoFile, and its result comes back in
                // onActivityResult under 161.
                PhotoHelper.takePicture(this, cameraUri, 161);
            } else {
                ToastUtil.show(this, "设备没有SD卡！");
            }
        } else {
            // 没有权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ToastUtil.show(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }

    }

    /**
     * Storage-read permission alone gates the album. When it is missing, the request uses code 4,
     * and onRequestPermissionsResult opens the album once it is granted. The temp file created
     * here later receives the cropped image.
     */
    private void openAlbum() {
        createTempPhotoFile();
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {

            PhotoHelper.pickFromAlbum(this, 160);
        }

    }

    /**
     * cameraUri is where the camera app writes and is the crop source for photos. cropUri is a
     * file URI of tempPhotoFile, used as the crop output and read back by saveHeadImage.
     */
    private Uri cameraUri, cropUri;

    // whether external storage is mounted
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The previous reference is cleared before creating, so an IOException leaves tempPhotoFile
     * null instead of pointing at an older file; callers treat null like missing storage. The
     * random UUID name keeps attempts from overwriting each other.
     */
    private void createTempPhotoFile() {
        FileStorage fileStorage = new FileStorage();
        fileStorage.ensureDir(AppConstants.PHOTO_DIR);
        tempPhotoFile = null;
        try {
            tempPhotoFile = fileStorage.createFile(
                    UUID.randomUUID().toString()
                            + ".png",AppConstants.PHOTO_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-OK results are ignored. 161 (photo taken) crops from cameraUri into tempPhotoFile. 160
     * (album pick) resolves the picked item to a path, wraps it as a URI and crops into
     * tempPhotoFile. 162 (crop done) calls saveHeadImage. Both sources end in the same crop
     * request, so saveHeadImage handles one case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 161:
                    cropUri = Uri.fromFile(tempPhotoFile);
                    PhotoHelper.cropImage(this, cameraUri, cropUri, 1, 1, 600, 480, 162);
                    break;
                case 162:
                    saveHeadImage();
                    break;
                case 160:

                    if (UserInfoActivity.isExternalStorageMounted() && tempPhotoFile != null) {


                        cropUri = Uri.fromFile(tempPhotoFile);

                        // PhotoHelper.getPath turns the picker's returned URI into a path, which
                        // is parsed again as a URI. On API 24 and up, a File built from it is
                        // shared through the FileProvider.
                        String path = PhotoHelper.getPath(this, data.getData());
                        Uri imgUri = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            imgUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.zalrolix.vip.user.fileprovider", new File(Uri.parse(path).getPath()));

                        } else {

                            imgUri = Uri.parse(path);

                        }

                        PhotoHelper.cropImage(this, imgUri, cropUri, 1, 1, 600, 480, 162);


                    } else {
                        ToastUtil.show(this, "设备没有SD卡！");
                    }

                    break;

            }


        }
    }

    /**
     * Reads the crop output back from cropUri; a null decode stops here. The preview is compressed
     * and rounded before display. The file for upload gets the uncompressed crop as PNG at quality
     * 100, replacing the crop output in tempPhotoFile, and AvatarUploadTask then receives that
     * absolute path.
     */
    private void saveHeadImage() {
        Bitmap headImageBitmap = PhotoHelper.decodeUriAsBitmap(cropUri, this);
        if (headImageBitmap != null) {
            Bitmap compressedBitmap = BitmapCompressor.compressToSize(headImageBitmap);
            Bitmap toCircleBitmap = PhotoHelper.toRoundBitmap(compressedBitmap, 250.0F);
            headImage.setImageBitmap(toCircleBitmap);

            try {
                if (tempPhotoFile != null) {
                    FileOutputStream out = new FileOutputStream(tempPhotoFile);

                    if (headImageBitmap.compress(Bitmap.CompressFormat.PNG,
                            100, out)) {
                        out.flush();
                        out.close();
                    }

                    Log.i("file.getAbsolutePath()",tempPhotoFile.getAbsolutePath());

                    AvatarUploadTask task = new AvatarUploadTask(this);
                    task.execute(tempPhotoFile.getAbsolutePath());

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Continues the photo flows after a permission prompt. Only the first result is checked. For
     * code 3 that is the camera permission, and a grant repeats takePhoto's granted branch with
     * the tempPhotoFile made there. For code 4 it is storage read, and a grant opens the album. A
     * denial shows a toast and the flow ends.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 3:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted

                    if (UserInfoActivity.isExternalStorageMounted() && tempPhotoFile != null) {
                        cameraUri = Uri.fromFile(tempPhotoFile);
                        if (Build.VERSION.SDK_INT >= 24) {
                            cameraUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.zalrolix.vip.user.fileprovider", tempPhotoFile);
                        }
                        PhotoHelper.takePicture(this, cameraUri, 161);
                    } else {
                        ToastUtil.show(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtil.show(this, "请允许打开相机！！");
                    // Permission Denied
                }
                break;

            case 4:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    PhotoHelper.pickFromAlbum(this, 160);
                } else {
                    ToastUtil.show(this, "请允许打操作SDCard！！");
                    // Permission Denied
                }
                break;

            default:
                break;
        }
    }


    /**
     * Checks the inputs in order (name, email, area, detail address) and reports only the first
     * empty one; nothing is trimmed. The area check reads the row's text, which is empty while
     * only the hint shows, but the values sent are the three parts in shownArea. The map is
     * serialized to JSON and sent as a UTF-8 StringEntity tagged RequestType.UpdateUserInfo.
     */
    private void submitUserInfo(){

        final String userName = nickName.getText().toString();
        String userNameHint = "请输入用户名";

        final String userEmail = email.getText().toString();
        String userEmailHint = "请输入邮箱";

        String userAreaHint  = "请选择所属地区";
        final String province = area.getText().toString();

        final String defaultAddressHint = "请输入详细地址";
        final String userDetailAddress = detailAddress.getText().toString();


        if (userName.equals("")) {

            ToastUtil.show(this, userNameHint);
        } else if (userEmail.equals("")){

            ToastUtil.show(this, userEmailHint);

        }else if (province.equals("")){

            ToastUtil.show(this, userAreaHint);

        }else if (userDetailAddress.equals("")){

            ToastUtil.show(this, defaultAddressHint);

        }else{

            // Every key but the user name is a literal field name, and the body is this one flat
            // JSON object.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(AppConstants.PARAM_USER_NAME,userName);
            paramsMap.put("default_addr",userDetailAddress);
            paramsMap.put("email_addr",userEmail);
            paramsMap.put("province_name",shownArea[0]);
            paramsMap.put("city_name",shownArea[1]);
            paramsMap.put("region",shownArea[2]);


            try {
                StringEntity stringEntity = new StringEntity(JsonUtil.toJson(paramsMap),"utf-8");

                CommonSend.getInstance(this).send(stringEntity, ApiEndpoint.API_UpdateUserInfo,null,null,this, RequestType.UpdateUserInfo);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }



        }
    }

    /**
     * A false status does nothing. Otherwise the reply is parsed as BaseResponse. Code 0 with type
     * UpdateUserInfo saves what is currently in the inputs and in shownArea to SpUtil, not values
     * from the reply, so the next initViews shows them. Any other code shows the server's message.
     */
    public void handleUpdateResponse(String result, boolean status, RequestType type){

        if (status) {

            BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class, 65537);

            Log.e("修改个人信息==",result);

            if (baseResponse.getCode() == 0) {

                switch (type) {

                    case UpdateUserInfo:
                        AlterInfoBean infoBean = JsonUtil.fromJson(result,AlterInfoBean.class,65537);


                        SpUtil.putString(AppConstants.KEY_USER_NAME, nickName.getText().toString(),this);
                        SpUtil.putString(AppConstants.KEY_EMAIL,email.getText().toString(),this);
                        SpUtil.putString(AppConstants.KEY_DETAIL_ADDRESS,detailAddress.getText().toString(),this);
                        SpUtil.putString(AppConstants.KEY_PROVINCE,shownArea[0],this);
                        SpUtil.putString(AppConstants.KEY_CITY,shownArea[1],this);
                        SpUtil.putString(AppConstants.KEY_REGION,shownArea[2],this);

                       ToastUtil.show(this,"修改成功");

                        // finish only marks the activity to close, so the ACTION_USER_INFO_UPDATED
                        // broadcast below is still sent.
                        finish();

                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction(AppConstants.ACTION_USER_INFO_UPDATED);
                        sendBroadcast(broadCastIntent);


                        break;


                    default:
                        break;
                }
            } else {
                ToastUtil.show(this, baseResponse.getMessage());
            }


        }


    }

}
