package examcontract;

/**
 * Presenter side of the screen, implemented by ClassroomExamPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ClassroomExamPresenterContract {
}
