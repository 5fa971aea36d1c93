/*
 * Tracks whether a fragment is really on screen by recomputing it on resume, pause, hide and
 * visible-hint changes, and turns each change into one lazy-init or visible/invisible callback. A
 * fragment's result depends on its parent's stored flag, and every change is pushed down to child
 * BaseFragments, so a tree of them switches together.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 所有页面 Fragment 的基类，提供“可见/不可见”回调和首次可见时的懒加载：
 * <ul>
 * <li>onLazyInitView(Bundle)：第一次对用户可见时调用一次；</li>
 * <li>onSupportVisible() / onSupportInvisible()：每次变为可见 / 不可见时调用。</li>
 * </ul>
 * 可见 = 已 resume、未隐藏、用户可见提示为真（ViewPager 的 FragmentPagerAdapter 用 setUserVisibleHint
 * 标记当前页；用 setMaxLifecycle 时只有当前页会 resume），并且父 Fragment 也可见。可见性变化时一并通知子 Fragment。
 */
public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /** 当前是否对用户可见 */
    private boolean mSupportVisible = false;
    /** 懒加载是否已执行 */
    private boolean mLazyInited = false;
    /**
     * Kept from onCreate because lazy init runs later, at first visibility.
     */
    private Bundle mSavedInstanceState;

    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    /**
     * 第一次对用户可见时调用（只调用一次），此时视图已创建
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 对用户可见时调用
     */
    public void onSupportVisible() {
    }

    /**
     * 对用户不可见时调用
     */
    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(computeVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always means invisible, without looking at hidden state or the hint.
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume nothing is dispatched; onResume works the state out then.
        if (isResumed()) {
            dispatchVisible(computeVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(computeVisible());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后再次可见时重新懒加载
        mLazyInited = false;
    }

    private boolean computeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            // Uses the parent's stored flag: a resumed child of a parent that is not visible stays
            // invisible.
            return ((BaseFragment) parent).mSupportVisible;
        }
        if (parent != null) {
            return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
        }
        return true;
    }

    private void dispatchVisible(boolean visible) {
        // Repeated calls with the same value do nothing, so the callbacks fire only on a change.
        if (visible == mSupportVisible) {
            return;
        }
        // Set before the children are walked, so their computeVisible reads the new parent value.
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInited) {
                mLazyInited = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // 父页面可见性变化时，子页面随之变化
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment && child.isAdded()) {
                    BaseFragment baseChild = (BaseFragment) child;
                    // Going invisible forces false on every child; going visible lets each child
                    // check its own state.
                    baseChild.dispatchVisible(visible && baseChild.computeVisible());
                }
            }
        }
    }
}
