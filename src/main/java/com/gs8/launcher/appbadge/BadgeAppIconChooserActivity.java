/*
 * Shows the launcher model's apps in a vertical list through BadgeAppListAdapter, which is given
 * this activity and a toast that guides the user to notification access. startActivity adds
 * FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity can open this screen.
 */
package com.gs8.launcher.appbadge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.setting.BaseCompatActivity;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;

/**
 * Lists every app so the user can choose which show badges.
 */
public class BadgeAppIconChooserActivity extends BaseCompatActivity {
    public static final int TYPE_APPS_LIST = 1;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, BadgeAppIconChooserActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a copy of the list, so it does not change when the model clears and
        // reloads its own list.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(
                LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
        BadgeAppListAdapter adapter = new BadgeAppListAdapter(this, true, apps);
        adapter.setActivity(this);
        adapter.setGuideAnimToast(new GuideAnimToast(this));
        list.setAdapter(adapter);
        setContentView(list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings_badge_apps_title);
    }
}
