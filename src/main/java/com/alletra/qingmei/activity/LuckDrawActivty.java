/*
 * Runs a 13-slot prize wheel screen. It loads the prize list and the top and footer artwork
 * through presenters. On a single-draw or ten-draw press it asks for results and moves a highlight
 * around the slots until it rests on the won prize. A Handler drives each spin one step per
 * message through the shared counters num, number and time, and shows a result dialog when the
 * spin stops. In a ten-draw the first spin starts in luckSuccess and each later one in choujiang,
 * with shilian counting the draws left, while outMessage guards leaving the screen mid-draw.
 */
package com.alletra.qingmei.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.LuckBean;
import com.alletra.qingmei.bean.LuckGoodsBean;
import com.alletra.qingmei.bean.LuckRecordBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.ILuckView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.LuckDrawDialog;
import com.alletra.qingmei.views.dialog.MsgDialog;

import java.util.ArrayList;
import java.util.List;

public class LuckDrawActivty extends BaseUI implements ILuckView,IConfView {
    private ImageView ib_back;
    private TextView tv_middle;
    private TextView tv_right;
    private TextView must_hit;
    private ImageView top_img;
    private ImageView bottom_img;

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private ImageView img8;
    private ImageView img9;
    private ImageView img10;
    private ImageView img11;
    private ImageView img12;
    private ImageView img13;
     private ImageView img_bg1;
    private ImageView img_bg2;
    private ImageView img_bg3;
    private ImageView img_bg4;
    private ImageView img_bg5;
    private ImageView img_bg6;
    private ImageView img_bg7;
    private ImageView img_bg8;
    private ImageView img_bg9;
    private ImageView img_bg10;
    private ImageView img_bg11;
     private ImageView img_bg12;
    private ImageView img_bg13;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView text9;
    private TextView text10;
    private TextView text11;
    private TextView text12;
    private TextView text13;
    private TextView text_f1;
    private TextView text_f2;
    private TextView text_f3;
    private TextView text_f4;
    private TextView text_f5;
    private TextView text_f6;
    private TextView text_f7;
    private TextView text_f8;
    private TextView text_f9;
    private TextView text_f10;
    private TextView text_f11;
    private TextView text_f12;
    private TextView text_f13;
    private RelativeLayout img1_ll;
    private RelativeLayout img2_ll;
    private RelativeLayout img3_ll;
    private RelativeLayout img4_ll;
    private RelativeLayout img5_ll;
    private RelativeLayout img6_ll;
    private RelativeLayout img7_ll;
    private RelativeLayout img8_ll;
    private RelativeLayout img9_ll;
    private RelativeLayout img10_ll;
    private RelativeLayout img11_ll;
    private RelativeLayout img12_ll;
    private RelativeLayout img13_ll;
    private TextView one;
    private TextView ten;
    private MinePresenter minePresenter;
    /**
     * prizeList, nameList, name_fList, layoutList and rlList are filled in initView in the same
     * order, so index i in each of them refers to the same slot, 0 to 12.
     */
    private List<ImageView> prizeList=new ArrayList<>();
    private List<TextView> nameList=new ArrayList<>();
    private List<TextView> name_fList=new ArrayList<>();
    /**
     * Backgrounds behind each slot, switched between the plain and the highlighted image as the
     * spin moves.
     */
    private List<ImageView> layoutList=new ArrayList<>();
    private List<RelativeLayout> rlList=new ArrayList<>();
    /**
     * Total steps for the current spin, set to the winning slot index plus 53 so the highlight
     * makes four laps of 13 and then lands on that slot.
     */
    private int num=52;
    /**
     * Steps taken in the current spin; zero when idle, which the pulse animations also read as the
     * signal to stop.
     */
    private int number=0;
    /**
     * Delay in milliseconds before the next spin step, recomputed at every step.
     */
    private int time = 300;
    private List<LuckGoodsBean.DataBean> dataBeanList;
    private List<LuckBean.DataBean> dataBeans;
    /**
     * Draws still to animate: set to 1 or 10 on a button press and decremented as each spin
     * starts.
     */
    private int shilian=0;
    /**
     * When 1, every step delay is halved; set only for ten-draw spins.
     */
    private int twoSpeed;
    private String mustHit;
    /**
     * "1" from a draw press until the sequence ends, "0" otherwise; the back icon, back key and
     * record link check it.
     */
    private String outMessage ="0";
    int shanSuo = 0;


