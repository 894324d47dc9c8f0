/*
 * Application base class for this package, extending the platform's multidex application.
 */
package com.tellerex.sdk;

import android.support.multidex.MultiDexApplication;

public class YYBAppliction extends MultiDexApplication {
}
