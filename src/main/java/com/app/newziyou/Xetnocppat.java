/*
 * Application entry that initializes MMKV storage right after the ComApp setup runs.
 */
package com.app.newziyou;

import com.base.app.combasic.ComApp;
import com.tencent.mmkv.MMKV;

public class Xetnocppat extends ComApp {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
    }
}
