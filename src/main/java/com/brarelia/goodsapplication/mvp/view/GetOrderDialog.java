/*
 * Shows one order's pickup, drop-off, time, distance, remark and extra needs in a cancelable
 * dialog, and reports an OK or cancel choice to a listener the caller supplies. The constructor
 * only stores the order, page type and listener. onCreate inflates the layout, then initView fills
 * the views and attaches the clicks, so no view exists until the dialog is first created. Each
 * button click calls the listener first and then dismisses the dialog.
 */
package com.brarelia.goodsapplication.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.mvp.model.OrderModle;

public class GetOrderDialog extends Dialog implements View.OnClickListener{

    private Context mContext;

    private HintDialogTv.OnCloseListener listener;

    private OrderModle orderModle;

    /**
     * Page type 0 hides the cancel button and the navigation row; any other value keeps the
     * layout's own visibility.
     */
    private int pageType;//0 公共页面 1 待抢单 2 待完成

    public GetOrderDialog(Context context, int themeResId, OrderModle orderModle, int pageType, HintDialogTv.OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.orderModle = orderModle;
        this.pageType = pageType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because findViewById only finds views in
        // the inflated content.
        this.setContentView(R.layout.dialog_get_order);
        // Closing with the back key cancels the dialog without going through onClick, so the
        // listener is not called in that case.
        this.setCancelable(true);
        initView();
    }

    private void initView(){
        TextView tvBtnOk = (TextView) this.findViewById(R.id.tv_ok);
        TextView tvBtnCancel = (TextView) this.findViewById(R.id.tv_cancel);
        TextView tvUser = (TextView) this.findViewById(R.id.tv_user);
        TextView tvStart = (TextView) this.findViewById(R.id.tv_start);
        TextView tvDistance = (TextView) this.findViewById(R.id.tv_distance);
        TextView tvStartAddress = (TextView) this.findViewById(R.id.tv_start_address);
        TextView tvEnd = (TextView) this.findViewById(R.id.tv_end);
        TextView tvEndAddress = (TextView) this.findViewById(R.id.tv_end_address);
        TextView tvTime = (TextView) this.findViewById(R.id.tv_time);
        TextView tvRemark = (TextView) this.findViewById(R.id.tv_remark);
        TextView tvExtra = (TextView) this.findViewById(R.id.tv_extra);

        LinearLayout llDaoHang = (LinearLayout) this.findViewById(R.id.ll_daohang);

        if (pageType == 0){
            tvBtnCancel.setVisibility(View.GONE);
            llDaoHang.setVisibility(View.GONE);
        }

        // With a null order, the text views keep whatever text the layout defines.
        if (orderModle != null){
            tvUser.setText(orderModle.getStartname());
            tvStart.setText(orderModle.getStartaddr());
            tvStartAddress.setText(orderModle.getStartaddrx());
            tvEnd.setText(orderModle.getEndaddr());
            tvEndAddress.setText(orderModle.getEndaddrx());
            tvTime.setText(orderModle.getUsetm());
            // String concatenation appends the unit, so a distance of 3.5 shows as 3.5km.
            tvDistance.setText(orderModle.getDistance() + "km");
            tvRemark.setText(orderModle.getRemark());
            tvExtra.setText("额外需求:"+orderModle.getExtraneed());
        }


        tvBtnOk.setOnClickListener(this);
        tvBtnCancel.setOnClickListener(this);
        llDaoHang.setOnClickListener(this);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void onClick(View v) {
        // OK reports true and cancel reports false, each before dismiss; with a null listener the
        // dialog just closes. A navigation-row click reaches the default branch and does nothing.
        switch (v.getId()){
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onClick(GetOrderDialog.this, true);
                }
                GetOrderDialog.this.dismiss();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onClick(GetOrderDialog.this, false);
                }
                GetOrderDialog.this.dismiss();
                break;
            default:
                break;
        }
    }
}
