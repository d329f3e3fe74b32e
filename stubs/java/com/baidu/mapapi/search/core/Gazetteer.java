// Not part of Baidu's API: the stand-in's own small gazetteer, from which the geocoder, the POI
// search and the location client answer (the real SDK asks Baidu's servers instead).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Gazetteer {
    /** Points farther than this from every place have no address. */
    private static final double MAX_METRES = 100000;

    // city, name, address, lat, lng
    private static final String[][] PLACES = {
            {"武汉市", "汉口江滩", "湖北省武汉市江岸区沿江大道", "30.5905", "114.3020"},
            {"武汉市", "江汉路步行街", "湖北省武汉市江汉区江汉路", "30.5795", "114.2898"},
            {"武汉市", "汉口站", "湖北省武汉市江汉区金家墩特1号", "30.6185", "114.2560"},
            {"武汉市", "黄鹤楼", "湖北省武汉市武昌区蛇山西山坡特1号", "30.5453", "114.3025"},
            {"武汉市", "武汉大学", "湖北省武汉市武昌区八一路299号", "30.5360", "114.3655"},
            {"武汉市", "光谷广场", "湖北省武汉市洪山区珞喻路", "30.5068", "114.3985"},
            {"北京市", "天安门广场", "北京市东城区东长安街", "39.9055", "116.3976"},
            {"北京市", "故宫博物院", "北京市东城区景山前街4号", "39.9163", "116.3972"},
            {"北京市", "王府井步行街", "北京市东城区王府井大街", "39.9110", "116.4109"},
            {"北京市", "北京站", "北京市东城区毛家湾胡同甲13号", "39.9029", "116.4270"},
            {"北京市", "北京大学", "北京市海淀区颐和园路5号", "39.9869", "116.3059"},
            {"北京市", "三里屯太古里", "北京市朝阳区三里屯路19号", "39.9334", "116.4551"},
            {"上海市", "人民广场", "上海市黄浦区人民大道", "31.2317", "121.4726"},
            {"上海市", "外滩", "上海市黄浦区中山东一路", "31.2400", "121.4900"},
            {"上海市", "豫园", "上海市黄浦区安仁街218号", "31.2272", "121.4921"},
            {"上海市", "东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "31.2397", "121.4998"},
            {"上海市", "上海火车站", "上海市静安区秣陵路303号", "31.2495", "121.4558"},
            {"上海市", "静安寺", "上海市静安区南京西路1686号", "31.2237", "121.4456"},
    };
    private static final String[][] CITIES = {
            {"武汉市", "30.5928", "114.3055"}, {"北京市", "39.9042", "116.4074"}, {"上海市", "31.2304", "121.4737"}};

    public static final class Place {
        public final String city, name, address;
        public final LatLng location;

        Place(String[] row) {
            city = row[0];
            name = row[1];
            address = row[2];
            location = new LatLng(Double.parseDouble(row[3]), Double.parseDouble(row[4]));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.location = location;
            return info;
        }
    }

    private Gazetteer() {
    }

    /** The city's full name ("武汉" and "武汉市" both give "武汉市"), or null if not known. */
    public static String cityName(String city) {
        if (city == null) {
            return null;
        }
        String c = city.trim();
        for (String[] row : CITIES) {
            if (row[0].equals(c) || row[0].equals(c + "市")) {
                return row[0];
            }
        }
        return null;
    }

    public static LatLng centreOf(String city) {
        String name = cityName(city);
        for (String[] row : CITIES) {
            if (row[0].equals(name)) {
                return new LatLng(Double.parseDouble(row[1]), Double.parseDouble(row[2]));
            }
        }
        return null;
    }

    /** The places of a city, nearest to {@code from} first (in table order when from is null). */
    public static List<Place> placesOf(String city, final LatLng from) {
        String name = cityName(city);
        List<Place> list = new ArrayList<>();
        for (String[] row : PLACES) {
            if (row[0].equals(name)) {
                list.add(new Place(row));
            }
        }
        if (from != null) {
            Collections.sort(list, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(from, a.location), distance(from, b.location));
                }
            });
        }
        return list;
    }

    /** The place nearest to p, or null when none lies within 100 km. */
    public static Place nearest(LatLng p) {
        Place best = null;
        for (String[] row : PLACES) {
            Place place = new Place(row);
            if (best == null || distance(p, place.location) < distance(p, best.location)) {
                best = place;
            }
        }
        return best != null && distance(p, best.location) <= MAX_METRES ? best : null;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping keeps rounding from pushing asin's argument above 1, which would give NaN for
        // points on opposite sides of the globe.
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
