/*
 * Activity that shows the shortcut layout and hands a ShortcutLauncher task, built with this
 * activity, to TaskExecutor.
 */
package com.pelvivel.fastcharger.ui;

import android.app.Activity;
import android.os.Bundle;

import com.nuo.baselib.component.TaskExecutor;
import com.pelvivel.quickcharger.R;

public class ShortcutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        TaskExecutor.execute(new ShortcutLauncher(this));
    }
}
