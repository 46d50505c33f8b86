/*
 * Holds SaleEnterContent records in a code-keyed map and persists the whole map as a JSON list
 * under the "product_provider" key of CacheStore, separate from the history cache's key. One
 * lazily built instance loads that list into the map on construction. Every mutating call
 * (clearCache, update, put) serializes all entries back, so the map and the stored string agree
 * after each write. Reads through getContents bypass the map and parse the stored JSON, logging
 * the raw string each time.
 */
package provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fennovik.biz.entity.saleenter.SaleEnterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.CacheStore;

import common.Logger;

import app.util.JsonUtils;

/**
 * Caches a storage of {@link SaleEnterBean.SaleEnterContent} objects
 *
 */
public class ProductCache {
    private HashMap<String, SaleEnterBean.SaleEnterContent> entries;
    private Context context;
    private static ProductCache mInstance;

    private void saveCache() {
        List<SaleEnterBean.SaleEnterContent> datas = valuesList();
        CacheStore.getInstance().putString("product_provider", JsonUtils.toPrettyJson(datas));
    }

    private ProductCache(Context context) {
        this.context = context;
        entries = new HashMap<String, SaleEnterBean.SaleEnterContent>();
        loadCache();
    }

    /**
     * The first caller's context is the one kept; later contexts are ignored.
     */
    public static synchronized ProductCache getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ProductCache(context);
        }
        return mInstance;
    }

    private void loadCache() {
        List<SaleEnterBean.SaleEnterContent> contents = readStoredContents();
        if (contents != null && contents.size() > 0) {
            for (SaleEnterBean.SaleEnterContent content : contents) {
                // A stored list with repeated codes collapses to its last record per code.
                entries.put(content.code, content);
            }
        }

    }

    private List<SaleEnterBean.SaleEnterContent> valuesList() {
        List<SaleEnterBean.SaleEnterContent> contents = new ArrayList<SaleEnterBean.SaleEnterContent>();
        // The list order comes from the HashMap, so the saved JSON order is not stable.
        for (Map.Entry<String, SaleEnterBean.SaleEnterContent> entry : entries.entrySet()) {
            SaleEnterBean.SaleEnterContent data = entry.getValue();
            contents.add(data);
        }
        return contents;
    }

    public void clearCache() {
        entries.clear();
        saveCache();
    }

    public List<SaleEnterBean.SaleEnterContent> getContents() {
        return readStoredContents();
    }

    @SuppressWarnings("unchecked")
    public List<SaleEnterBean.SaleEnterContent> readStoredContents() {
        String data = CacheStore.getInstance().getString("product_provider");
        // Every read logs the full stored JSON, so large caches produce long log lines.
        Logger.log("ProductProvider", "---" + data);
        List<SaleEnterBean.SaleEnterContent> contents = new ArrayList<SaleEnterBean.SaleEnterContent>();

        // A null or empty stored string returns an empty list rather than parsing.
        if (data != null && data.length() > 0) {
            contents = (List<SaleEnterBean.SaleEnterContent>) JsonUtils.fromJson(data, new TypeToken<List<SaleEnterBean.SaleEnterContent>>() {
            }.getType());
        }
        return contents;
    }

    public int size() {
        return entries.size();
    }

    /**
     * Fill content
     *
     * @param content content
     */
    public boolean fillLocalStats(SaleEnterBean.SaleEnterContent content) {
        SaleEnterBean.SaleEnterContent cached = entries.get(content.code);
        // Only localStockNum and localSaleNum are copied into the caller's object; a miss returns
        // false with nothing changed.
        if (cached != null) {
            content.localStockNum = cached.localStockNum;
            content.localSaleNum = cached.localSaleNum;
            return true;
        }
        return false;
    }

    /**
     * updates content stats
     * 更新本地数据
     * @param content content
     */
    public void update(SaleEnterBean.SaleEnterContent content) {
        SaleEnterBean.SaleEnterContent cache = entries.get(content.code);
        // A hit updates the cached object in place, so its other fields stay as first stored; a
        // miss stores the caller's own object.
        if (cache != null) {
            cache.localStockNum = content.localStockNum;
            cache.localSaleNum = content.localSaleNum;
        } else {
            cache = content;
        }
        entries.put(content.code, cache);
        saveCache();
    }

    public void put(SaleEnterBean.SaleEnterContent content) {
        // This overwrites any existing entry entirely, unlike update, which merges only the
        // counts.
        entries.put(content.code, content);
        saveCache();
    }


}
