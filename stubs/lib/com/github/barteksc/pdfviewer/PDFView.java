// Stand-in for AndroidPdfViewer's PDFView (not served by any registry). fromFile gives a
// Configurator; its load renders every page with android.graphics.pdf.PdfRenderer into a list of
// ImageViews, one under the other (side by side when swiping horizontally).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.RenderParams;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    private final ScrollView verticalScroll;
    private final HorizontalScrollView horizontalScroll;
    private final LinearLayout pages;
    private final List<int[]> pageSizes = new ArrayList<>();
    private View scrollHandle;
    private boolean swipeEnabled = true;
    private boolean doubleTapEnabled = true;
    private float zoom = 1f;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        verticalScroll = new ScrollView(context);
        horizontalScroll = new HorizontalScrollView(context);
        pages = new LinearLayout(context);
        horizontalScroll.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        verticalScroll.addView(horizontalScroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(verticalScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final GestureDetector doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapEnabled) return false;
                // Toggles between 1x and 2x, while AndroidPdfViewer steps a double tap to its
                // middle zoom, then to its maximum, then back.
                setZoom(zoom == 1f ? 2f : 1f);
                return true;
            }
        });
        // Only double taps are read here, so pages cannot be pinched to zoom as they can in
        // AndroidPdfViewer.
        OnTouchListener touch = (v, event) -> {
            doubleTap.onTouchEvent(event);
            // with swiping off the pages stay where they are
            return !swipeEnabled;
        };
        verticalScroll.setOnTouchListener(touch);
        horizontalScroll.setOnTouchListener(touch);
        verticalScroll.getViewTreeObserver().addOnScrollChangedListener(this::moveScrollHandle);
        horizontalScroll.getViewTreeObserver().addOnScrollChangedListener(this::moveScrollHandle);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;
        private boolean swipe = true;
        private boolean horizontal = false;
        private boolean doubleTap = true;
        private int defaultPage = 0;
        private boolean annotations = false;
        private String password;
        private View handle;
        private boolean antialiasing = true;
        private int spacingDp = 0;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /** A double tap zooms to twice the width and back. */
        public Configurator enableDoubletap(boolean enable) {
            doubleTap = enable;
            return this;
        }

        /** The page (from 0) shown first. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotations = enable;
            return this;
        }

        /** The password of an encrypted document. */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** A view moved along the edge to show where the pages are scrolled to. */
        public Configurator scrollHandle(View handle) {
            // AndroidPdfViewer takes a ScrollHandle here; this stub takes any View and only shifts
            // it by translation as the pages scroll.
            this.handle = handle;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        /** The spacing between the pages, in dp. */
        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        /** Renders the document. */
        public void load() {
            swipeEnabled = swipe;
            doubleTapEnabled = doubleTap;
            PDFView.this.load(this);
        }
    }

    /**
     * Runs on the calling thread and renders every page into a full-width bitmap at once, whereas
     * AndroidPdfViewer decodes in the background and renders the visible parts as they are needed.
     */
    private void load(Configurator config) {
        pages.removeAllViews();
        pageSizes.clear();
        zoom = 1f;
        if (scrollHandle != null) removeView(scrollHandle);
        scrollHandle = config.handle;

        pages.setOrientation(config.horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.spacingDp,
                getResources().getDisplayMetrics()));
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;

        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = openRenderer(fd, config.password)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 35) {
                        RenderParams.Builder params = new RenderParams.Builder(RenderParams.RENDER_MODE_FOR_DISPLAY);
                        // The annotation setting is read only from API 35 on; below that it has no
                        // effect here, unlike in AndroidPdfViewer.
                        if (config.annotations) {
                            params.setRenderFlags(RenderParams.FLAG_RENDER_TEXT_ANNOTATIONS
                                    | RenderParams.FLAG_RENDER_HIGHLIGHT_ANNOTATIONS);
                        }
                        page.render(bitmap, null, null, params.build());
                    } else {
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    }
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setAntiAlias(config.antialiasing);
                    drawable.setFilterBitmap(config.antialiasing);
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setImageDrawable(drawable);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    if (i > 0) {
                        if (config.horizontal) lp.leftMargin = spacing;
                        else lp.topMargin = spacing;
                    }
                    pages.addView(image, lp);
                    pageSizes.add(new int[]{width, height});
                }
            }
        } catch (Exception | LinkageError e) {
            // AndroidPdfViewer hands load errors to its onError listener; this stub logs them and
            // shows the file name in place of the pages.
            Log.e(TAG, "cannot render " + config.file, e);
            pages.removeAllViews();
            pageSizes.clear();
            TextView message = new TextView(getContext());
            message.setText(config.file.getName());
            pages.addView(message);
        }

        if (scrollHandle != null) {
            addView(scrollHandle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    config.horizontal ? Gravity.BOTTOM | Gravity.START : Gravity.TOP | Gravity.END));
        }
        final int defaultPage = config.defaultPage;
        if (defaultPage > 0) {
            pages.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    pages.removeOnLayoutChangeListener(this);
                    post(() -> showPage(defaultPage));
                }
            });
        }
    }

    private static PdfRenderer openRenderer(ParcelFileDescriptor fd, String password) throws java.io.IOException {
        // Below API 35 the password is dropped, so PdfRenderer throws on an encrypted file and the
        // catch in load shows the file name, whereas AndroidPdfViewer opens it on every version.
        if (password != null && Build.VERSION.SDK_INT >= 35) {
            return new PdfRenderer(fd, new LoadParams.Builder().setPassword(password).build());
        }
        return new PdfRenderer(fd);
    }

    private void showPage(int index) {
        if (index >= pages.getChildCount()) return;
        View page = pages.getChildAt(index);
        if (pages.getOrientation() == LinearLayout.HORIZONTAL) {
            horizontalScroll.scrollTo(page.getLeft(), 0);
        } else {
            verticalScroll.scrollTo(0, page.getTop());
        }
    }

    private void setZoom(float zoom) {
        this.zoom = zoom;
        for (int i = 0; i < pageSizes.size(); i++) {
            View page = pages.getChildAt(i);
            ViewGroup.LayoutParams lp = page.getLayoutParams();
            lp.width = Math.round(pageSizes.get(i)[0] * zoom);
            lp.height = Math.round(pageSizes.get(i)[1] * zoom);
            page.setLayoutParams(lp);
        }
    }

    private void moveScrollHandle() {
        if (scrollHandle == null) return;
        if (pages.getOrientation() == LinearLayout.HORIZONTAL) {
            int range = pages.getWidth() - horizontalScroll.getWidth();
            float part = range > 0 ? horizontalScroll.getScrollX() / (float) range : 0f;
            scrollHandle.setTranslationX(part * (getWidth() - scrollHandle.getWidth()));
        } else {
            int range = pages.getHeight() - verticalScroll.getHeight();
            float part = range > 0 ? verticalScroll.getScrollY() / (float) range : 0f;
            scrollHandle.setTranslationY(part * (getHeight() - scrollHandle.getHeight()));
        }
    }
}
