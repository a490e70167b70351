/*
 * Same fragment base as BaseFM, except that initData runs inside onCreateView between initView and
 * initClickListener, so loading starts as soon as the view is built rather than waiting for
 * onActivityCreated. It creates the loading dialog, holds page counters for subclasses and routes
 * every activity launch through one private helper.
 */
package com.alletra.qingmei.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alletra.qingmei.views.dialog.LoadingDialog;

public abstract class LazyBaseFM extends Fragment
{
    /**
     * String markers "load" and "refresh"; BaseFM uses int values under the same names.
     */
    protected final String TAG_LOAD = "load";
    protected final String TAG_REFRESH = "refresh";
    public LoadingDialog loadingDialog;
    public int currentPage = 1;
    public int pageSize = 10;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayout(), container, false);
        loadingDialog = new LoadingDialog(getActivity());
        initView(view);
        // initData runs before initClickListener and before the view is returned and attached, so
        // it must not rely on click listeners or on the view being in a window yet.
        initData();
        initClickListener();
        return view;
    }

    public void showLoading()
    {
        if (loadingDialog != null) loadingDialog.show(false);
    }

    public void dismissLoading()
    {
        // The isShowing check makes repeated dismiss calls harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected abstract int getLayout();

    public <T extends View> T bindView(View view, int id)
    {
        return view.findViewById(id);
    }

    protected abstract void initView(View view);

    public void initClickListener() { }

    protected abstract void initData();

    private void goToBase(Class zlass, Bundle bundle, int requestCode, boolean finish)
    {
        Intent intent = new Intent(getActivity(), zlass);
        if (bundle != null) intent.putExtras(bundle);
        // Request code -1 from the plain goTo and goToAndFinish overloads means no result is
        // delivered; when finish is true the activity is finished right after the launch.
        startActivityForResult(intent, requestCode);
        if (finish) getActivity().finish();
    }

    public void goTo(Class zlass)
    {
        goTo(zlass, null);
    }

    public void goTo(Class zlass, Bundle bundle)
    {
        goToBase(zlass, bundle, -1, false);
    }

    public void goTo(Class zlass, int requestCode)
    {
        goToBase(zlass, null, requestCode, false);
    }

    public void goTo(Class zlass, int requestCode, Bundle bundle)
    {
        goToBase(zlass, bundle, requestCode, false);
    }

    public void goToAndFinish(Class zlass)
    {
        goToBase(zlass, null, -1, true);
    }

    public void goToAndFinish(Class zlass, Bundle bundle)
    {
        goToBase(zlass, bundle, -1, true);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * On KitKat (API 19) and later, adds translucent status and navigation flags to the host
     * activity window; on older versions nothing changes.
     */
    public void steepStatysBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
