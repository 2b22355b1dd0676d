/*
 * Builds a shared list of the twelve signs once, when the class loads, in calendar order from 水瓶座
 * to 摩羯座. Each entry has an icon, a name, a date range in Chinese and the same range written as
 * month.day. getList hands the same list object to every caller.
 */
package com.ly.weather.anticipate.ui.constellation;

import com.ly.weather.anticipate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 十二星座（按公历月份排列：水瓶座起，摩羯座止）
 */
public class YZStarTools {

    /**
     * The list is public and mutable, and only the static block below fills it.
     */
    public static List<YZStarBean> list = new ArrayList<>();

    static {
        list.add(star(R.mipmap.ic_star_shuiping, "水瓶座", "1月20日-2月18日", "1.20-2.18"));
        list.add(star(R.mipmap.ic_star_shuangyu, "双鱼座", "2月19日-3月20日", "2.19-3.20"));
        list.add(star(R.mipmap.ic_star_baiyang, "白羊座", "3月21日-4月19日", "3.21-4.19"));
        list.add(star(R.mipmap.ic_star_jinniu, "金牛座", "4月20日-5月20日", "4.20-5.20"));
        list.add(star(R.mipmap.ic_star_shuangzi, "双子座", "5月21日-6月21日", "5.21-6.21"));
        list.add(star(R.mipmap.ic_star_juxie, "巨蟹座", "6月22日-7月22日", "6.22-7.22"));
        list.add(star(R.mipmap.ic_star_shizi, "狮子座", "7月23日-8月22日", "7.23-8.22"));
        list.add(star(R.mipmap.ic_star_chunv, "处女座", "8月23日-9月22日", "8.23-9.22"));
        list.add(star(R.mipmap.ic_star_tiancheng, "天秤座", "9月23日-10月23日", "9.23-10.23"));
        list.add(star(R.mipmap.ic_star_tianxie, "天蝎座", "10月24日-11月22日", "10.24-11.22"));
        list.add(star(R.mipmap.ic_star_sheshou, "射手座", "11月23日-12月21日", "11.23-12.21"));
        // 摩羯座's range spans the year end, so it is the only entry whose start comes after its end.
        list.add(star(R.mipmap.ic_star_mojie, "摩羯座", "12月22日-1月19日", "12.22-1.19"));
    }

    public static List<YZStarBean> getList() {
        return list;
    }

    /**
     * Each bean is filled through its setters, and timeJ takes the short dotted form, e.g.
     * 1.20-2.18.
     */
    private static YZStarBean star(int iconId, String name, String time, String timeJ) {
        YZStarBean bean = new YZStarBean();
        bean.setIconId(iconId);
        bean.setName(name);
        bean.setTime(time);
        bean.setTimeJ(timeJ);
        return bean;
    }
}
