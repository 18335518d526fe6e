/*
 * Requests the course list tab makes: loading the list for an int type, and loading a single
 * course's info by class id.
 */
package classroom;

/**
 * Presenter side of the course list tab, implemented by ClassroomListPresenter.
 */
public interface ClassroomPresenter {

    void loadClassroomList(int type);

    void loadClassroomInfo(String classId);

}
