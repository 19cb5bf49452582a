/*
 * Lets the user pick which installed apps to lock, and stores that choice as one string of
 * flattened component names, each followed by a semicolon. onCreate parses the stored string into
 * mSelectApps, copies the model's app list, sorts it by title and gives it to SelectorAdapter,
 * which ticks each row whose component is in mSelectApps. ItemClick toggles a row's membership,
 * and onStop writes mSelectApps back, so the selection is saved each time the activity stops.
 * onResume picks a layout based on whether an unlock pattern is stored. The done and more buttons
 * start pattern setup or open pop-ups for changing the pattern and the lock timing.
 */
package com.gs8.launcher.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsSession;
import com.gs8.ad.InterstitialAdManager;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.LauncherModel;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 应用枷锁.
 *
 */
public class AppLockActivity extends Activity implements OnClickListener{
    LauncherModel mModel;
    ArrayList<AppInfo> mApps;
    Drawable mDefaultDrawable;
    private CheckBox hide_system_wide_checkbox;
    private ListView mListView;
    private LinearLayout mButtonLayout; //底部提示框
    private ImageView mBack; //返回按钮
    private RelativeLayout mMore; //更多按钮
    private Button mDone; //右上角确定按钮
    /**
     * Stored selection string, read once in onCreate; an empty value there also marks first-time
     * setup for the default preselection.
     */
    private String mOldPkgs;

    /**
     * Raw pieces of the stored string, kept only while onCreate converts them into mSelectApps.
     */
    ArrayList<String> mSelectPkgs = new ArrayList<String>();
    /**
     * Live selection shared by ItemClick, isChecked, the adapter and onStop; it is the single
     * source for both the checkboxes and what gets saved.
     */
    ArrayList<ComponentName> mSelectApps = new ArrayList<ComponentName>();

    private LinearLayout mWithNumLayout;
    private LinearLayout mWithoutNumLayout;
    private TextView mNum;

    /**
     * Refreshed from settings on every onResume, so returning from pattern setup updates the
     * layout.
     */
    private String mPwd;

    private boolean isCharge = false;
    RelativeLayout mHead;

    /**
     * Holds whichever pop-up was shown last; it is reassigned for each menu, so the inner
     * listeners dismiss the one currently open.
     */
    CustomPopWindow mCustomPopWindow;

    /**View的点击事件*/
    public void ItemClick(View view) {
        // The tag is the AppInfo that SelectorAdapter.getView sets, so this works only on row
        // views built by that adapter.
        AppInfo info = (AppInfo) view.getTag();
        CheckBox ck = view.findViewById(R.id.x4193);
        String pkg = info.componentName.getPackageName();
        boolean checked; //多选框状态
        // The new state comes from list membership rather than from the checkbox, so the box can't
        // drift from mSelectApps.
        if (isChecked(info.componentName)) {
            // to be unchecked
            if (mSelectApps != null && mSelectApps.size() != 0) {
                // ArrayList.remove drops the first equal entry; onCreate's contains check keeps
                // preselected entries unique.
                mSelectApps.remove(info.componentName);
            }
            checked = false;
        } else {
            // to be checked
            if (mSelectApps != null) {
                mSelectApps.add(info.componentName);
            }
            checked = true;
        }
        ck.setChecked(checked);
    }

