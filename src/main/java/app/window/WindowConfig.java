/*
 * Holds one window to show, fixed at build time. All fields are final and set only through the
 * nested Builder, whose chained setters fill values that build() copies into a new instance.
 * WindowManagerHelper reads the dialog, the cancelable flag and the tag when it shows, matches and
 * closes windows.
 */
package app.window;

/**
 * 一个要显示的窗口及其参数，由 Builder 构建。
 */
public class WindowConfig {

    public final int dialogId;
    public final WindowType type;
    public final WindowDialog dialog;
    public final boolean cancelable;
    public final String tag;

    private WindowConfig(Builder builder) {
        this.dialogId = builder.dialogId;
        this.type = builder.type;
        this.dialog = builder.dialog;
        this.cancelable = builder.cancelable;
        this.tag = builder.tag;
    }

    public static class Builder {
        private int dialogId;
        /**
         * Unless set, type is DIALOG, cancelable is true, dialogId is 0 and tag is null.
         */
        private WindowType type = WindowType.DIALOG;
        private WindowDialog dialog;
        private boolean cancelable = true;
        private String tag;

        public Builder setDialogId(int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public Builder setType(WindowType type) {
            this.type = type;
            return this;
        }

        public Builder setDialog(WindowDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * No field is checked here; a config built without a dialog is ignored by
         * WindowManagerHelper.show.
         */
        public WindowConfig build() {
            return new WindowConfig(this);
        }
    }
}
