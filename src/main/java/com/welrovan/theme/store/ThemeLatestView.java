/*
 * Starts a background fetch as soon as it is built, with the time-out posted on the main looper.
 * The worker thread reads the whole response and parses it into ThemeItem objects. It then hands
 * the finished list to the main thread, which fills themeList, sets a ThemeListAdapter on the grid
 * and calls stopLoading. stopLoading hides the spinner and cancels the time-out. ThemeTabActivity
 * also calls it when destroyed.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.welrovan.theme.store.bean.ThemeItem;
import com.welrovan.theme.store.config.ThemeConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the online theme list (a JSON array of objects with title, packageName, iconUrl, likes
 * and downloaded) from ThemeConfig.themeListUrl and shows it in a grid. A list that has not
 * arrived after 10 seconds ends in TimeoutRunnable's toast.
 */
public class ThemeLatestView extends FrameLayout {
    /**
     * Filled only on the main thread and only with a fully parsed list.
     */
    List<ThemeItem> themeList = new ArrayList<>();
    Context context;
    private final GridView gridView;
    private final ProgressBar progressBar;
    /**
     * Bound to the main looper, so runnables posted from the worker thread touch views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this);

    public ThemeLatestView(Context context) {
        super(context);
        this.context = context;
        gridView = ThemeTabActivity.newGrid(context);
        addView(gridView);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Posted before the thread starts, so even an instant result finds the time-out there to
        // cancel.
        handler.postDelayed(timeoutRunnable, 10000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }).start();
    }

    private void load() {
        final List<ThemeItem> items = new ArrayList<>();
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new URL(ThemeConfig.themeListUrl).openStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators; JSON parsing does not need them.
                    text.append(line);
                }
            } finally {
                // Closed in finally, so a read error still releases the stream.
                reader.close();
            }
            JSONArray array = new JSONArray(text.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                // title and packageName are required. getString throws on a missing key, and the
                // catch then drops the whole list.
                item.title = object.getString("title");
                item.packageName = object.getString("packageName");
                // iconUrl may be absent and stays null; likes defaults to 0 and downloaded to
                // false.
                item.iconUrl = object.optString("iconUrl", null);
                item.likes = object.optInt("likes");
                item.downloaded = object.optBoolean("downloaded");
                items.add(item);
            }
        } catch (Exception e) {
            // The list stays empty, so the time-out shows its toast.
            e.printStackTrace();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty array also reaches here, so the spinner hides and the time-out is
                // cancelled, leaving an empty grid.
                themeList.addAll(items);
                gridView.setAdapter(new ThemeListAdapter(context, themeList));
                stopLoading();
            }
        });
    }

    /**
     * Hides the progress and cancels the pending time-out.
     */
    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
        // Removing a callback that already ran or was already removed has no effect, so repeated
        // calls change nothing.
        handler.removeCallbacks(timeoutRunnable);
    }
}
