/*
 * Connects a PersonalCenterFragment to its inflated layout. The constructor looks up sixteen views
 * by resource id and stores them in the fragment's fields. It then attaches a debounced click
 * listener to fifteen row layouts, each forwarding to the fragment's single onViewClicked handler.
 * The clickable rows are also kept in private fields of this object, which is the state shared
 * between the constructor and unbind. unbind may run only once after construction: it empties the
 * fragment's view fields, detaches every listener and drops its own references, and a second call
 * throws.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.view.CircleImageView;

/**
 * Implements Unbinder so the fragment can hold this object and release all bindings through one
 * unbind call.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as the sign that the bindings
     * were already cleared.
     */
    private PersonalCenterFragment target;

    /**
     * Each of these fifteen fields keeps a clickable row so unbind can remove its listener. Ten of
     * the rows have no matching field on the fragment, so this object holds the only reference
     * kept to them.
     */
    private View downloadRlView;
    private View videoRlView;
    private View logoutAccountRlView;
    private View markTaskRlView;
    private View appealRlView;
    private View bindPhoneRlView;
    private View pwdChangeRlView;
    private View privacyRlView;
    private View licenseRlView;
    private View kidPrivacyProtectionPolicyRlView;
    private View clearCacheRlView;
    private View versionUpdateRlView;
    private View h5TestRlView;
    private View logoutRlView;
    private View suggestionRlView;

    /**
     * source is the root of the inflated layout that the ids are searched in. target is captured
     * by every listener created below, so those listeners keep the fragment reachable until unbind
     * removes them.
     */
    public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
        // message, when the id is absent from source. A layout missing any of these views
        // therefore fails here at bind time rather than later through a null field.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'schoolNameTv'", TextView.class);
        target.subjectNameTv = Utils.findRequiredViewAsType(source, R.id.subject_name_tv, "field 'subjectNameTv'", TextView.class);
        target.appealCountTv = Utils.findRequiredViewAsType(source, R.id.appeal_count_tv, "field 'appealCountTv'", TextView.class);
        // A row that both fills a fragment field and takes a click is looked up once with
        // findRequiredView, and castView then checks its type separately. The description names
        // both the field and the method, so a missing id reports both uses.
        View downloadRl = Utils.findRequiredView(source, R.id.download_rl, "field 'downloadRl' and method 'onViewClicked'");
        target.downloadRl = Utils.castView(downloadRl, R.id.download_rl, "field 'downloadRl'", RelativeLayout.class);
        downloadRlView = downloadRl;
        // DebouncingOnClickListener drops clicks that arrive before the main thread gets back to
        // its message loop after the previous click, so a quick double tap on a row reaches
        // onViewClicked once.
        downloadRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, so the single fragment handler has to tell
                // the rows apart from this argument.
                target.onViewClicked(p0);
            }
        });
        target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv, "field 'bindPhoneTv'", TextView.class);
        target.clearCacheTv = Utils.findRequiredViewAsType(source, R.id.clear_cache_tv, "field 'clearCacheTv'", TextView.class);
        target.versionUpdateTv = Utils.findRequiredViewAsType(source, R.id.version_update_tv, "field 'versionUpdateTv'", TextView.class);
        // loginRootFl is bound as a ScrollView; the lookup throws if the element at this id in the
        // layout is of a type that cannot be cast to it.
        target.loginRootFl = Utils.findRequiredViewAsType(source, R.id.login_root_fl, "field 'loginRootFl'", ScrollView.class);
        target.bindPhoneInsTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_ins_tv, "field 'bindPhoneInsTv'", TextView.class);
        target.eyeInfoCb = Utils.findRequiredViewAsType(source, R.id.eye_info_cb, "field 'eyeInfoCb'", CheckBox.class);
        target.markTaskCountTv = Utils.findRequiredViewAsType(source, R.id.mark_task_count_tv, "field 'markTaskCountTv'", TextView.class);
        target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
        View videoRl = Utils.findRequiredView(source, R.id.video_rl, "field 'video_rl' and method 'onViewClicked'");
        target.video_rl = Utils.castView(videoRl, R.id.video_rl, "field 'video_rl'", RelativeLayout.class);
        videoRlView = videoRl;
        videoRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View logoutAccountRl = Utils.findRequiredView(source, R.id.logout_account_rl, "field 'logout_account_rl' and method 'onViewClicked'");
        target.logout_account_rl = Utils.castView(logoutAccountRl, R.id.logout_account_rl, "field 'logout_account_rl'", RelativeLayout.class);
        logoutAccountRlView = logoutAccountRl;
        logoutAccountRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the rows only take clicks. The description mentions just the method, no
        // fragment field is set, and the view is referenced only by this object.
        View markTaskRl = Utils.findRequiredView(source, R.id.mark_task_rl, "method 'onViewClicked'");
        markTaskRlView = markTaskRl;
        markTaskRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View appealRl = Utils.findRequiredView(source, R.id.appeal_rl, "method 'onViewClicked'");
        appealRlView = appealRl;
        appealRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View bindPhoneRl = Utils.findRequiredView(source, R.id.bind_phone_rl, "method 'onViewClicked'");
        bindPhoneRlView = bindPhoneRl;
        bindPhoneRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View pwdChangeRl = Utils.findRequiredView(source, R.id.pwd_change_rl, "method 'onViewClicked'");
        pwdChangeRlView = pwdChangeRl;
        pwdChangeRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View privacyRl = Utils.findRequiredView(source, R.id.privacy_rl, "method 'onViewClicked'");
        privacyRlView = privacyRl;
        privacyRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View licenseRl = Utils.findRequiredView(source, R.id.license_rl, "method 'onViewClicked'");
        licenseRlView = licenseRl;
        licenseRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View kidPrivacyProtectionPolicyRl = Utils.findRequiredView(source, R.id.kid_privacy_protection_policy_rl, "method 'onViewClicked'");
        kidPrivacyProtectionPolicyRlView = kidPrivacyProtectionPolicyRl;
        kidPrivacyProtectionPolicyRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View clearCacheRl = Utils.findRequiredView(source, R.id.clear_cache_rl, "method 'onViewClicked'");
        clearCacheRlView = clearCacheRl;
        clearCacheRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View versionUpdateRl = Utils.findRequiredView(source, R.id.version_update_rl, "method 'onViewClicked'");
        versionUpdateRlView = versionUpdateRl;
        versionUpdateRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View h5TestRl = Utils.findRequiredView(source, R.id.h5_test_rl, "method 'onViewClicked'");
        h5TestRlView = h5TestRl;
        h5TestRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View logoutRl = Utils.findRequiredView(source, R.id.logout_rl, "method 'onViewClicked'");
        logoutRlView = logoutRl;
        logoutRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View suggestionRl = Utils.findRequiredView(source, R.id.suggestion_rl, "method 'onViewClicked'");
        suggestionRlView = suggestionRl;
        suggestionRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases every binding. Afterwards all the fragment's bound view fields are null, so the
     * fragment must not use them until it is bound again.
     */
    @Override
    public void unbind() {
        // The field is copied to a local and cleared before any other work, so a second call hits
        // the check and throws instead of clearing twice.
        PersonalCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fragment's fields stops the fragment from keeping these views reachable once
        // they are no longer in use.
        target.avatarIv = null;
        target.userNameTv = null;
        target.schoolNameTv = null;
        target.subjectNameTv = null;
        target.appealCountTv = null;
        target.downloadRl = null;
        target.bindPhoneTv = null;
        target.clearCacheTv = null;
        target.versionUpdateTv = null;
        target.loginRootFl = null;
        target.bindPhoneInsTv = null;
        target.eyeInfoCb = null;
        target.markTaskCountTv = null;
        target.accountTv = null;
        target.video_rl = null;
        target.logout_account_rl = null;

        // Removing each listener drops the anonymous listener and the target it captured. A view
        // that outlives this binding then no longer keeps the fragment reachable or calls
        // onViewClicked on it.
        downloadRlView.setOnClickListener(null);
        downloadRlView = null;
        videoRlView.setOnClickListener(null);
        videoRlView = null;
        logoutAccountRlView.setOnClickListener(null);
        logoutAccountRlView = null;
        markTaskRlView.setOnClickListener(null);
        markTaskRlView = null;
        appealRlView.setOnClickListener(null);
        appealRlView = null;
        bindPhoneRlView.setOnClickListener(null);
        bindPhoneRlView = null;
        pwdChangeRlView.setOnClickListener(null);
        pwdChangeRlView = null;
        privacyRlView.setOnClickListener(null);
        privacyRlView = null;
        licenseRlView.setOnClickListener(null);
        licenseRlView = null;
        kidPrivacyProtectionPolicyRlView.setOnClickListener(null);
        kidPrivacyProtectionPolicyRlView = null;
        clearCacheRlView.setOnClickListener(null);
        clearCacheRlView = null;
        versionUpdateRlView.setOnClickListener(null);
        versionUpdateRlView = null;
        h5TestRlView.setOnClickListener(null);
        h5TestRlView = null;
        logoutRlView.setOnClickListener(null);
        logoutRlView = null;
        // After the last row is cleared, no field of this object refers to a view or to the
        // fragment.
        suggestionRlView.setOnClickListener(null);
        suggestionRlView = null;
    }
}
