package com.gs8.ad;

import android.app.Activity;

/**
 * The news ad screen TaboolaActionListener belongs to; nothing starts it.
 */
public class NewsAdActivity extends Activity {
}
