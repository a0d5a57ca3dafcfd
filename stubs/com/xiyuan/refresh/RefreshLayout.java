/*
 * Stand-in for the outside pull-to-refresh library's RefreshLayout, which no registry serves:
 * a working refresh layout on support-v4's SwipeRefreshLayout, with the members the app calls.
 */
package com.xiyuan.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A pull down calls onRefresh; scrolling its list to the last row calls onLoadMore. Both show the
 * spinner until setRefreshing(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

  public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
  }

  private OnRefreshListener onRefreshListener;

  public RefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOnRefreshListener(this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof AbsListView) {
        ((AbsListView) child).setOnScrollListener(this);
      }
    }
  }

  /**
   * The app asks for type 0 alone: pull down and load more, which is what this layout does.
   */
  public void setSupportType(int type) {
  }

  public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
    this.onRefreshListener = onRefreshListener;
  }

  @Override
  public void onRefresh() {
    if (onRefreshListener != null) {
      onRefreshListener.onRefresh();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    int count = view.getCount();
    if (scrollState == SCROLL_STATE_IDLE && count > 0 && view.getLastVisiblePosition() == count - 1
        && !isRefreshing() && onRefreshListener != null) {
      setRefreshing(true);
      onRefreshListener.onLoadMore();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
