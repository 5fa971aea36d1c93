package cn.selmemex.onlineexamstu;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import cn.selmemex.apistandin.PracticeRoutes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the WebView's print renderer (the phone's Chromium), which Robolectric lacks: its
 * createPrintDocumentAdapter() gives null. This adapter lays the page out as one page and writes
 * the API stand-in's small one-page PDF, holding what the WebView holds here: the page's address
 * (the last one loaded that is no "javascript:" call, which runs in the page shown; without the
 * part after '#', where the app's links carry the log-in token). Nothing is rendered. The tests
 * and the start get it through robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
    private String page = "about:blank";

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (!url.startsWith("javascript:")) {
            page = url.split("#")[0];
        }
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter() {
        return createPrintDocumentAdapter("default");
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback callback) {
                try {
                    new FileOutputStream(destination.getFileDescriptor()).write(PracticeRoutes.pdf(page));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        };
    }
}
