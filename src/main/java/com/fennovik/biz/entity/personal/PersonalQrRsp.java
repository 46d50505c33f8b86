/*
 * Holds one record in model with a code, an int isEnble flag, a long id, a link, a logo and a
 * name.
 */
package com.fennovik.biz.entity.personal;

import com.fennovik.biz.entity.BaseResponse;

public class PersonalQrRsp extends BaseResponse {
    public Model model;
    public class Model{
        public String code;
        public int isEnble;
        public long id;
        public String link;
        public String logo;
        public String name;
    }
}
