/*
 * Shows a list of cities that the user picks from, and returns the chosen name to the calling
 * screen. initController asks CitysCompl to load the data, and the answer arrives as a JSON object
 * in onLoadResult. There it is parsed with Gson into a CitysResponse, whose list becomes both the
 * cityModleList field and the adapter's data. A tap on a row reads the name from that same field,
 * sets it as the activity result under result code 5 and closes the screen.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.model.CityModle;
import com.brarelia.goodsapplication.mvp.presenter.CitysCompl;
import com.brarelia.goodsapplication.mvp.response.CitysResponse;
import com.brarelia.goodsapplication.mvp.view.ICitysView;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 */
public class CityPageActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, ICitysView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private BaseQuickAdapter<CityModle, BaseViewHolder> mAdapter;
    CitysCompl citysCompl;
    /**
     * Null until a successful load, then the same list the adapter shows, so tap positions index
     * into it directly.
     */
    private List<CityModle> cityModleList;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_city_page);
    }

    @Override
    public void initView() {

        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Built while cityModleList is still null; the real rows arrive later through setNewData.
        mAdapter = new BaseQuickAdapter<CityModle, BaseViewHolder>(R.layout.item_city, cityModleList) {
            @Override
            protected void convert(BaseViewHolder helper, CityModle item) {
                helper.setText(R.id.tv_title, item.getName());
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.openLoadAnimation(2);
        mAdapter.setLoadMoreType(3);
        mAdapter.setEnableLoadMore(true);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The empty view fills the list until the first successful load supplies rows.
        mAdapter.setEmptyView(getEmptyView());
        rvList.setAdapter(mAdapter);

    }

    @Override
    public void initController() {
        citysCompl = new CitysCompl(this);
        // Starts the network load; the result comes back through onLoadResult.
        citysCompl.doLoadResult("0", this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, RegisterInfoActivity.class);
        // The "city" extra holds the tapped row's name for the caller to read from the returned
        // Intent.
        intent.putExtra("city", cityModleList.get(position).getName());
        setResult(5, intent);
        finish();
    }

    @Override
    public void onLoadResult(final Boolean isSuccess, String msg, final JSONObject jsonObject) {

        // The callback may arrive off the main thread, and the adapter and toasts must be touched
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    try {
                        if (jsonObject.getString("result").equals("01")) {
                            Gson gson = new Gson();
                            CitysResponse citysResponse = gson.fromJson(jsonObject.toString(), CitysResponse.class);
                            // Reassigning the field keeps onItemClick in step with the rows now
                            // shown.
                            cityModleList = citysResponse.getList();
                            mAdapter.setNewData(cityModleList);
                        }else if (jsonObject.getString("result").equals("09")) {
                            // Result "09" clears every tracked activity and reopens login, the
                            // same handling as on the splash screen.
                            ActivityManagerUtil.getInstance().exit();
                            startActivity(new Intent(CityPageActivity.this,LoginUserActivity.class));
                        }
                        else {
                            Toast.makeText(CityPageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A missing "result" or "msg" key only logs the error, so the list stays
                        // as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
