/*
 * Shows a one-time guide, the PDF asset "peshaki.pdf", as a vertically scrolling viewer that opens
 * at page 0. Taps near either screen edge turn the page. A bottom button either jumps to the end
 * or, on the last page, closes the screen. The load and page-change callbacks keep that button
 * choice current. Closing the screen records "isFirstOpen" as false, so MainActivity stops opening
 * it.
 */
package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.update.AppUtils;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

public class PeshakiActivity extends AppCompatActivity {

    public PDFView pdfView;
    public LinearLayout nextSurahLayout, endLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peshaki);

        pdfView = findViewById(R.id.pdfView);
        nextSurahLayout = findViewById(R.id.loNextSurah);
        endLayout = findViewById(R.id.loToEnd);
        nextSurahLayout.setOnClickListener(v -> finish());
        // getPageCount() is one past the last zero-based page index.
        endLayout.setOnClickListener(v -> pdfView.jumpTo(pdfView.getPageCount(), true));
        PDFView.Configurator configurator = pdfView.fromAsset("peshaki.pdf");

        configurator.swipeHorizontal(false);
        configurator.enableSwipe(true);
        configurator.defaultPage(0);
        configurator.pageFling(false);
        configurator.fitEachPage(false);
        configurator.enableAnnotationRendering(true);
        configurator.autoSpacing(true);
        configurator.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                updateNavigationButtons(PeshakiActivity.this);
            }
        });
        // Tapping near the right or left edge turns the page
        configurator.onTap(new OnTapListener() {
            @Override
            public boolean onTap(MotionEvent e) {
                // If dpToPx(100) gives 300 px on a 1080 px wide screen, a tap at x > 780 goes
                // forward, a tap at x < 300 goes back, and taps in between do nothing.
                if (e.getX() > AppUtils.getScreenWidth() - AppUtils.dpToPx(100)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() + 1, true);
                } else if (e.getX() < AppUtils.dpToPx(100)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() - 1, true);
                }
                // Reports every tap as handled, including taps in the middle zone.
                return true;
            }
        });

        configurator.onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pagesCount) {
                updateNavigationButtons(PeshakiActivity.this);
            }
        });
        configurator.load();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Written however the screen is left, whether by the button or by back.
        AppUtils.preferences.edit().putBoolean("isFirstOpen", false).apply();
    }

    /**
     * On a 10-page document, pages 0 to 8 show the jump-to-end layout and only page 9 shows the
     * layout that closes the screen.
     */
    public static void updateNavigationButtons(PeshakiActivity activity) {
        if (activity.pdfView.getCurrentPage() != activity.pdfView.getPageCount() - 1) {
            activity.nextSurahLayout.setVisibility(View.GONE);
            activity.endLayout.setVisibility(View.VISIBLE);
        } else if (activity.pdfView.getCurrentPage() == activity.pdfView.getPageCount() - 1) {
            activity.nextSurahLayout.setVisibility(View.VISIBLE);
            activity.endLayout.setVisibility(View.GONE);
        }
    }
}
