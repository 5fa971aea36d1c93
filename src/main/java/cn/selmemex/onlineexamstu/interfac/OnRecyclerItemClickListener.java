/*
 * Callback interface whose single method receives the clicked item's position.
 */
package cn.selmemex.onlineexamstu.interfac;

// recycleView 点击事件
public interface OnRecyclerItemClickListener {
	public void onItemClick(int position);
}
