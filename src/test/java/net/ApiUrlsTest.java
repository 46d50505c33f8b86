/*
 * Checks that ApiUrls.applySetting takes the base and image hosts from the api.baseUrl and
 * api.imageUrl system properties. It replaces a base URL that was set earlier, and withBaseUrl and
 * resolveUrl then join paths onto the new hosts.
 */
package net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiUrlsTest {

    @Test
    public void theSettingPointsTheHostsAtAnotherServer() {
        System.setProperty("api.baseUrl", "http://127.0.0.1:8089/");
        System.setProperty("api.imageUrl", "http://127.0.0.1:8089/img/");
        try {
            // A different base URL is set first, so the assertions show that applySetting replaced
            // it.
            ApiUrls.baseUrl = "https://api.vendor.example/";
            ApiUrls.applySetting();

            assertEquals("http://127.0.0.1:8089/front/user/info/v1", ApiUrls.withBaseUrl("front/user/info/v1"));
            assertEquals("http://127.0.0.1:8089/img/a.png", ApiUrls.resolveUrl("a.png"));
        } finally {
            // The properties are cleared even when an assertion fails, so later tests do not pick
            // up these hosts.
            System.clearProperty("api.baseUrl");
            System.clearProperty("api.imageUrl");
        }
    }
}
