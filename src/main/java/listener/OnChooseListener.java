/*
 * Single callback carrying the chosen item's position in a choice list.
 */
package listener;

/**
 * 选择对话框选中某项时回调其位置。
 */
public interface OnChooseListener {
    void onChoose(int position);
}
