/*
 * startLocation takes the newest cached fix from the enabled providers and geocodes it. With no
 * cached fix, it asks the first non-passive provider once, under a timeout. The geocoding runs on
 * a new thread, matches the names against YZCityUtils data in areaCode, and hands the result to
 * answer. answer swaps city and notifies the single observer on the main thread. Each path that
 * gets no address, including exceptions, still ends in answer with a fresh bean, so the observer
 * is always called back.
 */
package com.ly.weather.anticipate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ly.weather.anticipate.app.YZApplication;
import com.ly.weather.anticipate.bean.YZAdressCity;
import com.ly.weather.anticipate.bean.YZAdressProvince;
import com.ly.weather.anticipate.bean.YZCityBean;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 一次定位：取系统最近一次的位置，没有时向可用的定位源要一次；在后台反查省、市、区，区码取自应用的地址数据，
 * 结果放在 city 里并在主线程通知观察者（state 1 为成功）
 */
public class YZLocationUtils extends Observable {
    /** 等一次定位的最长时间 */
    private static final long FIX_TIMEOUT = 15000;
    /**
     * Volatile together with the double-checked lock in getInstance, so every thread sees a fully
     * built instance.
     */
    private static volatile YZLocationUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the next setObserver call can unregister it before adding its replacement.
     */
    private Observer observer;
    /**
     * Replaced only inside answer on the main thread, so read it after notification; before any
     * result it is an empty bean.
     */
    private YZCityBean city = new YZCityBean();

    public static YZLocationUtils getInstance() {
        if (instance == null) {
            synchronized (YZLocationUtils.class) {
                if (instance == null) {
                    instance = new YZLocationUtils();
                }
            }
        }
        return instance;
    }

    public Observer getObserver() {
        return observer;
    }

    /** 只保留一个观察者：新的替换旧的 */
    public void setObserver(Observer observer) {
        if (this.observer != null) {
            deleteObserver(this.observer);
        }
        this.observer = observer;
        addObserver(observer);
    }

    public YZCityBean getCity() {
        return city;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        try {
            Context context = YZApplication.Companion.getCONTEXT();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are listed.
            List<String> providers = manager.getProviders(true);
            Location location = null;
            // Compares fix times across every enabled provider, the passive one included, and
            // keeps the newest.
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            // A cached fix is used however old it is, and no fresh request is made.
            if (location != null) {
                geocode(context, location);
                return;
            }
            // Only the first non-passive provider is asked. The passive provider only relays fixes
            // that other requests produce, so asking it alone would wait for nothing.
            for (String provider : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    requestFix(context, manager, provider);
                    return;
                }
            }
        } catch (Exception e) {
            // Exceptions are logged here, for example the SecurityException from a missing
            // location permission. Control then falls through to an empty answer.
            YLogUtils.e("location failed: " + e);
        }
        // Reached when there was no cached fix and no provider to ask, or when something threw.
        answer(new YZCityBean());
    }

    /** 没有缓存的位置：向定位源要一次，超时仍没有则失败 */
    @SuppressLint("MissingPermission")
    private void requestFix(Context context, LocationManager manager, String provider) {
        // A one-element array lets the listener, created first, refer to the timeout Runnable that
        // is built after it.
        Runnable[] timeout = new Runnable[1];
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Cancels the pending timeout so a real fix is not followed by a second, empty
                // answer.
                handler.removeCallbacks(timeout[0]);
                manager.removeUpdates(this);
                geocode(context, location);
            }
        };
        // If no fix arrives within FIX_TIMEOUT (15 s), updates stop and the observer gets an empty
        // bean.
        timeout[0] = () -> {
            manager.removeUpdates(listener);
            answer(new YZCityBean());
        };
        // Listener callbacks come on the main looper, the same thread that runs the timeout, so
        // the two never run at the same time and whichever runs first cancels the other.
        manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        handler.postDelayed(timeout[0], FIX_TIMEOUT);
    }

    /** 在后台反查地址 */
    private void geocode(Context context, Location location) {
        // A Geocoder lookup can block on the network, so each call gets its own background thread;
        // the result goes back through answer.
        new Thread(() -> {
            YZCityBean result = new YZCityBean();
            // Starts as failed; only a matched area code later turns it into 1.
            result.setState(0);
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setProvince(address.getAdminArea());
                    // When the address has no locality, the province name is used as the city, so
                    // areaCode can still match a city entry with that name.
                    result.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                    result.setDistrict(address.getSubLocality());
                    result.setCode(areaCode(result.getProvince(), result.getCity(), result.getDistrict()));
                    // An address that geocodes but matches nothing in the app's data keeps its
                    // names but stays at state 0.
                    result.setState(result.getCode() != null ? 1 : 0);
                }
            } catch (Exception e) {
                // Geocoder I/O or other errors are logged, and the bean is still answered with
                // state 0.
                YLogUtils.e("location failed: " + e);
            }
            answer(result);
        }).start();
    }

    /** 区码：在应用的地址数据里按省、市、区名找，找到区用区的，否则用市的 */
    private static String areaCode(String province, String cityName, String district) {
        // Names must match exactly through TextUtils.equals, where two nulls count as equal;
        // without loaded data the code is null.
        List<YZAdressProvince> provinces = YZCityUtils.INSTANCE.getList();
        if (provinces == null) {
            return null;
        }
        for (YZAdressProvince p : provinces) {
            // Skips provinces with another name, and any that have no city list.
            if (!TextUtils.equals(p.getName(), province) || p.getCityList() == null) {
                continue;
            }
            for (YZAdressCity c : p.getCityList()) {
                if (!TextUtils.equals(c.getName(), cityName)) {
                    continue;
                }
                if (c.getAreaList() != null) {
                    for (YZAdressCity area : c.getAreaList()) {
                        if (TextUtils.equals(area.getName(), district)) {
                            return area.getCode();
                        }
                    }
                }
                // The first matching city ends the search. With no area list, or no district that
                // matches, the city's own code is returned.
                return c.getCode();
            }
        }
        // Null when the province or city is not found, which leaves the result at state 0.
        return null;
    }

    /** 在主线程放下结果并通知观察者 */
    private void answer(YZCityBean result) {
        // Posting to the main looper means city is replaced and the observer runs on the main
        // thread, whichever thread called. setChanged is required, or notifyObservers does
        // nothing.
        handler.post(() -> {
            city = result;
            setChanged();
            notifyObservers();
        });
    }
}
