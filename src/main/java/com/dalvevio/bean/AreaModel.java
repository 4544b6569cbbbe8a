/*
 * Nests three levels of place data. A province holds a list of cities (SubDistrictsBeanX), and
 * each city holds a list of districts (SubDistrictsBean); every level carries only an id and a
 * short name. Reaching a district means indexing the province list, then that entry's
 * subDistricts, then the city's own subDistricts.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Province, with its cities and their districts.
 */
public class AreaModel {

    private int id;
    private String shortName;
    private List<SubDistrictsBeanX> subDistricts;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public List<SubDistrictsBeanX> getSubDistricts() {
        return subDistricts;
    }

    public static class SubDistrictsBeanX {

        private int id;
        private String shortName;
        private List<SubDistrictsBean> subDistricts;

        public int getId() {
            return id;
        }

        public String getShortName() {
            return shortName;
        }

        public List<SubDistrictsBean> getSubDistricts() {
            return subDistricts;
        }

        /**
         * Leaf level: a district has no further subDistricts list.
         */
        public static class SubDistrictsBean {

            private int id;
            private String shortName;

            public int getId() {
                return id;
            }

            public String getShortName() {
                return shortName;
            }
        }
    }
}
