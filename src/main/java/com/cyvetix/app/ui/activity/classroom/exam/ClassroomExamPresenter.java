/*
 * Sends a finished exam to the server for ClassroomExamActivity and reports back only whether it
 * worked.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import examcontract.ClassroomExamPresenterContract;
import examcontract.ClassroomExamView;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ClassroomInfoBean;

import java.util.Map;

import app.api.DriveApi;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

public class ClassroomExamPresenter extends BaseRxPresenter<ClassroomExamView> implements ClassroomExamPresenterContract {

    public ClassroomExamPresenter(ClassroomExamView mView) {
        super(mView);
    }

    /**
     * Posts the map to completeExam and ignores the response body. Success gives
     * onSubmitResult(true); an error first goes through the base handler, then gives
     * onSubmitResult(false).
     */
    public void submitExam(Map<String, String> map) {
        ApiClient.getInstance().createApi(DriveApi.class)
                .completeExam(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<ClassroomInfoBean>(getView()) {
                    @Override
                    public void onSuccess(ClassroomInfoBean bean) {
                        getView().onSubmitResult(true);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        getView().onSubmitResult(false);
                    }
                });
    }
}
