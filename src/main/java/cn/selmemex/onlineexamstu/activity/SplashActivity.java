/*
 * Runs the app's launch screen. It first walks the user through a one-time agreement dialog, a
 * permission intro and a one-time permission request, each gated by a boolean kept in SPUtils, and
 * then decides where to go next. initAfterPermission reads the cached login JSON and either logs
 * in again through Logic (login, requestLogin, reportTemplate, handleLoginSuccess) or goes
 * straight to startNextActivity. startNextActivity sets nextActivity and canGoNextActiviy on a
 * worker thread and posts MSG_SHOW_ENTER_VIEW to handler, which opens that class at once or shows
 * a countdown or an enter button. The pager, countdown timer and click handlers all share
 * nextActivity, mCurTime, mCurPager and mCoverImgList.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.CovingInfo;
import cn.selmemex.onlineexamstu.entity.GetCovingRet;
import cn.selmemex.onlineexamstu.entity.ModuleListRet;
import cn.selmemex.onlineexamstu.entity.ModulelistBean;
import cn.selmemex.onlineexamstu.entity.ReporttemplateRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.logic.ServiceInterface;
import cn.selmemex.onlineexamstu.ui.adapter.CoverImgAdapter;
import cn.selmemex.onlineexamstu.ui.dialog.AgreementDialog;
import cn.selmemex.onlineexamstu.ui.dialog.PermissionSettingDialog;
import cn.selmemex.onlineexamstu.ui.popupwindow.RxPermissionIntroDialog;
import cn.selmemex.onlineexamstu.ui.view.AutoScrollViewPager;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.PermissionManager;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.SettingExecutor;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.target.AppActivityTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Desciption 欢迎页面
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Message codes for handler: the countdown task sends MSG_UPDATE_TIME once per second, and
     * startNextActivity sends MSG_SHOW_ENTER_VIEW once it has chosen nextActivity.
     */
    private static final int MSG_UPDATE_TIME = 1;
    private static final int MSG_SHOW_ENTER_VIEW = 2;
    private static final int SLEEP_TIME = 3000;//设置启动页延迟时间
    /**
     * Request code for the AndPermission request in showPermissionDialog; permissionListener
     * compares against the literal 3, so the two values must stay equal.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;

    private Gson mGson;
    private CoverImgAdapter mAdapter;
    private List<CovingInfo> mCoverImgList;

    /**
     * 跳转的下个页面
     */
    private String nextActivity;

    /**
     * One indicator ImageView per cover image, rebuilt by initViewPager, so index i always matches
     * pager position i.
     */
    private List<View> dotViewsList = new ArrayList<View>();

    @BindView(R.id.splash_rl)
    RelativeLayout splashRl;
    @BindView(R.id.splash_vp)
    AutoScrollViewPager splashVp;
    @BindView(R.id.splash_dot_ll)
    LinearLayout splashDotLl;
    @BindView(R.id.splash_time_ll)
    LinearLayout splashTimeLl;
    @BindView(R.id.splash_enter_btn)
    Button splashEnterBtn;
    @BindView(R.id.splash_time_tv)
    TextView splashTimeTv;

    /**
     * Set to true on the worker thread in startNextActivity once nextActivity is known; the page
     * listener shows the enter button only after that.
     */
    private boolean canGoNextActiviy = false;
    /**
     * Countdown seconds left. It starts at 0 and only MSG_UPDATE_TIME decrements it, so while it
     * is 0 MSG_SHOW_ENTER_VIEW opens the next screen immediately instead of showing a countdown.
     */
    private int mCurTime = 0;//广告显示时间
    /**
     * Index of the pager page last selected, written by MyOnPageChangeListener and read by handler
     * to decide whether the enter button is shown.
     */
    private int mCurPager = 0;
    private AgreementDialog agreementDialog;
    /**
     * PermissionSettingDialog's SettingExecutor is built with this code; onActivityResult resumes
     * startup when a result with this code arrives.
     */
    private static final int REQUEST_CODE_SETTING_CAMERA = 4; // 拒绝权限弹框 - 设置页面返回码
    private SPUtils mSpUtils;


    /**
     * Sets up the layout and status bar, creates the SPUtils and Gson that later steps use, then
     * starts the dialog chain; navigation happens only once that chain reaches
     * initAfterPermission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        mSpUtils = new SPUtils(this);

        mGson = new Gson();

        showAgreementDialog();

    }

    private void showAgreementDialog() {
        // The policy flag defaults to true, so a fresh install shows the agreement. The flag is
        // cleared only when the intro dialog's next button is pressed, so leaving the app before
        // that shows the agreement again on the next launch.
        boolean one = (boolean) mSpUtils.get(Constants.IS_FIRST_POLICY_SP_KEY, true);
        if (one) {
            // Built lazily and then reused on later calls.
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialog(this,
                        R.style.MyDialogStyle, onCancelClick);
            }
            agreementDialog.show();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Runs when the agreement dialog invokes its cancel callback, and moves on to the permission
     * intro dialog.
     */
    private AgreementDialog.OnCancelClick onCancelClick = new AgreementDialog.OnCancelClick() {
        @Override
        public void onCancel() {
            RxPermissionIntroDialogRequest();
        }
    };

    /**
     * Shows the intro dialog. Its next button dismisses it, saves that the policy step is done,
     * and only then continues to the permission step.
     */
    private void RxPermissionIntroDialogRequest() {
        RxPermissionIntroDialog instance = RxPermissionIntroDialog.getInstance();
        instance.showRxDialog(this);
        instance.setOnButtonClickerListener(new RxPermissionIntroDialog.OnButtonClickerListener() {

            @Override
            public void onNextClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
                mSpUtils.put(Constants.IS_FIRST_POLICY_SP_KEY, false);
                showPermissionDialog();
            }
        });
    }


    private void showPermissionDialog() {
        // IS_FIRST_SP_KEY is cleared before the request starts, so the system request runs on the
        // first launch only. Every later launch goes straight to initAfterPermission, whether or
        // not the permissions were granted.
        boolean one = (boolean) mSpUtils.get(Constants.IS_FIRST_SP_KEY, true);
        if (one) {
            mSpUtils.put(Constants.IS_FIRST_SP_KEY, false);
            AndPermission.with(this)
                    .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                    .permission(PermissionManager.PERMISSION_READ_WEITE_CAMERA)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int i, final Rationale rationale) {

                            // Shown when the library asks for a rationale. Cancel closes the
                            // splash; the settings executor carries REQUEST_CODE_SETTING_CAMERA,
                            // so a return with that code is handled in onActivityResult.
                            new PermissionSettingDialog(SplashActivity.this, R.style.MyDialogStyle, new PermissionSettingDialog.OnDialogClickListener() {
                                @Override
                                public void onCancelClick() {
                                    finish();
                                }

                                @Override
                                public void onOkClick() {

                                }
                            }, new SettingExecutor(new AppActivityTarget(SplashActivity.this), REQUEST_CODE_SETTING_CAMERA)).show();
                        }
                    }).start();
        } else {
            initAfterPermission();
        }
    }

    /**
     * Both outcomes continue startup the same way. The check for 3 matches
     * REQUEST_CODE_PERMISSION_CAMERA, so callbacks with any other code are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 3) {
                initAfterPermission();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 3) {
                initAfterPermission();
            }
        }
    };


    /**
     * Chooses between automatic login and the login screen. Automatic login needs two things: a
     * cached UserLoginRet with a user and a non-empty auth token, and an in-memory App.user and
     * App.account with a password. Anything less calls startNextActivity(""), which picks
     * LoginActivity; for example, a cached token with App.account null still ends on the login
     * screen.
     */
    private void initAfterPermission() {
        CustomUtil.initTbs(getApplicationContext());
        String userLoginStr = (String) mSpUtils.get("LOGIN_SP_KEY", "defaultValue");
        Logger.d(TAG, "onCreate", "userLoginStr.length=" + (userLoginStr == null ? 0 : userLoginStr.length()));
        if (!TextUtils.isEmpty(userLoginStr) && !"defaultValue".equals(userLoginStr)) {//如果以前登录过

            // The stored JSON is trimmed so surrounding whitespace does not reach Gson.
            UserLoginRet userLoginRet = mGson.fromJson(userLoginStr.trim(), UserLoginRet.class);
            if (userLoginRet != null && userLoginRet.getData() != null && userLoginRet.getData().getUser() != null && !TextUtils.isEmpty(userLoginRet.getData().getAuthtoken())) {//登录缓存已存在

                if (App.user == null || App.account == null || App.account.getPasswords() == null) {
                    startNextActivity("");
                } else {
                    login(userLoginRet);
                }
            } else {
                //去Login界面
                startNextActivity("");
            }
        } else {
            //去Login界面
            startNextActivity("");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops its background thread, so no more ticks are posted to handler
        // after the activity is gone.
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Stops the pager auto-scroll and cancels the countdown task. Because updateTimeTimer is
        // not set back to null, a later updateTime call will not schedule a new task.
        super.onStop();
        splashVp.stopAutoScroll();
        try {
            if (updateTimeTimer != null) {
                updateTimeTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // With no cover images, a single default entry is added and the adapter is built with true
        // instead of false. The dots are then rebuilt, one per image, with the first marked
        // selected and the row hidden for at most one image; auto-scroll every 3000 ms starts only
        // for two or more images. For example, 3 images give 3 dots and scrolling, while 0 images
        // give one default page, no dots and no scrolling.
        if (null == mCoverImgList || mCoverImgList.size() == 0) { // 无封面图时使用默认图片
            CovingInfo info = new CovingInfo();
            info.setImgurl("2131689683");
            mCoverImgList.add(info);
            mAdapter = new CoverImgAdapter(context, mCoverImgList, true, mViewClickListener, canGoNextActiviy);
        } else {
            mAdapter = new CoverImgAdapter(context, mCoverImgList, false, mViewClickListener, canGoNextActiviy);
        }

        //设置控件之间的间距
        splashDotLl.removeAllViews();
        // Clearing both the layout and the list keeps dot indexes aligned with pager positions
        // when this runs again.
        dotViewsList.clear();
        for (int i = 0; i < mCoverImgList.size(); i++) {
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            splashDotLl.addView(dotView, params);
            dotViewsList.add(dotView);
        }
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == 0) {
                dotViewsList.get(0).setBackgroundResource(R.mipmap.banner_check);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.mipmap.banner_uncheck);
            }
        }
        if (dotViewsList.size() <= 1) {
            splashDotLl.setVisibility(View.GONE);
        } else {
            splashDotLl.setVisibility(View.VISIBLE);
        }
        mAdapter.setInfiniteLoop(false); // 设置viewpager不能无限滑动
        splashVp.setAdapter(mAdapter);
        splashVp.addOnPageChangeListener(new MyOnPageChangeListener());
        splashVp.setInterval(3000);
        Logger.d(TAG, "initViewPager", "mCoverImgList.size=" + mCoverImgList.size());
        if (null != mCoverImgList && mCoverImgList.size() > 1) {
            splashVp.startAutoScroll();
        }
    }

    /**
     * Fetches the server base URL off the main thread. Back on the main thread it applies the URL,
     * starts the cover-image preload and runs the same cached-login decision as
     * initAfterPermission.
     */
    private class GetBaseUrlTask extends AsyncTask<Void, Void, String> {

        public GetBaseUrlTask() {
            super();
        }

        /**
         * 任务执行前执行
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any exception yields null, which onPostExecute treats like an empty result, keeping
            // the current server URLs.
            try {
                return ServiceInterface.getBaseUrl(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Logger.d(TAG, "GetBaseUrlTask", "result=" + result);
            if (!TextUtils.isEmpty(result)) {
                // The API base and the web base are both set to the same fetched address.
                Server.URL_BASE_SERVER = result;
                Server.URL_BASE_SERVER_WEB = result;
            }
            requestGetCoving();

            //上次登陆成功的 认证信息 自动 登录
            String userLoginStr = (String) mSpUtils.get("LOGIN_SP_KEY", "defaultValue");
            // The same cached-login check as initAfterPermission, so startup through this task
            // reaches the same two outcomes.
            if (!TextUtils.isEmpty(userLoginStr) && !"defaultValue".equals(userLoginStr)) {//如果以前登录过

                UserLoginRet userLoginRet = mGson.fromJson(userLoginStr.trim(), UserLoginRet.class);
                if (userLoginRet != null && userLoginRet.getData() != null && userLoginRet.getData().getUser() != null && !TextUtils.isEmpty(userLoginRet.getData().getAuthtoken())) {//登录缓存已存在

                    if (App.user == null || App.account == null || App.account.getPasswords() == null) {
                        startNextActivity("");
                    } else {
                        login(userLoginRet);
                    }
                } else {
                    //去Login界面
                    startNextActivity("");
                }
            } else {
                //去Login界面
                startNextActivity("");
            }

        }
    }

    /**
     * Saves the credentials with the cached login data before the network check, so even the
     * offline path leaves them stored. With no network it passes "1", which startNextActivity
     * treats like any code other than SUCCESS and sends to LoginActivity.
     */
    private void login(UserLoginRet result) {
        String account = App.user.getUsername();
        String passwd = App.account.getPasswords();
        Logger.d(TAG, "login", "account=" + account);
        CustomUtil.save(this, new Account(account, passwd), result.getData(), true);
        if (!NetUtil.checkNet(this)) {  // 网络不佳情况下,无法请求服务器,直接跳转下个页面
            startNextActivity("1");
            return;
        }

        requestLogin(account, passwd);

    }

    /**
     * 用户请求登录
     */
    private void requestLogin(final String account, final String passwd) {
        // Logs in again with the stored username and password. A passing result either opens
        // ChangePwdActivity2 when the server asks for a password change, without finishing this
        // screen or calling startNextActivity, or goes on to reportTemplate. A failing result or a
        // network failure sends the user to the login screen through startNextActivity("").
        Logic.get().userLogin(account, passwd, true, new Logic.OnUserLoginResult() {
            @Override
            public void onResDataResult(UserLoginRet result) {
                if (Result.checkResult(SplashActivity.this, result, true)) {
                    //判断是否需要修改密码
                    if (result.getData().isShowModifyPwd()) {
                        Intent intent =new Intent(SplashActivity.this, ChangePwdActivity2.class);
                        intent.putExtra("name", result.getData().getUser().getName());
                        startActivity(intent);
                    } else {
                        reportTemplate(account,passwd,result);
                    }

                } else {
                    startNextActivity("");
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.show(SplashActivity.this, R.string.net_connect_error);
                startNextActivity("");
            }

            @Override
            public void onAccountLogoOff(UserLoginOffRet result) {

            }
        });
    }

    private void reportTemplate(String account,String passwd,UserLoginRet userLoginRet){
        // Loads the report template before leaving. Failure still proceeds and only leaves
        // App.reporttemplate unchanged, so the login flow never stops at this call.
        Logic.get().reporttemplate(new Logic.OnReporttemplateResult() {
            @Override
            public void onResDataResult(ReporttemplateRet result) {
                App.reporttemplate = result;
                handleLoginSuccess(account,passwd,userLoginRet);
            }

            @Override
            public void onFailed() {
                handleLoginSuccess(account,passwd,userLoginRet);
            }
        });
    }

    private void handleLoginSuccess(String account,String passwd,UserLoginRet result){
        // Saves the credentials with the fresh login data, then passes the server's code on:
        // "SUCCESS" leads home, "2" clears the saved password first, and any other code leads to
        // the login screen.
        CustomUtil.save(this, new Account(account, passwd), result.getData(), true);
        startNextActivity(result.getCode());
    }


    private void requestGetCoving() {
        // Only warms Glide's cache with the cover URLs; it does not change mCoverImgList. The
        // isFinishing check skips the loads once the activity is closing.
        Logic.get().getcoverimg(new Logic.OnGetCoverimgResult() {
            @Override
            public void onResDataResult(GetCovingRet result) {
                if (Result.checkResult(SplashActivity.this, result, true)) {
                    List<CovingInfo> imginfolist = result.getImginfolist();
                    if (imginfolist != null && imginfolist.size() > 0) {
                        for (CovingInfo info :
                                imginfolist) {
                            if (!isFinishing()) {
                                Glide.with(context).load(info.getImgurl()).preload();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.show(SplashActivity.this, R.string.net_connect_error);
            }
        });
    }

    /**
     * 点击跳转下一个页面
     */
    private void startNextActivity(final String isLoginSuccess) {
        // Code "2" blanks the password in the last_login_acount file and in App.account before
        // routing; because "2" is not "SUCCESS", the user then goes to LoginActivity.
        if (isLoginSuccess != null && "2".equals(isLoginSuccess)) {
            ToastUtil.show(SplashActivity.this, "您的密码已被修改，请重新登录");
            Account account = (Account) FileUtil.getObjFromFile(SplashActivity.this, "last_login_acount");
            if (account != null) {
                account.setPassword("");
                App.account = account;
                FileUtil.saveObjectToFile(SplashActivity.this, "last_login_acount", account);
            }
        }
        // The choice runs on a worker thread and hands its result to the main thread through
        // handler. With "SUCCESS" and no update dialog pending it picks HomeActivityLocal. With
        // "SUCCESS" while Result.isShowUpdateDialog is true, nothing is set or sent and the splash
        // stays. Every other value, including null, "" and "1", picks LoginActivity.
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (isLoginSuccess != null && "SUCCESS".equals(isLoginSuccess)) {
                    if (Result.isShowUpdateDialog == false) {

                        canGoNextActiviy = true;
                        nextActivity = HomeActivityLocal.class.getName();
                        handler.sendEmptyMessage(MSG_SHOW_ENTER_VIEW);

                    }
                } else {
                    canGoNextActiviy = true;
                    nextActivity = LoginActivity.class.getName();
                    handler.sendEmptyMessage(MSG_SHOW_ENTER_VIEW);

                }

            }
        }).start();
    }

    /**
     * Rebuilds mCoverImgList from the cover JSON cached under GET_COVERIMG_SP_KEY, using a fresh
     * SPUtils for the read. With no cache the list stays empty, which initViewPager turns into the
     * single default page.
     */
    private void setImages() {

        if (mCoverImgList == null) {
            mCoverImgList = new ArrayList<>();
        }
        mCoverImgList.clear();

        mSpUtils = new SPUtils(this);

        String savedJson = (String) mSpUtils.get("GET_COVERIMG_SP_KEY", "defaultValue");
        if (!savedJson.equals("defaultValue")) {

            GetCovingRet result = mGson.fromJson(savedJson, GetCovingRet.class);

            List<CovingInfo> imginfolist = result.getImginfolist();

            if (imginfolist != null) {
                mCoverImgList.addAll(imginfolist);
            }
        }
    }

    /**
     * 计时更新 的timer
     */
    TimerTask updateTimeTimer;

    /**
     * Owns the background thread that runs updateTimeTimer; onDestroy cancels it.
     */
    private Timer updateTimer;

    /**
     * Both the enter button and the countdown area open nextActivity and finish. The countdown
     * area also cancels the tick task first, so no further tick reaches handler. If nextActivity
     * is still null, Class.forName throws, the exception is caught, and nothing happens.
     */
    @OnClick({R.id.splash_time_ll, R.id.splash_enter_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_enter_btn:
                Logger.d(TAG, "onClick", "nextActivity=" + nextActivity);
                try {
                    Class c = Class.forName(nextActivity);
                    startActivity(new Intent(SplashActivity.this, c));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.splash_time_ll:
                Logger.d(TAG, "onClick", "nextActivity=" + nextActivity);
                try {
                    if (updateTimeTimer != null) {
                        updateTimeTimer.cancel();
                    }
                    Class c = Class.forName(nextActivity);
                    startActivity(new Intent(SplashActivity.this, c));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    /**
     * 获取模块地址，按状态跳转到绑定或选择学校页面
     */
    private void getModuleUrl(final String status) {
        // Shows a progress dialog, fetches the module list and opens the URL of the first module
        // that matches status: "NEEDBIND" pairs with DIGITUSER_BIND, and "NEEDSELECTSCHOOL" with
        // USER_SELECTSCHOOL. Modules with an empty code are skipped; if none match, it returns and
        // leaves the splash open. A failed check shows the result's message, or a network error
        // when the result is null.
        showProgressDialog("正在加载绑定页面...");
        Logic.get().moduleList(new Logic.OnModuleListResult() {
            @Override
            public void onResDataResult(ModuleListRet result) {
                hideProgressDialog();
                if (Result.checkResult(SplashActivity.this, result, true)) {
                    List modulelist = result.getModulelist();
                    Logger.d(TAG, "getModuleUrl", "modulelist=" + modulelist);
                    Iterator iterator = modulelist.iterator();
                    while (iterator.hasNext()) {
                        ModulelistBean bean = (ModulelistBean) iterator.next();
                        if (TextUtils.isEmpty(bean.getModulecode())) {
                            continue;
                        }
                        if (("NEEDBIND".equals(status) && "DIGITUSER_BIND".equals(bean.getModulecode()))
                                || ("NEEDSELECTSCHOOL".equals(status) && "USER_SELECTSCHOOL".equals(bean.getModulecode()))) {
                            CustomUtil.skip2WebActivity(SplashActivity.this, bean.getModuleurl());
                            finish();
                            return;
                        }
                    }
                    return;
                }
                if (result == null) {
                    ToastUtil.show(context, R.string.net_connect_error);
                } else {
                    ToastUtil.show(context, result.getMsg());
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    /**
     * Runs on the main thread, so the tick task and the worker thread in startNextActivity reach
     * the views only through it. Both messages can end in Class.forName(nextActivity), so
     * nextActivity must already be set; a failure there is only printed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_UPDATE_TIME: {
                    // Each tick takes one second off. Starting from 3, the label shows 2 and then
                    // 1, and the third tick reaches 0, cancels the task and opens the next screen.
                    mCurTime--;
                    if (mCurTime > 0) {
                        splashTimeTv.setText(mCurTime + "秒");
                    } else {//结束Timer,直接跳转下个页面
                        try {
                            if (updateTimeTimer != null) {
                                updateTimeTimer.cancel();
                            }
                            Class c = Class.forName(nextActivity);
                            startActivity(new Intent(SplashActivity.this, c));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case MSG_SHOW_ENTER_VIEW: {
                    // mCurTime stays 0 unless a countdown was started, so this is the usual path:
                    // open nextActivity right away.
                    if (mCurTime <= 0) {//直接跳转
                        try {
                            if (updateTimeTimer != null) {
                                updateTimeTimer.cancel();
                            }
                            Class c = Class.forName(nextActivity);
                            startActivity(new Intent(SplashActivity.this, c));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With one page or none, a seconds countdown is shown and driven by
                        // updateTime. With several pages the countdown is hidden, and the enter
                        // button appears only if the user is already on the last page.
                        if (mCoverImgList.size() <= 1) {//倒计时
                            splashTimeLl.setVisibility(View.VISIBLE);
                            splashTimeTv.setText(mCurTime + "秒");
                            splashEnterBtn.setVisibility(View.GONE);
                            updateTime();

                        } else {
                            splashTimeLl.setVisibility(View.GONE);
                            if (mCurPager == mCoverImgList.size() - 1) {//滚动到最后一页显示进入
                                splashEnterBtn.setVisibility(View.VISIBLE);
                            } else {
                                splashEnterBtn.setVisibility(View.GONE);
                            }

                        }
                    }

                }
            }
        }
    };

    /**
     * Schedules the tick task once: the first tick comes after 1000 ms, then one every 1000 ms.
     * The TimerTask runs on the Timer's thread, so it only posts MSG_UPDATE_TIME and leaves the
     * views to handler. A non-null updateTimeTimer, even a cancelled one, makes later calls do
     * nothing.
     */
    public void updateTime() {
        if (updateTimeTimer == null) {
            updateTimeTimer = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = MSG_UPDATE_TIME;
                    handler.sendMessage(message);
                }
            };
            updateTimer = new Timer();
            updateTimer.schedule(updateTimeTimer, 1000, 1000);
        }
    }

    /**
     * Adapter callbacks for the time running out, the enter control and the close control; all
     * three open nextActivity and finish this screen.
     */
    private CoverImgAdapter.ViewClickListener mViewClickListener = new CoverImgAdapter.ViewClickListener() {
        @Override
        public void onTimeEndListener() {
            try {
                Class c = Class.forName(nextActivity);
                startActivity(new Intent(SplashActivity.this, c));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEnterListener() {
            Class c = null;
            try {
                c = Class.forName(nextActivity);
                startActivity(new Intent(SplashActivity.this, c));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCloseListener() {
            try {
                Class c = Class.forName(nextActivity);
                startActivity(new Intent(SplashActivity.this, c));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the dots, the auto-scroll and the enter button in step with the selected page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            {
                // Reaching the last page stops auto-scroll so the pager stays there. The enter
                // button needs three things: a destination already chosen (canGoNextActiviy), more
                // than one page, and the last page selected; with 3 images, position 2 shows it
                // once startNextActivity has run. The dot at position is then marked selected and
                // all the others unselected.
                mCurPager = position;
                if (position == mCoverImgList.size() - 1) {//如果是最后一页，取消滚动
                    Log.d(TAG, "onPageSelected->stopAutoScroll");
                    splashVp.stopAutoScroll();

                }

                if (canGoNextActiviy && mCoverImgList.size() > 1 && mCurPager == mCoverImgList.size() - 1) {//滚动到最后一页,直接进入，按钮进入
                    splashEnterBtn.setVisibility(View.VISIBLE);
                } else {
                    splashEnterBtn.setVisibility(View.GONE);
                }
                for (int i = 0; i < dotViewsList.size(); i++) {
                    if (i == position) {

                        dotViewsList.get(position).setBackgroundResource(R.mipmap.banner_check);
                    } else {
                        dotViewsList.get(i).setBackgroundResource(R.mipmap.banner_uncheck);
                    }
                }

                Log.d(TAG, "onPageSelected->position=" + position + ", size=" + mCoverImgList.size());

            }
        }

        /**
         * This method will be invoked when the current page is scrolled
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


    /**
     * Return from the permission settings screen: startup continues through initAfterPermission
     * whichever way the permission check comes out. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult", "requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);

        if (requestCode == REQUEST_CODE_SETTING_CAMERA) {
            if (PermissionManager.getInstance().checkPermissions(this, PermissionManager.PERMISSION_READ_WRITE)) {
                initAfterPermission();
            } else {
                initAfterPermission();
            }
        }
    }
    /**
     * Back closes the activity and ends the process with System.exit(0); every key, back included,
     * is reported as unhandled by returning false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            System.exit(0);
        }
        return false;
    }
}
