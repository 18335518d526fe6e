/*
 * Kinds of window a WindowConfig can carry; DIALOG is the only one and is the builder's default.
 */
package app.window;

/**
 * WindowManagerHelper 管理的窗口种类。
 */
public enum WindowType {
    DIALOG
}
