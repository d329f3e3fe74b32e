/*
 * Uploads five registration photos one at a time, then submits them with the details gathered
 * earlier to the profile-update presenter. Tapping a slot stores its index in position and opens a
 * single-image gallery. The result shows a preview and, one second later, uploads the file as a
 * multipart POST. The network callback reports back through a Handler, which stores the returned
 * server path in that slot's field. Since position is shared by the tap, the result and the
 * handler, the slot filled is the one current when the upload reply is handled. Submit requires
 * all five paths, and a successful update closes the open activities and opens DriverMainActivity.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.presenter.UpdateInfoCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IUpdateInfoView;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shizhefei.mvc.http.okhttp.PostFileMethod;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPictrueInfoActivity extends BaseActivity implements IUpdateInfoView {


    @BindView(R.id.iv_shenfen)
    ImageView ivShenfen;
    @BindView(R.id.iv_heading)
    ImageView ivHeading;
    @BindView(R.id.iv_dirver)
    ImageView ivDirver;
    @BindView(R.id.iv_dirvering)
    ImageView ivDirvering;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private UpdateInfoCompl infoCompl;
    /**
     * Index of the slot being filled: 0 ivShenfen, 1 ivHeading, 2 ivDirver, 3 ivDirvering, 4
     * ivCar. It starts at -1 before any tap.
     */
    private int position = -1;

    /**
     * Each holds the server path returned for one slot, in the same 0–4 order as position; null or
     * empty means that slot has not uploaded yet.
     */
    private String imageOne;
    private String imageTwo;
    private String imageThree;
    private String imageFour;
    private String imageFive;

    /**
     * Created during field initialisation, so it is bound to the activity's thread's looper;
     * messages from the network callback are handled there and can safely touch dialogs and
     * fields. Codes are: 0 success with the path in obj, 1 request or server failure, 2 unparsable
     * reply.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //上传成功
                    showRightDialog("上传成功", 3000);
                    String img = (String) msg.obj;
                    // position is read at delivery time, not when the upload began, so the path
                    // goes to whichever slot was last tapped.
                    switch (position) {
                        case 0:
                            imageOne = img;
                            break;
                        case 1:
                            imageTwo = img;
                            break;
                        case 2:
                            imageThree = img;
                            break;
                        case 3:
                            imageFour = img;
                            break;
                        case 4:
                            imageFive = img;
                            break;
                    }
                    break;
                case 1:
                    showErrorDialog("服务器请求失败", 3000);
                    break;
                case 2:
                    showErrorDialog("数据格式错误", 3000);
                    break;
            }
            // Returning false means the message is not marked as consumed, so the Handler's own
            // handleMessage still runs after this callback.
            return false;
        }
    });

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_register_pictrue_info);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {
        infoCompl = new UpdateInfoCompl(this);
    }

    @Override
    public void initListener() {
        ivShenfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five listeners sets position before opening the gallery, so
                // onActivityResult knows which preview to fill.
                position = 0;
                PictureSelector.create(RegisterPictrueInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        ivHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 1;
                PictureSelector.create(RegisterPictrueInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        ivDirver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 2;
                PictureSelector.create(RegisterPictrueInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        ivDirvering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 3;
                PictureSelector.create(RegisterPictrueInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 4;
                PictureSelector.create(RegisterPictrueInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancelled goes on; with single selection, the first entry of the
        // returned list is the chosen image.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ImageView imageView = null;
                    switch (position) {
                        case 0:
                            imageView = ivShenfen;
                            break;
                        case 1:
                            imageView = ivHeading;
                            break;
                        case 2:
                            imageView = ivDirver;
                            break;
                        case 3:
                            imageView = ivDirvering;
                            break;
                        case 4:
                            imageView = ivCar;
                            break;
                    }
                    // The preview is shown from the local path right away, before the upload has
                    // started or succeeded.
                    Glide.with(RegisterPictrueInfoActivity.this)
                            .load(selectList.get(0).getPath())
                            .into(imageView);
                    //通过网络上传图片
                    showLoadingDialog("正在上传图片", false);
                    // The upload starts 1000 ms after the loading dialog appears, on a Handler
                    // bound to the current thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateImg(selectList.get(0).getPath());
                        }
                    }, 1000);
                    break;
            }
        }
    }

    private void updateImg(String path) {
        // Sends the file under the form field "img", using the file's own name as the upload
        // filename.
        final PostFileMethod postFileMethod = new PostFileMethod(UrlConstans.PIC_UPLOAD);
        File file = new File(path);
        if (file != null) {
            postFileMethod.addParam("img", file.getName(), file);
        }
        // OkHttp runs these callbacks off the main thread, so results go through handler rather
        // than touching views directly.
        postFileMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // On "01" the path is taken from pd.files[0]; for example
                    // {"result":"01","pd":{"files":["a.jpg"]}} gives msg.obj "a.jpg".
                    if (jsonObject.getString("result").equals("01")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = jsonObject.getJSONObject("pd").getJSONArray("files").getString(0);
                        handler.sendMessage(msg);
                    } else if (jsonObject.getString("result").equals("09")) {
                        //token失效
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(RegisterPictrueInfoActivity.this, LoginUserActivity.class));
                    }else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // All five slots must hold a returned path; one empty slot blocks the whole submission.
        if (TextUtils.isEmpty(imageOne) || TextUtils.isEmpty(imageTwo) || TextUtils.isEmpty(imageThree) || TextUtils.isEmpty(imageFour) || TextUtils.isEmpty(imageFive)) {
            showToast("请上传全部图片");
        } else {
            //提交
            Bundle bundle = getIntent().getExtras();
            // Arguments are positional. The images are passed in the presenter's parameter order
            // (imageThree, imageFive, imageFour, imageTwo, imageOne), not in slot order. Swapping
            // any two of them sends a photo under the wrong field.
            infoCompl.doUpdateInfo(getUserToken(), bundle.getString("name"), "",
                    "", bundle.getString("carstyle"), bundle.getString("color"), imageThree,
                    imageFive, bundle.getString("tid"), imageFour,
                    bundle.getString("carnumber"), imageTwo, bundle.getString("city"), bundle.getString("code"),
                    bundle.getString("contact"), imageOne, bundle.getString("phone"), this);
        }
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, String nickName, String sex, String face, final BasicResponse response) {
        // Moves the dialogs and navigation onto the UI thread, whichever thread calls back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    if (response.getResult().equals("01")) {
                        showRightDialog("提交成功,请等待系统审核", 2000);
                        // Waits as long as the 2000 ms success dialog, then closes the tracked
                        // activities and opens the driver main screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityManagerUtil.getInstance().exit();
                                openActivity(DriverMainActivity.class);
                            }
                        }, 2000);
                    } else {
                        showErrorDialog(response.getMsg(), 2000);
                    }
                } else {
                    // The request itself failed, so the presenter's message is shown instead of a
                    // server message.
                    showErrorDialog(msg);
                }

            }
        });
    }
}
