package com.fennovik.biz.utils.html;

public class HttpUtils {
    public static String addSource(String url) {
        // A null url fails inside the try and comes back null.
        try {
            // Any '?' already present means a query exists, so '&' joins.
            if (url.contains("?")) {
                url += "&from_platform=android";
            } else {
                url += "?from_platform=android";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
