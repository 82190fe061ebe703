/*
 * Shows the app's home screen: a side drawer plus two horizontal book rows, one for written books
 * and one for translated books. On create it builds the views, starts a background update check
 * and, on first launch, opens PeshakiActivity. On every resume it checks storage permission and
 * either reloads the books or shows a dialog asking for access. The book list comes from a JSON
 * asset that loadBooks parses on a worker thread and then splits into the two rows on the UI
 * thread. AppUtils' static preferences and appContext are shared with the other classes.
 */
package com.dev.hazhanjalal.ktebakaniawatjalal.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BookAdapter;
import app.adapter.BookInfo;
import app.dialog.DialogUtils;
import app.navigation.MainNavigationListener;
import app.update.AppUtils;
import app.update.StoragePermissionAction;
import app.update.UpdateCheckTask;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;
import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE = 0;
    /**
     * These lists back the two adapters; loadBooks only clears and refills them in place, so the
     * adapters keep pointing at the same objects.
     */
    public ArrayList<BookInfo> writtenBooks;
    public ArrayList<BookInfo> translateBooks;
    public RecyclerView writtenRecyclerView, translateRecyclerView;
    public BookAdapter writtenAdapter, translateAdapter;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Constructed before anything below reads AppUtils.preferences or AppUtils.appContext.
        new AppUtils(this);

        // Runs on the shared thread pool; any exception while starting the task is swallowed so
        // the screen still finishes building.
        try {
            new UpdateCheckTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        SwipeRefreshLayout swRefresh = findViewById(R.id.swRefresh);
        // loadBooks returns as soon as its worker thread starts, so the spinner is hidden at once,
        // before the new data arrives.
        swRefresh.setOnRefreshListener(() -> {
            loadBooks();
            swRefresh.setRefreshing(false);
        });
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close);
        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(drawerToggle);
        // Sync the toggle indicator with the current drawer state
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        writtenRecyclerView = findViewById(R.id.recViewWritten);
        writtenBooks = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        writtenAdapter = new BookAdapter(writtenBooks);
        writtenRecyclerView.setAdapter(writtenAdapter);
        writtenRecyclerView.setLayoutManager(linearLayoutManager);
        writtenRecyclerView.setItemAnimator(new DefaultItemAnimator());

        translateRecyclerView = findViewById(R.id.recViewTranslate);
        translateBooks = new ArrayList<>();
        translateAdapter = new BookAdapter(translateBooks);
        translateRecyclerView.setAdapter(translateAdapter);
        translateRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        translateRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // With no stored value the default true applies, so a fresh install shows the guide;
        // PeshakiActivity stores false when it is destroyed.
        boolean isFirstOpen = AppUtils.preferences.getBoolean("isFirstOpen", true);
        if (isFirstOpen) {
            startActivity(new Intent(this, PeshakiActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume because the permission dialog and loadBooks' worker thread both use
        // this shared context.
        AppUtils.appContext = MainActivity.this;
        // Both read and write access must be granted; if either is missing, the dialog is shown
        // instead of loading.
        boolean granted =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(AppUtils.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (granted) {
            // Runs on every resume, so returning from another screen rebuilds both rows from the
            // asset.
            loadBooks();
        } else {
            // Ask the user to grant storage access
            DialogUtils.showDialog(AppUtils.appContext,
                    "\u0695\u06ce\u06af\u06d5\u062f\u0627\u0646 \u0628\u06d5 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5",
                    "\u062a\u0643\u0627\u06cc\u06d5 \u0644\u06d5 \u0634\u0627\u0634\u06d5 \u062f\u0648\u0627\u062a\u0631 \u062f\u06d5\u0633\u062a \u0628\u062f\u06d5 \u0644\u06d5 Allow \u0628\u06c6 \u0695\u06ce\u06af\u06d5\u062f\u0627\u0646 \u0628\u06d5 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u062a\u0627 \u0628\u062a\u0648\u0627\u0646\u06ce\u062a \u0643\u0627\u0631\u0628\u0643\u0627\u062a \u0628\u06d5\u0628\u06ce \u0643\u06ce\u0634\u06d5",
                    AppUtils.appContext.getDrawable(R.drawable.ic_question), new StoragePermissionAction(), true,
                    "\u0628\u0627\u0634\u06d5",
                    "\u0644\u0627\u0628\u0631\u062f\u0646");
        }
    }

    /**
     * Empties both rows at once, then reads and parses the asset off the main thread and posts the
     * result back to the UI thread.
     */
    public final void loadBooks() {
        try {
            if (writtenBooks != null) {
                // The size is read before clear() because it becomes zero afterwards and is needed
                // for the removal range.
                int count = writtenBooks.size();
                if (count > 0) {
                    writtenBooks.clear();
                    writtenAdapter.notifyItemRangeRemoved(0, count);
                }
            }
            if (translateBooks != null) {
                int count = translateBooks.size();
                if (count > 0) {
                    translateBooks.clear();
                    translateAdapter.notifyItemRangeRemoved(0, count);
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<BookInfo> bookInfos = new ArrayList<>();
                    try {

                        InputStream inputStream = AppUtils.appContext.getAssets().open("books_info.hjs");
                        Scanner scanner = new Scanner(inputStream);
                        // Lines are joined with no separator; JSON needs no line breaks between
                        // tokens.
                        String json = "";
                        while (scanner.hasNextLine()) {
                            json += scanner.nextLine();
                        }
                        scanner.close();

                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("books");

                        // Each entry needs all five keys. A missing key or wrong type makes
                        // getString or getInt throw, which skips the remaining entries but keeps
                        // those already added; for example, a fault in entry 3 of 5 keeps entries
                        // 0 to 2.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bookInfos.add(new BookInfo(
                                    jsonArray.getJSONObject(i).getString("unique_name"),
                                    jsonArray.getJSONObject(i).getString("full_title"),
                                    jsonArray.getJSONObject(i).getString("short_title"),
                                    jsonArray.getJSONObject(i).getInt("page_shift"),
                                    jsonArray.getJSONObject(i).getInt("type")));
                        }

                    } catch (Exception ignored) {
                    }

                    // Always posted, even after a read or parse failure; in that case the rows end
                    // up empty or partly filled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fill the lists on the UI thread, replacing what an earlier load added
                            writtenBooks.clear();
                            translateBooks.clear();
                            // Type 0 goes to the written row and type 1 to the translated row; any
                            // other type is dropped, so entries typed 0, 1 and 2 show two books.
                            for (int i = 0; i < bookInfos.size(); i++) {
                                if (bookInfos.get(i).type == 0) {
                                    writtenBooks.add(bookInfos.get(i));
                                } else if (bookInfos.get(i).type == 1) {
                                    translateBooks.add(bookInfos.get(i));
                                }
                            }
                            // A full refresh is used because the new sizes are unrelated to the
                            // earlier removal notices.
                            writtenAdapter.notifyDataSetChanged();
                            translateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            // Only the clearing and the thread start are covered here; failures inside the thread
            // are caught there and never logged.
            Log.e("HAHX", "", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow toggles the left drawer, and the call still falls through to the
        // superclass for its result.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
