package classroom;

/**
 * Presenter side of the screen, implemented by ClassroomExamResultListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ClassroomExamResultContract {
}
