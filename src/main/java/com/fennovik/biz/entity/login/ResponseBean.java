/*
 * Response whose model carries a name, passwd, city number and uid; createInstanceByJson parses a
 * JSON string into a ResponseBean with Gson.
 */
package com.fennovik.biz.entity.login;

import com.google.gson.Gson;
import com.fennovik.biz.entity.BaseResponse;

public class ResponseBean extends BaseResponse {


    public Model model;
    public class Model {

        public String pName;

        public String passwd;

        public String pCityno;
        public String pUid;
    }

    public class Extra{
        public String token;
        public String type;
    }

    /**
     * Any parse exception is caught and printed, so the method returns null instead of throwing;
     * Gson also returns null for null input, so callers must null-check the result.
     */
    public static ResponseBean createInstanceByJson(String jsonString) {
        ResponseBean result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(jsonString, ResponseBean.class);
        } catch (Exception e) {
            // jsonString is not a json
            e.printStackTrace();
        }
        return result;
    }
}
