/*
 * Home screen of the student app, shown only when App.user is set and otherwise handing off to
 * SplashActivity. onCreate first shows the policy or bind-phone prompt, then asks the server which
 * modules the student may use and builds a pager with four tabs (with practice) or three (without)
 * when the reply arrives. The "page" value of the start or a later intent then selects a tab,
 * using the tab count held in isShowPractice. The screen also checks for app updates, opens a QR
 * scanner and routes its result to a browser-login screen, and needs two back presses within 2000
 * ms to exit.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.Dao.MsgDatabase;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.AgreementVersionRet;
import cn.selmemex.onlineexamstu.entity.CheckNewVersionRet;
import cn.selmemex.onlineexamstu.entity.ConfirmpolicyRet;
import cn.selmemex.onlineexamstu.entity.ModulePermissionRet;
import cn.selmemex.onlineexamstu.entity.ModulelistBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.TaskCountRet;
import cn.selmemex.onlineexamstu.entity.UpdataVersionBean;
import cn.selmemex.onlineexamstu.event.ExternalEntryEvent;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.service.UpdateService;
import cn.selmemex.onlineexamstu.ui.adapter.HomePagerAdapterLocal;
import cn.selmemex.onlineexamstu.ui.dialog.AgreementDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnTwoLineDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnWithTitleDialog;
import cn.selmemex.onlineexamstu.ui.fragment.BaseFragment;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCenterFragment;
import cn.selmemex.onlineexamstu.ui.fragment.FaultQuestFragment;
import cn.selmemex.onlineexamstu.ui.fragment.PersonalCenterFragment;
import cn.selmemex.onlineexamstu.ui.fragment.PracticeCenterFragment;
import cn.selmemex.onlineexamstu.ui.view.NoScrollViewPager;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.ants.zxing.activity.ScanActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeActivityLocal extends BaseActivity {

    @BindView(R.id.tab_alpha_v)
    View tabAlphaV;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;

    @BindView(R.id.home_module_vp)
    NoScrollViewPager homeModuleVp;
    @BindView(R.id.home_module_tb)
    TabLayout homeModuleTb;
    @BindView(R.id.qrcode_scan_iv)
    ImageView qrcodeScanIv;
    @BindView(R.id.user_info_iv)
    ImageView userInfoIv;

    private static final int REQUEST_CODE_SCAN = 0x1;

    /**
     * Count badge of the tab at index 1: the practice tab in the four-tab layout, the
     * fault-question tab in the three-tab one. It stays null until one of the two layouts is
     * built.
     */
    TextView markTaskCountTv;
    private ExamCenterFragment examCenterFragment;
    private PracticeCenterFragment practiceCenterFragment;
    private FaultQuestFragment faultQuestFragment;
    private PersonalCenterFragment personalCenterFragment;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    private HomePagerAdapterLocal homePagerAdapterLocal;
    private SPUtils mSpUtils;
    private MsgDatabase myDatabase;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<ModulelistBean> modulelist = new ArrayList<>();
    /**
     * Titles are index-aligned with tabImg and with the fragment order in initFragment, so tab i
     * shows tabTitle[i] and tabImg[i]; tabTitle2 and tabImg2 pair the same way with
     * noHomeFragment.
     */
    private String[] tabTitle = new String[]{"考试中心", "练习中心", "错题集", "个人中心"};
    // 无练习中心时
    private String[] tabTitle2 = new String[]{"考试中心", "错题集", "个人中心"};
    /**
     * Starts true and is overwritten by the permission reply; initIntent and onPageSelected use it
     * to choose tab indexes and title arrays.
     */
    boolean isShowPractice = true;
    private int[] tabImg = new int[]{R.drawable.tab_exam_center_selector, R.drawable.tab_exam_practice_center, R.drawable.tab_fault_quest_selector, R.drawable.tab_personal_center_selector};
    private int[] tabImg2 = new int[]{R.drawable.tab_exam_center_selector, R.drawable.tab_fault_quest_selector, R.drawable.tab_personal_center_selector};

    private String versionUrl, url, comm;
    private static final String TAG = HomeActivityLocal.class.getSimpleName();
    private AgreementDialog agreementDialog;
    /**
     * Static, so the pending-exit flag is shared by all instances and is cleared only by mHandler.
     */
    private static boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_local);
        // With no logged-in user the screen cannot work, so it hands off to the splash screen and
        // returns before any status-bar, dialog or network setup.
        if (App.user == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        mSpUtils = new SPUtils(this);
        // Dialogs and network calls start here, while the tabs are built only later in the
        // asynchronous modulePermission callback.
        showAgreementDialog();
        modulePermission();

        initView();
        updateVersion();

        myDatabase = MsgDatabase.getInstance(this);
    }

    private void initHomeFragment() {
        initFragment();
    }

    // 无练习中心...
    private void noHomeFragment() {
        // The three-tab variant mirrors initFragment. Fragments are appended to mFragmentList,
        // which is never cleared, so this expects to run once per activity.
        examCenterFragment = ExamCenterFragment.newInstance();
        faultQuestFragment = FaultQuestFragment.newInstance();
        personalCenterFragment = PersonalCenterFragment.newInstance();
        mFragmentList.add(examCenterFragment);
        mFragmentList.add(faultQuestFragment);
        mFragmentList.add(personalCenterFragment);
        homePagerAdapterLocal = new HomePagerAdapterLocal(getSupportFragmentManager(), mFragmentList);
        homeModuleVp.setAdapter(homePagerAdapterLocal);
        // A limit of 3 keeps every other page alive, since three pages need at most two offscreen.
        homeModuleVp.setOffscreenPageLimit(3);
        homeModuleTb.setupWithViewPager(homeModuleVp);
        int count = homePagerAdapterLocal.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = homeModuleTb.getTabAt(i);
            // Each tab gets its own custom view, so text, icon and badge must be looked up in that
            // view rather than in the activity layout.
            tabAt.setCustomView(R.layout.item_home_tab);
            TextView textView = tabAt.getCustomView().findViewById(R.id.home_tab_tv);
            ImageView imageView = tabAt.getCustomView().findViewById(R.id.home_tab_iv);
            final TextView markTaskcountTv = tabAt.getCustomView().findViewById(R.id.tab_count_tv);
            // Only the badge of the second tab is kept for refreshTaskCount; all badges start
            // hidden.
            if (i == 1) {
                markTaskCountTv = markTaskcountTv;
            }
            markTaskcountTv.setVisibility(View.GONE);


            // The custom views are new and unselected, so tab 0 is marked selected by hand to
            // match the page selected below.
            if (i == 0) {
                textView.setSelected(true);
                imageView.setSelected(true);
                searchLl.setVisibility(View.GONE);
            }

            textView.setText(tabTitle2[i]);
            imageView.setImageResource(tabImg2[i]);
        }
        homeModuleVp.addOnPageChangeListener(new HomeOnPageChangeListener());
        titleTv.setText(tabTitle2[0]);
        homeModuleVp.setCurrentItem(0);
        homeModuleTb.getTabAt(0).select();
    }

    /**
     * 模块权限
     */
    private void modulePermission() {
        // The server decides between the four-tab layout (with practice) and the three-tab layout.
        // On onFailed (which tells the user), or when checkResult rejects the result, neither
        // layout is built and the pager keeps no adapter.
        Logic.get().modulePermission(new Logic.OnModulePermissionResult() {
            @Override
            public void onResDataResult(ModulePermissionRet result) {
                // checkResult is called with true and decides whether the reply is usable.
                if (Result.checkResult(context, result, true)) {
                    // isShowPractice is set before a layout is built so the page listener and
                    // initIntent index the right title arrays.
                    isShowPractice = result.getData().getStuHomeworkAnalysis();
                    if (result.getData().getStuHomeworkAnalysis()) {
                        initHomeFragment();
                    } else {
                        noHomeFragment();
                    }
                    // the "page" of the start intent needs the tabs
                    initIntent(getIntent());
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest intent for any later reader.
        setIntent(intent);
        initIntent(intent);
    }

    private void initIntent(Intent intent) {
        // Extras take precedence over the URI: if the intent has extras but no "page" entry, page
        // becomes null here and the URI query is not consulted.
        String page = "";
        if (intent.getExtras() != null) {
            page = intent.getExtras().getString("page");
        } else if (intent.getData() != null) {
            page = intent.getData().getQueryParameter("page");
        }
        // A switch on a null String throws NullPointerException, so a missing value is turned into
        // the empty string, which matches no case.
        if (page == null) {
            page = "";
        }
        switch (page) {
            // Tab indexes follow tabTitle's four tabs, or tabTitle2's three without practice, where
            // Exercise leaves the page as it is. Any value not listed leaves it unchanged too.
            case "Exercise":
                // Example: "Revision" selects index 2 in the four-tab layout and index 1 in the
                // three-tab one, both the fault-question tab; "Mine" selects 3 or 2, the personal
                // tab.
                if (isShowPractice) {
                    homeModuleVp.setCurrentItem(1);
                    homeModuleTb.getTabAt(1).select();
                    // After the practice tab is shown, an ExternalEntryEvent is posted on the
                    // default EventBus for any subscriber.
                    EventBus.getDefault().post(new ExternalEntryEvent());
                }
                break;
            case "Examination":
                homeModuleVp.setCurrentItem(0);
                homeModuleTb.getTabAt(0).select();
                break;
            case "Revision":
                homeModuleVp.setCurrentItem(isShowPractice ? 2 : 1);
                homeModuleTb.getTabAt(isShowPractice ? 2 : 1).select();
                break;
            case "Mine":
                homeModuleVp.setCurrentItem(isShowPractice ? 3 : 2);
                homeModuleTb.getTabAt(isShowPractice ? 3 : 2).select();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setEyeClose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so it never reaches the default handling that
        // would close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // First press sets the flag, shows a hint and queues a message that clears the flag after
        // 2000 ms. Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the
        // hint again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), R.string.press_again_exit, Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            setEyeClose();
            finish();
            // After finish, System.exit(0) ends the whole process, not just this screen.
            System.exit(0);
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the activity, so the
     * reset runs on that thread; any message clears the flag.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private void initView() {
        // In the home title bar the back and user-info icons are hidden and the QR-scan icon is
        // shown.
        titleBackIv.setVisibility(View.GONE);
        userInfoIv.setVisibility(View.GONE);
        qrcodeScanIv.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the four-tab layout: exam, practice, fault questions, personal. The tab setup matches
     * noHomeFragment, with tabTitle and tabImg in place of tabTitle2 and tabImg2.
     */
    private void initFragment() {
        examCenterFragment = ExamCenterFragment.newInstance();
        practiceCenterFragment = PracticeCenterFragment.newInstance();
        faultQuestFragment = FaultQuestFragment.newInstance();
        personalCenterFragment = PersonalCenterFragment.newInstance();
        mFragmentList.add(examCenterFragment);
        mFragmentList.add(practiceCenterFragment);
        mFragmentList.add(faultQuestFragment);
        mFragmentList.add(personalCenterFragment);
        homePagerAdapterLocal = new HomePagerAdapterLocal(getSupportFragmentManager(), mFragmentList);
        homeModuleVp.setAdapter(homePagerAdapterLocal);
        homeModuleVp.setOffscreenPageLimit(3);
        homeModuleTb.setupWithViewPager(homeModuleVp);
        int count = homePagerAdapterLocal.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = homeModuleTb.getTabAt(i);
            tabAt.setCustomView(R.layout.item_home_tab);
            TextView textView = tabAt.getCustomView().findViewById(R.id.home_tab_tv);
            ImageView imageView = tabAt.getCustomView().findViewById(R.id.home_tab_iv);
            final TextView markTaskcountTv = tabAt.getCustomView().findViewById(R.id.tab_count_tv);
            // In this layout the badge kept for refreshTaskCount belongs to the practice tab.
            if (i == 1) {
                markTaskCountTv = markTaskcountTv;
            }
            markTaskcountTv.setVisibility(View.GONE);


            if (i == 0) {
                textView.setSelected(true);
                imageView.setSelected(true);
                searchLl.setVisibility(View.GONE);
            }

            textView.setText(tabTitle[i]);
            imageView.setImageResource(tabImg[i]);
        }
        homeModuleVp.addOnPageChangeListener(new HomeOnPageChangeListener());
        titleTv.setText(tabTitle[0]);
        homeModuleVp.setCurrentItem(0);
        homeModuleTb.getTabAt(0).select();
    }

    @OnClick({R.id.qrcode_scan_iv, R.id.user_info_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qrcode_scan_iv:
                // The scanner result comes back through onActivityResult under REQUEST_CODE_SCAN;
                // the extra is passed to ScanActivity to select its scan mode.
                Intent startScan = new Intent(this, ScanActivity.class);
                startScan.putExtra("msg_scan_target", "msg_scan_for_web");
                startActivityForResult(startScan, REQUEST_CODE_SCAN);
                break;
            // Clicks on the user-info icon do nothing; the icon is hidden by initView anyway.
            case R.id.user_info_iv:
                break;
        }
    }

    private class HomeOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Logger.d(TAG, "onPageSelected", "position=" + position);
            // The title array must match the built layout, because position runs up to 3 with four
            // tabs and up to 2 with three.
            if (isShowPractice) {
                titleTv.setText(tabTitle[position]);
            } else {
                titleTv.setText(tabTitle2[position]);
            }
            // Both branches hide the search bar, so it stays hidden on every page.
            if (position == 0) {
                searchLl.setVisibility(View.GONE);
            } else {
                searchLl.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void requestNewVersion() {
        // This listener reads versionUrl, which is set just before the dialog is shown, so onOk
        // starts UpdateService with the latest URL next to UpdateActivity.
        final OnAlertDialogBtnClickListener clickListener = new BaseActivity.OnAlertDialogBtnClickListener() {
            @Override
            public void onOk() {
                hideAlertDialog();
                startActivity(new Intent(context, UpdateActivity.class));
                startService(new Intent(context, UpdateService.class).putExtra("url", versionUrl));
            }

            @Override
            public void onCancle() {
                hideAlertDialog();
            }
        };

        Logic.get().checkNewVersion(new Logic.OnCheckNewVersionResult() {
            @Override
            public void onResDataResult(CheckNewVersionRet checkNewVersionRet) {
                // The prompt appears only when the reply is non-null, its code is "1", version
                // info is present, CustomUtil.compareVersion returns true for the server and
                // installed versions, and CommUtil.checkSdCardExist returns true; otherwise
                // nothing is shown.
                if ((checkNewVersionRet != null) && checkNewVersionRet.getCode().equals("1") && (checkNewVersionRet.getVersioninfo() != null)) {
                    if (CustomUtil.compareVersion(checkNewVersionRet.getVersioninfo().getVersion(), PackageUtil.getVersion(HomeActivityLocal.this))) {
                        if (CommUtil.checkSdCardExist()) {
                            versionUrl = checkNewVersionRet.getVersioninfo().getUrl();
                            showAlertDialog("检查更新", "当前版本号：V" + PackageUtil.getVersion(context) + "\n" + "最新版本号：V" + checkNewVersionRet.getVersioninfo().getVersion() + "\n" + "是否下载并安装新版本？", clickListener);
                        }
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    private void getAgreementVersion() {
        Logic.get().agreementVersion(new Logic.OnAgreementVersionResult() {
            @Override
            public void onResDataResult(AgreementVersionRet result) {
                if (result != null) {
                    showAgreementDialog(result.getIsPopout());
                } else {
                    showAgreementDialog(null);
                }
            }

            @Override
            public void onFailed() {
                showAgreementDialog(null);
            }
        });
    }

    private void showAgreementDialog(String isPopout) {
        // Null or empty means show. "YES" also shows; any other non-empty value shows nothing. The
        // dialog is created once and reused.
        if (TextUtils.isEmpty(isPopout)) {
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialog(this, R.style.MyDialogStyle, onCancelClick);
            }
            agreementDialog.show();
        } else {
            if ("YES".equals(isPopout)) {
                if (agreementDialog == null) {
                    agreementDialog = new AgreementDialog(this, R.style.MyDialogStyle, onCancelClick);
                }
                agreementDialog.show();
            }
        }
    }

    private void showAgreementDialog() {
        if (App.userData != null) {
            // When the policy dialog is shown, the bind-phone prompt waits for the dialog's cancel
            // callback; otherwise it is offered at once.
            if (App.userData.isShowPolicy()) {
                if (agreementDialog == null) {
                    agreementDialog = new AgreementDialog(this, R.style.MyDialogStyle, onCancelClick);
                }
                agreementDialog.show();
            } else {
                showBindMobileDialog();
            }
        } else {
            showBindMobileDialog();
        }
    }

    private AgreementDialog.OnCancelClick onCancelClick = new AgreementDialog.OnCancelClick() {
        @Override
        public void onCancel() {
            // Sends the confirmpolicy request and then goes on to the bind-phone prompt.
            lookagreementinfo();
            showBindMobileDialog();
        }
    };

    private void lookagreementinfo() {
        // The reply and any failure are ignored; the bind-phone prompt does not wait for this
        // call.
        Logic.get().confirmpolicy(new Logic.OnConfirmpolicyResult() {
            @Override
            public void onResDataResult(ConfirmpolicyRet result) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void showBindMobileDialog() {
        // The prompt is for users without a phone number, at most once per user id, tracked as a
        // comma-separated id list under HAS_LOGINED_USER_ID_LIST_SP_KEY.
        if (App.user != null && TextUtils.isEmpty(App.user.getPhoneNumber())) {
            String allUserIds = (String) mSpUtils.get(Constants.HAS_LOGINED_USER_ID_LIST_SP_KEY, "defaultValue");
            //查询此ID是否有储存过.
            List<String> tempList = new ArrayList<>();
            // "defaultValue" is the fallback returned when nothing is stored. Example: nothing
            // stored and id 56 gives allUserIds "56" and an empty list, so "56" is saved and the
            // dialog is shown.
            if (TextUtils.isEmpty(allUserIds) || "defaultValue".equals(allUserIds)) {
                allUserIds = "" + App.user.getId();
            } else {
                tempList = Arrays.asList(allUserIds.split(","));
            }
            // Example: stored "12,34" and id 56 is not in the list, so "12,34,56" is saved and the
            // dialog is shown. With id 12 nothing is saved and no dialog appears.
            if (tempList == null || tempList.size() == 0 || !tempList.contains("" + App.user.getId())) {
                // 没有此id,进行保存sp
                if (tempList != null && tempList.size() > 0) {
                    allUserIds += "," + App.user.getId();
                }
                Logger.d(TAG, "showBindMobileDialog", "allUser2=" + allUserIds);
                mSpUtils.put(Constants.HAS_LOGINED_USER_ID_LIST_SP_KEY, allUserIds);
                // 弹框
                TwoBtnDialog dialog = new TwoBtnTwoLineDialog(context, "为了保护您的账号安全，建议您绑定\n手机号", "去绑定", "下次再说", R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, ("onActivityResult->requestCode=" + requestCode + ", resultCode=" + resultCode + ", SDKINT=" + Build.VERSION.SDK_INT));
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the scanner is expected to return extras, since getExtras is used
                // without a null check. A null "result" is ignored.
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                if(scanResult != null){
                    // The order of checks matters: a result that starts with RECOGNIZE_CLIENT gets
                    // the teacher-app hint even if it also contains BROWSER.
                    if(scanResult.startsWith("RECOGNIZE_CLIENT")){
                        ToastUtil.show(this, "请使用学测网教师版APP扫码登录");
                    } else {
                        if(scanResult.contains("BROWSER")) {
                            // The whole scanned string is passed on as login_key; any other
                            // content gets the invalid-code toast.
                            Intent intent = new Intent(this, ScanLoginSuccessActivity.class);
                            intent.putExtra("login_key", scanResult);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.show(this, "二维码不正确");
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the tabAlphaV overlay when model is true and hides it otherwise.
     */
    public void setTabAlpha(boolean model) {
        if (model) {
            tabAlphaV.setVisibility(View.VISIBLE);
        } else {
            tabAlphaV.setVisibility(View.GONE);
        }
    }

    private void refreshTaskCount() {
        // Uses markTaskCountTv, so it needs one of the tab layouts to be built first.
        Logic.get().taskCount(new Logic.OnTaskCountResult() {
            @Override
            public void onResDataResult(TaskCountRet result) {
                if (Result.checkResult(HomeActivityLocal.this, result, true)) {
                    // Every branch hides the badge. With a positive count the number is written
                    // into it but stays hidden.
                    if (result.getData() != null && result.getData().getMarkingMissionCount() > 0) {
                        markTaskCountTv.setVisibility(View.GONE);
                        markTaskCountTv.setText("" + result.getData().getMarkingMissionCount());
                    } else {
                        markTaskCountTv.setVisibility(View.GONE);
                    }
                } else {
                    // For codes 600, AUTH_ANOTHERNEW, AUTH_EXPIRED or S3, or a null code, the
                    // badge's visibility is left as it is.
                    if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode())) {
                        markTaskCountTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed() {
                markTaskCountTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 更新app版本
     */
    public void updateVersion() {
        // When checkResult accepts the reply and compareVersion returns true for the server and
        // installed versions, it either warns about a missing SD card or stores url and comm and
        // shows the update dialog.
        Logic.get().latest(new Logic.OnLatestResult() {
            @Override
            public void onResDataResult(UpdataVersionBean result) {
                if (Result.checkResult(getApplicationContext(), result, true)) {
                    if (CustomUtil.compareVersion(result.getData().getVersion(), PackageUtil.getVersion(getApplicationContext()))) {
                        if (!CommUtil.checkSdCardExist()) {
                            ToastUtil.show(getApplicationContext(), "sd卡无法使用或不存在！请插入sd卡。");
                        } else {
                            url = result.getData().getUrl();
                            comm = result.getData().getComm();
                            showUpdateDialog();
                        }
                    }
                } else {
                    // A non-null code other than 600, AUTH_ANOTHERNEW or S3 shows the server
                    // message; a null code or one of those codes shows the generic network error.
                    // A failed request shows nothing.
                    if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    } else {
                        ToastUtil.show(getApplicationContext(), R.string.net_connect_error);
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void showUpdateDialog() {
        // Reads the url and comm fields that updateVersion set just before; OK opens
        // UpdateActivityNew with that url.
        TwoBtnWithTitleDialog dialog = new TwoBtnWithTitleDialog(this, "发现新版本", comm, "前往更新", "", true, R.style.MyDialogStyle, new TwoBtnWithTitleDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                startActivity(new Intent(getApplicationContext(), UpdateActivityNew.class).putExtra("url", url));
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

}
