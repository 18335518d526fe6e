package app.mvp;

/**
 * Base of the problem and bill views; everything comes from the unified mvp.BaseView.
 */
public interface BaseView extends mvp.BaseView {
}
