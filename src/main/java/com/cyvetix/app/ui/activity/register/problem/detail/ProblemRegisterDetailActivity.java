/*
 * Shows one registration help topic as a two-column RecyclerView list and lets the user start
 * registration from it. start() passes a title and a ProblemDetailBean through the Intent.
 * initView reads them and builds the grid, the decorations, the adapter and optional header and
 * footer images; initData then fills the list, so initView must run first. When the title equals
 * the join literal, items are restyled, a materials heading row is inserted and the footer bar is
 * shown. A register tap asks the presenter for the approval status, which returns through
 * onApprovalLoaded and leads to login, registration or an error dialog.
 */
package com.cyvetix.app.ui.activity.register.problem.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.ApprovalBean;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.register.driver.RegisterActivity;
import com.cyvetix.app.ui.adpater.ProblemAdapter;
import com.cyvetix.app.widget.dialog.CommonDialog;

import app.util.AppPrefs;
import app.util.ImageLoader;
import util.StringUtils;

import listener.CommonDialogListener;

import java.util.ArrayList;
import java.util.List;

import contract.ProblemRegisterDetailView;

public class ProblemRegisterDetailActivity extends BaseActivity<ProblemRegisterDetailPresenter> implements ProblemRegisterDetailView {

    @BindView(R.id.footView)
    View footView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Compared against the join literal in both initView and initData, so it decides which of the
     * two display modes is used.
     */
    public String problemTitle;
    public ProblemDetailBean problemDetail;
    /**
     * Backing list handed to the adapter in initView; initData mutates it directly and must then
     * notify the adapter itself.
     */
    public List<ProblemBean> problemList;

    //分隔线高度
    public int spacing;
    //分隔线的画笔
    public Paint paint;

    public ProblemAdapter adapter;

    /**
     * problemDetail is read back in initView with getSerializableExtra and a cast to
     * ProblemDetailBean.
     */
    public static void start(Activity activity, String problemTitle, ProblemDetailBean problemDetail) {
        Intent intent = new Intent(activity, ProblemRegisterDetailActivity.class);
        intent.putExtra("problemTitle", problemTitle);
        intent.putExtra("problemDetail", problemDetail);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.problem_register_detail_activity;
    }

    @Override
    public void initData() {
        // A null or empty info list adds nothing, leaving only any header or footer rows.
        List<ProblemBean> list = problemDetail.getInfo();
        if (list != null && list.size() > 0) {
            if (problemTitle.equals("带车加盟")) {
                // In join mode each item is appended to problemList instead of going through
                // refresh. A material item with the given photo title is retyped as vehicle, so it
                // spans both columns and gets divider bars instead of a half-width cell.
                for (int i = 0; i < list.size(); i++) {
                    ProblemBean item = list.get(i);
                    if (item.getType().equals("material") && item.getTitle().equals("人车合影")) {
                        item.setType("vehicle");
                    }
                    problemList.add(item);
                }
                // A synthetic heading row is inserted at index 1, just after the first info item:
                // [A, B, C] becomes [A, heading, B, C]. Its type is not material, so it spans both
                // columns.
                ProblemBean item = new ProblemBean();
                item.setType("material_title");
                item.setTitle("注册需要材料");
                item.setContent("请确保已准备好如下材料，您的信息将严格保密");
                problemList.add(1, item);
                adapter.notifyDataSetChanged();
            } else {
                adapter.refresh(list);
            }
        }
    }

