/*
 * Shows a referral screen: a banner image, a QR code for a link, an amount and a three-cell grid.
 * initData loads the banner and asks the presenter for the data, which comes back through
 * showRecommend. showRecommend switches the visible panel, starts QR generation on a worker
 * thread, formats the amount and fills the grid. The worker posts the finished bitmap back through
 * runOnUiThread, so ImageView calls stay on the UI thread.
 */
package com.cyvetix.app.ui.activity.mine.reward.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recommendcontract.RecommendView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.bean.RewardRecommendBean;
import com.king.zxing.util.CodeUtils;

import app.util.ImageLoader;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardRecommendActivity extends BaseActivity<RewardRecommendPresenter> implements RecommendView {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.ll_yes)
    LinearLayout llYes;
    @BindView(R.id.ll_no)
    LinearLayout llNo;

    /**
     * Rebuilt on every showRecommend call by fillMoneyItems and then handed to a new MoneyAdapter.
     */
    public List<AdapterBean> moneyItems;

    /**
     * Called only through runOnUiThread in createQrCode, since it touches a view.
     */
    private void showQrCode(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * Runs on the worker thread from generateQrCodeAsync; the logo is decoded and drawn into a
     * square code of size pixels before the result is posted back.
     */
    private void createQrCode(String content, int size) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_qrcode);
        Bitmap qrCode = CodeUtils.createQRCode(content, size, logoBitmap);

        runOnUiThread(() -> showQrCode(qrCode));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_recommend;
    }

    @Override
    public void initData() {
        ImageLoader.loadResourceImage(getContext(), R.mipmap.img_recommend_banner, ivBg);
        getPresenter().loadRecommendInfo();
    }

    @Override
    public void initView() {
        setTitle("推荐有奖");
        setLeftIconVisible(true);
    }

    @Override
    public void showRecommend(RewardRecommendBean bean) {

        // A null bean or an empty url leaves the panels as the layout defines them and skips the
        // QR code, amount and grid.
        if (bean == null) {
            return;
        }

        String url = bean.getUrl();
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Shows the ll_yes panel and hides ll_no only once a url is present.
        llYes.setVisibility(View.VISIBLE);
        llNo.setVisibility(View.GONE);

        generateQrCodeAsync(url);

        // The format_money string gets bean.getMoney() as its argument.
        String format = getResources().getString(R.string.format_money);
        String money = String.format(format, bean.getMoney());
        tvMoney.setText(money);

        // Must run before the adapter is built, since the adapter is given moneyItems.
        fillMoneyItems();

        // Three columns, so the three entries from fillMoneyItems fill one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rvMoney.setLayoutManager(manager);

        MoneyAdapter moneyAdapter = new MoneyAdapter(getContext(), moneyItems);
        rvMoney.setAdapter(moneyAdapter);
    }

    @Override
    public RewardRecommendPresenter createPresenter() {
        return new RewardRecommendPresenter(this);
    }

    /**
     * Inner, non-static class; each cell shows an entry's title, action and subtitle in order.
     */
    public class MoneyAdapter extends BaseRecyclerAdapter<AdapterBean> {

        public MoneyAdapter(Context context, List<AdapterBean> datas) {
            super(context, datas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_recommend_money;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, AdapterBean item) {
            holder.setText(R.id.item_title, item.getTitle());
            holder.setText(R.id.item_action, item.getAction());
            holder.setText(R.id.item_subtitle, item.getSubtitle());
        }
    }

    /**
     * The side is the screen width less twice the x30 dimension; for a 1080-pixel screen and a
     * 45-pixel dimension, size = 1080 - 90 = 990.
     */
    public final void generateQrCodeAsync(String qrCodeUrl) {
        int dimension = getResources().getDimensionPixelSize(R.dimen.x30);
        int size = App.screenWidth - dimension * 2;

        // The QR code is built off the UI thread and shown once ready
        new Thread(() -> createQrCode(qrCodeUrl, size)).start();
    }

    /**
     * The three entries are fixed: each title is "0", and the third uses a different action text;
     * nothing comes from the bean.
     */
    public final void fillMoneyItems() {

        moneyItems = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            AdapterBean bean = new AdapterBean();
            switch (i) {
                case 0:
                    bean.setTitle("0");
                    bean.setAction("元");
                    bean.setSubtitle("已入账");
                    break;
                case 1:
                    bean.setTitle("0");
                    bean.setAction("元");
                    bean.setSubtitle("待入账");
                    break;
                case 2:
                    bean.setTitle("0");
                    bean.setAction("人");
                    bean.setSubtitle("成功邀请");
                    break;
                // Not reached, since i only takes 0 to 2.
                default:
                    break;
            }
            moneyItems.add(bean);
        }
    }
}
