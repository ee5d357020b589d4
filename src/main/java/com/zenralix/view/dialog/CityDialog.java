/*
 * Bottom-sheet dialog with three linked wheels. onCreate loads the division tree from the JSON
 * asset and fills the province wheel, then cascades through updateCities and updateDistricts, so
 * each lower wheel holds the children of the current item above it. Wheel change listeners repeat
 * that cascade whenever the province or city wheel turns. Each wheel gets a fresh NameAdapter over
 * its list. getChooseCityName joins the three current names through pick, which reads the shared
 * lists and wheel positions.
 */
package com.zenralix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenralix.R;
import com.zenralix.view.city.OnWheelChangedListener;
import com.zenralix.view.city.WheelView;
import com.zenralix.view.city.WheelViewAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Province / city / district picker with three wheels, shown at the bottom of the screen.
 * The divisions come from assets/pca.json ({province: {city: [district, …]}}). The OK and
 * cancel buttons only call the listeners given; the callers dismiss the dialog.
 */
public class CityDialog extends Dialog {

    private static final String AREA_FILE = "pca.json";

    private final String title;
    /**
     * Null until onCreate. Insertion order from the file is kept, so wheel order follows the JSON.
     */
    private LinkedHashMap<String, LinkedHashMap<String, List<String>>> areaData;
    /**
     * Each list matches its wheel index for index. They start empty so pick always has a list to
     * read.
     */
    private List<String> provinces = Collections.emptyList();
    private List<String> cities = Collections.emptyList();
    private List<String> districts = Collections.emptyList();

    /**
     * Null before onCreate, and pick treats a null wheel as no choice.
     */
    private WheelView wheelProvince;
    private WheelView wheelCity;
    private WheelView wheelDistrict;

    private View.OnClickListener onOkListener;
    private View.OnClickListener onCancelListener;

    public CityDialog(Context context, String title) {
        super(context, R.style.CustomDialog);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city);
        Window window = getWindow();
        if (window != null) {
            // Anchored to the bottom at full width, with the height taken from the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.PopupAnimationBottom);
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // An empty or null title leaves whatever text the layout gives tvTitle.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The listeners may be set before or after show(); they are read at click time.
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkListener != null) {
                    onOkListener.onClick(v);
                }
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
            }
        });

        wheelProvince = (WheelView) findViewById(R.id.wheel_province);
        wheelCity = (WheelView) findViewById(R.id.wheel_city);
        wheelDistrict = (WheelView) findViewById(R.id.wheel_district);

        areaData = loadAreaData(getContext());
        provinces = new ArrayList<>(areaData.keySet());
        wheelProvince.setViewAdapter(new NameAdapter(getContext(), provinces));
        // Listeners are attached after the adapter, and setViewAdapter itself reports no change,
        // so the cascade is started by hand below.
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });
        // Fills the city and district wheels for the first province; without this they stay empty
        // until the province wheel moves.
        updateCities();
    }

    public void setOnOkListener(View.OnClickListener l) {
        onOkListener = l;
    }

    public void setOnCancelListener(View.OnClickListener l) {
        onCancelListener = l;
    }

    /**
     * The chosen province, city and district in one string, e.g. 广东省深圳市南山区. Stand-in
     * city names (市辖区, 县, …直辖县级行政区划) are left out.
     */
    public String getChooseCityName() {
        StringBuilder sb = new StringBuilder();
        // pick returns "" rather than null, so an empty part just drops out: a city with no
        // districts yields province plus city.
        sb.append(pick(provinces, wheelProvince));
        String city = pick(cities, wheelCity);
        if (!"市辖区".equals(city) && !"县".equals(city) && !city.endsWith("直辖县级行政区划")) {
            sb.append(city);
        }
        sb.append(pick(districts, wheelDistrict));
        return sb.toString();
    }

    private static String pick(List<String> names, WheelView wheel) {
        // A null wheel, as before onCreate, or an empty list gives "".
        if (wheel == null || names.isEmpty()) {
            return "";
        }
        int i = wheel.getCurrentItem();
        // An index past the list end, e.g. index 5 with 3 names, also gives "" instead of an
        // exception.
        return i < names.size() ? names.get(i) : "";
    }

    // Refills the city wheel for the current province.
    private void updateCities() {
        String province = pick(provinces, wheelProvince);
        // A province missing from the map, including "" from an empty province list, leaves the
        // city list empty.
        LinkedHashMap<String, List<String>> cityMap = areaData.get(province);
        // The keys are copied into a list so the wheel can index them in file order.
        cities = cityMap == null ? Collections.<String>emptyList() : new ArrayList<>(cityMap.keySet());
        wheelCity.setViewAdapter(new NameAdapter(getContext(), cities));
        wheelCity.setCurrentItem(0);
        // Called directly because setCurrentItem(0) only reports a change when the index moves. If
        // the wheel already sat on item 0, the listener would not fire and districts would keep
        // the old city's list.
        updateDistricts();
    }

    // Refills the district wheel for the current city.
    private void updateDistricts() {
        // Province and city come from the wheels' current items, so this works when called from
        // either listener. Either name missing gives an empty district list.
        LinkedHashMap<String, List<String>> cityMap = areaData.get(pick(provinces, wheelProvince));
        List<String> list = cityMap == null ? null : cityMap.get(pick(cities, wheelCity));
        districts = list == null ? Collections.<String>emptyList() : list;
        wheelDistrict.setViewAdapter(new NameAdapter(getContext(), districts));
        // Resets to the first district so the index is in range for the new list.
        wheelDistrict.setCurrentItem(0);
    }

    private static LinkedHashMap<String, LinkedHashMap<String, List<String>>> loadAreaData(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(AREA_FILE);
            // Read as UTF-8 and parsed by Gson into nested LinkedHashMaps through the TypeToken,
            // which keeps key order.
            LinkedHashMap<String, LinkedHashMap<String, List<String>>> data = new Gson().fromJson(
                    new InputStreamReader(in, "UTF-8"),
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                    }.getType());
            // Gson returns null for empty input. That case and any read or parse error fall
            // through to an empty map, so the wheels show nothing rather than the dialog failing.
            if (data != null) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, and a failure in close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * Wheel adapter over a list of names, one centred TextView per item.
     */
    private static class NameAdapter implements WheelViewAdapter {
        private final Context context;
        /**
         * Holds the list it is given, not a copy. The dialog builds a new adapter for each new
         * list instead of notifying observers.
         */
        private final List<String> names;
        private final DataSetObservable observable = new DataSetObservable();

        NameAdapter(Context context, List<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getItemsCount() {
            return names.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // WheelView passes null here, so each call builds a new TextView; a TextView passed in
            // would be reused.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextView();
            tv.setText(names.get(index));
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Used for rows past either end of the list, so the wheel can centre the first and
            // last item.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextView();
            tv.setText("");
            return tv;
        }

        private TextView newTextView() {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(Color.parseColor("#333333"));
            // 8 dp top and bottom and 4 dp at each side, which is 16 px and 8 px at density 2.
            // This padding adds to the row height WheelView measures from a sample item.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            tv.setPadding(pad / 2, pad, pad / 2, pad);
            return tv;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registration goes to the DataSetObservable, so WheelView can detach from the old
            // adapter when a new one is set.
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
