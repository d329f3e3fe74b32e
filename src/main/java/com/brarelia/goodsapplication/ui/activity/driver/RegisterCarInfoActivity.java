/*
 * Collects a driver's plate colour, plate number and vehicle type and passes them on to the
 * photo-upload step. When set up, it asks the car-type presenter for the type list, and the answer
 * arrives later in onLoadCarResult. Until then the picker has no entries. The vehicle-type picker
 * maps the chosen row back to that list to record its id. A popup supplies the plate colour. The
 * next button checks all three values, adds them to the extras this screen was started with, and
 * opens RegisterPictrueInfoActivity.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.mvp.model.CarTypeListModle;
import com.brarelia.goodsapplication.mvp.presenter.CarTypeListPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.CarTypeListResponse;
import com.brarelia.goodsapplication.mvp.view.ICarTypeListView;

import java.util.ArrayList;
import java.util.List;

public class RegisterCarInfoActivity extends BaseActivity implements ICarTypeListView {
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private CarTypeListPresenterCompl carTypeListPresenterCompl;
    /**
     * Stays null until onLoadCarResult receives a successful reply with result "01"; both the
     * picker rows and carTid lookups index into it.
     */
    private List<CarTypeListModle> listType;
    /**
     * Id of the chosen vehicle type; only the picker sets it, and it is sent forward as "tid".
     */
    private String carTid;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_car_info);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {
        carTypeListPresenterCompl = new CarTypeListPresenterCompl(this);
        // Starts the type-list request; nothing here waits for it, so a tap on tvCar before the
        // reply arrives opens an empty picker.
        carTypeListPresenterCompl.doCarList(getUserToken(), this);
    }

    @Override
    public void initListener() {
        tvCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every click so its rows reflect whatever listType holds
                // at that moment.
                OptionsPickerView pickerView = showPicker();
                pickerView.show();
            }
        });
        tvColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPopwindow();
            }
        });
    }

    /**
     * Builds the row names in listType order, so row index i always names listType.get(i); the
     * select listener relies on that.
     */
    private OptionsPickerView showPicker() {
        //选项1
        final List<String> optionsItems = new ArrayList<>();
        // A null or empty list leaves optionsItems empty, giving a picker with no rows.
        if (listType != null && listType.size() > 0) {
            for (int i = 0; i < listType.size(); i++) {
                optionsItems.add(listType.get(i).getName());
            }
        }
        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {//选中某一个后添加监听事件

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both optionsItems and listType, because both lists were filled
                // in the same order from the same listType; an empty picker chooses nothing.
                if (options1 < optionsItems.size()) {
                    String item1 = optionsItems.get(options1);
                    carTid = listType.get(options1).getId();
                    tvCar.setText(item1);
                }
            }
        }).build();
        pvOptions.setPicker(optionsItems);

        return pvOptions;

    }

    /**
     * Shows the four plate-colour choices in a centred popup; each image writes its own fixed
     * label into tvColor and closes the popup.
     */
    private void showColorPopwindow() {
        //弹出车牌颜色选择
        View view = LayoutInflater.from(this).inflate(R.layout.pop_car_color, null, false);
        // The last argument makes the popup focusable, so it takes input while shown.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView ivOne = view.findViewById(R.id.iv_one);
        ImageView ivTwo = view.findViewById(R.id.iv_two);
        ImageView ivThree = view.findViewById(R.id.iv_three);
        ImageView ivFour = view.findViewById(R.id.iv_four);
        ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check limits each label write to the time the popup is still open.
                if (window.isShowing()) {
                    window.dismiss();
                    tvColor.setText("蓝牌");
                }
            }
        });
        ivTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                    tvColor.setText("黄牌");
                }
            }
        });
        ivThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                    tvColor.setText("绿牌");
                }
            }
        });
        ivFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                    tvColor.setText("黄绿牌");
                }
            }
        });
        //设置Popupwindow能够点击外部消失
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Dims this activity's window to 60% opacity while the popup is up; PoponDismissListener
        // restores it, however the popup is closed.
        backgroundAlpha(0.6f);
        window.setOnDismissListener(new PoponDismissListener());
        //设置popupwindow的内容的位置的方法
        window.showAtLocation(tvColor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onLoadCarResult(final Boolean result, final String msg, final CarTypeListResponse response) {
        // Runs the field write and toast on the UI thread, whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    // Only result "01" replaces the list; a successful call with any other code
                    // leaves listType as it was and shows nothing.
                    if (response.getResult().equals("01")) {
                        listType = response.getList();
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    //背景变暗效果
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 (clear) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Undoes the dimming from showColorPopwindow by putting the window alpha back to 1 on every
     * dismiss.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);//0.0-1.0
        }
    }

    /**
     * Checks the fields in order: colour, then number, then type. Only the first empty one (after
     * trimming) is reported, e.g. with all three blank the user sees only the colour prompt.
     */
    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        if (TextUtils.isEmpty(tvColor.getText().toString().trim())) {
            showToast("请选择车牌颜色");
        } else if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            showToast("请输入车牌号码");
        } else if (TextUtils.isEmpty(tvCar.getText().toString().trim())) {
            showToast("请选择车辆类型");
        } else {
            // Reuses the incoming extras so values from earlier steps travel on together with the
            // four keys added here.
            Bundle bundle = getIntent().getExtras();
            bundle.putString("color", tvColor.getText().toString().trim());
            bundle.putString("carnumber", etNumber.getText().toString().trim());
            bundle.putString("carstyle", tvCar.getText().toString().trim());
            bundle.putString("tid", carTid);
            openActivity(RegisterPictrueInfoActivity.class, bundle);
        }
    }
}