    @Override
    public void initView() {
        // Both extras are dereferenced without null checks, so a missing title or detail throws
        // during setup.
        Intent intent = getIntent();
        problemTitle = intent.getStringExtra("problemTitle");
        problemDetail = (ProblemDetailBean) intent.getSerializableExtra("problemDetail");

        // needFooter is the inverse of the footer bar's visibility: join mode shows the fixed bar
        // and skips the image footer, while other titles hide the bar and append an image footer
        // row.
        boolean needFooter;
        // Must run before the decoration below, which reads spacing and paint.
        initPaint();
        if (problemTitle.equals("带车加盟")) {
            setTitle("星途车主注册");
            footView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundColor(getResources().getColor(R.color.bgColor7));
            needFooter = false;
        } else {
            setTitle(problemTitle);
            footView.setVisibility(View.GONE);
            recyclerView.setBackgroundColor(getResources().getColor(R.color.bgColor5));
            needFooter = true;
        }
        setLeftIconVisible(true);

        // Only recorded here; the header view is added after the adapter exists.
        boolean hasHeader = !StringUtils.isEmpty(problemDetail.getImg());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Header, footer and every non-material row take both spans, and material rows take one,
        // so material cells pair up two per row. The adapter field is read lazily and is assigned
        // before the adapter is set.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = layoutManager.getSpanCount();
                if (adapter.isHeaderView(position) || adapter.isFooterView(position)) {
                    return spanCount;
                }
                String type = adapter.getItem(position).getType();
                if (!StringUtils.isEmpty(type) && type.equals("material")) {
                    return 1;
                }
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                //占几列
                int spanSize = layoutParams.getSpanSize();
                //该view在recyclerView中列的位置
                int spanIndex = layoutParams.getSpanIndex();
                //获取列数
                int spanCount = layoutManager.getSpanCount();
                if (adapter.isHeaderView(position)) {
                    outRect.bottom = spacing;
                } else if (adapter.isFooterView(position)) {
                    outRect.top = spacing * 5;
                    outRect.bottom = spacing * 5;
                } else {
                    String type = adapter.getItem(position).getType();
                    if (!StringUtils.isEmpty(type)) {
                        switch (type) {
                            case "material":
                                // A half-width material cell gets the full spacing on its outer
                                // edge and half on its inner edge. With spacing 16px, the left
                                // cell is 16/8 and the right cell is 8/16, so the centre gap is
                                // 16px, matching the outer margins.
                                if (spanSize != spanCount) {
                                    if (spanIndex == 0) {
                                        outRect.left = spacing;
                                        outRect.right = spacing / 2;
                                    } else {
                                        outRect.left = spacing / 2;
                                        outRect.right = spacing;
                                    }
                                } else {
                                    outRect.left = spacing;
                                    outRect.right = spacing;
                                }
                                break;
                            // The spacing above and below a vehicle row is the gap that onDraw
                            // fills with a bar.
                            case "vehicle":
                                outRect.top = spacing;
                                outRect.bottom = spacing;
                                break;
                            case "condition":
                                outRect.bottom = spacing;
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Rows without a type get side margins plus bottom spacing.
                        outRect.left = spacing;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                    }
                }
            }

            @Override
            public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                boolean top = false;
                boolean bottom;
                for (int i = 0; i < childCount; i++) {
                    // Reset per row so one row's top flag does not carry into the next.
                    top = false;
                    if (adapter.isHeaderView(i) || adapter.isFooterView(i)) {
                        bottom = false;
                    } else {
                        String type = adapter.getItem(i).getType();
                        if (!StringUtils.isEmpty(type)) {
                            switch (type) {
                                case "condition":
                                    bottom = true;
                                    break;
                                case "vehicle":
                                    top = true;
                                    bottom = true;
                                    break;
                                default:
                                    bottom = false;
                                    break;
                            }
                        } else {
                            bottom = false;
                        }
                    }
                    View child = parent.getChildAt(i);
                    if (top) {
                        canvas.drawRect(left, child.getTop() - spacing, right, child.getTop(), paint);
                    }
                    if (bottom) {
                        canvas.drawRect(left, child.getBottom(), right, child.getBottom() + spacing, paint);
                    }
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);

        // Created only after the span lookup and decoration are registered; both closures reach
        // the adapter through the field when layout runs.
        problemList = new ArrayList<>();
        adapter = new ProblemAdapter(getContext(), problemList);
        recyclerView.setAdapter(adapter);

        if (hasHeader) {
            // Header image loaded from the detail's URL and centre-cropped to fill the row.
            ImageView headerView = new ImageView(getContext());
            headerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadUrlImage(getContext(), problemDetail.getImg(), headerView);
            adapter.addHeaderView(headerView);
        }

        if (needFooter) {
            // Footer image from a local drawable, scaled down to fit inside the row.
            ImageView footerView = new ImageView(getContext());
            footerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            footerView.setImageResource(R.drawable.ps_app_text_2);
            adapter.addFooterView(footerView);
        }
    }

    public final void gotoLoginOrRegister() {
        // Status 1 opens login as a new task, and any other value opens registration. The activity
        // finishes in both cases.
        int registerStatus = AppPrefs.getRegisterStatus();
        if (registerStatus == 1) {
            App.getInstance().startActivityNewTask(getContext(), LoginActivity.class);
        } else {
            RegisterActivity.start(this, 1);
        }
        finish();
    }

    //初始化画笔
    public final void initPaint() {
        // Paint uses bgColor5, the same colour as the list background in normal mode. In join mode
        // the background is bgColor7, so the bars stand out against it.
        spacing = getResources().getDimensionPixelSize(R.dimen.dp8);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.bgColor5));
    }

    @Override
    public ProblemRegisterDetailPresenter createPresenter() {
        return new ProblemRegisterDetailPresenter(this);
    }

    @OnClick(R.id.registerBtn)
    public void onClick() {
        // The result arrives asynchronously in onApprovalLoaded.
        getPresenter().checkApproval();
    }

    public final void showErrorDialog(String message) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleText(getResources().getString(R.string.tip));
        dialog.setContentText(message);
        // With outside taps and back both disabled, the dialog closes only through its two
        // buttons. Confirm continues to login or registration, and cancel just closes it.
        dialog.setOutsideCancelable(false);
        dialog.setBackCancelable(false);
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setOnButtonClickListener(new CommonDialogListener() {

            @Override
            public void onConfirm() {
                gotoLoginOrRegister();
            }

            @Override
            public void onCancel() {

            }
        });
        showDialog(dialog);
    }

    @Override
    public void onApprovalLoaded(ApprovalBean info) {
        if (info != null) {
            int status = info.getStatus();
            String statusDesc = info.getStatus_desc();
            AppPrefs.setRegisterStatus(status);
            if (StringUtils.isEmpty(statusDesc)) {
                gotoLoginOrRegister();
            } else {
                showErrorDialog(statusDesc);
            }
        }
    }
}
