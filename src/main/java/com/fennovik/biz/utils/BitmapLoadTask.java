/*
 * Downloads one bitmap on a background thread from the first URL given to execute, then passes it
 * to the listener on the main thread. If no listener is set, the result is dropped.
 */
package com.fennovik.biz.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.util.BitmapUtil;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    OnBitmapLoadedListener listener;

    @Override
    protected Bitmap doInBackground(String... url) {
        return BitmapUtil.downloadBitmap(url[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    public void setListener(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
