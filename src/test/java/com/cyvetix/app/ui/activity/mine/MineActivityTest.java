/*
 * Tests the "mine" page with and without a login. Logged in, the page shows the server's profile,
 * and its menu rows open the contact, vehicle and heat-map screens with the right extras. For the
 * heat map, recordMapCalls swaps the screen's map view between create and start for one whose
 * delegate is a dynamic proxy, so every call reaching the real map delegate is recorded by name.
 * Logged out, only the phone and the register entry are shown.
 */
package com.cyvetix.app.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.TileProvider;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseMapActivity;
import com.cyvetix.app.ui.activity.map.heat.HeatMapActivity;
import com.cyvetix.app.ui.activity.mine.vehicle.MineVehicleActivity;
import com.cyvetix.app.ui.activity.register.driver.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.util.AppPrefs;
import app.util2.PermissionGroups;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void loggedInDriverSeesProfileAndMenuOpensItsScreens() {
        Driver.login("101", "13800000000");
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.mine_name);
        // The name comes from the server's profile response, so it is awaited and not read at
        // once.
        assertTrue(Backend.waitFor(() -> "张师傅".equals(name.getText().toString())));

        Driver.tapRow(activity.findViewById(R.id.mine_tool_list), "联系队长");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactTeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张师傅", next.getStringExtra("driveName"));

        Driver.tap(activity.findViewById(R.id.mine_vehicle)); // no change of car: the driver's own car
        MineVehicleActivity vehicle = Robolectric.buildActivity(MineVehicleActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(Backend.waitFor(() -> "粤A12345".equals(((TextView) vehicle.findViewById(R.id.tv_vehicle_number)).getText().toString())));
        assertEquals("舒适型", ((TextView) vehicle.findViewById(R.id.tv_vehicle_type)).getText().toString());

        Driver.tapRow(activity.findViewById(R.id.mine_tool_list), "热力图");
        // Only create runs here, so the map view can be replaced before start and resume reach it.
        ActivityController<HeatMapActivity> opened = Robolectric.buildActivity(HeatMapActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        List<String> mapCalls = new ArrayList<>();
        // Must come between create and start: the recording view has to be in place before the
        // first resume.
        recordMapCalls(opened.get(), mapCalls);
        HeatMapActivity heat = opened.start().postCreate(null).resume().visible().get();
        assertTrue(mapCalls.contains("onResume")); // the map runs from the screen's first resume
        assertTrue(Backend.waitFor(() -> heat.heatOverlay != null));
        // The overlay keeps its options in a private field named "options", which is read by
        // reflection to get at the tile provider.
        TileProvider layer = ReflectionHelpers.<TileOverlayOptions>getField(heat.heatOverlay, "options").getTileProvider();
        // Tile (0,0) at zoom 0 covers the whole world, so a real tile there means the orders' hot
        // spots were drawn.
        assertNotSame(TileProvider.NO_TILE, layer.getTile(0, 0, 0)); // the world's tile holds the orders' hot spots
    }

    /** Puts a map view in place of the screen's own that records the calls reaching its map. */
    private static void recordMapCalls(BaseMapActivity<?> screen, List<String> calls) {
        // The screen's current delegate is taken before mapView is replaced, because the proxy
        // forwards every call to it.
        Object delegate = ReflectionHelpers.callInstanceMethod(screen.mapView, "getMapFragmentDelegate");
        screen.mapView = new MapView(screen) {
            @Override
            protected IMapFragmentDelegate getMapFragmentDelegate() {
                // Each call builds a new proxy, and every one of them records the method name and
                // then forwards to the same saved delegate.
                return (IMapFragmentDelegate) Proxy.newProxyInstance(IMapFragmentDelegate.class.getClassLoader(),
                        new Class<?>[]{IMapFragmentDelegate.class}, (proxy, method, args) -> {
                            calls.add(method.getName());
                            return method.invoke(delegate, args);
                        });
            }
        };
    }

    @Test
    public void withoutLoginOnlyThePhoneAndRegisterEntryAreShown() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setPhone("13900000000");
        // Granting the REGISTER permission group up front means the register entry can start
        // RegisterActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.getPermissionsFor("REGISTER"));
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_pre_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_formal_container).getVisibility());
        assertEquals("13900000000", ((TextView) activity.findViewById(R.id.mine_phone)).getText().toString());

        Driver.tap(activity.findViewById(R.id.mine_register));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        // Without a login, the register intent carries type 1 and has no isFormalEnabled extra.
        assertFalse(next.hasExtra("isFormalEnabled"));
    }
}
