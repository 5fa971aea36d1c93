/*
 * Shows the signed-in student's personal center: profile, masked phone number, cache size, app
 * version, pending marking-task count and menu rows that open other activities. Each time the page
 * becomes visible, onSupportVisible first loads the GRADE dictionary if gradeInfoList is empty,
 * and that request's success then fetches the profile and cache size; later visits go straight to
 * those steps. The marking-task count is refreshed on every visit. Network callbacks write into
 * myinfoBean and the bound views, so each view-touching callback checks a view for null, because
 * the views are unbound in onDestroyView while requests may still finish. The eye-protection
 * checkbox is saved under "eye_open" and is switched off again by an EyeEvent received through
 * EventBus.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.AppealActivity;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.BindPhoneActivity;
import cn.selmemex.onlineexamstu.activity.ChangePwdActivity;
import cn.selmemex.onlineexamstu.activity.DownloadDocListActivityNew;
import cn.selmemex.onlineexamstu.activity.LoginActivity;
import cn.selmemex.onlineexamstu.activity.LogoutAccountActivity;
import cn.selmemex.onlineexamstu.activity.MarkTaskActivity;
import cn.selmemex.onlineexamstu.activity.SuggestionActivity;
import cn.selmemex.onlineexamstu.activity.UnBindActivity;
import cn.selmemex.onlineexamstu.activity.UpdateActivity;
import cn.selmemex.onlineexamstu.activity.UpdateActivityNew;
import cn.selmemex.onlineexamstu.activity.VideoExplanActivity;
import cn.selmemex.onlineexamstu.activity.WebUrlEditActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.CheckNewVersionRet;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeRet;
import cn.selmemex.onlineexamstu.entity.MyinfoBean;
import cn.selmemex.onlineexamstu.entity.MyinfoRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.TaskCountRet;
import cn.selmemex.onlineexamstu.event.EyeEvent;
import cn.selmemex.onlineexamstu.event.LoginOutEvent;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.service.UpdateService;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnWithTitleDialog;
import cn.selmemex.onlineexamstu.ui.view.CircleImageView;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DataCleanManager;
import cn.selmemex.onlineexamstu.utils.ImageLoader;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterFragment extends BaseFragment {
    private static final String TAG = "PersonalCenterFragment";
    /**
     * Set in onAttach and used for every dialog, toast and intent here; many calls cast it to
     * BaseActivity, so the host activity must extend BaseActivity.
     */
    private Context context;
    Unbinder unbinder;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.login_root_fl)
    ScrollView loginRootFl;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.bind_phone_ins_tv)
    TextView bindPhoneInsTv;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @BindView(R.id.subject_name_tv)
    TextView subjectNameTv;
    /**
     * Last profile from getMyInfo; stays null until a successful response, and a failed refresh
     * keeps the earlier value because only the success path assigns it.
     */
    private MyinfoBean myinfoBean;
    @BindView(R.id.appeal_count_tv)
    TextView appealCountTv;
    @BindView(R.id.eye_info_cb)
    CheckBox eyeInfoCb;
    /**
     * Null or empty means the GRADE dictionary has not loaded yet; onSupportVisible uses this to
     * choose between loading it first or fetching the profile directly.
     */
    private List<DictionaryListbytypeBean> gradeInfoList;

    @BindView(R.id.school_name_tv)
    TextView schoolNameTv;
    /**
     * Shared cached fragment; written only while holding the class lock, in newInstance and
     * onDestroy, and volatile so other threads see the latest value.
     */
    private static volatile PersonalCenterFragment instance;
    private LayoutInflater mInflater;
    private SPUtils mSpUtils;
    @BindView(R.id.mark_task_count_tv)
    TextView markTaskCountTv;
    @BindView(R.id.clear_cache_tv)
    TextView clearCacheTv;
    @BindView(R.id.version_update_tv)
    TextView versionUpdateTv;
    @BindView(R.id.logout_account_rl)
    RelativeLayout logout_account_rl;
    @BindView(R.id.download_rl)
    RelativeLayout downloadRl;
    @BindView(R.id.video_rl)
    RelativeLayout video_rl;

    /**
     * Number of profile requests still waiting for an answer; getMyInfo adds one and
     * handHideProgressDialog removes one. For example, two quick visits give 2, the first reply
     * drops it to 1 and leaves the progress dialog up, and the second reply drops it to 0 and
     * hides it.
     */
    private int requestCount = 0;

    /**
     * Returns one cached instance until that instance is destroyed, so every caller shares the same
     * fragment and its fields, including myinfoBean and gradeInfoList.
     */
    public static synchronized PersonalCenterFragment newInstance() {
        // The check and creation happen inside the synchronized method, so two callers cannot each
        // create a separate instance.
        if (instance == null) {
            instance = new PersonalCenterFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        Logger.d(TAG, "onCreateView", "");
        mInflater = LayoutInflater.from(context);
        // EventBus throws if an already registered subscriber registers again, so the unregister
        // in onDestroyView is needed before this view is created a second time.
        EventBus.getDefault().register(this);
        // After bind, the @BindView fields point at views in this layout; initData must run before
        // initView because initView reads mSpUtils.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        mSpUtils = new SPUtils(context);
    }

    private void initView() {
        setVersion();
        // Loads the avatar from the app-wide user, with the default avatar image as placeholder.
        ImageLoader.showImageView(context, App.user.getHeadimgurl(), avatarIv, R.mipmap.default_avatar);
        // The saved state is applied before the listener is attached, so restoring it does not
        // rewrite the preference, show a toast or call alertPermission.
        boolean isOpenEye = (boolean) mSpUtils.get("eye_open", false);
        eyeInfoCb.setChecked(isOpenEye);
        eyeInfoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d(TAG, "onCheckedChanged", "isChecked=" + isChecked);
                // Each toggle saves the new state and toasts, then asks the host activity to run
                // alertPermission; an EyeEvent reporting failure later unchecks the box, which
                // re-enters this listener and saves false.
                if (isChecked) {
                    mSpUtils.put("eye_open", true);
                    ToastUtil.show(context, "已开启护眼模式");
                } else {
                    mSpUtils.put("eye_open", false);
                    ToastUtil.show(context, "已关闭护眼模式");
                }
                ((BaseActivity) context).alertPermission();
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // First visit, or a visit after the dictionary failed, goes through dictionaryListbytype,
        // whose success calls getAllDataFromServer and updateCacheSize itself.
        if (gradeInfoList == null || gradeInfoList.size() == 0) {
            dictionaryListbytype("GRADE");
        } else {
            getAllDataFromServer();
            updateCacheSize();
        }
        // The task count does not depend on the dictionary, so it runs on every visit in both
        // branches.
        refreshTaskCount();
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        super.onDestroyView();
        // ButterKnife's unbind sets the bound view fields back to null, which is what the null
        // checks in the later callbacks rely on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it still holds this object, so a newer instance created after
        // this one is not dropped.
        synchronized (PersonalCenterFragment.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @OnClick({R.id.logout_account_rl, R.id.pwd_change_rl, R.id.bind_phone_rl
            , R.id.clear_cache_rl, R.id.version_update_rl
            , R.id.h5_test_rl, R.id.logout_rl, R.id.license_rl,
            R.id.privacy_rl, R.id.kid_privacy_protection_policy_rl,
            R.id.appeal_rl, R.id.suggestion_rl, R.id.mark_task_rl, R.id.download_rl,
            R.id.video_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appeal_rl:
                startActivity(new Intent(context, AppealActivity.class));
                break;
            case R.id.bind_phone_rl:
                // With a loaded profile holding a non-empty number, opens UnBindActivity with that
                // number as "old_num"; with an empty number, BindPhoneActivity gets the same empty
                // value; with no profile yet, BindPhoneActivity opens with no extra.
                if (myinfoBean != null) {
                    if (!TextUtils.isEmpty(myinfoBean.getPhoneNumber())) {
                        Intent intent = new Intent(context, UnBindActivity.class);
                        intent.putExtra("old_num", myinfoBean.getPhoneNumber());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        intent.putExtra("old_num", myinfoBean.getPhoneNumber());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.h5_test_rl:
                Intent intent = new Intent(context, WebUrlEditActivity.class);
                context.startActivity(intent);
                break;
            case R.id.pwd_change_rl:
                startActivity(new Intent(context, ChangePwdActivity.class));
                break;
            case R.id.clear_cache_rl:
                showClearCacheDialog();
                break;
            case R.id.version_update_rl:
                // While UpdateService has not stopped, the update screen is reopened instead of
                // starting a second version check.
                if (!UpdateService.hasStop()) {
                    startActivity(new Intent(context, UpdateActivity.class));
                } else {
                    requestNewVersion();
                }
                break;
            case R.id.logout_rl:
                showLogoutDialog();
                break;
            case R.id.privacy_rl:
                getAppclientDoc("PRIVACY_POLICY", "隐私政策");
                break;
            case R.id.kid_privacy_protection_policy_rl:
                getAppclientDoc("KID_PRIVACY_PROTECTION_POLICY", "儿童隐私保护政策");
                break;
            case R.id.license_rl:
                getAppclientDoc("USER_AGREEMENT", "用户协议");
                break;
            case R.id.suggestion_rl:
                startActivity(new Intent(context, SuggestionActivity.class));
                break;
            case R.id.logout_account_rl:
                startActivity(new Intent(context, LogoutAccountActivity.class));
                break;
            case R.id.mark_task_rl:
                startActivity(new Intent(context, MarkTaskActivity.class));
                break;
            case R.id.download_rl:
                startActivity(new Intent(context, DownloadDocListActivityNew.class));
                break;
            case R.id.video_rl:
                startActivity(new Intent(context, VideoExplanActivity.class));
                break;
            default:
        }
    }

    /**
     * Download address from the last successful version check; read by the update dialog's OK
     * button and by clickListener.
     */
    private String url;

    /**
     * Alert-dialog callbacks: OK hides the dialog, opens UpdateActivity and starts UpdateService
     * with the stored url; cancel only hides the dialog.
     */
    BaseActivity.OnAlertDialogBtnClickListener clickListener = new BaseActivity.OnAlertDialogBtnClickListener() {
        @Override
        public void onOk() {
            ((BaseActivity) context).hideAlertDialog();
            startActivity(new Intent(context, UpdateActivity.class));
            context.startService(new Intent(context, UpdateService.class).putExtra("url", url));
        }

        @Override
        public void onCancle() {
            ((BaseActivity) context).hideAlertDialog();
        }
    };

    /**
     * Shows a progress dialog, asks the server for the document of the given type, and opens the
     * returned result in a web page with the given title; for example, the privacy row passes
     * "PRIVACY_POLICY".
     */
    private void getAppclientDoc(final String docType, final String title) {
        ((BaseActivity) context).showProgressDialog("正在获取相关信息...");
        Logic.get().appclientDoc(docType, new Logic.OnAppclientDocResult() {
            @Override
            public void onResDataResult(String result) {
                ((BaseActivity) context).hideProgressDialog();
                CustomUtil.skip2WebActivity(context, result, title);
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    private void requestNewVersion() {
        ((BaseActivity) context).showProgressDialog("正在获取版本信息...");
        Logic.get().isreleaseversion(new Logic.OnIsReleaseVersionResult() {
            @Override
            public void onResDataResult(CheckNewVersionRet checkNewVersionRet) {
                ((BaseActivity) context).hideProgressDialog();
                // A null response is treated like a network failure; otherwise checkUpdateResult
                // decides between the update path and the error-message path.
                if (checkNewVersionRet != null) {
                    if (Result.checkUpdateResult(context, checkNewVersionRet, true)) {
                        // No version info, or compareVersion(server, local) returning false, both
                        // end in the "already latest" toast.
                        if (checkNewVersionRet.getVersioninfo() == null) {
                            ToastUtil.show(context, "当前已是最新版本!");
                            return;
                        }
                        if (!CustomUtil.compareVersion(checkNewVersionRet.getVersioninfo().getVersion(), PackageUtil.getVersion(context))) {
                            ToastUtil.show(context, "当前已是最新版本!");
                        } else {
                            // An update is only offered when CommUtil reports a usable SD card;
                            // otherwise a toast asks for one.
                            if (!CommUtil.checkSdCardExist()) {
                                ToastUtil.show(context, "sd卡无法使用或不存在！请插入sd卡。");
                            } else {
                                // url and newVersionName are stored before showUpdateDialog, which
                                // reads both fields.
                                url = checkNewVersionRet.getVersioninfo().getUrl();
                                newVersionName = checkNewVersionRet.getVersioninfo().getVersion();
                                showUpdateDialog();
                            }
                        }
                    } else {
                        // Shows the server message only when the code is present and is none of
                        // "600", "AUTH_ANOTHERNEW" and "S3"; for those codes nothing is shown
                        // here.
                        if (checkNewVersionRet.getCode() != null && !"600".equals(checkNewVersionRet.getCode()) && !"AUTH_ANOTHERNEW".equals(checkNewVersionRet.getCode()) && !"S3".equals(checkNewVersionRet.getCode())) {
                            ToastUtil.show(context, checkNewVersionRet.getMsg());
                        }
                    }
                } else {
                    ToastUtil.show(context, R.string.net_connect_error);
                }
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    private String newVersionName;

    /**
     * Dialog showing the installed version, with an empty cancel label and no action on either
     * button.
     */
    private void showVersionDialog() {
        String content = "当前已是最新版本！版本号：V" + PackageUtil.getVersion(context);
        new TwoBtnWithTitleDialog(context, "检查更新", content, "确定", "", true, R.style.MyDialogStyle, new TwoBtnWithTitleDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {

            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    private void showUpdateDialog() {
        // Title and body come from newVersionName, e.g. version 2.1.0 shows "V2.1.0"; OK opens
        // UpdateActivityNew with the stored url and cancel does nothing.
        String content = "新版本：V" + newVersionName;
        new TwoBtnWithTitleDialog(context, "发现新版本", content, "前往更新", "稍后再说", true, R.style.MyDialogStyle, new TwoBtnWithTitleDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                startActivity(new Intent(context, UpdateActivityNew.class).putExtra("url", url));
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }


    /**
     * Public refresh entry used after the dictionary loads and on later visits; at present it only
     * requests the profile.
     */
    public void getAllDataFromServer() {
        getMyInfo();
    }

    private void getMyInfo() {
        // Incremented before the request so the handHideProgressDialog call in either callback
        // balances it.
        requestCount++;
        Logic.get().myinfo(new Logic.OnMyinfoResult() {
            @Override
            public void onResDataResult(MyinfoRet result) {
                handHideProgressDialog();
                // Only a successful result replaces myinfoBean; refreshInfoView runs afterwards in
                // every case, so a failure shows the earlier profile or the fallback.
                if (Result.checkResult(getActivity(), result, true)) {
                    myinfoBean = result.getData();
                } else {
                    if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                        } else if ("AUTH_EXPIRED".equals(result.getCode())) {

                        }
                    }
                }
                refreshInfoView();
            }

            @Override
            public void onFailed() {
                handHideProgressDialog();
                refreshInfoView();
            }
        });
    }

    private void refreshInfoView() {
        // Replies that arrive after onDestroyView find the views unbound and are ignored here.
        if (userNameTv == null) {
            return;
        }
        if (myinfoBean != null) {
            userNameTv.setText(myinfoBean.getName());
            schoolNameTv.setText(myinfoBean.getSchoolName());
            accountTv.setText("(账号:" + myinfoBean.getUsername() + ")");
            // Grade and class names are joined with no separator, e.g. "Grade 7" and "Class 2"
            // give "Grade 7Class 2".
            subjectNameTv.setText(myinfoBean.getGradeName() + myinfoBean.getClassorgName());
            if (!TextUtils.isEmpty(myinfoBean.getPhoneNumber())) {
                // The bound number is shown in masked form from CustomUtil.getMobileInvisible,
                // never as stored.
                bindPhoneTv.setText(CustomUtil.getMobileInvisible(myinfoBean.getPhoneNumber()));
            } else {
                bindPhoneTv.setText("未绑定");
            }
        } else {
            // Without a profile the name comes from the app-wide user and the phone row resets to
            // its unbound label with empty text.
            userNameTv.setText(App.user.getName());
            bindPhoneInsTv.setText("绑定手机");
            bindPhoneTv.setText("");
        }
    }

    private void handHideProgressDialog() {
        requestCount--;
        // Uses <= 0 rather than == 0 so an extra decrement still hides the dialog instead of
        // leaving it up.
        if (requestCount <= 0) {
            ((BaseActivity) context).hideProgressDialog();
        }
    }

    /**
     * 弹出清理缓存对话框
     */
    private void showClearCacheDialog() {
        new TwoBtnDialog(context, "确定清除缓存?", "确定", "取消", R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                clearCache();
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        // Clears the WebView cache and application data, toasts, then reads the size again so the
        // label shows the new total.
        DataCleanManager.clearWebViewCache(context);
        DataCleanManager.cleanApplicationData(context);
        ToastUtil.show(context, "清理完成");
        updateCacheSize();
    }

    /**
     * 显示当前缓存的大小
     */
    private void updateCacheSize() {
        // Can be reached from a network callback after the views are unbound, so it exits when the
        // label is null.
        if (clearCacheTv == null) {
            return;
        }
        clearCacheTv.setText(DataCleanManager.getTotalCacheSize(getActivity()));
    }

    private void showLogoutDialog() {
        new TwoBtnDialog(context, "确定退出学测网?", "确定", "取消", R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                // Logout deletes both stored user files, posts LoginOutEvent, keeps the last
                // account with its password blanked so the login screen can prefill it, then
                // starts LoginActivity with NEW_TASK and CLEAR_TASK, which empties the back stack.
                FileUtil.deleteFile(context.getFilesDir() + "/user");
                FileUtil.deleteFile(context.getFilesDir() + "/user_data");
                EventBus.getDefault().post(new LoginOutEvent());
                Account account = (Account) FileUtil.getObjFromFile(context, "last_login_acount");
                if (account != null) {
                    account.setPassword("");
                    App.account = account;
                    FileUtil.saveObjectToFile(context, "last_login_acount", account);
                }
                startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    private void setVersion() {
        // Prefixes the installed version with "V", e.g. 1.2.3 becomes "V1.2.3".
        versionUpdateTv.setText("V" + PackageUtil.getVersion(context));
    }

    /**
     * Returns null until the first successful profile response.
     */
    public MyinfoBean getMyinfoBean() {
        return myinfoBean;
    }

    private List<DictionaryListbytypeBean> rolesInfoList = new ArrayList<>();
    private List<String> tchList = new ArrayList<>();

    private void dictionaryListbytype(final String dictType) {
        Logic.get().dictionaryListbytype(dictType, new Logic.OnDictionaryListbytypeResult() {
            @Override
            public void onResDataResult(DictionaryListbytypeRet result) {
                // Only the GRADE type is handled; on success the list contents are replaced in
                // place, then the profile fetch and cache size update run.
                if (Result.checkResult(getActivity(), result, true)) {
                    if ("GRADE".equals(dictType)) {
                        if (gradeInfoList == null) {
                            gradeInfoList = new ArrayList<>();
                        }
                        gradeInfoList.clear();
                        gradeInfoList.addAll(result.getData());
                        getAllDataFromServer();
                        updateCacheSize();
                    }
                } else {
                    // On failure the progress dialog is hidden in both branches; the server
                    // message is toasted only when the code is present and is none of "600",
                    // "AUTH_ANOTHERNEW", "AUTH_EXPIRED" and "S3".
                    if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                        ((BaseActivity) context).hideProgressDialog();
                        ToastUtil.show(context, result.getMsg());
                    } else {
                        ((BaseActivity) context).hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    @Subscribe
    public void disposeEvent(EyeEvent eyeEvent) {
        Logger.d(TAG, "disposeEvent", "eyeEvent=" + eyeEvent);
        // Only a failed open acts; setChecked(false) fires the checkbox listener, which saves
        // false and toasts.
        if (!eyeEvent.isOpenSuccess()) {
            Logger.d(TAG, "disposeEvent", "open eye false");
            eyeInfoCb.setChecked(false);
        }
    }

    private void refreshTaskCount() {
        Logic.get().taskCount(new Logic.OnTaskCountResult() {
            @Override
            public void onResDataResult(TaskCountRet result) {
                // checkResult is evaluated before the null check, so it runs even when the views
                // are already unbound.
                boolean success = Result.checkResult(getActivity(), result, true);
                if (markTaskCountTv == null) {
                    return;
                }
                if (success) {
                    // The badge shows only for a positive count, e.g. 3 shows "3"; null data or 0
                    // hides it.
                    if (result.getData() != null && result.getData().getMarkingMissionCount() > 0) {
                        markTaskCountTv.setVisibility(View.VISIBLE);
                        markTaskCountTv.setText(result.getData().getMarkingMissionCount() + "");
                    } else {
                        markTaskCountTv.setVisibility(View.GONE);
                    }
                } else {
                    // For a missing code or one of the listed codes, the badge keeps its previous
                    // visibility.
                    if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                        markTaskCountTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed() {
                // Network failure hides the badge if the view is still bound.
                if (markTaskCountTv != null) {
                    markTaskCountTv.setVisibility(View.GONE);
                }
            }
        });
    }
}
