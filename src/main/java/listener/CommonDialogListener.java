/*
 * Button callbacks for a dialog; every method has a default, and the confirm and cancel pair does
 * nothing.
 */
package listener;

/**
 * 对话框按钮回调。调用方只覆写自己用到的一对：onConfirm/onCancel，或 onPositive/onNegative；
 * 后一对默认转给前一对，所以只覆写 onConfirm/onCancel 的监听器也能交给按 onPositive/onNegative 回调的对话框。
 */
public interface CommonDialogListener {

    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onPositive() {
        onConfirm();
    }

    default void onNegative() {
        onCancel();
    }
}
