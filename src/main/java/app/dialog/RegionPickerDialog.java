/*
 * Bottom-anchored picker with three linked wheels for province, city and area, filled from the
 * province.json asset through Gson. The wheel listeners keep selectedProvince, selectedCity and
 * selectedArea in step with the wheels. Whenever a higher level changes, they rebuild the lower
 * wheels from name lists shared with setupWheels. Either button reports a RegionChoosedBean to the
 * callback: empty for cancel, or filled with the selected names for OK.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drabetia.common.wheel.view.WheelView;
import com.fennovik.biz.R;
import com.fennovik.biz.entity.login.RegionChoosedBean;
import com.fennovik.biz.entity.login.RegionProvinceBean;
import com.fennovik.biz.entity.login.RegionProvinceBean.RegionCityBean;
import com.fennovik.biz.entity.login.RegionProvinceBean.RegionCityBean.RegionAreaBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import wheel.WheelArrayAdapter;

public class RegionPickerDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String title;
    private WheelView provinceWheel, cityWheel, areaWheel;
    private RegionSelectListener callback;
    /**
     * Null until parseProvinces runs. Each province holds its cities in children, and each city
     * holds its areas.
     */
    private List<RegionProvinceBean> provinces = null;
    /**
     * The current selection at each level. A level is null when the level above it has an empty
     * list, and onClick then leaves that name unset.
     */
    private RegionProvinceBean selectedProvince;
    private RegionCityBean selectedCity;
    private RegionAreaBean selectedArea;


    public interface RegionSelectListener {
        public void onRegionChosen(RegionChoosedBean chooseobj);
    }

    /**
     * The window is set up here, before onCreate: full width and two fifths of the display height
     * (e.g. 2400px gives 960px). It is anchored to the bottom, and the area behind it is dimmed to
     * 0.3.
     */
    public RegionPickerDialog(Context context, String title,
                              RegionSelectListener listener) {
        super(context, R.style.BottomPickerDialogTheme);
        this.context = context;
        Window window = this.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = dm.heightPixels * 2 / 5;
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wl.dimAmount = 0.3f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.title = title;
        this.callback = listener;

    }

    /**
     * Reads the asset line by line and joins the lines with no separator, which keeps the JSON
     * valid because line breaks there are only whitespace. On IOException the stack trace is
     * printed and whatever was read so far is returned.
     */
    private String readProvinceJson() {
        StringBuilder buffer = new StringBuilder();
        String json = null;
        try {
            AssetManager assetManager =context.getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("province.json"), "UTF-8");
            BufferedReader bf = new BufferedReader(inputStreamReader);
            while ((json = bf.readLine()) != null) {
                buffer.append(json);
            }
            bf.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    private void parseProvinces() {
        String json = readProvinceJson();
        Type type = new TypeToken<List<RegionProvinceBean>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the generic List<RegionProvinceBean> type at
        // runtime, so Gson builds bean objects rather than maps.
        provinces = new Gson().fromJson(json, type);
    }

    /**
     * The title view keeps its layout text when title is null or empty.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.info_tv);
        provinceWheel = (WheelView) findViewById(R.id.province);
        cityWheel = (WheelView) findViewById(R.id.city);
        areaWheel = (WheelView) findViewById(R.id.area);

        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 省选中事件
     */
    private void onProvinceSelected(ArrayList cityList,
                                    ArrayList regionList, int selectedPosition) {
        // cityList and regionList are the same lists the wheels were built from in setupWheels.
        // They are cleared and refilled in place, and each wheel gets a new adapter over them so
        // the change shows. The lower selections reset to the first city and that city's first
        // area.
        selectedProvince = provinces.get(selectedPosition);
        // 先清空，然后再添加
        cityList.clear();
        List<RegionCityBean> cities = selectedProvince.children;
        // 如果对应的信息为空，则内容置空
        if (cities.size() == 0) {
            // An empty city list also empties the area wheel and clears both lower selections, so
            // OK then reports only the province.
            regionList.clear();
            cityWheel.setAdapter(new WheelArrayAdapter(cityList));
            cityWheel.setCurrentItem(0);
            areaWheel.setAdapter(new WheelArrayAdapter(regionList));
            areaWheel.setCurrentItem(0);
            selectedCity = null;
            selectedArea = null;
            return;
        }

        // E.g. a province with 3 cities whose first city has no areas ends with a 3-entry city
        // wheel, an empty area wheel and selectedArea null.
        selectedCity = cities.get(0);
        for (RegionCityBean city : cities) {
            cityList.add(city.value);
        }
        cityWheel.setAdapter(new WheelArrayAdapter(cityList));
        cityWheel.setCurrentItem(0);

        // 对于县级数据要推倒第一条数据对应县集合接口
        regionList.clear();
        List<RegionAreaBean> regions = selectedCity.children;
        if (regions.size() == 0) {
            areaWheel.setAdapter(new WheelArrayAdapter(regionList));
            areaWheel.setCurrentItem(0);
            selectedArea = null;
            return;
        }
        selectedArea = regions.get(0);

        for (RegionAreaBean region : regions) {
            regionList.add(region.value);
        }
        areaWheel.setAdapter(new WheelArrayAdapter(regionList));
        areaWheel.setCurrentItem(0);
    }

    /**
     * 市选中事件
     *
     * @param districtList 县集合
     */
    private void onCitySelected(ArrayList districtList, int selectedPosition) {
        // The position indexes the current province's children. Those match the city wheel because
        // cityList was filled from that same list in the same order.
        selectedCity = selectedProvince.children.get(selectedPosition);
        // 清空县对象集合
        districtList.clear();
        List<RegionAreaBean> regions = selectedCity.children;

        if (regions.size() == 0) {
            areaWheel.setAdapter(new WheelArrayAdapter(districtList));
            areaWheel.setCurrentItem(0);
            selectedArea = null;
            return;
        }
        selectedArea = regions.get(0);
        for (RegionAreaBean region : regions) {
            districtList.add(region.value);
        }
        areaWheel.setAdapter(new WheelArrayAdapter(districtList));
        areaWheel.setCurrentItem(0);
    }

    private void onAreaSelected(int selectedPosition) {
        // Same rule one level down: the position maps into selectedCity's children, the list the
        // area wheel was last filled from.
        selectedArea = selectedCity.children.get(selectedPosition);
    }

    /**
     * Returns without filling anything when parsing produced no list. Otherwise it needs a
     * non-empty list whose first province has a city and whose first city has an area, because
     * index 0 is read at each level without a check.
     */
    private void setupWheels(List<RegionProvinceBean> provinces) {
        if (provinces == null) return;
        this.provinces = provinces;
        selectedProvince = provinces.get(0);

        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        areaWheel.setCyclic(false);

        // 待显示的省名列表
        final ArrayList<String> provinceList = new ArrayList<String>();
        // 待显示的市名列表
        final ArrayList<String> cityList = new ArrayList<String>();
        // 待显示的县名列表
        final ArrayList<String> areaList = new ArrayList<String>();
        // 默认选中第一个省
        selectedProvince = this.provinces.get(0);
        // Names are added in list order, so a wheel position equals the index into provinces.
        for (RegionProvinceBean province : this.provinces) {
            provinceList.add(province.value);
        }
        provinceWheel.setAdapter(new WheelArrayAdapter(provinceList));
        provinceWheel.setCurrentItem(0);
        // 初始化显示下级行政区域
        selectedCity = selectedProvince.children.get(0);
        for (RegionCityBean city : selectedProvince.children) {
            cityList.add(city.value);
        }
        cityWheel.setAdapter(new WheelArrayAdapter(cityList));
        cityWheel.setCurrentItem(0);
        selectedArea = selectedCity.children.get(0);
        // 对于县级数据要推倒第一条数据对应县集合接口
        for (RegionAreaBean area : selectedCity.children) {
            areaList.add(area.value);
        }
        // The three name lists are final locals captured by the listeners below, so later
        // selections refill these same lists.
        areaWheel.setAdapter(new WheelArrayAdapter(areaList));
        areaWheel.setCurrentItem(0);

        // 省-市联动,添加监听事件
        provinceWheel.setOnItemSelectedListener((selectedPosition) ->
                onProvinceSelected(cityList, areaList, selectedPosition));


        // 市-县联动,添加监听事件
        cityWheel.setOnItemSelectedListener((selectedPosition) ->
                onCitySelected(areaList, selectedPosition));


        // 县
        areaWheel.setOnItemSelectedListener((selectedPosition) ->
                onAreaSelected(selectedPosition));

    }

    @Override
    public void onClick(View v) {
        // A fresh bean is made per click. Cancel sends it with no names set, and OK fills only the
        // levels whose selection is non-null. Neither branch dismisses the dialog here.
        RegionChoosedBean regionchoodobj = new RegionChoosedBean();
        switch (v.getId()) {
            case R.id.cancel_btn:
                callback.onRegionChosen(regionchoodobj);
                break;
            case R.id.ok_btn:
                if (selectedProvince != null) {
                    regionchoodobj.proviceName = selectedProvince.value;
                }

                if (selectedCity != null) {
                    regionchoodobj.cityName = selectedCity.value;
                }


                if (selectedArea != null) {
                    regionchoodobj.areaname = selectedArea.value;
                }
                callback.onRegionChosen(regionchoodobj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come first so initViews can find the wheels. Parsing must come
        // before setupWheels, which reads the parsed list.
        setContentView(R.layout.region_picker_dialog);
        initViews();
        parseProvinces();
        setupWheels(provinces);
    }
}
