/*
 * Callbacks that give the course list tab its list and a single course's info to open, on top of
 * BaseView.
 */
package classroom;

import com.cyvetix.app.bean.ClassroomInfoBean;
import com.cyvetix.app.bean.ClassroomListBean;

import java.util.List;

import mvp.BaseView;

/**
 * Course list tab (ClassroomListFragment), filled by ClassroomListPresenter.
 */
public interface ClassroomView extends BaseView {

    void showClassroomList(List<ClassroomListBean> classroomList);

    void openClassroomInfo(ClassroomInfoBean classInfo);

}
