package com.app.newziyou;

/**
 * The launcher activity.
 */
public class MainActivity extends BaseMainActivity {
}
