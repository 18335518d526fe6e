/*
 * Shows a location shared in chat on a map and offers navigation to it. start packs a
 * ChatMsgLocationBean into the Intent, and initData parses its coordinates into latitude2 and
 * longitude2 and fills the two address texts. onMapLoaded places a marker at that point. The more
 * button opens a ChooseDialog whose choice passes the same coordinates and address to
 * MapNavigator.
 */
package com.cyvetix.app.ui.activity.map.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseMapActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ChatMsgLocationBean;
import com.cyvetix.app.widget.dialog.ChooseDialog;
import com.gyf.immersionbar.ImmersionBar;

import app.util.ClickUtils;
import app.util.LogUtils;
import app.util.MapNavigator;

import callback.ChooseDialogListener;

import java.util.Arrays;

public class ChatMapActivity extends BaseMapActivity {

    @BindView(R.id.tv_address_short)
    TextView tvAddressShort;
    @BindView(R.id.tv_address_long)
    TextView tvAddressLong;

    @BindArray(R.array.arr_chat_map)
    String[] chatMapStrs;

    public Marker addressMarker;  //对方所在位置
    public String addressText;
    /**
     * These hold the shared point parsed in initData. They are separate from the base class's
     * latitude and longitude, which only appear in the log here.
     */
    public double latitude2;
    public double longitude2;
    public ChooseDialog chooseDialog;

    public static void start(Context context, ChatMsgLocationBean bean) {
        Intent intent = new Intent(context, ChatMapActivity.class);
        // The bean travels as a Serializable extra under this key, and initData reads it back with
        // getSerializableExtra using the same key.
        intent.putExtra("chatMsgLocationBean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_map;
    }


    @Override
    public int getMapViewId() {
        return R.id.map;
    }

    @Override
    public int getLocateButtonId() {
        return R.id.btn_locate;
    }

    @Override
    public int getMapLayoutId() {
        return R.layout.layout_map;
    }

    @Override
    public void onMapLoaded() {
        LogUtils.logErrorWithTag(getTag(), "----onMapLoaded----latitude-" + latitude + "-longitude-" + longitude + "-isMapLoaded-" + isMapLoaded);
        // A marker is added on every call. The camera moves only when isMapLoaded is false and the
        // marker reference is non-null.
        showMarker(latitude2, longitude2);
        if (isMapLoaded || addressMarker == null) {
            return;
        }
        moveCamera(latitude2, longitude2);
    }

    @Override
    public String getTag() {
        return ChatMapActivity.class.getSimpleName();
    }

    @Override
    public void initData() {
        ChatMsgLocationBean chatMsgLocationBean = (ChatMsgLocationBean) getIntent().
                getSerializableExtra("chatMsgLocationBean");
        // With no bean in the Intent, the screen closes at once.
        if (chatMsgLocationBean == null) {
            finish();
            return;
        }
        // The coordinates arrive as strings, so Double.parseDouble throws NumberFormatException
        // for text such as "abc".
        latitude2 = Double.parseDouble(chatMsgLocationBean.getLat());
        longitude2 = Double.parseDouble(chatMsgLocationBean.getLon());
        addressText = chatMsgLocationBean.getText();
        // Either coordinate being exactly 0 closes the screen without filling the texts; for
        // example, lat "0.0" with lon "116.4" finishes.
        if (latitude2 == 0 || longitude2 == 0) {
            finish();
        } else {
            tvAddressShort.setText(addressText);
            tvAddressLong.setText(chatMsgLocationBean.getLongAddress());
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.color_ffffff)
                .statusBarDarkFont(true)
                .titleBar(headView)
                .init();
    }

    @Override
    public void initView() {

    }

    @Override
    public BaseRxPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showChooseDialog();
                break;
        }

    }

    /**
     * 添加标记
     */
    public final void showMarker(double latitude, double longitude) {
        LogUtils.logErrorWithTag(getTag(), "----addMarker----latitude-" + latitude
                + "-longitude-" + longitude + "-isMapLoaded-" + isMapLoaded);
        // An anchor of 0.5f, 0.5f centres the icon on the point.
        LatLng markerLatLng = new LatLng(latitude, longitude);
        addressMarker = aMap.addMarker(new MarkerOptions().position(markerLatLng).anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_video)));
    }

    public final void dismissChooseDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that is not showing
        // stays cached.
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
            chooseDialog = null;
        }
    }

    public final void showChooseDialog() {
        // The dialog is built once from chatMapStrs and reused, while the listener is set again on
        // each show.
        if (chooseDialog == null) {
            chooseDialog = new ChooseDialog(this, Arrays.asList(chatMapStrs));
        }
        chooseDialog.setOnChooseListener(new ChooseDialogListener() {
            @Override
            public void onChoose(int position) {
                // Position 0 calls navigateWithBaiduMap and every other position calls
                // navigateWithGaodeMap, each with latitude2, longitude2 and addressText.
                if (position == 0) {
                    MapNavigator.navigateWithBaiduMap(getContext(), latitude2, longitude2, addressText);
                } else {
                    MapNavigator.navigateWithGaodeMap(getContext(), latitude2, longitude2, addressText);
                }
            }
        });
        chooseDialog.show();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the activity still exists.
        dismissChooseDialog();
        super.onDestroy();
    }
}
