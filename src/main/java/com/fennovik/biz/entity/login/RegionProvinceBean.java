/*
 * Three-level region tree in which a province holds city children and each city holds area
 * children; every node carries key, label and value Strings.
 */
package com.fennovik.biz.entity.login;

import java.util.List;

public class RegionProvinceBean {


    public String key;
    public String label;
    public String value;
    public List<RegionCityBean> children;

    /**
     * The city and area classes are non-static inner classes, so constructing one in code needs an
     * enclosing instance.
     */
    public class RegionCityBean {


        public String key;
        public String label;
        public String value;

        public List<RegionAreaBean> children;


        public class RegionAreaBean {


            public String key;
            public String label;
            public String value;
        }
    }
}
