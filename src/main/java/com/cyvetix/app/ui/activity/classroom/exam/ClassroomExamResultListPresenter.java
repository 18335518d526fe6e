/*
 * Fetches exam results and per-attempt answers from DriveApi for the user ID in AppPrefs. Each
 * request runs on the IO scheduler, delivers on the main thread and is bound to the view's
 * lifecycle through bindLifecycle. Results go back to the view through showResults and
 * showExamItems.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import classroom.ClassroomExamResultContract;
import classroom.ClassroomExamResultView;

import app.api.DriveApi;
import app.util.AppPrefs;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ClassroomExamItemBean;
import com.cyvetix.app.bean.ClassroomExamResultBean;

import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

public class ClassroomExamResultListPresenter extends BaseRxPresenter<ClassroomExamResultView>
        implements ClassroomExamResultContract {

    public ClassroomExamResultListPresenter(ClassroomExamResultView view) {
        super(view);
    }

    public void loadResults(int pageIndex, String examId) {
        // Page size is fixed at 10; pageIndex is the 1-based page chosen by the activity.
        int pageSize = 10;
        ApiClient.getInstance().create(DriveApi.class)
                .getExamResults(AppPrefs.getUid(),pageIndex,pageSize,examId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ClassroomExamResultBean>>(getView()) {
                    // With no onError override, a failed page leaves error handling to ApiObserver
                    // and showResults is not called.
                    @Override
                    public void onSuccess(List<ClassroomExamResultBean> data) {
                        ClassroomExamResultListPresenter.this.getView().showResults(data);
                    }
                });
    }

    public void loadExamItems(String id) {
        ApiClient.getInstance().create(DriveApi.class)
                .getExamAnswers(AppPrefs.getUid(),id)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ClassroomExamItemBean>>(getView()) {
                    @Override
                    public void onSuccess(List<ClassroomExamItemBean> data) {
                        ClassroomExamResultListPresenter.this.getView().showExamItems(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // The base handler gets null instead of the message, and the message is
                        // then shown here as a toast.
                        super.onError((String) null);
                        ClassroomExamResultListPresenter.this.getView().showToast(msg);
                        // Reports null so the view still gets a reply on failure; showExamItems
                        // opens nothing for null.
                        ClassroomExamResultListPresenter.this.getView().showExamItems(null);
                    }
                });
    }
}
