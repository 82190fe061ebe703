package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import b.b.c.i;

import app.update.AppUtils;
import c.c.a.a.j.d;
import c.c.a.a.j.f;
import c.c.a.a.j.j;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PeshakiActivity extends i {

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
        endLayout.setOnClickListener(v -> pdfView.m(pdfView.getPageCount(), true));
        PDFView.b_2 configurator = pdfView.new b_2(new c.c.a.a.m.a_2("peshaki.pdf"), null);

        configurator.h = false;
        configurator.b = true;
        configurator.g = 0;
        configurator.m = false;
        configurator.l = false;
        configurator.i = true;
        configurator.k = true;
        configurator.c_4 = new d() {
            @Override
            public void a(int page) {
                updateNavigationButtons(PeshakiActivity.this);
            }
        };
        // Tapping near the right or left edge turns the page
        configurator.e = new j() {
            @Override
            public boolean a(MotionEvent e) {
                if (e.getX() > AppUtils.getScreenWidth() - AppUtils.dpToPx(100)) {
                    pdfView.m(pdfView.getCurrentPage() + 1, true);
                } else if (e.getX() < AppUtils.dpToPx(100)) {
                    pdfView.m(pdfView.getCurrentPage() - 1, true);
                }
                return true;
            }
        };

        configurator.d = new f() {
            @Override
            public void a(int page, int pagesCount) {
                updateNavigationButtons(PeshakiActivity.this);
            }
        };
        configurator.a();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.preferences.edit().putBoolean("isFirstOpen", false).apply();
    }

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
