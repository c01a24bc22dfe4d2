// Stand-in for the org.mly pay SDK's application (not rebuilt).
package org.mly;

import android.app.Application;

public class SDKApplication extends Application {
}
