// Stand-in for MultiDexApplication (android.support.multidex.MultiDexApplication). One dex is all
// there is here, so it is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
