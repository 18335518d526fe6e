/*
 * One callback telling the exam screen whether the submission succeeded.
 */
package examcontract;

import mvp.BaseView;

/**
 * Exam screen (ClassroomExamActivity).
 */
public interface ClassroomExamView extends BaseView {

    void onSubmitResult(boolean success);

}
