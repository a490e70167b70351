/*
 * Shows a purchased project passed in the launching intent and collects a review for that order:
 * three five-star ratings, free text and up to three uploaded photos, sent through
 * BeautyBuyPresenter on submit. initView binds the views and builds the star and photo lists, and
 * initData then reads the order id and project and creates both presenters, which click and result
 * callbacks rely on. Adding a photo goes from a tap on the add tile to a PermissionGen request,
 * then PicSelectDialog, then a camera or gallery activity, then an upload through
 * LoadImagePresenter, and finally showImg. The imageBeans list is shared by the photo adapter and
 * the submit code.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImageChooseEvaluateAdapter;
import com.alletra.qingmei.adapter.SelectAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ImageBean;
import com.alletra.qingmei.bean.LoadImageBean;
import com.alletra.qingmei.bean.MyProjectBean;
import com.alletra.qingmei.bean.SelectBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.LoadImageModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.presenter.LoadImagePresenter;
import com.alletra.qingmei.mvp.view.ILoadImageView;
import com.alletra.qingmei.mvp.view.IProjectEvaluateView;
import com.alletra.qingmei.utils.FileUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.PicSelectDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ProjectEvaluateActivity extends BaseUI implements View.OnClickListener ,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PicSelectDialog.PicSelect, IProjectEvaluateView, ILoadImageView {
    @Override
    protected int setLayout() {
        return R.layout.activity_project_evaluate;
    }

    private ImageView iv_icon;
    private TextView tv_name,tv_info,tv_money,tv_number;
    private RecyclerView rv_score_project,rv_score_doctor,rv_score_hospital;
    private EditText et_evaluate ;
    private List<SelectBean> projectScore = new ArrayList<>();
    private List<SelectBean> doctorScore = new ArrayList<>();
    private List<SelectBean> hospitalScore = new ArrayList<>();
    private SelectAdapter projectAdapter,doctorAdapter,hospitalAdapter;
    /**
     * Each rating stays 0 until its row is tapped, and 0 blocks submission; a tap stores
     * position+1, so values run from 1 to 5.
     */
    private int goods_star,doctor_star,shop_star;
    private RecyclerView rv_evaluate_img;
    private ImageChooseEvaluateAdapter imageChooseAdapter;
    /**
     * Holds uploaded save names in order, followed by an empty-path placeholder that the adapter
     * shows as the add tile while fewer than three photos exist.
     */
    private List<ImageBean> imageBeans = new ArrayList<>();
    private PicSelectDialog picSelectDialog;
    /**
     * The same code is passed to PermissionGen.request and to both annotated callbacks, so that
     * the result reaches these methods.
     */
    private static final int TAKE_VIDEO_PERMISSION = 200;
    private LoadImagePresenter loadImagePresenter ;
    private BeautyBuyPresenter beautyBuyPresenter ;
    private int o_id;
    private MyProjectBean.DataBean projectInfo;

    @Override
    protected void initView() {
        ((TextView)bindView(R.id.tv_middle)).setText("项目评价");
        iv_icon = bindView(R.id.iv_icon);
        tv_name = bindView(R.id.tv_name);
        tv_info = bindView(R.id.tv_info);
        tv_money = bindView(R.id.tv_money);
        tv_number = bindView(R.id.tv_number);
        et_evaluate = bindView(R.id.et_evaluate);
        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.tv_submit).setOnClickListener(this);
        initRecycler();
    }

    private void initRecycler() {
        rv_score_project = bindView(R.id.rv_score_project);
        rv_score_project.setNestedScrollingEnabled(false);
        rv_score_project.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_score_doctor = bindView(R.id.rv_score_doctor);
        rv_score_doctor.setNestedScrollingEnabled(false);
        rv_score_doctor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_score_hospital = bindView(R.id.rv_score_hospital);
        rv_score_hospital.setNestedScrollingEnabled(false);
        rv_score_hospital.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Five SelectBeans per row give five stars, which is why ratings cannot exceed 5.
        for (int i = 0; i < 5; i++) {
            projectScore.add(new SelectBean());
            doctorScore.add(new SelectBean());
            hospitalScore.add(new SelectBean());
        }
        projectAdapter = new SelectAdapter(R.layout.item_select,projectScore);
        doctorAdapter = new SelectAdapter(R.layout.item_select,doctorScore);
        hospitalAdapter = new SelectAdapter(R.layout.item_select,hospitalScore);
        projectAdapter.setOnItemClickListener(this);
        doctorAdapter.setOnItemClickListener(this);
        hospitalAdapter.setOnItemClickListener(this);
        rv_score_project.setAdapter(projectAdapter);
        rv_score_doctor.setAdapter(doctorAdapter);
        rv_score_hospital.setAdapter(hospitalAdapter);

        rv_evaluate_img = bindView(R.id.rv_evaluate_img);
        rv_evaluate_img.setNestedScrollingEnabled(false);
        rv_evaluate_img.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Seeds the list with the empty-path placeholder, so the first item shown is the add tile.
        imageBeans.add(new ImageBean(""));
        imageChooseAdapter = new ImageChooseEvaluateAdapter(R.layout.item_image_choose, imageBeans);
        imageChooseAdapter.setOnItemChildClickListener(this);
        rv_evaluate_img.setAdapter(imageChooseAdapter);
    }

    @Override
    protected void initData() {
        // When the extra is absent, o_id falls back to 0 and is still sent on submit.
        o_id = getIntent().getIntExtra("o_id",0);
        projectInfo = (MyProjectBean.DataBean)getIntent().getSerializableExtra("projectInfo");
        if(projectInfo!=null){
            Picasso.with(this).load(ImgPathUtil.getFullUrl(projectInfo.getPic())).into(iv_icon);
            tv_name.setText(projectInfo.getTitle());
            tv_info.setText(projectInfo.getGoods_info());
            // The summed amounts are divided by 100 with integer division, so any remainder is
            // dropped: 1234+566=1800 gives 18 and is shown as "¥18", while 950 gives 9 and is
            // shown as "¥9.00".
            int money = (projectInfo.getFinal_money()+projectInfo.getPre_money())/100;
            tv_money.setText(money<10?"¥"+money+".00":"¥"+money);
            tv_number.setText("订单编号:"+projectInfo.getOrder_no());
        }
        // Both presenters receive this activity as context and as view, so their results come back
        // through showImg, showMsg and evaluateSuccess.
        loadImagePresenter = new LoadImagePresenter(this,this,new LoadImageModel());
        beautyBuyPresenter = new BeautyBuyPresenter(this,this,new BeautyBuyModel());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_submit:
                String content = et_evaluate.getText().toString().trim();
                // Builds a comma-separated list of the non-empty paths, which skips the
                // placeholder; for example, [a, b, ""] becomes "a,b" and no photos give "".
                String imgPaths = "";
                if(imageBeans.size()>0){
                    for(ImageBean bean:imageBeans){
                        if(!StringUtil.isEmpty(bean.getImgPath())){
                            if(StringUtil.isEmpty(imgPaths)){
                                imgPaths = bean.getImgPath();
                            }else{
                                imgPaths+=","+bean.getImgPath();
                            }
                        }
                    }
                }
                // Ratings are checked in order (project, doctor, hospital), and the first missing
                // one shows a toast and stops the submit before any request is made.
                if(goods_star==0){
                    ToastUtil.showToast(this,"请对项目进行评分");
                    return;
                }
                if(doctor_star==0){
                    ToastUtil.showToast(this,"请对医生进行评分");
                    return;
                }
                if(shop_star==0){
                    ToastUtil.showToast(this,"请对医院进行评分");
                    return;
                }
                // The loading indicator is cleared by showMsg or evaluateSuccess, whichever the
                // presenter calls.
                showLoading();
                beautyBuyPresenter.orderEvaluate(o_id,goods_star,doctor_star,shop_star,content,imgPaths);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter==projectAdapter){
            for(int i = 0;i<projectScore.size();i++){
                // Selects every star up to and including the tapped one and clears the rest, so
                // tapping the third star (position 2) lights items 0–2 and sets goods_star to 3;
                // tapping a lower star lowers the rating.
                projectScore.get(i).setSelect(i<position || i==position);
            }
            goods_star = position+1;
            projectAdapter.notifyDataSetChanged();
        }
        if(adapter==doctorAdapter){
            for(int i = 0;i<doctorScore.size();i++){
                doctorScore.get(i).setSelect(i<position || i==position);
            }
            doctor_star = position+1;
            doctorAdapter.notifyDataSetChanged();
        }
        if(adapter==hospitalAdapter){
            for(int i = 0;i<hospitalScore.size();i++){
                hospitalScore.get(i).setSelect(i<position || i==position);
            }
            shop_star = position+1;
            hospitalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.iv_del:
                // A full list of three photos has no placeholder, so one is appended before
                // removing; for example, deleting index 1 from [a, b, c] goes through [a, b, c,
                // ""] to [a, c, ""], which brings the add tile back.
                if(imageBeans.size()==3 && !StringUtil.isEmpty(imageBeans.get(2).getImgPath())){
                    //先添加再删除
                    imageBeans.add(new ImageBean(""));
                }
                imageBeans.remove(position);
                imageChooseAdapter.notifyDataSetChanged();
                break;
            // The add tile only starts the permission request; the picker dialog opens from the
            // success callback.
            case R.id.rel_add:
                getPermissionToPublishDynamic();
                break;
        }
    }

    @Override
    public void picClick(int i) {
        picSelectDialog.dismiss();
        if (i == 0) {
            //调用相机
            Intent intent = new Intent(this, TakePhotoActivity.class);
            intent.putExtra("flag","1");
            // Request code 1 (camera) and 2 (gallery) are the values onActivityResult uses to
            // decide how to read the path.
            startActivityForResult(intent, 1);
        } else {
            //相册
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String mCurrentPhotoPath = null;
        // A result without data, such as a cancelled pick, does nothing; other request codes leave
        // the path null and return at the check below.
        if (data != null) {
            if (requestCode == 1) {
                mCurrentPhotoPath = data.getStringExtra("path");
            } else if (requestCode == 2) {
                if (data != null) {
                    // The gallery returns a content Uri, which FileUtil converts to a File so that
                    // its path can be uploaded.
                    mCurrentPhotoPath = FileUtil.uriToFile(this, data.getData()).getPath();
                }
            }
            if (mCurrentPhotoPath == null) return;
            showLoading();
            // Uploads the local file; the server's save name arrives later in showImg, or a
            // message arrives in showMsg.
            loadImagePresenter.loadImage(new File(mCurrentPhotoPath));
        }

    }

    private void getPermissionToPublishDynamic() {
        PermissionGen.with(this)
                .addRequestCode(TAKE_VIDEO_PERMISSION)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionSuccess() {
        // The dialog is created once and reused; the listener is set again before each show.
        if (picSelectDialog == null) {
            picSelectDialog = new PicSelectDialog(ProjectEvaluateActivity.this);
        }
        picSelectDialog.setPicSelect(this);
        picSelectDialog.show();
    }

    /*
     *申请权限失败
     */
    @PermissionFail(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionFail() {
        // Runs when the permission request is denied, and offers a shortcut to the system
        // settings.
        showAlert("缺少相关权限请点击【去授权】打开相应权限！");
    }

    private void showAlert(String text) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

                        // When the manufacturer string is "huawei", the settings Uri carries the
                        // package string given here; otherwise it targets this app's own details
                        // page.
                        if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
                            mIntent.setData(Uri.fromParts("package", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", null));
                        } else {
                            mIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                        }
                        startActivity(mIntent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result is what lets PermissionGen dispatch to the @PermissionSuccess or
        // @PermissionFail method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void showMsg(String string) {
        dismissLoading();
        ToastUtil.showToast(this,string);
    }

    @Override
    public void showImg(LoadImageBean.DataBean dataBean) {
        dismissLoading();
        // Inserts before the last element, which keeps the placeholder at the end: [""] becomes
        // [a, ""], then [a, b, ""].
        imageBeans.add(imageBeans.size()-1,new ImageBean(dataBean.getSave_name()));
        // A size of 4 means three photos plus the placeholder, so the placeholder is dropped and
        // the add tile disappears once the limit is reached.
        if (imageBeans.size()==4)imageBeans.remove(3);
        imageChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void evaluateSuccess() {
        // After a successful submit, the screen clears its loading indicator and closes.
        dismissLoading();
        finish();
    }
}
