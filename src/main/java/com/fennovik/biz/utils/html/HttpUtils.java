/*
 * Appends from_platform=android to a URL as a query parameter, ahead of any '#' fragment:
 * "a?x=1#top" becomes "a?x=1&from_platform=android#top".
 */
package com.fennovik.biz.utils.html;

public class HttpUtils {
    public static String addSource(String url) {
        try {
            int hash = url.indexOf('#');
            String fragment = hash >= 0 ? url.substring(hash) : "";
            String base = hash >= 0 ? url.substring(0, hash) : url;
            // Any '?' before the fragment means a query exists, so '&' joins.
            if (base.contains("?")) {
                base += "&from_platform=android";
            } else {
                base += "?from_platform=android";
            }
            url = base + fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
