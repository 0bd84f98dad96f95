/* Stand-in for AndroidPdfViewer's FitPolicy (the stand-in PDFView always fits the width). */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
