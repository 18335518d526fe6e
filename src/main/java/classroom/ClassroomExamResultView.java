/*
 * Callbacks that hand the exam history screen its result list and its exam item list, on top of
 * BaseView.
 */
package classroom;

import com.cyvetix.app.bean.ClassroomExamItemBean;
import com.cyvetix.app.bean.ClassroomExamResultBean;

import java.util.List;

import mvp.BaseView;

/**
 * Exam history screen (ClassroomExamResultListActivity).
 */
public interface ClassroomExamResultView extends BaseView {

    void showResults(List<ClassroomExamResultBean> data);

    void showExamItems(List<ClassroomExamItemBean> data);

}
