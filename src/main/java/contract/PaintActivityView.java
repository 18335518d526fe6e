package contract;

import mvp.BaseView;

/**
 * Signature screen (PaintActivity); PaintPresenter calls nothing on it.
 */
public interface PaintActivityView extends BaseView {
}
