package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.LoginApi;
import app.api.OrderApi;

import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.bean.PasswordBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StubServerTest {

    private StubServer server;
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        server = new StubServer("stubs/server/seed.json");
        server.start(0);
        retrofit = new Retrofit.Builder()
                .baseUrl(server.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void seededDriverLogsInByPassword() {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000000");
        form.put("password", "TEST_PASSWORD");
        form.put("device_id", "device-101");
        BaseResponse<PasswordBean> reply = retrofit.create(LoginApi.class).verifyPassword(form).blockingFirst();

        assertEquals("OK", reply.getCode());
        assertTrue(reply.getData().isStatus());
        assertFalse(reply.getData().isIs_common_equip());
        assertEquals("101", reply.getData().getInfo().getUid());

        form.put("password", "wrong-password");
        assertEquals("ERROR", retrofit.create(LoginApi.class).verifyPassword(form).blockingFirst().getCode());
    }

    @Test
    public void twoDriversGrabOnePooledOrderAndOneWins() throws Exception {
        OrderApi api = retrofit.create(OrderApi.class);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<BaseResponse<OrderGrabbingBean>>> grabs = new ArrayList<>();
        for (String uid : new String[]{"101", "102"}) {
            Callable<BaseResponse<OrderGrabbingBean>> grab = () -> api.grabOrder(uid, "O2002").blockingFirst();
            grabs.add(pool.submit(grab));
        }
        int won = 0;
        for (Future<BaseResponse<OrderGrabbingBean>> grab : grabs) {
            BaseResponse<OrderGrabbingBean> reply = grab.get();
            if ("OK".equals(reply.getCode())) {
                won++;
                assertEquals("O2002", reply.getData().getOrder_id());
            } else {
                assertEquals("订单已被抢", reply.getMessage());
            }
        }
        pool.shutdown();
        assertEquals(1, won);
    }
}
