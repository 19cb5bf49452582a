package com.gs8.launcher.util;

import android.os.Handler;
import android.os.Message;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.LauncherApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Puts a callback in front of ActivityThread's main handler, so an exception thrown while it
 * handles a message is reported instead of crashing the process.
 */
public class ActivityThreadHCallbackProxy {

    /**
     * Reflection failures are thrown to the caller.
     */
    public static void tryHookActivityThreadH() throws Exception {
        // ActivityThread is a hidden framework class, so each step below goes through reflection.
        // Any failure, such as a renamed field, is thrown from here.
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
        currentActivityThread.setAccessible(true);
        Object activityThread = currentActivityThread.invoke(null);
        Field mHField = activityThreadClass.getDeclaredField("mH");
        mHField.setAccessible(true);
        final Handler mainHandler = (Handler) mHField.get(activityThread);
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        // Any callback already in mCallback is replaced, not chained. Messages that carry a
        // Runnable skip mCallback in Handler.dispatchMessage and still run unguarded.
        callbackField.set(mainHandler, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // H overrides handleMessage, so this runs the framework's own dispatch. Only
                    // Exception is caught, so Errors still reach the looper.
                    mainHandler.handleMessage(msg);
                } catch (Exception e) {
                    AnalyticsSession.reportException(LauncherApplication.getContext(), e);
                }
                // Handled here, so the handler does not run handleMessage again.
                return true;
            }
        });
    }
}
