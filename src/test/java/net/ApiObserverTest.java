/*
 * Checks how ApiObserver handles a BaseResponse stream under Robolectric. Each test pushes one
 * response or one error through Observable.just or Observable.error into an observer built on
 * FakeView. It then checks which view calls were recorded and whether onSuccess ran. No scheduler
 * is given, so just and error emit during subscribe, and the assertions can follow the subscribe
 * call directly. The fields received and successCalled are written by the anonymous onSuccess and
 * read by the assertions. JUnit makes a new instance per test, so they start as null and false
 * each time.
 */
package net;

import android.app.Application;
import android.content.Context;

import com.cyvetix.app.bean.base.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import mvp.BaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiObserverTest {

    /** Records what the observer asks of its view. */
    private static class FakeView implements BaseView {
        /**
         * Entries are kept in call order: the method name alone, or a prefix plus the message for
         * the message-bearing calls. This lets a test compare a whole sequence with List.of.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void showLoading() { calls.add("showLoading"); }
        /**
         * The imme argument is not recorded, so no test can tell which value the observer passed.
         */
        @Override public void hideLoading(boolean imme) { calls.add("hideLoading"); }
        @Override public void showToast(String msg) { calls.add("toast:" + msg); }
        @Override public void showMessage(String msg) { calls.add("message:" + msg); }
        @Override public void showTipDialog(String message) { calls.add("tip:" + message); }
        /**
         * Records nothing, so no test here can observe an empty-action call.
         */
        @Override public void onEmptyAction() { }
        /**
         * Any path of the observer that asks this view for a Context gets null.
         */
        @Override public Context getContext() { return null; }
    }

    /**
     * Recreated with each test instance, so call lists never carry over between tests.
     */
    private final FakeView view = new FakeView();
    private String received;
    private boolean successCalled;

    /**
     * Builds a response through its setters only. The tests treat code "OK" as success and any
     * other code, here "ERROR", as a server failure.
     */
    private static <T> BaseResponse<T> response(String code, String message, T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(code);
        response.setMessage(message);
        response.setData(data);
        return response;
    }

    /**
     * Overrides only onSuccess, so failure handling stays ApiObserver's own; the failure tests
     * observe it through the recorded view calls.
     */
    private ApiObserver<String> observer(BaseView view) {
        return new ApiObserver<String>(view) {
            @Override
            public void onSuccess(String data) {
                successCalled = true;
                received = data;
            }
        };
    }

    @Test
    public void successHandsTheDataToOnSuccessAndShowsNoTip() {
        // The expected list fixes the order, showLoading before hideLoading, and allows no toast,
        // message or tip for a success.
        Observable.just(response("OK", "ok", "order-42")).subscribe(observer(view));

        assertTrue(successCalled);
        assertEquals("order-42", received);
        assertEquals(List.of("showLoading", "hideLoading"), view.calls);
    }

    @Test
    public void successWithoutDataStillReachesOnSuccess() {
        // Code "OK" with null message and null data must still reach onSuccess with null, so
        // success is decided by the code and not by data being present.
        Observable.just(response("OK", null, (String) null)).subscribe(observer(view));

        assertTrue(successCalled);
        assertNull(received);
    }

    @Test
    public void serverFailureGoesToTheViewInsteadOfOnSuccess() {
        // The server's message must reach the view unchanged as a tip, and the data "ignored" must
        // not reach onSuccess.
        Observable.just(response("ERROR", "登录已失效，请重新登录", "ignored")).subscribe(observer(view));

        // Only contains is checked here, so the loading calls around the tip may come in any
        // order.
        assertEquals(false, successCalled);
        assertTrue(view.calls.contains("tip:登录已失效，请重新登录"));
    }

    @Test
    public void failedRequestIsReportedAsANetworkMessage() {
        // The IOException's own text "timeout" must not be shown. The fixed network message is
        // expected as the last call, after hideLoading.
        Observable.<BaseResponse<String>>error(new IOException("timeout")).subscribe(observer(view));

        assertEquals(false, successCalled);
        assertEquals(List.of("showLoading", "hideLoading", "tip:网络异常，请检查网络连接"), view.calls);
    }

    @Test
    public void overrideThatPassesNullOnShowsNothingAndGetsTheMessage() {
        // An array so that the anonymous subclass can write a value the test reads back
        // afterwards.
        final String[] own = new String[1];
        // The constructor's false flag, together with the empty call list asserted below, means
        // this observer is expected to show no loading at all.
        Observable.just(response("ERROR", "余额不足", "x")).subscribe(new ApiObserver<String>(view, false) {
            @Override
            public void onFailure(String message) {
                // Passing null to the base onFailure must show nothing, while the override still
                // receives the original message. The empty call list checks both this and the
                // false flag.
                super.onFailure(null);
                own[0] = message;
            }
        });

        assertEquals("余额不足", own[0]);
        assertTrue(view.calls.isEmpty());
    }
}
