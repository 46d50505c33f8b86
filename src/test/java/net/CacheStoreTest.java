/*
 * Checks CacheStore, which is initialised on the Robolectric application before each test. Setting
 * the login profile on BaseInfo stores it, and after another init it reads back as a
 * LoginInfoRsp.Model. Stored numbers and flags return as their own types, and putting null for a
 * key makes get return the caller's default.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovik.biz.entity.login.LoginInfoRsp;

import app.config.BaseInfo;
import app.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    @Before
    public void setUp() {
        CacheStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLoginProfileIsKeptAndReadBackWithoutItsType() {
        LoginInfoRsp rsp = JsonUtils.fromJson2("{\"success\":true,\"model\":{\"pUid\":\"U9\",\"pIsEmailActive\":true}}", LoginInfoRsp.class);

        BaseInfo.getInstance().setBaseInfo(rsp.model);
        // Initialised again before the read, as on a new start, and the profile is still expected
        // to be there.
        CacheStore.init(RuntimeEnvironment.getApplication());

        // get is given no type, so the value is cast to the class that was stored.
        LoginInfoRsp.Model kept = (LoginInfoRsp.Model) CacheStore.getInstance().get("baseInfo", null);
        assertEquals("U9", kept.pUid);
        assertTrue(kept.pIsEmailActive);
    }

    @Test
    public void numbersAndFlagsComeBackAsTheirTypeOrTheDefault() {
        CacheStore store = CacheStore.getInstance();
        store.put("store_id", 42L);
        store.put("fms_deposit", true);
        store.put("removed", 1);
        // Putting null for a key that held 1 leaves nothing under it, so the default 7 comes back.
        store.put("removed", null);

        // 42L is stored and compared as a long. A default of 0L shows the expected type.
        assertEquals(42L, store.get("store_id", 0L));
        assertEquals(true, store.get("fms_deposit", false));
        assertEquals(7, store.get("removed", 7));
    }
}
