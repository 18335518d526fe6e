/*
 * Callbacks for the course screen: the overall load result, a countdown in seconds, exam info, a
 * signature path and an image URL.
 */
package contract;

import com.cyvetix.app.bean.ClassroomExamBean;

import mvp.BaseView;

/**
 * Course screen, driven by ClassroomInfoPresenter (course completion, exam info, signature upload).
 */
public interface ClassroomInfoView extends BaseView {

    void onLoadResult(boolean success);

    void showCountdown(long seconds);

    void showExamInfo(ClassroomExamBean bean);

    void showSignPath(String path);

    void showImageUrl(String url);

}
