/* Stand-in for AndroidPdfViewer's DefaultScrollHandle; the stand-in PDFView shows no handle. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
