/*
 * Callback for a chosen position whose methods are empty by default, so an implementer overrides
 * only the one it uses.
 */
package callback;

/**
 * 选择对话框的回调，参数是选中项的位置。onItemChoose 默认转给 onChoose。
 */
public interface ChooseDialogListener {

    default void onChoose(int position) {
    }

    default void onItemChoose(int index) {
        onChoose(index);
    }
}
