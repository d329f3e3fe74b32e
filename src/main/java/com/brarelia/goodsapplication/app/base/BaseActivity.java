/*
 * Gives every screen a fixed start-up order and registers it with the shared screen list. It also
 * offers helpers for toasts, navigation, timed hint dialogs and one loading dialog. onCreate adds
 * the activity to ActivityManagerUtil before building it, and onDestroy removes it, so the list
 * holds only screens that have not been destroyed. The hint and loading dialogs all come from
 * createTextDialog. The static softVersion reads the installed version name, and UpdateManager
 * compares against it.
 */
package com.brarelia.goodsapplication.app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.JfUtility;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the content view, binds the views, then runs initView,
 * initController and initListener. Its helpers may be called from OkHttp's threads, so they post
 * their UI work to the UI thread.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * ButterKnife.bind sets this in onCreate, and onDestroy releases it; it is null until onCreate
     * reaches the bind call.
     */
    private Unbinder unbinder;
    /**
     * The one loading dialog of this screen, replaced on each showLoadingDialog call; it is only
     * read or written inside runOnUiThread blocks, so always on the UI thread.
     */
    private Dialog loadingDialog;

    /**
     * Must call setContentView, because ButterKnife.bind runs right after it and needs the
     * layout's views to exist.
     */
    public abstract void initContentView();

    public abstract void initView();

    public abstract void initController();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any setup, so ActivityManagerUtil.exit() can finish this screen;
        // onDestroy removes it again.
        ActivityManagerUtil.getInstance().addActivity(this);
        initContentView();
        // Binding comes after initContentView and before initView, so initView, initController and
        // initListener can all use the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initController();
        initListener();
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtil.getInstance().removeActivity(this);
        // Releases the view bindings made in onCreate before the superclass tears the activity
        // down.
        unbinder.unbind();
        super.onDestroy();
    }

    public void showToast(final String msg) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so this
        // can be called from network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getUserToken() {
        // Returns "" when no token is stored; the value is a String because SharedPrefusUtil saves
        // everything through String.valueOf.
        return (String) SharedPrefusUtil.getParam(this, "token", "");
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * A null bundle starts the screen with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showErrorDialog(String msg) {
        // Defaults to showing the message for 2000 ms.
        showErrorDialog(msg, 2000);
    }

    public void showErrorDialog(String msg, int ms) {
        showHintDialog(msg, ms, android.R.color.holo_red_dark);
    }

    public void showRightDialog(String msg, int ms) {
        showHintDialog(msg, ms, android.R.color.holo_green_dark);
    }

    // a message dialog in the given text colour that closes itself after ms milliseconds
    private void showHintDialog(final String msg, final int ms, final int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hint dialogs are cancelable, so the user may close one before the timer fires;
                // the isShowing check then makes the delayed dismiss do nothing.
                final Dialog dialog = createTextDialog(msg, color, true);
                dialog.show();
                // This Handler is bound to the UI thread's looper, because the code runs inside
                // runOnUiThread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, ms);
            }
        });
    }

    public void showLoadingDialog(final String msg, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes any loading dialog still open before the field is replaced; otherwise the
                // old dialog would stay on screen with nothing left to close it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = createTextDialog(msg, R.color.black_text_bg, cancelable);
                loadingDialog.show();
            }
        });
    }

    /**
     * Does nothing when no loading dialog was shown or it is already closed.
     */
    public void dissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a dialog with no title whose only content is a padded TextView; color is a colour
     * resource id, resolved through getResources().getColor.
     */
    private Dialog createTextDialog(String msg, int color, boolean cancelable) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(this);
        // Converts 16dp to pixels by screen density, for example 16 × 2.0 + 0.5 = 32 px on a
        // density-2 screen.
        int padding = JfUtility.dip2px(this, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(getResources().getColor(color));
        textView.setText(msg);
        dialog.setContentView(textView);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public View getEmptyView() {
        return getLayoutInflater().inflate(R.layout.empty_view, null);
    }

    /**
     * Returns the installed package's versionName, or "" if the package can't be found.
     */
    public static String softVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
