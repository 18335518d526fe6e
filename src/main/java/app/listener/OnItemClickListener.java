/*
 * Single-method callback that carries only the clicked position, with no view or data.
 */
package app.listener;

/**
 * 列表或对话框某一项被点击时回调其位置。
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
