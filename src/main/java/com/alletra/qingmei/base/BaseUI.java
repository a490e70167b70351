package com.alletra.qingmei.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alletra.qingmei.views.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base activity for screens. onCreate sets setLayout(), creates the loading dialog, then calls
 * initView and initData in that order.
 */
public abstract class BaseUI extends FragmentActivity
{
    public LoadingDialog loadingDialog;
    /**
     * Paging starts at page 1.
     */
    public int currentPage = 1;
    private boolean isRegisterEventBus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        loadingDialog = new LoadingDialog(this);
        initView();
        initData();
        // Screens with @Subscribe methods get EventBus events (WeChat pay results); a screen that
        // registered itself in initData is left to unregister itself.
        if (hasSubscribe() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }

    private boolean hasSubscribe()
    {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public <T extends View> T bindView(int id)
    {
        return findViewById(id);
    }

    public void showLoading()
    {
        if (loadingDialog != null) loadingDialog.show(false);
    }

    public void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * A requestCode of -1 starts without expecting a result. When finish is true, this activity
     * closes right after.
     */
    private void openActivityBase(Class zlass, Bundle bundle, int requestCode, boolean finish)
    {
        Intent intent = new Intent(this, zlass);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        if (finish) finish();
    }

    public void openActivity(Class zlass)
    {
        openActivity(zlass, null);
    }

    public void openActivity(Class zlass, Bundle bundle)
    {
        openActivityBase(zlass, bundle, -1, false);
    }

    public void openActivity(Class zlass, Bundle bundle, int requestCode)
    {
        openActivityBase(zlass, bundle, requestCode, false);
    }

    public void openActivityAndCloseThis(Class zlass)
    {
        openActivityBase(zlass, null, -1, true);
    }

    public void openActivityAndCloseThis(Class zlass, Bundle bundle)
    {
        openActivityBase(zlass, bundle, -1, true);
    }

    public void closeInputMethod()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Lets the content draw under a status bar of the given colour; darkFont asks for dark
     * status bar icons (API 23 and above).
     */
    public void requestTranslucentStatusBar(int color, boolean darkFont)
    {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (isRegisterEventBus) EventBus.getDefault().unregister(this);
    }
}
