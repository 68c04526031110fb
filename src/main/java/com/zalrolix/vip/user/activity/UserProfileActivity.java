/*
 * Shows the logged-in user's profile from the session and lets two fields be edited. The email row
 * opens EditEmailActivity for a result, and onActivityResult reloads the session to display the
 * saved email. The address row builds parallel province and city lists from AreaDataManager and
 * opens a two-level picker preselected on the stored area. The picked pair goes to updateArea,
 * which updates the server and, on success, the session and the shown address. The other rows are
 * read-only.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AreaDataManager;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.data.AreaData;
import com.zalrolix.vip.user.webservice.data.PickerProvinceBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.UserInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileActivity extends DatePickerActivity {
    private View backButton, emailView, addressView;

    private UserInfo userInfo;
    private UserSession userInfoStore;
    private AreaDataManager areaDataManager;
    /**
     * provinces is filled when the picker opens. cities is overwritten in that loop and again in
     * updateArea, so it holds whichever list was looked up last.
     */
    private List<AreaData> provinces, cities;
    /**
     * provinceOptions and cityOptions are parallel: entry i of cityOptions holds the city names of
     * province i.
     */
    private ArrayList<PickerProvinceBean> provinceOptions = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    private OptionsPickerView pickerView;

    /**
     * Picker preselection. These values are kept between openings and change only when a stored id
     * matches.
     */
    private int provinceIndex = 0, cityIndex = 0;

    /**
     * Turns the picker's two indexes back into ids and names. It reloads the city list for the
     * chosen province, so cityIdx must be a valid index into that province's list.
     */
    private void updateArea(int provinceIdx, int cityIdx) {
        WebServiceClient client = WebServiceClient.getSharedClient(context);

        final String provinceId = provinces.get(provinceIdx).getAreaId();
        final String provinceName = provinces.get(provinceIdx).getAreaName();
        cities = areaDataManager.getCities(provinceId);
        final String cityId = cities.get(cityIdx).getAreaId();
        final String cityName = cities.get(cityIdx).getAreaName();
        // Email is sent as null here, so only the phone and the four area values go with the user
        // id.
        client.updateUserInfo(userInfoStore.getUserId(), userInfo.getPhone(), provinceName, provinceId, cityName, cityId, null, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse resp, Response response) {
                if (resp == null) {
                    ToastUtil.show(context, "error");
                } else if (resp.getCode() == 0) {
                    ToastUtil.show(context, "更新成功");
                    UserSession storeTemp = new UserSession(context);
                    // On code 0 the in-memory info is updated and saved to the session before the
                    // row text changes, e.g. province name A and city name B show as "A B".
                    userInfo.setCity(cityId);
                    userInfo.setCityName(cityName);
                    userInfo.setProvince(provinceId);
                    userInfo.setProvinceName(provinceName);
                    storeTemp.saveUserInfo(userInfo);
                    TextView address = (TextView) addressView.findViewById(R.id.value);
                    address.setText(provinceName + " " + cityName);
                } else {
                    ToastUtil.show(context, resp.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleRequestError(error);
            }
        });
    }

    private void initViews() {
        // context is set first because the session and later callbacks use it.
        context = this;
        ((TextView)findViewById(R.id.bar_title)).setText(R.string.user_profile);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        backButton = findViewById(R.id.image_left);
        backButton.setVisibility(View.VISIBLE);

        View userName = findViewById(R.id.user_name);
        View vipNum = findViewById(R.id.vip_num);
        View myPhone = findViewById(R.id.my_phone);
        View myId = findViewById(R.id.my_id);
        View sex = findViewById(R.id.sex);
        addressView = findViewById(R.id.address);
        emailView = findViewById(R.id.email);

        userInfoStore = new UserSession(this);
        userInfo = userInfoStore.getUserInfo();

        ((TextView) userName.findViewById(R.id.name)).setText(R.string.user_name);
        ((TextView) userName.findViewById(R.id.value)).setText(userInfo.getCustomerName());

        ((TextView) vipNum.findViewById(R.id.name)).setText(R.string.vip_num);
        TextView vipNumValue = (TextView) vipNum.findViewById(R.id.value);
        // Only the first card's number is shown, and only when the list exists, is non-empty and
        // its first entry is non-null.
        if (userInfo.getVipCards() != null && !userInfo.getVipCards().isEmpty() && userInfo.getVipCards().get(0) != null) {
            vipNumValue.setText(userInfo.getVipCards().get(0).getCardNo());
        }

        ((TextView) myPhone.findViewById(R.id.name)).setText(R.string.my_phone);
        ((TextView) myPhone.findViewById(R.id.value)).setText(userInfo.getPhone());

        TextView textView = (TextView) myId.findViewById(R.id.name);
        // Card types 2, 3 and 4 each pick their own label. Any other value falls back to id_sfz.
        switch (userInfo.getCardType()) {
            case 2:
                textView.setText(R.string.id_hz);
                break;
            case 3:
                textView.setText(R.string.id_jgz);
                break;
            case 4:
                textView.setText(R.string.id_hxz);
                break;
            default:
                textView.setText(R.string.id_sfz);
                break;
        }
        ((TextView) myId.findViewById(R.id.value)).setText(userInfo.getCustomerIdenti());

        ((TextView) sex.findViewById(R.id.name)).setText(R.string.sex);
        TextView sexValue = (TextView) sex.findViewById(R.id.value);
        // 1 shows male and 0 female. Any other value leaves the row blank.
        if (userInfo.getSex() == 1) {
            sexValue.setText("男");
        } else if (userInfo.getSex() == 0) {
            sexValue.setText("女");
        }

        ((TextView) addressView.findViewById(R.id.name)).setText(R.string.address);
        TextView address = (TextView) addressView.findViewById(R.id.value);
        // The address is shown only when both names are present.
        if(userInfo.getProvinceName() != null && userInfo.getCityName() != null) {
            address.setText(userInfo.getProvinceName() + " " + userInfo.getCityName());
        }
        ((TextView) emailView.findViewById(R.id.name)).setText(R.string.mail);
        ((TextView) emailView.findViewById(R.id.value)).setText(userInfo.getEmail());
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, EditEmailActivity.class);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area data is created and loaded again on every click before the lists are
                // rebuilt.
                areaDataManager = new AreaDataManager(context);
                areaDataManager.load();

                pickerView = new OptionsPickerView<PickerProvinceBean>(context);

                provinces = areaDataManager.getProvinces();
                // Both option lists are cleared so that repeated openings do not append duplicate
                // entries.
                provinceOptions.clear();
                cityOptions.clear();
                for(int i = 0; i < provinces.size(); i++) {
                    provinceOptions.add(new PickerProvinceBean(i, provinces.get(i).getAreaName()));
                    // The stored province id decides the preselected province.
                    if (provinces.get(i).getAreaId().equals(userInfo.getProvince())) {
                        provinceIndex = i;
                    }
                    ArrayList<String> options = new ArrayList<>();
                    cities = areaDataManager.getCities(provinces.get(i).getAreaId());
                    for(int j = 0; j < cities.size(); j++) {
                        options.add(cities.get(j).getAreaName());
                        // cityIndex takes the position of the stored city id in whichever
                        // province's list contains it. If several lists match, the last one
                        // scanned wins.
                        if (cities.get(j).getAreaId().equals(userInfo.getCity())) {
                            cityIndex = j;
                        }
                    }
                    cityOptions.add(options);
                }
                pickerView.setPicker(provinceOptions, cityOptions, true);
                pickerView.setTitle("选择常住地");
                // No picker column wraps around.
                pickerView.setCyclic(false, false, false);
                pickerView.setSelectOptions(provinceIndex, cityIndex);
                pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int provinceOption, int cityOption, int options3) {
                        // The third option is ignored because only two levels are set.
                        updateArea(provinceOption, cityOption);
                    }
                });
                pickerView.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful save from the email screen triggers a reload. The email is read back
        // from the session, where that screen stored it.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            TextView emailV = (TextView) emailView.findViewById(R.id.value);
            UserSession storeTemp = new UserSession(context);
            userInfo = storeTemp.getUserInfo();
            emailV.setText(userInfo.getEmail());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // initViews must come before initListeners, which attaches listeners to the views it
        // finds.
        initViews();
        initListeners();
    }
}
