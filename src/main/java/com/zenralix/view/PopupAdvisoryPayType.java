/*
 * Shows a full-screen payment chooser popup that lets the user cover an order amount with a
 * consume card balance, with a third-party method (weixin or alipay), or with the card plus one
 * third-party method for the rest. setData must be called first: it stores the order data, fills
 * in the amount and card balance, and sets the starting selection and which rows are enabled or
 * shown. onClick then keeps card_paytype, thrid_paytype and is_check_else in step with the check
 * icons as rows are tapped. On confirm it builds a list of TabData entries, each a payment code
 * and amount, and hands it to the registered OnClickPayListener. Amounts stay strings and are
 * compared through subtract, whose result counts as short when it contains a minus sign.
 */
package com.zenralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenralix.R;
import com.zenralix.model.AdvisorySubmitOrderData;
import com.zenralix.model.TabData;
import com.zenralix.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PopupAdvisoryPayType extends PopupWindow implements View.OnClickListener{
    private Activity context;
    private OnClickPayListener onClickPayListener;
    private View view;
    private final TextView tv_money;//支付金额

    //第三方支付-微信
    private final LinearLayout paystype_default_weixin_ll;
    private final ImageView paystype_default_weixin_check;
    //第三方支付-支付宝
    private final LinearLayout paystype_default_alipay_ll;
    private final ImageView paystype_default_alipay_check;
    //特权-卡
    private final LinearLayout paystype_else_show;
    private final LinearLayout paystype_else_show_ll;
    private final TextView paystype_else_show_else_useprice;
    private final ImageView paystype_else_show_else_check;

    private AdvisorySubmitOrderData.DataBean payData;
    /**
     * Kept as a decimal string so subtract can parse it with BigDecimal; with the "0" default, a
     * tap before setData compares zero with zero.
     */
    private String pay_money="0";//支付金额
    /**
     * Holds the consume_card entry's total as text and stays "0" when the order has no such entry.
     */
    private String privilege_money="0";//本来可享受最大福利金额
    private int card_paytype=-1;//卡支付 -1未选中 0选中且够支付 1选中但不够支付
    private int thrid_paytype=-1;//第三方支付 -1未选中 1微信 2支付宝
    /**
     * Flipped by each tap on the card row; setData starts it as true only when the card entry is
     * enabled.
     */
    private boolean is_check_else=false;//是否选中福利卡
    /**
     * The listener receives this same list object, and the next confirm clears and refills it, so
     * a caller that keeps it should copy it.
     */
    private List<TabData> Listcode=new ArrayList<>();

    /**
     * Inflates popup_confirm_neworder and sizes the popup to fill the screen. It wires the
     * background area and close button to dismiss, the confirm button to submit, and the three
     * payment rows to onClick. It only looks up views; no selection is made until setData runs.
     */
    public PopupAdvisoryPayType(Activity context){
        this.context=context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_confirm_neworder, null);
        ButterKnife.bind(context);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimationConfirm);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Color value 0 is fully transparent, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.rl_detail_plan_two_transparent).setOnClickListener(this);
        view.findViewById(R.id.rl_close).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm_pay).setOnClickListener(this);
        tv_money=(TextView)view.findViewById(R.id.confirm_tv_money);
        paystype_else_show=(LinearLayout)view.findViewById(R.id.paystype_else_show);
        paystype_else_show_ll=(LinearLayout)view.findViewById(R.id.paystype_else_show_ll);//可选卡整个布局
        paystype_else_show_else_useprice=(TextView)view.findViewById(R.id.paystype_else_show_else_useprice);
        paystype_else_show_else_check=(ImageView)view.findViewById(R.id.paystype_else_show_else_check);
        paystype_default_weixin_ll=(LinearLayout)view.findViewById(R.id.paystype_default_weixin_ll);
        paystype_default_weixin_check=(ImageView)view.findViewById(R.id.paystype_default_weixin_check);

        paystype_default_alipay_ll=(LinearLayout)view.findViewById(R.id.paystype_default_alipay_ll);
        paystype_default_alipay_check=(ImageView)view.findViewById(R.id.paystype_default_alipay_check);
        paystype_default_weixin_ll.setOnClickListener(this);
        paystype_default_alipay_ll.setOnClickListener(this);
        paystype_else_show_ll.setOnClickListener(this);
    }

    /**
     * Call this before showing the popup. A second call runs AddPayData again over the current
     * fields without first setting card_paytype or thrid_paytype back to -1.
     */
    public void setData(AdvisorySubmitOrderData.DataBean payData){
        this.payData=payData;
        AddPayData();//处理数据
    }

    /**
     * Does nothing when payData is null, which leaves the "0" defaults. Otherwise it handles the
     * card entry first, so card_paytype is already known when the third-party loop below picks
     * each row's icon.
     */
    private void AddPayData() {
        if(payData!=null){
            pay_money=payData.getAmount();
            tv_money.setText(""+pay_money);//支付的金额
            // Only the first element of the other list is examined, and only when its code is
            // consume_card.
            if(payData.getPay_type().getOther()!=null&&payData.getPay_type().getOther().size()>0){//有消费卡
                AdvisorySubmitOrderData.DataBean.PayTypeBean.OtherBean otherPayBean = payData.getPay_type().getOther().get(0);
                if(otherPayBean.getCode().equals("consume_card")){
                    privilege_money=""+otherPayBean.getTotal();
                    // The balance text is filled in even when the card is disabled.
                    paystype_else_show_else_useprice.setText("(可用金额"+"¥"+privilege_money+")");
                    if(otherPayBean.isEnable()){//可以使用
                        is_check_else=true;//默认选中

                        paystype_else_show_ll.setEnabled(true);//能选择
                        paystype_else_show_else_check.setImageResource(R.mipmap.ic_selected_round);

                        // Example: balance "30" against amount "50" gives "-20", so the card alone
                        // is short and a third-party method is still needed; "80" against "50"
                        // gives "30", so the card pays everything.
                        String money = subtract(privilege_money, pay_money);//是否够支付剩余的
                        if(money.contains("-")){//特权卡不够支付剩余的，那么就得再选一个
                            card_paytype=1;//选中但特权卡不够支付，
                            paystype_default_alipay_ll.setEnabled(true);//可选第三方
                            paystype_default_weixin_ll.setEnabled(true);

                            paystype_default_weixin_check.setImageResource(R.mipmap.ic_unselected_round);
                            paystype_default_alipay_check.setImageResource(R.mipmap.ic_unselected_round);
                        }else{//够支付
                            card_paytype=0;//选中且特权卡够支付
                            // Clearing thrid_paytype keeps confirm on the card-only path.
                            thrid_paytype=-1;
                            paystype_default_alipay_ll.setEnabled(false);//不可选第三方
                            paystype_default_weixin_ll.setEnabled(false);

                            paystype_default_weixin_check.setImageResource(R.drawable.shpe_round_nouser);
                            paystype_default_alipay_check.setImageResource(R.drawable.shpe_round_nouser);
                        }
                    }else{
                        // A disabled card leaves card_paytype at -1, which lets the loop below
                        // preselect weixin.
                        card_paytype=-1;
                        paystype_else_show_ll.setEnabled(false);//不能选择
                        paystype_else_show_else_check.setImageResource(R.drawable.shpe_round_nouser);
                    }
                }
            }
            // Each enabled weixin_app or alipay_app entry makes its row visible and a disabled one
            // hides it; any other code is skipped.
            if(payData.getPay_type().getThird()!=null&&payData.getPay_type().getThird().size()>0){
                for (int i = 0; i < payData.getPay_type().getThird().size(); i++) {
                    AdvisorySubmitOrderData.DataBean.PayTypeBean.ThirdBean payListBean = payData.getPay_type().getThird().get(i);
                    if(payListBean.getCode().equals("weixin_app")&&payListBean.isEnable()){//微信支付可用可选
                        paystype_default_weixin_ll.setVisibility(View.VISIBLE);
                        // With a card chosen, weixin is never preselected: a covering card gives
                        // its icon shpe_round_nouser, and a short card leaves it unselected for
                        // the user to pick.
                        if(card_paytype != -1){//已选消费卡
                            if(card_paytype==0){//且消费卡够支付
                                paystype_default_weixin_check.setImageResource(R.drawable.shpe_round_nouser);
                            }else{
                                paystype_default_weixin_check.setImageResource(R.mipmap.ic_unselected_round);
                            }
                        }else{
                            // Weixin becomes the default choice only when no card is selected;
                            // alipay is never preselected.
                            paystype_default_weixin_check.setImageResource(R.mipmap.ic_selected_round);
                            thrid_paytype=1;
                        }
                    }else if(payListBean.getCode().equals("alipay_app")&&payListBean.isEnable()){
                        paystype_default_alipay_ll.setVisibility(View.VISIBLE);
                        if(card_paytype==0){//消费卡够支付
                            paystype_default_alipay_check.setImageResource(R.drawable.shpe_round_nouser);
                        }else{
                            paystype_default_alipay_check.setImageResource(R.mipmap.ic_unselected_round);
                        }
                    }else if(payListBean.getCode().equals("alipay_app")){
                        paystype_default_alipay_ll.setVisibility(View.GONE);
                    }else if(payListBean.getCode().equals("weixin_app")){
                        paystype_default_weixin_ll.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles every view registered in the constructor. money is worked out on each tap from the
     * card balance and the amount, so the card branch can tell the short case from the covering
     * one.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String money = subtract(privilege_money,pay_money);//不够/够抵扣
        switch (view.getId()) {
            case R.id.paystype_default_weixin_ll://微信
                // Picking a third-party row only swaps the two icons and leaves card_paytype
                // alone, so with a short card this becomes the card plus weixin path.
                thrid_paytype=1;
                paystype_default_weixin_check.setImageResource(R.mipmap.ic_selected_round);
                paystype_default_alipay_check.setImageResource(R.mipmap.ic_unselected_round);
                break;
            case R.id.paystype_default_alipay_ll://支付宝
                // Same as weixin: with a short card already selected, confirm takes the card plus
                // alipay path.
                thrid_paytype=2;
                paystype_default_weixin_check.setImageResource(R.mipmap.ic_unselected_round);
                paystype_default_alipay_check.setImageResource(R.mipmap.ic_selected_round);
                break;


            case R.id.paystype_else_show_ll://消费卡
                // Selecting the card sets thrid_paytype back to -1 and clears both third-party
                // icons, so an earlier weixin or alipay pick must be made again when the card is
                // short. Deselecting clears the third-party choice too.
                is_check_else=!is_check_else;
                if(is_check_else){//选中
                    paystype_else_show_else_check.setImageResource(R.mipmap.ic_selected_round);

                    if(money.contains("-")){//不够
                        card_paytype=1;
                        thrid_paytype=-1;
                        paystype_default_alipay_ll.setEnabled(true);//可选第三方
                        paystype_default_weixin_ll.setEnabled(true);

                        paystype_default_weixin_check.setImageResource(R.mipmap.ic_unselected_round);
                        paystype_default_alipay_check.setImageResource(R.mipmap.ic_unselected_round);
                    }else{//够
                        card_paytype=0;
                        thrid_paytype=-1;
                        paystype_default_alipay_ll.setEnabled(false);//不可选第三方
                        paystype_default_weixin_ll.setEnabled(false);

                        paystype_default_weixin_check.setImageResource(R.drawable.shpe_round_nouser);
                        paystype_default_alipay_check.setImageResource(R.drawable.shpe_round_nouser);
                    }
                }else{//取消选中
                    card_paytype=-1;
                    thrid_paytype=-1;
                    paystype_else_show_else_check.setImageResource(R.mipmap.ic_unselected_round);

                    paystype_default_alipay_ll.setEnabled(true);//可选第三方
                    paystype_default_weixin_ll.setEnabled(true);

                    paystype_default_weixin_check.setImageResource(R.mipmap.ic_unselected_round);
                    paystype_default_alipay_check.setImageResource(R.mipmap.ic_unselected_round);
                }
                break;


            case R.id.rl_detail_plan_two_transparent:
            case R.id.rl_close://关闭
                dismiss();
                break;


            case R.id.tv_confirm_pay://点击提交
                // Confirm checks two refusals in order, nothing chosen and then a short card with
                // no third-party method, before it builds Listcode.
                if(thrid_paytype==-1&&card_paytype==-1){//三种支付都没选择
                    ToastUtils.showShort("请选择至少一种支付方式");
                }else if(card_paytype==1&&thrid_paytype==-1){//消费卡不够支付，且三方没选择
                    ToastUtils.showShort("特权金不足，请再选择一种第三方支付");
                }else{
                    // Clearing first stops a repeated confirm from appending to the entries of the
                    // previous one.
                    Listcode.clear();
                    if(card_paytype==0&&thrid_paytype==-1){//单纯特权卡支付
                        TabData tab=new TabData("consume_card",pay_money);
                        Listcode.add(tab);
                    }else if(thrid_paytype==1&&card_paytype==-1){//单纯微信支付
                        TabData tab=new TabData("weixin_app",pay_money);
                        Listcode.add(tab);
                    }else if(thrid_paytype==2&&card_paytype==-1){//单纯支付宝支付
                        TabData tab=new TabData("alipay_app",pay_money);
                        Listcode.add(tab);
                    }else if(card_paytype==1&&thrid_paytype==1){//卡不够支付，微信追加支付
                        TabData tab1=new TabData("consume_card",privilege_money);
                        Listcode.add(tab1);
                        TabData tab2=new TabData("weixin_app",subtract(pay_money,privilege_money));
                        Listcode.add(tab2);
                    }else if(card_paytype==1&&thrid_paytype==2){//卡不够支付，支付宝追加支付
                        TabData tab1=new TabData("consume_card",privilege_money);
                        Listcode.add(tab1);
                        TabData tab2=new TabData("alipay_app",subtract(pay_money,privilege_money));
                        Listcode.add(tab2);
                    }else{
                        ToastUtils.showShort("发生错误");
                    }
                    // With no listener set, the popup stays open. thrid_paytype is -1 for a
                    // card-only payment.
                    if (onClickPayListener != null) {
                        onClickPayListener.payOnClick(thrid_paytype,Listcode);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    //v1-v2
    public static String subtract(String v1, String v2) {
        // BigDecimal parses the strings exactly, so decimal amounts subtract without binary
        // rounding, and the result keeps the larger scale: "50.00" minus "30" is "20.00". A null
        // or non-numeric argument makes the constructor throw.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }

    /**
     * Gets the final thrid_paytype and the payment list built on confirm.
     */
    public interface OnClickPayListener {
        void payOnClick(int thrid_paytype,List<TabData> Listcode);
    }
    public void setOnClickPayListener(OnClickPayListener onClickPayListener) {
        this.onClickPayListener = onClickPayListener;
    }
}