    /**
     * 判断组件是否被选中
     * @param componentName 组件
     * @return 被选中的组件状态
     */
    final boolean isChecked(ComponentName componentName) {
        if (mSelectApps != null) {
            // ComponentName equality compares package and class name, so this is a linear scan by
            // value.
            return mSelectApps.contains(componentName);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A visible bottom bar means onResume found no stored pattern, so leaving asks for
        // confirmation; OK finishes the activity and cancel keeps it open.
        if (mButtonLayout.getVisibility() == View.VISIBLE) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.s5522)
                    .setMessage(R.string.b5524)
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AppLockActivity.this.finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**View的点击事件*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t3596:
                onBackPressed();
                break;
            // Logs the label of each selected app under keys built from its index, e.g. two
            // selections give "type0" and "type1". A package that can't be found is skipped but
            // still uses its index, so keys can have gaps.
            case R.id.u3597: {
                HashMap<String, String> map= new HashMap<>();
                PackageManager pm = getPackageManager();
                for (int i = 0; i < mSelectApps.size(); i++) {
                    try {
                        ComponentName cn = mSelectApps.get(i);
                        if(cn != null){
                            String appName = pm.getApplicationLabel(pm.getApplicationInfo(cn.getPackageName(),0)).toString().trim();
                            map.put("type".concat(String.valueOf(i)),String.valueOf(appName));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                AnalyticsSession.onEventWithParams(this, "applock_protect_clicked_para", map);
                // Starts pattern setup with request code 1103; the stored pattern is reread in
                // onResume when the activity returns.
                ChooseLockPattern.startChooseLockActivity(this, 1103);
                break;
            }

            // Opens a two-item menu anchored below the more button and shifted 20 px down.
            case R.id.y3599: {
                View menuView = LayoutInflater.from(this).inflate(R.layout.q5033, null);
                OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Each menu choice dismisses the menu first; the lock-time branch then
                        // puts a new pop-up into mCustomPopWindow.
                        if (mCustomPopWindow != null) {
                            mCustomPopWindow.dismiss();
                        }

                        switch (v.getId()) {
                            case R.id.c4203://修改解锁密码
                                ChooseLockPattern.startChooseLockActivity(AppLockActivity.this, 1103);
                                break;
                            case R.id.e4204://修改锁定应用时间
                                final View lockTimeView = LayoutInflater.from(AppLockActivity.this).inflate(R.layout.j5034, null);
                                final ImageView ivMenu1 = lockTimeView.findViewById(R.id.z4072);
                                final ImageView ivMenu2 = lockTimeView.findViewById(R.id.s4073);

                                // Marks the current lock-time option; if the stored value matches
                                // neither string, both icons keep their layout defaults.
                                String lockTime = SettingData.getAppLockTime();
                                if (TextUtils.equals(lockTime, "pref_app_lock_time_turns_off")) {
                                    ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.n2306));
                                    ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.f2307));
                                } else if (TextUtils.equals(lockTime, "pref_app_lock_time_exit_app")) {
                                    ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.n2306));
                                    ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.f2307));
                                }

                                OnClickListener lockTimeListener = new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        // These ids are looked up inside the lock-time view, not
                                        // the menu, even though they match the menu's ids.
                                        switch (v.getId()) {
                                            case R.id.c4203://锁屏幕自动点锁
                                                ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.n2306));
                                                ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.f2307));
                                                // Saving, the toast and dismissal all happen at
                                                // once, so the choice takes effect with no confirm
                                                // step.
                                                SettingData.setAppLockTime("pref_app_lock_time_turns_off");
                                                android.widget.Toast.makeText(AppLockActivity.this, getResources().getString(R.string.n5529), android.widget.Toast.LENGTH_SHORT).show();
                                                if (mCustomPopWindow != null) {
                                                    mCustomPopWindow.dismiss();
                                                }
                                                // Only the screen-off option logs an analytics
                                                // event.
                                                AnalyticsSession.onEvent(AppLockActivity.this, "applock_lockscreentime_screenoff");
                                                break;
                                            case R.id.e4204://退出锁定的应用时锁定
                                                ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.n2306));
                                                ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.f2307));

                                                SettingData.setAppLockTime("pref_app_lock_time_exit_app");
                                                android.widget.Toast.makeText(AppLockActivity.this, getResources().getString(R.string.n5529), android.widget.Toast.LENGTH_SHORT).show();
                                                if (mCustomPopWindow != null) {
                                                    mCustomPopWindow.dismiss();
                                                }
                                                break;
                                            case R.id.y3670://关闭弹出框
                                                if (mCustomPopWindow != null) {
                                                    mCustomPopWindow.dismiss();
                                                }
                                                break;
                                        }

                                    }
                                };

                                lockTimeView.findViewById(R.id.c4203).setOnClickListener(lockTimeListener);
                                lockTimeView.findViewById(R.id.e4204).setOnClickListener(lockTimeListener);
                                lockTimeView.findViewById(R.id.y3670).setOnClickListener(lockTimeListener);

                                // Offsets relative to mHead are half the screen size minus fixed
                                // dp amounts, e.g. a 1080 px wide screen where 150 dp is 450 px
                                // gives an x offset of 540 − 450 = 90 px.
                                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(AppLockActivity.this).setView(lockTimeView).enableBackgroundDark().setBgDarkAlpha().
                                        setFocusable().setOutsideTouchable().enableOutsideTouchableDismiss().setOnDismissListener(new CustomPopWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // On dismissal, the charging service is reopened only when
                                        // isCharge is set.
                                        if (isCharge) {
                                            ChargingVersionService.open(AppLockActivity.this, true);
                                        }
                                    }
                                }).create().showAsDropDown(mHead, LauncherAppState.getIDP(AppLockActivity.this).getDeviceProfile(AppLockActivity.this).widthPx / 2 - Utilities.pxFromDp(150f, getResources().getDisplayMetrics()), LauncherAppState.getIDP(AppLockActivity.this).getDeviceProfile(AppLockActivity.this).heightPx / 2 - Utilities.pxFromDp(310f, getResources().getDisplayMetrics()));
                                break;
                        }
                    }
                };

                menuView.findViewById(R.id.c4203).setOnClickListener(listener);
                menuView.findViewById(R.id.e4204).setOnClickListener(listener);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).
                        setView(menuView).enableBackgroundDark().setBgDarkAlpha().
                        create().showAsDropDown(mMore, 0, 20);

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5031);
        AnalyticsSession.onEvent(this, "applock_click");

        // setStatusBarColor exists only from Lollipop on; the translucent flag is cleared and bar
        // drawing enabled so the color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#0755B4"));
        }

        LauncherAppState app = LauncherAppState.getInstance(AppLockActivity.this);
        mModel = app.getModel();
        mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();
        mOldPkgs = SettingData.getSelectedApps();
        mListView = findViewById(R.id.j3589);
        mButtonLayout = findViewById(R.id.o3683);
        mBack = findViewById(R.id.t3596);
        mMore = findViewById(R.id.y3599);
        mDone = findViewById(R.id.u3597);
        mHead = findViewById(R.id.a3598);
        mNum = findViewById(R.id.y3600);

        mWithNumLayout = findViewById(R.id.x4672);
        mWithoutNumLayout = findViewById(R.id.x4673);

        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mDone.setOnClickListener(this);

        mSelectPkgs.clear();
        mSelectApps.clear();

        // Example: "a/A;b/B;" splits into two entries because split drops trailing empty strings;
        // unflattenFromString returns null for entries without a slash, and those are skipped.
        if (mOldPkgs != null && mOldPkgs != "") {
            String[] pkgs = mOldPkgs.split(";");
            mSelectPkgs.addAll(Arrays.asList(pkgs));
            int count = mSelectPkgs.size();
            for (int i = 0; i < count; ++i) {
                ComponentName component = ComponentName
                        .unflattenFromString(mSelectPkgs.get(i));
                if (component != null) {
                    mSelectApps.add(component);
                }
            }
        }

        // Copying keeps the later sort from reordering the model's shared list.
        mApps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
        int numberOfPrivateApps = 0;
        if (mApps != null && mApps.size() > 0) {
            for(int i = 0 ;i < mApps.size();i ++){
                String packageName = mApps.get(i).componentName.getPackageName();
                // Matching is by substring, so any package containing one of these fragments
                // counts, not just exact names.
                if(packageName.contains("sms")||packageName.contains("photo")||packageName.contains("camera")||packageName.contains("gallery")
                        ||packageName.contains("messages")||packageName.contains("email")||packageName.contains("com.facebook.katana")||packageName.contains("com.instagram.android")||packageName.contains("com.whatsapp")||
                        packageName.contains("com.facebook.orca")||packageName.contains("com.snapchat.android")||packageName.contains("com.tencent.mm")||packageName.contains("com.tencent.moblieqq")||packageName.contains("com.sina.weibo")){
                    numberOfPrivateApps ++;

                    //只考虑第一次点击设置的情况
                    if(SettingData.getIsFirstUseAppLock() && TextUtils.isEmpty(mOldPkgs)){

                        //添加默认的applock list
                        if(!mSelectApps.contains(mApps.get(i).componentName)){
                            mSelectApps.add(mApps.get(i).componentName);
                        }
                    }
                }
            }
            // Reached only when the model list is non-empty, after the scan that read the
            // first-use flag.
            SettingData.setIsFirstUseAppLock();
        }

        // The displayed number counts matching apps found, not how many apps are selected.
        String appNumber = String.valueOf(numberOfPrivateApps);
        mNum.setText(appNumber);
        // Titles compare case-insensitively, so "apple" and "Banana" sort alphabetically
        // regardless of case.
        Collections.sort(mApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.title.toString().compareToIgnoreCase(
                        rhs.title.toString());
            }
        });
        mListView.setAdapter(new SelectorAdapter());

        // The interstitial is requested only for users who aren't prime and only when the charging
        // service allows the pop-up.
        if (!AppUtil.isPrimeUser(this) && ChargingVersionService.shouldShowProPopupAd(this)) {
            InterstitialAdManager.getInstance().requestAndShowInterstitial(this, "app_lock_page");
        }
    }

    /** Clean all objects */
    @Override
    protected void onDestroy() {
        // Fields are cleared after super.onDestroy; the null checks in ItemClick, isChecked,
        // onStop and the adapter cover mSelectApps and mApps being null.
        super.onDestroy();
        mOldPkgs = null;
        mApps.clear();
        mApps = null;
        mSelectApps.clear();
        mSelectApps = null;
        mDefaultDrawable = null;
        hide_system_wide_checkbox = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPwd = SettingData.getAppLockUnlockPattern();
        // With no pattern, the more menu is hidden and the bottom bar and count layout are shown;
        // with a pattern, the reverse.
        if (TextUtils.isEmpty(mPwd)) {
            mMore.setVisibility(View.INVISIBLE);
            if (mButtonLayout != null) {
                mButtonLayout.setVisibility(View.VISIBLE);
            }
            mWithNumLayout.setVisibility(View.VISIBLE);
            mWithoutNumLayout.setVisibility(View.INVISIBLE);
        } else {
            mMore.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.GONE);
            mWithNumLayout.setVisibility(View.INVISIBLE);
            mWithoutNumLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Each non-null component is flattened and followed by ";", e.g. two apps give
        // "p1/C1;p2/C2;"; an empty selection stores an empty string, which onCreate then treats as
        // nothing saved.
        StringBuffer selectedApps = new StringBuffer();
        if(mSelectApps != null){
            for(ComponentName componentName:mSelectApps){
                if(componentName != null){
                    selectedApps.append(componentName.flattenToString());
                    selectedApps.append(";");
                }
            }
        }
        String selectedList = selectedApps.toString();
        SettingData.setSelectedApps(selectedList);
        super.onStop();
    }

    //显示APPlock列表
    final class SelectorAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            // Reports zero rows once mApps is null, so the list can't index a released list.
            return mApps != null ? mApps.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return mApps != null ? mApps.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one; inflating with a null parent means the
            // row's root layout params come from the list, not the XML.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.e5032, null, false);
            }

            if (mApps == null) {
                return convertView;
            }

            final AppInfo app = mApps.get(position);
            ImageView iv = convertView.findViewById(R.id.j512);
            CheckBox ck = convertView.findViewById(R.id.x4193);
            TextView tv = convertView.findViewById(R.id.b3590);
            tv.setText(app.title);
            // Falls back to the default icon when the bitmap is missing or already recycled, since
            // a recycled bitmap can't be drawn.
            if (app.iconBitmap == null || app.iconBitmap.isRecycled()) {
                iv.setImageDrawable(mDefaultDrawable);
            } else {
                iv.setImageBitmap(app.iconBitmap);
            }
            ck.setChecked(isChecked(app.componentName));
            // ItemClick reads this tag, so each row must get its AppInfo every time it is bound.
            convertView.setTag(app);
            return convertView;
        }
    }

}
