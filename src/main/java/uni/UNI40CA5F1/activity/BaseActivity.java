/*
 * Gives subclasses a fixed start order: onCreate calls setLayout and then initView. This means
 * views that initView looks up already exist when it runs.
 */
package uni.UNI40CA5F1.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        initView();
    }

    /**
     * Subclasses set their content view here, before initView runs.
     */
    protected abstract void setLayout();

    protected abstract void initView();

    // 白色状态栏，深色图标
    protected void initWhiteBar() {
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
}
