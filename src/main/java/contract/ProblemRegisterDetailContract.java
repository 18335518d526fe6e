/*
 * Single request the detail screen makes to check the approval state.
 */
package contract;

/**
 * Presenter side of the registration problem detail screen, implemented by ProblemRegisterDetailPresenter.
 */
public interface ProblemRegisterDetailContract {

    void checkApproval();

}
