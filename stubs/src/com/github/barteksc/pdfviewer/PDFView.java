/*
 * Stand-in for AndroidPdfViewer's PDFView (its pdfium renderer is native and cannot load here):
 * fromStream(...).load() reads the document with Apache PDFBox on its own thread, as the viewer's
 * decoding task does, renders each page to a bitmap and draws the pages one under another at the
 * view's width; data that is not a readable PDF goes to the onError listener. Both results are
 * delivered on the main thread.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {
    private List<Bitmap> pages = new ArrayList<>();

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pages.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        for (Bitmap page : pages) {
            int h = page.getHeight() * getWidth() / page.getWidth();
            canvas.drawBitmap(page, null, new Rect(0, top, getWidth(), top + h), null);
            top += h + 8;
        }
    }

    public class Configurator {
        private final InputStream stream;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = stream; PDDocument document = PDDocument.load(in)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    List<Bitmap> rendered = new ArrayList<>();
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        BufferedImage image = renderer.renderImage(i);
                        int w = image.getWidth(), h = image.getHeight();
                        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                        rendered.add(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
                    }
                    main.post(() -> {
                        pages = rendered;
                        invalidate();
                    });
                } catch (Exception e) {
                    if (onErrorListener != null) {
                        main.post(() -> onErrorListener.onError(e));
                    }
                }
            }, "pdf-decode").start();
        }
    }
}
