/*
 * Shows one order's details in a cancelable dialog and changes its buttons to suit the page that
 * opens it. The constructor only stores the order, page type and listener. onCreate inflates the
 * layout, then initView fills the text views, sets button visibility and label from the page type,
 * and attaches the clicks. Confirm and cancel clicks report to the listener first and then dismiss
 * the dialog.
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

public class OrderInfoDialog extends Dialog implements View.OnClickListener{
    private Context mContext;

    private HintDialogTv.OnCloseListener listener;

    private OrderModle orderModle;

    /**
     * Value 0 hides confirm; 1 shows it; 2 hides cancel, shows confirm and relabels it as a
     * completion confirmation. Any other value keeps the layout's defaults.
     */
    private int pageType;//0 公共页面 1 待抢单 2 待完成

    public OrderInfoDialog(Context context, int themeResId, OrderModle orderModle, int pageType, HintDialogTv.OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.orderModle = orderModle;
        this.pageType = pageType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be inflated before initView, because findViewById looks only inside it.
        this.setContentView(R.layout.dialog_order_info);
        // A back-key cancel closes the dialog without reaching onClick, so the listener hears
        // nothing.
        this.setCancelable(true);
        initView();
    }

    private void initView() {
        TextView tvBtnOk = (TextView) this.findViewById(R.id.tv_confim);
        TextView tvBtnCancle = (TextView) this.findViewById(R.id.tv_cancel);

        TextView tvUser = (TextView) this.findViewById(R.id.tv_user);
        TextView tvStart = (TextView) this.findViewById(R.id.tv_start);
        TextView tvDistance = (TextView) this.findViewById(R.id.tv_distance);
        TextView tvStartAddress = (TextView) this.findViewById(R.id.tv_start_address);
        TextView tvEnd = (TextView) this.findViewById(R.id.tv_end);
        TextView tvEndAddress = (TextView) this.findViewById(R.id.tv_end_address);
        TextView tvTime = (TextView) this.findViewById(R.id.tv_time);
        TextView tvRemark = (TextView) this.findViewById(R.id.tv_remark);
        LinearLayout llDaoHang = (LinearLayout) this.findViewById(R.id.ll_daohang);
        TextView tvExtra = (TextView) this.findViewById(R.id.tv_extra);

        // For example, pageType 2 leaves confirm, now labelled "confirm complete", plus the
        // navigation row, while pageType 0 only hides confirm.
        if (pageType == 0){
            tvBtnOk.setVisibility(View.GONE);
        }else if (pageType == 1){
            tvBtnOk.setVisibility(View.VISIBLE);
        }else if (pageType == 2){
            tvBtnCancle.setVisibility(View.GONE);
            tvBtnOk.setVisibility(View.VISIBLE);
            tvBtnOk.setText("确认完成");
        }

        // With a null order, every text view keeps its layout text.
        if (orderModle != null){
            tvUser.setText(orderModle.getStartname());
            tvStart.setText(orderModle.getStartaddr());
            tvStartAddress.setText(orderModle.getStartaddrx());
            tvEnd.setText(orderModle.getEndaddr());
            tvEndAddress.setText(orderModle.getEndaddrx());
            tvTime.setText(orderModle.getUsetm());
            // The unit is appended by concatenation, so a distance of 12 shows as 12km.
            tvDistance.setText(orderModle.getDistance() + "km");
            // The value follows an "extra needs:" label. If getExtraneed returns null,
            // concatenation shows the word null after the label.
            tvExtra.setText("额外需求:"+orderModle.getExtraneed());
            tvRemark.setText(orderModle.getRemark());
        }


        // All three views share this dialog's onClick, which tells them apart by view id.
        tvBtnOk.setOnClickListener(this);
        llDaoHang.setOnClickListener(this);
        tvBtnCancle.setOnClickListener(this);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
        void onClickNavi();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirm reports true to the listener before dismissing; a null listener only closes
            // the dialog.
            case R.id.tv_confim:
                if (listener != null) {
                    listener.onClick(OrderInfoDialog.this, true);
                }
                OrderInfoDialog.this.dismiss();
                break;
            case R.id.ll_daohang:
                if (listener != null) {
                    listener.onClickNav();
                }
                OrderInfoDialog.this.dismiss();
                break;
            // Cancel reports false to the listener before dismissing, in the same order as
            // confirm.
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onClick(OrderInfoDialog.this, false);
                }
                OrderInfoDialog.this.dismiss();
                break;
        }
    }
}