    @Override
    protected void initView() {
        ib_back = findViewById(R.id.ib_back);
        tv_middle = findViewById(R.id.tv_middle);
        tv_right = findViewById(R.id.tv_right);
        must_hit = findViewById(R.id.must_hit);
        top_img = findViewById(R.id.top_img);
        bottom_img = findViewById(R.id.bottom_img);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);
        img9 = findViewById(R.id.img9);
        img10 = findViewById(R.id.img10);
        img11 = findViewById(R.id.img11);
        img12 = findViewById(R.id.img12);
        img13 = findViewById(R.id.img13);
        img_bg1 = findViewById(R.id.img_bg1);
        img_bg2 = findViewById(R.id.img_bg2);
        img_bg3 = findViewById(R.id.img_bg3);
        img_bg4 = findViewById(R.id.img_bg4);
        img_bg5 = findViewById(R.id.img_bg5);
        img_bg6 = findViewById(R.id.img_bg6);
        img_bg7 = findViewById(R.id.img_bg7);
        img_bg8 = findViewById(R.id.img_bg8);
        img_bg9 = findViewById(R.id.img_bg9);
        img_bg10 = findViewById(R.id.img_bg10);
        img_bg11 = findViewById(R.id.img_bg11);
        img_bg12 = findViewById(R.id.img_bg12);
        img_bg13 = findViewById(R.id.img_bg13);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);
        text7 = findViewById(R.id.text7);
        text8 = findViewById(R.id.text8);
        text9 = findViewById(R.id.text9);
        text10 = findViewById(R.id.text10);
        text11 = findViewById(R.id.text11);
        text12 = findViewById(R.id.text12);
        text13 = findViewById(R.id.text13);
        text_f1 = findViewById(R.id.text_f1);
        text_f2 = findViewById(R.id.text_f2);
        text_f3 = findViewById(R.id.text_f3);
        text_f4 = findViewById(R.id.text_f4);
        text_f5 = findViewById(R.id.text_f5);
        text_f6 = findViewById(R.id.text_f6);
        text_f7 = findViewById(R.id.text_f7);
        text_f8 = findViewById(R.id.text_f8);
        text_f9 = findViewById(R.id.text_f9);
        text_f10 = findViewById(R.id.text_f10);
        text_f11 = findViewById(R.id.text_f11);
        text_f12 = findViewById(R.id.text_f12);
        text_f13 = findViewById(R.id.text_f13);
        img1_ll = findViewById(R.id.img1_ll);
        img2_ll = findViewById(R.id.img2_ll);
        img3_ll = findViewById(R.id.img3_ll);
        img4_ll = findViewById(R.id.img4_ll);
        img5_ll = findViewById(R.id.img5_ll);
        img6_ll = findViewById(R.id.img6_ll);
        img7_ll = findViewById(R.id.img7_ll);
        img8_ll = findViewById(R.id.img8_ll);
        img9_ll = findViewById(R.id.img9_ll);
        img10_ll = findViewById(R.id.img10_ll);
        img11_ll = findViewById(R.id.img11_ll);
        img12_ll = findViewById(R.id.img12_ll);
        img13_ll = findViewById(R.id.img13_ll);
        one = findViewById(R.id.one);
        ten = findViewById(R.id.ten);


        // The add order below defines the slot indices, so the five lists must stay in step with
        // one another.
        tv_middle.setText("抽奖");
        tv_right.setText("我的中奖");
        prizeList.add(img1);
        prizeList.add(img2);
        prizeList.add(img3);
        prizeList.add(img4);
        prizeList.add(img5);
        prizeList.add(img6);
        prizeList.add(img7);
        prizeList.add(img8);
        prizeList.add(img9);
        prizeList.add(img10);
        prizeList.add(img11);
        prizeList.add(img12);
        prizeList.add(img13);
        nameList.add(text1);
        nameList.add(text2);
        nameList.add(text3);
        nameList.add(text4);
        nameList.add(text5);
        nameList.add(text6);
        nameList.add(text7);
        nameList.add(text8);
        nameList.add(text9);
        nameList.add(text10);
        nameList.add(text11);
        nameList.add(text12);
        nameList.add(text13);
        name_fList.add(text_f1);
        name_fList.add(text_f2);
        name_fList.add(text_f3);
        name_fList.add(text_f4);
        name_fList.add(text_f5);
        name_fList.add(text_f6);
        name_fList.add(text_f7);
        name_fList.add(text_f8);
        name_fList.add(text_f9);
        name_fList.add(text_f10);
        name_fList.add(text_f11);
        name_fList.add(text_f12);
        name_fList.add(text_f13);
        layoutList.add(img_bg1);
        layoutList.add(img_bg2);
        layoutList.add(img_bg3);
        layoutList.add(img_bg4);
        layoutList.add(img_bg5);
        layoutList.add(img_bg6);
        layoutList.add(img_bg7);
        layoutList.add(img_bg8);
        layoutList.add(img_bg9);
        layoutList.add(img_bg10);
        layoutList.add(img_bg11);
        layoutList.add(img_bg12);
        layoutList.add(img_bg13);
        rlList.add(img1_ll);
        rlList.add(img2_ll);
        rlList.add(img3_ll);
        rlList.add(img4_ll);
        rlList.add(img5_ll);
        rlList.add(img6_ll);
        rlList.add(img7_ll);
        rlList.add(img8_ll);
        rlList.add(img9_ll);
        rlList.add(img10_ll);
        rlList.add(img11_ll);
        rlList.add(img12_ll);
        rlList.add(img13_ll);
    }

    @Override
    protected void initData() {
        // The prize list and top artwork are requested here; the footer artwork is requested only
        // after the top one arrives, in showConf.
        minePresenter = new MinePresenter(this,new MineModel(),this);
        minePresenter.getLuckGoods();
        confPresenter = new ConfPresenter(this, this, new ConfModel());
        confPresenter.getConf("bg_lottery_top");
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a draw is running, ask for confirmation instead of leaving straight away.
                if(outMessage.equals("1")){
                    Msg(0);
                }else{
                    finish();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(outMessage.equals("1")){
                    Msg(1);
                }else{
                    // Drops pending spin steps so the highlight stops advancing while the record
                    // screen is open.
                    handler.removeMessages(1);
                    openActivity(LuckRecordActivity.class);
                }

            }
        });
    }

    @Override
    public void showMsg(String msg) {
        // Re-enables both draw buttons and clears the in-progress flag, so a draw request that
        // ends in a message can be tried again.
        dismissLoading();
        ToastUtil.showToast(LuckDrawActivty.this,msg);
        one.setEnabled(true);
        ten.setEnabled(true);
        outMessage="0";
    }

    @Override
    public void showLuckGoods(List<LuckGoodsBean.DataBean> dataBeans) {
        // Kept so that results from luckSuccess and choujiang can be matched to slots by lp_id.
        this.dataBeanList = dataBeans;
        mustHit="";
        // Fills slots by list position, so goods entry i shows on slot i.
        for(int i=0;i<dataBeans.size();i++){
            // The goods list must have no more entries than the 13 slots, since i indexes the view
            // lists directly.
            Glide.with(this).load(ImgPathUtil.getFullUrl(dataBeans.get(i).getPrize_pic())).into(prizeList.get(i));
            nameList.get(i).setText(dataBeans.get(i).getPrize_name());
            name_fList.get(i).setText(dataBeans.get(i).getPrize_en_name());
            // Prizes with is_fix "1" are joined into the must-hit caption with "或", so prizes A
            // and B give "A或B"; with none the caption is empty.
            if(dataBeans.get(i).getIs_fix().equals("1")){
                if(TextUtils.isEmpty(mustHit)) {
                    mustHit=dataBeans.get(i).getPrize_name();
                }else{
                    mustHit =mustHit + "或"+dataBeans.get(i).getPrize_name();
                }

            }
        }
        must_hit.setText(mustHit);

        // The draw buttons are wired only after the goods arrive, because mapping a result to a
        // slot needs dataBeanList.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons stay disabled until the whole sequence ends, either in choujiang
                // with none left, in showMsg or in the confirm dialog.
                one.setEnabled(false);
                ten.setEnabled(false);
                outMessage="1";
                shilian=1;
                minePresenter.luck(0);
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                one.setEnabled(false);
                ten.setEnabled(false);
                outMessage="1";
                shilian=10;
                minePresenter.luck(1);
            }
        });
    }

    @Override
    public void luckSuccess(List<LuckBean.DataBean> dataBeans) {
        // Every result is kept; this method plays only the first one, and later ones are played by
        // choujiang.
        this.dataBeans = dataBeans;
        for(int i=0;i<dataBeanList.size();i++){
            // Looks for the slot whose goods id matches the first result; if none matches, no spin
            // starts and the buttons stay disabled.
            if(dataBeans.get(0).getLp_id()==dataBeanList.get(i).getLp_id()){
                // Example: a match at slot 5 gives num 58; step n lights slot (n-1)%13, so step 58
                // lights 57%13 = 5 after four full laps.
                num=i+53;
                number = 0;
                time = 300;
                System.out.println(num);
                for(int k=0;k<layoutList.size();k++){
                    // Clears every highlight left from an earlier spin before the new one starts.
                    layoutList.get(k).setImageResource(R.mipmap.jiangpin_bg);
                }

                // A ten-draw runs at double speed and pulses the thirteenth slot's layout; a
                // single draw does neither.
                if(shilian>1){
                    twoSpeed=1;
                    mAnimation1(img13_ll);
                }else{
                    twoSpeed = 0;
                }
                // Counts this spin as started; a ten-draw now has 9 left, which the result dialog
                // turns into index 9-9 = 0.
                shilian--;
                if(shilian>0) {
                    ToastUtil.showToast(LuckDrawActivty.this, "还剩" + shilian + "次抽奖");
                }
                Message message = new Message();
                message.what = 1;
                message.arg1 = number % 13;
                // The first step is posted with no delay and arg1 0, so every spin starts on slot
                // 0.
                handler.sendMessageDelayed(message, 0);
                break;
            }
        }
    }

    /**
     * Plays the next ten-draw result, or restores the idle state when no draws remain.
     */
    public void choujiang(){
        if(shilian == 0){
            one.setEnabled(true);
            ten.setEnabled(true);
            outMessage="0";
            twoSpeed = 0;
            return;
        }
        for(int i=0;i<dataBeanList.size();i++){
            // 10-shilian picks the next unplayed result: with 9 left it reads index 1, then the
            // decrement leaves 8 and the dialog's 9-8 reads the same index 1.
            if(dataBeans.get(10-shilian).getLp_id()==dataBeanList.get(i).getLp_id()){
                num=i+53;
                number = 0;
                time = 300;
                System.out.println(num);
                for(int k=0;k<layoutList.size();k++){
                    layoutList.get(k).setImageResource(R.mipmap.jiangpin_bg);
                }

                shilian--;
                if(shilian>0) {
                    ToastUtil.showToast(LuckDrawActivty.this, "还剩" + shilian + "次抽奖");
                }else{
                    ToastUtil.showToast(LuckDrawActivty.this, "十连抽已结束");
                }
                // Every spin started here belongs to a ten-draw, so the pulse restarts without
                // checking shilian.
                mAnimation1(img13_ll);
                Message message = new Message();
                message.what = 1;
                message.arg1 = number % 13;
                handler.sendMessageDelayed(message, 0);
                break;
            }
        }
    }
    /**
     * Each message lights the slot in arg1 and clears the one before it, then schedules the next
     * step until number reaches num.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                number++;
                // Slot 0's predecessor is the last slot, so at the wrap it is index 12 that gets
                // cleared.
                if(msg.arg1 == 0){
                            layoutList.get(layoutList.size()-1).setImageResource(R.mipmap.jiangpin_bg);
                }else{
                            layoutList.get(msg.arg1-1).setImageResource(R.mipmap.jiangpin_bg);
                }
                layoutList.get(msg.arg1).setImageResource(R.drawable.luck_draw_bg);
                if(num!=number){
                    Message message = new Message();
                    message.what=1;
                    message.arg1=number%13;
                    // Delay profile traced for num 58: 250, 200, 150 at steps 1 to 3, 150 kept at
                    // step 4, then 100 through step 52, and from step 53 it grows by 200 each step
                    // to 300, 500, 700, 900, 1100.
                    if(number<4){
                        time=time-50;
                    }else if(number>4&&number<num-6){
                        time=100;
                    }else if(number>num-6){
                        time=time+200;
                    }else if(number>num-3){
                        time=time+300;
                    }else if(number==num-1){
                        time=2000;
                    }
                    // Double speed halves the delay, so a middle step of 100 becomes 50.
                    if(twoSpeed==1) {
                        handler.sendMessageDelayed(message,time/2);
                    }else {
                        handler.sendMessageDelayed(message, time);
                    }
                }else{
                    // Resets the counters; number 0 also ends the pulse animation after its
                    // current half-cycle.
                    number=0;
                    time = 300;
                    // With several results the dialog shows index 9-shilian, the one just played;
                    // with a single result it shows index 0.
                    if(dataBeans.size()>1)
                        new LuckDrawDialog(LuckDrawActivty.this,dataBeans.get(9-shilian)).show();
                    else
                        new LuckDrawDialog(LuckDrawActivty.this,dataBeans.get(0)).show();
                }
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending steps are dropped so the handler does not update views or open a dialog after
        // the activity is destroyed.
        handler.removeMessages(1);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same guard as the back icon: confirm first while a draw runs.
            if(outMessage.equals("1")){
                Msg(0);
            }else{
                finish();
            }
        }
        // Returns false for every key, the back key included.
        return false;
    }
    private MsgDialog msgDialog;
    /**
     * type 0 leaves the screen; any other value stops the spin and opens the record list. The
     * dialog is created once and reused, with its listener replaced on each call.
     */
    public void Msg(final int type){
        if(msgDialog == null){
            msgDialog = new MsgDialog(this);
        }
        // Warns that continuing will end the draw.
        msgDialog.setHint("抽奖进行中，请勿点击其他操作，否则抽奖会自动结束哦~");
        msgDialog.setOnItemClickListener(new MsgDialog.OnEnterClickListener() {
            @Override
            public void onEnsureClick() {
                one.setEnabled(true);
                ten.setEnabled(true);
                outMessage="0";
                if(type==0) {
                    msgDialog.dismiss();
                    finish();
                }else{
                    msgDialog.dismiss();
                    // Stops further steps and zeroes number so the pulse animation also ends.
                    handler.removeMessages(1);
                    number=0;
                    openActivity(LuckRecordActivity.class);
                }
            }
        });
        msgDialog.show();
    }

    /**
     * Scales the layout from 0.9 to 1.2 around its centre over one second; when it ends,
     * mAnimation2 runs if a spin is still in progress, forming a ping-pong pulse.
     */
    public void mAnimation1(final RelativeLayout rl){
        Animation mAnimation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);//动画持续时间
        mAnimation.setRepeatCount(0);//数字为重复的次数，0为只显示一次,-1则循环显示
        mAnimation.setFillAfter(false);//为true的话，动画结束后，控件停留在执行动画的状态
        rl.startAnimation(mAnimation);//给组件播放动画效果
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // number is zero once a spin stops or is cancelled, so the pulse ends within one
                // second of that.
                if(number!=0)
                mAnimation2(rl);
            }
        });
    }

    /**
     * Second half of the pulse: scales from 1.2 back to 0.9, then hands back to mAnimation1 while
     * number is nonzero.
     */
    public void mAnimation2(final RelativeLayout rl){
        Animation mAnimation = new ScaleAnimation(1.2f, 0.9f, 1.2f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);//动画持续时间
        mAnimation.setRepeatCount(0);//数字为重复的次数，0为只显示一次,-1则循环显示
        mAnimation.setFillAfter(false);//为true的话，动画结束后，控件停留在执行动画的状态
        rl.startAnimation(mAnimation);//给组件播放动画效果
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(number!=0)
                mAnimation1(rl);
            }
        });
    }
    private ConfPresenter confPresenter;
    /**
     * 0 before the top artwork is shown, 1 while the footer response is awaited.
     */
    int top = 0;
    @Override
    public void showConf(ConfBean.DataBean dataBean) {
        System.out.println(dataBean.toString());
        if(top == 0){
            top = 1;
            Glide.with(this).load(ImgPathUtil.getFullUrl(dataBean.getBg_lottery_top())).into(top_img);
            confPresenter.getConf("bg_lottery_footer");
        }else{
            top = 0;
            Glide.with(this).load(ImgPathUtil.getFullUrl(dataBean.getBg_lottery_footer())).into(bottom_img);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_luck_draw;
    }

    /**
     * Empty: this screen shows no record banner, so the callback does nothing.
     */
    @Override
    public void showBannerRecord(List<LuckRecordBean.DataBean> recordBeanList) {

    }
}
