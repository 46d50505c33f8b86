// Stand-in for the Tencent X5/TBS web SDK's document reader (not served by any registry). A PDF is
// shown page by page (through the PDFView stand-in, which renders with
// android.graphics.pdf.PdfRenderer), a text file as its text, and an office document by its file
// name and size, as this engine cannot lay those out.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> FORMATS =
            Arrays.asList("pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub");

    /** The callback hears of the reader's own actions; this reader has none to report. */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether a file of this extension (without the dot) can be opened. */
    public boolean preOpen(String fileExtension, boolean isTemp) {
        return fileExtension != null && FORMATS.contains(fileExtension.toLowerCase(Locale.ROOT));
    }

    /** Opens the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        removeAllViews();
        String path = bundle.getString("filePath");
        if (path == null) return;
        File file = new File(path);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        LayoutParams fill = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if ("pdf".equals(extension)) {
            PDFView pdf = new PDFView(getContext());
            addView(pdf, fill);
            pdf.fromFile(file).load();
            return;
        }
        TextView text = new TextView(getContext());
        if ("txt".equals(extension)) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                text.setText(bytes.toString("UTF-8"));
            } catch (IOException e) {
                text.setText(name);
            }
        } else {
            text.setText(name + "\n" + Formatter.formatFileSize(getContext(), file.length()));
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        addView(scroll, fill);
    }

    /** Closes the open document. */
    public void onStop() {
        removeAllViews();
    }
}
