package app.base;

/**
 * Base of the reassignment and rental views; everything comes from the unified mvp.BaseView.
 */
public interface BaseView extends mvp.BaseView {
}
