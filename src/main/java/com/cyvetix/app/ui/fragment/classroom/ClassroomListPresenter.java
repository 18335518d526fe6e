/*
 * Fetches classroom data for the user from AppPrefs.getUid() through DriveApi and hands the
 * results to the ClassroomView. Each request goes through RxSchedulers.ioToMain() and
 * bindLifecycle(), and each success goes straight to the matching view method.
 */
package com.cyvetix.app.ui.fragment.classroom;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ClassroomInfoBean;
import com.cyvetix.app.bean.ClassroomListBean;

import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.DriveApi;

import app.util.AppPrefs;

import classroom.ClassroomPresenter;
import classroom.ClassroomView;

public class ClassroomListPresenter extends BaseRxPresenter<ClassroomView> implements ClassroomPresenter {

    public ClassroomListPresenter(ClassroomView view) {
        super(view);
    }

    @Override
    public void loadClassroomInfo(String classId) {
        // The view gets the info through openClassroomInfo, which ignores a null result.
        ApiClient.getInstance().create(DriveApi.class).getClassInfo(AppPrefs.getUid(), classId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ClassroomInfoBean>(getView()) {
                    @Override
                    public void onError(String msg) {
                        // The base error handler is given null, and the original message is then
                        // shown through the view's own showError.
                        super.onError((String) null);
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(ClassroomInfoBean classroomInfo) {
                        getView().openClassroomInfo(classroomInfo);
                    }
                });
    }

    @Override
    public void loadClassroomList(int type) {
        // There is no error override here, so failures get only ApiObserver's own handling. On
        // success the list goes to the view unchecked, and the view decides between refresh,
        // load-more and the empty view.
        ApiClient.getInstance().create(DriveApi.class).getClassList(AppPrefs.getUid(), type)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ClassroomListBean>>(getView()) {
                    @Override
                    public void onSuccess(List<ClassroomListBean> classroomList) {
                        getView().showClassroomList(classroomList);
                    }
                });
    }
}
