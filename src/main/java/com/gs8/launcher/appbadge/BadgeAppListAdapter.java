/*
 * Backs a list of apps whose badge can be switched on, with each row pairing an icon and title
 * with a checkbox. The chosen package names are loaded once from the "pref_show_badge_app"
 * preference into mSelectedPkgs, and every checkbox change updates that list and rewrites the
 * preference. Tapping a row toggles its checkbox. On Marshmallow and later, a tap that turns a
 * badge on is reverted and a dialog offering the notification-listener settings is shown when
 * listener access is off. Unless the adapter is built for the "more" list, it appends one extra
 * row that opens the full app chooser, and isCharge picks which of two row layouts new holders
 * inflate.
 */
package com.gs8.launcher.appbadge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.setting.LauncherPrefs;
import com.welrovan.s8.galaxys.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BadgeAppListAdapter extends RecyclerView.Adapter {

    /**
     * Chooses the row layout in onCreateViewHolder; changed only through updateChargeState.
     */
    private boolean isCharge;
    /**
     * True for the full list, where every row is an app; false adds a trailing chooser row.
     */
    private boolean isMoreApps;
	
    List<AppInfo> mApps;
    Context mContext;
    WeakReference<Activity> mActivityWeakRef;
    GuideAnimToast mGuideAnimToast;
    NotificationAccessGuideAnimManager mGuideAnimManager;
	
    /**
     * Package names with badges on, in the order they were chosen; written back in this order.
     */
    ArrayList<String> mSelectedPkgs = new ArrayList<String>();
	
    public BadgeAppListAdapter(Context context, boolean morePart, List<AppInfo> filterList) {
        mContext = context;
        isMoreApps = morePart;
        mApps = filterList;
        initSelectedPkgs();
    }
	
    private void initSelectedPkgs() {
        String selectedPkgs = LauncherPrefs.getStringCustomDefault("pref_show_badge_app", "");
        if (!TextUtils.isEmpty(selectedPkgs)) {
            // split drops the trailing empty piece, so a stored "a;b;" yields exactly a and b.
            String[] split = selectedPkgs.split(";");
            for (int i = 0; i < split.length; i++) {
                mSelectedPkgs.add(split[i]);
            }
        }
    }
	
    private boolean isSelected(String pkgName) {
        // An empty selection answers false without searching.
        if (mSelectedPkgs != null && mSelectedPkgs.isEmpty() == false) {
            return mSelectedPkgs.contains(pkgName);
        }
        return false;
    }

    // Saves the selection as a ';'-terminated list of package names; an empty selection is saved as "".
    private void updateSelectedPkgs(boolean isChecked, AppInfo app) {
        // Apps without a component name are never added or saved; the contains checks keep the
        // list free of duplicates even if the same change fires twice.
        if (app.componentName != null) {
            String packageName = app.componentName.getPackageName();
            if (isChecked && !mSelectedPkgs.contains(packageName)) {
                mSelectedPkgs.add(packageName);
            } else if (!isChecked && mSelectedPkgs.contains(packageName)) {
                mSelectedPkgs.remove(packageName);
            }
            StringBuffer pkgNameBuffer = new StringBuffer();
            for (String pkg : mSelectedPkgs) {
                pkgNameBuffer.append(pkg);
                pkgNameBuffer.append(";");
            }
            final String selectedPkgNames = pkgNameBuffer.toString();
            // A failed write is only logged; mSelectedPkgs keeps the change, so memory and storage
            // can differ until the next successful save.
            try {
                LauncherPrefs.putString("pref_show_badge_app", selectedPkgNames);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
    @Override
    public final int getItemCount() {
        if (isMoreApps) {
            return mApps.size();
        }
        // One extra slot for the chooser row: with 5 apps the count is 6 and position 5 is bound
        // as that row.
        return mApps.size() + 1;
    }
	
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BadgeAppViewHolder viewHolder = (BadgeAppViewHolder) holder;
        if (isMoreApps) {
            final AppInfo app = mApps.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the checkbox fires the checked-change listener, which saves the
                    // selection; the later setChecked(false) fires it again and removes the
                    // package, so a blocked tap leaves the preference as it was.
                    final boolean checked = !viewHolder.mCheckBox.isChecked();
                    viewHolder.mCheckBox.setChecked(checked);
                    if (checked && Utilities.ATLEAST_MARSHMALLOW
                            && !NotificationUtils.isNotificationListenerOpen(mContext)) {
                        showOpenNotificationListenDialog();
                        viewHolder.mCheckBox.setChecked(false);
                    }
                }
            });
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            viewHolder.mToMoreIcon.setVisibility(View.GONE);
            if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
                viewHolder.mAppIcon.setImageBitmap(app.iconBitmap);
            }
            viewHolder.mAppName.setText(app.title);
            // The listener is cleared before restoring the checked state, so a recycled holder's
            // old listener does not save the previous app with this app's state.
            viewHolder.mCheckBox.setOnCheckedChangeListener(null);
            if(app.componentName != null) {
                viewHolder.mCheckBox.setChecked(isSelected(app.componentName.getPackageName()));
            }
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    updateSelectedPkgs(isChecked, app);
                }
            });
        } else {
            // The row after the last app is the chooser entry; returning early keeps the code from
            // reading past the end of mApps.
            if (position == mApps.size()) {
                // Below Jelly Bean MR2 the chooser row is still bound but hidden.
                if (!Utilities.ATLEAST_JB_MR2) {
                    holder.itemView.setVisibility(View.GONE);
                }
                
                viewHolder.mAppIcon.setImageResource(R.drawable.a2718);
                viewHolder.mAppName.setText(R.string.k6366);
                viewHolder.mCheckBox.setVisibility(View.GONE);
                viewHolder.mToMoreIcon.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BadgeAppIconChooserActivity.startActivity(mContext, BadgeAppIconChooserActivity.TYPE_APPS_LIST);
                    }
                });
                return;
            }
            final AppInfo app = mApps.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean checked = !viewHolder.mCheckBox.isChecked();
                    viewHolder.mCheckBox.setChecked(checked);
                    if (checked && Utilities.ATLEAST_MARSHMALLOW
                            && !NotificationUtils.isNotificationListenerOpen(mContext)) {
                        showOpenNotificationListenDialog();
                        viewHolder.mCheckBox.setChecked(false);
                    }
                }
            });
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            viewHolder.mToMoreIcon.setVisibility(View.GONE);
            if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
                viewHolder.mAppIcon.setImageBitmap(app.iconBitmap);
            }
            viewHolder.mAppName.setText(app.title);
            viewHolder.mCheckBox.setOnCheckedChangeListener(null);
            if(app.componentName != null) {
                viewHolder.mCheckBox.setChecked(isSelected(app.componentName.getPackageName()));
            }
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    updateSelectedPkgs(isChecked, app);
                }
            });
        }
    }
	
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored; the layout depends only on the isCharge flag at inflation time.
        if(isCharge) {
            view = LayoutInflater.from(mContext).inflate(R.layout.u5042, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.h5043, parent, false);
        }
        
        return new BadgeAppViewHolder(view);
    }
	
    /**
     * Looks up the row's views once per inflated row so binding does no lookups.
     */
    public final class BadgeAppViewHolder extends RecyclerView.ViewHolder {
	    
        ImageView mAppIcon;
        TextView mAppName;
        ImageView mToMoreIcon;
        CheckBox mCheckBox;
        View mLine;
	
        public BadgeAppViewHolder(View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.w4056);
            mAppName = itemView.findViewById(R.id.n4752);
            mToMoreIcon = itemView.findViewById(R.id.k4082);
            mCheckBox = itemView.findViewById(R.id.f3696);
            mLine = itemView.findViewById(R.id.s4133);
        }
    }
	
    public final void setActivity(Activity activity) {
        // Held weakly so the adapter does not keep the activity from being collected.
        mActivityWeakRef = new WeakReference<Activity>(activity);
    }
	
    public final void setGuideAnimManager(NotificationAccessGuideAnimManager guideAnimManager) {
        mGuideAnimManager = guideAnimManager;
    }
	
    public final void setGuideAnimToast(GuideAnimToast guideAnimToast) {
        mGuideAnimToast = guideAnimToast;
    }
	
    /**
     * The positive button is handled by OpenListenerSettingsClickListener, which opens the listener settings.
     */
    private void showOpenNotificationListenDialog() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(R.string.w5433)
                .setPositiveButton(R.string.i5434, new OpenListenerSettingsClickListener(this, dialog))
                .show();
    }

    /**
     * Static nested class that keeps explicit references to the adapter and to the dialog it must
     * close.
     */
    private static final class OpenListenerSettingsClickListener implements View.OnClickListener {
        final BadgeAppListAdapter adapter;
        final MaterialDialog dialog;

        OpenListenerSettingsClickListener(BadgeAppListAdapter adapter, MaterialDialog dialog) {
            this.adapter = adapter;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            Toast.makeText(adapter.mContext, R.string.i5437, Toast.LENGTH_LONG).show();
            // The cast requires the adapter's context to be an Activity; if the settings screen
            // cannot be started the error is only logged, and the guide and dismissal still run.
            Activity activity = (Activity) adapter.mContext;
            try {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent, 1234);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At most one guide starts: the animation manager wins when both are set.
            if (this.adapter.mGuideAnimManager != null) {
                this.adapter.mGuideAnimManager.startAddGuideView();
            } else if (this.adapter.mGuideAnimToast != null) {
                this.adapter.mGuideAnimToast.startAddGuideView();
            }
            dialog.dismiss();
        }
    }
	
    public final void updateChargeState(boolean isCharge) {
        // Rebinds only when the value changes, so repeated calls with the same state cost nothing.
        if(this.isCharge != isCharge) {
            this.isCharge = isCharge;
            notifyDataSetChanged();
        }
    }
}
