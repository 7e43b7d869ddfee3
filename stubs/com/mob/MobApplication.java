// Stand-in for Mob's MobApplication: an Application that starts Mob's SDK when it is created.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Sdk.init(this);
    }
}
