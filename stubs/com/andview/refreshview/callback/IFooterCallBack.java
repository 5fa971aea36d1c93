/* Stand-in for XRefreshView (com.andview.refreshview), which the registry does not serve: only the members the app calls. */
package com.andview.refreshview.callback;

/**
 * A load-more footer. {@link com.andview.refreshview.XRefreshView} tells it which state the
 * pull-up / load-more cycle is in, and the footer shows that state.
 */
public interface IFooterCallBack {

    /** Idle: more data can be loaded by pulling up (or scrolling to the end). */
    void onStateReady();

    /** The pull-up went far enough: letting go starts loading. */
    void onReleaseToLoadMore();

    /** Loading more data. */
    void onStateLoading();

    /** Loading ended; with hideFooter the footer hides itself. */
    void onStateFinish(boolean hideFooter);

    /** Everything is loaded: no more data. */
    void onStateComplete();
}
