/*
 * A process-wide holder for the province list kept in memory and for the push preference, which is
 * persisted through YZMmkvUtil under person_push. The list is shared by reference, not copied.
 */
package com.ly.weather.anticipate.config;

import com.ly.weather.anticipate.bean.YZAdressProvince;
import com.ly.weather.anticipate.util.YZMmkvUtil;

import java.util.ArrayList;
import java.util.List;

public class YZKK {
    private List<YZAdressProvince> cityLists = new ArrayList<>();

    /**
     * volatile makes the instance written inside the lock visible to threads that read it during
     * the unsynchronized first check.
     */
    private volatile static YZKK instance = null;
    //双重校验锁获取一个单利对象
    public static YZKK getInstance() {
        if (instance == null) {
            synchronized (YZKK.class) {
                if (instance == null) {
                    instance = new YZKK();
                }
            }
        }
        return instance;
    }

    public List<YZAdressProvince> getCityLists() {
        return cityLists;
    }

    public void setCityLists(List<YZAdressProvince> cityLists) {
        this.cityLists = cityLists;
    }

    public void setPush(boolean isPush) {
        YZMmkvUtil.set( "person_push", isPush);
    }

    public boolean getPush() {
        return YZMmkvUtil.getBoolean( "person_push");
    }
}
