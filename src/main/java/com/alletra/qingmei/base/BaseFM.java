/*
 * Abstract fragment base that inflates the subclass layout, creates a loading dialog and then
 * calls the subclass hooks in a fixed order: initView and initClickListener inside onCreateView,
 * then initData later in onActivityCreated. It also keeps page counters for subclasses. Every
 * activity launch goes through one private helper that adds optional extras, passes a request code
 * and can finish the host activity.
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

public abstract class BaseFM extends Fragment
{
    /**
     * Integer markers 1 and 0 for subclasses; LazyBaseFM declares the same names with String
     * values, so the two sets are not interchangeable.
     */
    protected final int TAG_LOAD = 1;
    protected final int TAG_REFRESH = 0;
    public LoadingDialog loadingDialog;
    /**
     * Paging state shared with subclasses, starting at page 1 with 10 items per page; nothing in
     * this class advances or resets it.
     */
    public int currentPage = 1;
    public int pageSize = 10;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayout(), container, false);
        // The dialog is created on each view creation, so showLoading and dismissLoading do
        // nothing until onCreateView has run.
        loadingDialog = new LoadingDialog(getActivity());
        initView(view);
        initClickListener();
        return view;
    }

    public void showLoading()
    {
        if (loadingDialog != null) loadingDialog.show(false);
    }

    public void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, after onCreateView has returned, so it can use the views set up by
        // initView.
        initData();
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
        // A negative request code means no result comes back to onActivityResult; the overloads
        // that take no code pass -1.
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
     * activity window; on older versions it does nothing.
     */
    public void steepStatysBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
