/*
 * Presenter for the signature screen that adds nothing to BaseRxPresenter; PaintActivity draws,
 * saves and posts results without calling it.
 */
package com.cyvetix.app.ui.activity.classroom;

import contract.PaintActivityView;
import contract.PaintPresenterContract;

import com.cyvetix.app.base.BaseRxPresenter;

/**
 * 描述：签字界面
 * （继承自 BaseRxPresenter ）
 *      （拓展自 PaintActivityView、PaintPresenterContract ）
 **/
public class PaintPresenter extends BaseRxPresenter<PaintActivityView> implements PaintPresenterContract {

    public PaintPresenter(PaintActivityView mView) {
        super(mView);
    }
}
