/*
 * Response listing team members, each with a name, a uid and an organisation name, all held as
 * Strings.
 */
package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class MyTeamListResponse extends BaseResponse {


    public List<ModelsBean> models;


    public static class ModelsBean {


        public String pName;


        public String pUid;

        public String pOrganName2;
    }
}
