/*
 * Collects the first half of a custom travel request and passes it to MadeTravelTwoActivity as
 * intent extras. The user picks a departure area from three linked wheels in a dialog, types a
 * destination, picks start and end dates through the inherited date dialog, sets adult and child
 * counts with plus and minus buttons, and chooses a budget from a dropdown. onCreate binds the
 * views, wires the listeners and loads the province data before any dialog can open. All clicks go
 * through onClick, which on submit checks every field and starts the next screen only when all
 * checks pass.
 */
package com.zalrolix.vip.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.ChooseAdapter;
import com.zalrolix.vip.user.callback.OnDateSelectedListener;
import com.zalrolix.vip.user.datepick.adapter.ArrayWheelAdapter;
import com.zalrolix.vip.user.datepick.wheelview.WheelView;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wheel views, the province, city and district tables, the selected names and indexes,
 * showDateDialog and aptDateText all come from DatePickerActivity. This class also serves as the
 * wheel change listener through onChanged.
 */
public class MadeTravelActivity extends DatePickerActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.image_left)
    LinearLayout imageLeft;
    @BindView(R.id.tv_starting)
    TextView tvStarting;

    /**
     * Departure text built by confirmArea from the province, city and district names, joined with
     * no separator.
     */
    private String location;
    @BindView(R.id.edit_destination)
    EditText editDestination;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.checkbox_time)
    CheckBox checkboxTime;
    @BindView(R.id.tv_adult_num)
    EditText tvAdultNum;
    @BindView(R.id.rel_adult_add)
    RelativeLayout relAdultAdd;
    @BindView(R.id.rel_adult_jian)
    RelativeLayout relAdultJian;
    @BindView(R.id.rel_child_jian)
    RelativeLayout relChildJian;
    @BindView(R.id.tv_chikd_num)
    EditText tvChikdNum;
    @BindView(R.id.rel_child_add)
    RelativeLayout relChildAdd;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rel_select)
    RelativeLayout rel_select;

    /**
     * Kept so the confirm and cancel buttons can close the dialog most recently opened by
     * showAreaDialog.
     */
    private Dialog areaDialog;

    /**
     * Holds 1 while checkboxTime is checked and 0 otherwise, and is passed on as is_change. It
     * stays 0 until the box is first toggled.
     */
    int isChange;
    /**
     * Budget code from priceMap for the label picked in the dropdown. It is 0 both by default and
     * for the first label.
     */
    int amount;
    /**
     * Last parsed or adjusted adult count. While the field reads 100+ it is not parsed again, so
     * it keeps the value the plus button left, such as 101.
     */
    int adultCount;
    int childCount;

    private ChooseAdapter typeAdapter;

    /**
     * Dropdown labels in priceMap's insertion order, filled by initPriceOptions.
     */
    private List<String> priceLabels = new ArrayList<String>();
    /**
     * A LinkedHashMap, so iterating keySet yields the labels in the order they were put. For
     * example, the third label put maps to code 2.
     */
    private Map<String, Integer> priceMap = new LinkedHashMap<>();
    private GoogleApiClient apiClient;

    /**
     * Dates last picked, as written by the date dialog callbacks. The submit checks read the text
     * views instead of these fields.
     */
    private String startTime = "";
    private String endTime = "";

    private void initPriceOptions() {
        priceMap.put("不限", 0);
        priceMap.put("0-500元", 1);
        priceMap.put("500-1000元", 2);
        priceMap.put("1000-3000元", 3);
        priceMap.put("3000-5000元", 4);
        priceMap.put("5000-1W", 5);
        priceMap.put("1W+", 6);

        for (String label : priceMap.keySet()) {
            priceLabels.add(label);
        }
    }

    /**
     * Holds the dropdown created by the latest showPriceDropdown call, so that onItemClick can
     * dismiss it.
     */
    public PopupWindow popupWindow;

    private void initViews() {
        ((TextView) findViewById(R.id.bar_title)).setText("定制旅游");
        StatusBarUtil.setStatusBar(this);
    }

    private void initListeners() {

        imageLeft.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvStarting.setOnClickListener(this);

        rel_select.setOnClickListener(this);
        // The budget adapter is created here but only receives its items when the dropdown opens.
        typeAdapter = new ChooseAdapter(this);

        relAdultAdd.setOnClickListener(this);
        relChildJian.setOnClickListener(this);
        relChildAdd.setOnClickListener(this);
        relAdultJian.setOnClickListener(this);

        checkboxTime.setOnCheckedChangeListener(new CheckTimeListener());
    }

    /**
     * Builds a new popup on every tap. The popup is as wide as the tapped row and is shown 10
     * pixels below it.
     */
    private void showPriceDropdown(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.list_select_type_popupwindow_common, null);

        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(view.getWidth());
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Returning false lets each touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.showAsDropDown(view, 0, 10);
        popupWindow.update();

        listView = (ListView) popupView.findViewById(R.id.lv_select_type);
        listView.setAdapter(typeAdapter);
        // Items are set after the adapter is attached. The same priceLabels list is used each
        // time.
        typeAdapter.setItems(priceLabels);
        listView.setOnItemClickListener(this);
    }

    /**
     * Mirrors the checkbox into isChange, which is read only when the submit button builds the
     * intent.
     */
    class CheckTimeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                isChange = 1;
            } else {
                isChange = 0;
            }
        }
    }

    /**
     * Opens the departure picker as a full-width dialog and wires its three wheels. Each call
     * creates a fresh dialog and looks up fresh wheel and button views, replacing the inherited
     * references.
     */
    private void showAreaDialog() {

        areaDialog = new Dialog(MadeTravelActivity.this, R.style.head_dialog);
        View main = getLayoutInflater().inflate(R.layout.province_city_layout, null);
        areaDialog.setContentView(main, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = areaDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); //  +高度
        lp.width = LinearLayout.LayoutParams.FILL_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        areaDialog.onWindowAttributesChanged(lp);
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.show();

        provinceWheel = (WheelView) main.findViewById(R.id.id_province);
        cityWheel = (WheelView) main.findViewById(R.id.id_city);
        districtWheel = (WheelView) main.findViewById(R.id.id_district);
        confirmButton = (Button) main.findViewById(R.id.btn_confirm);
        cancelButton = (Button) main.findViewById(R.id.btn_cancle);

        // Listeners are bound before the wheels receive their adapters and positions.
        bindWheelListeners();
        setupWheels();
    }

    //为wheel添加监听器，并绑定点击事件监听器
    private void bindWheelListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Sets the province wheel first, because its refresh rebuilds the city list and resets the
     * city wheel. Then it sets the city wheel, whose refresh rebuilds the district list and resets
     * it to the first entry.
     */
    private void setupWheels() {

        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provinceNames));

        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        provinceWheel.setCurrentItem(provinceIndex);
        refreshProvinceWheel();
        cityWheel.setCurrentItem(cityIndex);
        refreshCityWheel();
        districtWheel.setCurrentItem(districtIndex);
    }

    /**
     * Derives selectedCity from the city wheel's position and rebuilds the district wheel for that
     * city. If the province has no city list, or the position is past its end, selectedCity keeps
     * its previous value.
     */
    private void refreshCityWheel() {
        int cityIndex = cityWheel.getCurrentItem();
        if (cityNamesByProvince.get(selectedProvince) != null && cityIndex < cityNamesByProvince.get(selectedProvince).length) {
            selectedCity = cityNamesByProvince.get(selectedProvince)[cityIndex];
        }
        this.cityIndex = cityIndex;
        String[] areaNames = districtNamesByCity.get(selectedCity);
        // A missing district list becomes one empty entry, so areaNames[0] below always exists and
        // selectedDistrict becomes an empty string.
        if (areaNames == null) {
            areaNames = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areaNames));
        districtWheel.setCurrentItem(0);
        selectedDistrict = areaNames[0];
    }

    /**
     * Follows the same pattern one level up. It picks the province by wheel position, swaps in
     * that province's cities and selects the first city. It then cascades into refreshCityWheel,
     * so the district wheel matches as well.
     */
    private void refreshProvinceWheel() {
        int provinceIndex = provinceWheel.getCurrentItem();
        if (provinceIndex < provinceNames.length) {
            selectedProvince = provinceNames[provinceIndex];
        }
        this.provinceIndex = provinceIndex;
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        // Falls back to a single empty city, so the city wheel still has one row to show.
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cityNames));
        cityWheel.setCurrentItem(0);
        selectedCity = cityNames[0];
        refreshCityWheel();
    }

    /**
     * Commits the current wheel selection. It logs the three names, writes the joined text to
     * tvStarting and closes the dialog. An empty district adds nothing to the text.
     */
    private void confirmArea() {
        Log.i("province==", selectedProvince);
        Log.i("tv_city==", selectedCity);
        Log.i("area==", selectedDistrict);
        location = selectedProvince + selectedCity + selectedDistrict;
        tvStarting.setText(location);
        areaDialog.cancel();
    }

    /**
     * Called when a wheel moves. Moving the province or city wheel cascades through the refresh
     * methods. Moving the district wheel takes the district straight from the current city's list
     * and looks up its code in codeByName.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            refreshProvinceWheel();
        } else if (wheel == cityWheel) {
            refreshCityWheel();
        } else if (wheel == districtWheel) {
            selectedDistrict = districtNamesByCity.get(selectedCity)[newValue];
            districtIndex = newValue;
            defaultProvinceCode = codeByName.get(selectedDistrict);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.btn_submit:
                // An empty count field counts as none; typed counts are read before the checks
                if (tvAdultNum.getText().toString().equals("")) {
                    adultCount = 0;
                } else if (!tvAdultNum.getText().toString().equals("100+")) {
                    adultCount = Integer.valueOf(tvAdultNum.getText().toString());
                }
                if (tvChikdNum.getText().toString().equals("")) {
                    childCount = 0;
                } else if (!tvChikdNum.getText().toString().equals("100+")) {
                    childCount = Integer.valueOf(tvChikdNum.getText().toString());
                }
                // The checks run in order, and only the first failure shows a toast. Nothing is
                // started until every check passes.
                if (tvStarting.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择出发城市");
                } else if (editDestination.getText().toString().equals("")) {
                    ToastUtil.show(this, "请填写目的地");
                } else if (tvStartTime.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择开始时间");
                } else if (tvEndTime.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择结束时间");
                } else if (tvEndTime.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择结束时间");
                } else if (tvSelectContent.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择预算");
                } else if (childCount <= 0 && adultCount <= 0) {
                    ToastUtil.show(this, "请至少选择一名人数");
                } else if (tvChikdNum.getText().toString().equals("") && tvAdultNum.getText().toString().equals("")) {
                    ToastUtil.show(this, "请至少选择一名人数");
                } else {
                    Intent intent = new Intent(this, MadeTravelTwoActivity.class);
                    intent.putExtra("current_place", tvStarting.getText().toString());
                    intent.putExtra("target_place", editDestination.getText().toString());
                    intent.putExtra("start_time", tvStartTime.getText().toString());
                    intent.putExtra("end_time", tvEndTime.getText().toString());
                    intent.putExtra("is_change", isChange);
                    // Counts above 100 are sent as 101. For example, 150 typed by hand becomes
                    // 101, so the next screen never receives more than 101.
                    if (adultCount > 100) {
                        intent.putExtra("grown_count", 101);
                    } else {
                        intent.putExtra("grown_count", adultCount);
                    }
                    if (childCount > 100) {
                        intent.putExtra("child_count", 101);
                    } else {
                        intent.putExtra("child_count", childCount);
                    }
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                }
                break;

            case R.id.tv_start_time:
                // The callback copies aptDateText, which the inherited dialog fills, into
                // startTime and into the label.
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        startTime = aptDateText;
                        tvStartTime.setText(startTime);
                    }
                });
                break;

            case R.id.tv_end_time:
                showDateDialog(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected() {
                        endTime = aptDateText;
                        tvEndTime.setText(endTime);
                    }
                });

                break;
            // Closes the area dialog without changing the departure text.
            case R.id.btn_cancle:
                areaDialog.dismiss();
                break;
            case R.id.tv_starting:
                showAreaDialog();
                break;
            // Minus for adults, ignored when the field is empty. From 100+ the count, for example
            // 101 after the plus button, drops to 100. Otherwise it falls by one, and a count of 0
            // is left unchanged, so it never goes negative.
            case R.id.rel_adult_jian:
                if (!tvAdultNum.getText().toString().equals("")) {
                    if (!tvAdultNum.getText().toString().equals("100+"))
                        adultCount = Integer.valueOf(tvAdultNum.getText().toString());

                    if (adultCount > 0) {
                        if (adultCount > 100) {
                            adultCount = 100;
                            tvAdultNum.setText(adultCount + "");
                        } else {
                            adultCount--;
                            tvAdultNum.setText(adultCount + "");
                        }
                        Log.i("adultNum", adultCount + "");
                    }
                }
                break;
            // Plus for adults, also ignored when the field is empty. For example, 100 becomes 101
            // and the field shows 100+. Further taps keep raising adultCount while the text stays
            // 100+.
            case R.id.rel_adult_add:
                if (!tvAdultNum.getText().toString().equals("")) {
                    if (!tvAdultNum.getText().toString().equals("100+"))
                        adultCount = Integer.valueOf(tvAdultNum.getText().toString());

                    adultCount++;
                    if (adultCount > 100) {
                        tvAdultNum.setText("100+");
                    } else {
                        tvAdultNum.setText(adultCount + "");
                    }
                    Log.i("adultNum", adultCount + "");
                }
                break;
            // Children follow the same rules as adults, except that this branch logs childCount
            // even when the field is empty.
            case R.id.rel_child_jian:
                if (!tvChikdNum.getText().toString().equals("")) {
                    if (!tvChikdNum.getText().toString().equals("100+"))
                        childCount = Integer.valueOf(tvChikdNum.getText().toString());
                    if (childCount > 0) {
                        if (childCount > 100) {
                            childCount = 100;
                            tvChikdNum.setText(childCount + "");
                        } else {
                            childCount--;
                            tvChikdNum.setText(childCount + "");
                        }

                    }
                }
                Log.i("childNum", childCount + "");
                break;
            case R.id.rel_child_add:
                if (!tvChikdNum.getText().toString().equals("")) {
                    if (!tvChikdNum.getText().toString().equals("100+"))
                        childCount = Integer.valueOf(tvChikdNum.getText().toString());
                    childCount++;
                    if (childCount > 100) {
                        tvChikdNum.setText("100+");
                    } else {
                        tvChikdNum.setText(childCount + "");
                    }
                    Log.i("childNum", childCount + "");
                }
                break;

            // Opens the budget dropdown anchored under the tapped row.
            case R.id.rel_select:
                showPriceDropdown(v);
                break;

            // Confirm button inside the area dialog.
            case R.id.btn_confirm:
                confirmArea();
                break;
        }
    }

    /**
     * ButterKnife.bind has to run before initViews and initListeners, which use the bound fields.
     * parseProvinceXml fills the inherited area tables that showAreaDialog reads later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_made_travel);
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initPriceOptions();
        parseProvinceXml();
        apiClient = new GoogleApiClient.Builder(this).addApi(com.google.android.gms.appindexing.AppIndex.API).build();
    }

    /**
     * Shows the picked label, stores its code from priceMap and closes the dropdown. The label
     * always comes from priceLabels, which holds priceMap's keys, so the lookup finds an entry.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedLabel = (String) parent.getItemAtPosition(position);
        tvSelectContent.setText(selectedLabel);
        amount = priceMap.get(selectedLabel);
        popupWindow.dismiss();
    }
}
