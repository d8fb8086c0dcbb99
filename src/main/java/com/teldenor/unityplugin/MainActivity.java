package com.teldenor.unityplugin;

import android.app.Activity;

/**
 * The plug-in's own screen, opened by plugin.openactivity.
 */
public class MainActivity extends Activity {
}
