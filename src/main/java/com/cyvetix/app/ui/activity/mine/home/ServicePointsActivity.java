/*
 * Loads the driver's service points for the stored uid when the screen starts and shows the score
 * with a list of point changes. The request runs through the shared schedulers and is tied to the
 * presenter's lifecycle. On success the score goes into the text view and the item list is handed
 * to a new PointListFragment placed in the frame container.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.widget.TextView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ServicePointsBean;
import com.cyvetix.app.bean.ServicePointsItemBean;
import com.cyvetix.app.ui.fragment.point.PointListFragment;

import java.util.ArrayList;

import app.api.DriveApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 服务分：当前服务分和加减分明细（明细列表为 PointListFragment）。
 */
public class ServicePointsActivity extends BaseActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.tv_service_points)
    TextView tvPoints;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_points;
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public void initView() {
        setTitle("服务分");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getServicePoints(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<ServicePointsBean>(this) {
                    @Override
                    public void onSuccess(ServicePointsBean bean) {
                        // A null body leaves the screen as laid out, with no score and no list
                        // fragment.
                        if (bean == null) {
                            return;
                        }
                        tvPoints.setText(bean.getPoints());
                        // A null list becomes an empty one, so the fragment is always given a
                        // list.
                        ArrayList<ServicePointsItemBean> list = bean.getList() != null ? bean.getList() : new ArrayList<ServicePointsItemBean>();
                        // Replace swaps out any earlier list fragment, and committing while
                        // allowing state loss lets a response that arrives after state was saved
                        // still apply, though that change may be lost on restore.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_service_points, PointListFragment.newInstance(list))
                                .commitAllowingStateLoss();
                    }
                });
    }
}
