package com.ly.weather.anticipate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.ly.weather.anticipate.app.YZApplication;
import com.ly.weather.anticipate.bean.YZCityBean;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 一次定位：取系统最近一次的位置，反查省、市、区，结果放在 city 里并通知观察者（state 1 为成功）
 */
public class YZLocationUtils extends Observable {
    private static volatile YZLocationUtils instance;
    private Observer observer;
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
        YZCityBean result = new YZCityBean();
        result.setState(0);
        try {
            Context context = YZApplication.Companion.getCONTEXT();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setProvince(address.getAdminArea());
                    result.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                    result.setDistrict(address.getSubLocality());
                    result.setCode(address.getPostalCode());
                    result.setState(1);
                }
            }
        } catch (Exception e) {
            YLogUtils.e("location failed: " + e);
        }
        city = result;
        setChanged();
        notifyObservers();
    }
}
