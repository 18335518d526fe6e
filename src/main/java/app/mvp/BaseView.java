package app.mvp;

/**
 * Base of the problem and bill views and the bound of IBasePresenter; everything comes from the unified mvp.BaseView.
 */
public interface BaseView extends mvp.BaseView {
}
