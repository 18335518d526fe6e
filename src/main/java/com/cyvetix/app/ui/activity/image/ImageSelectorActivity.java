/*
 * Lets the user pick up to maxCount images, folder by folder, and returns compressed copies
 * through EventBus. Once permission is granted, the presenter loads folders into showImageFolders,
 * which shows the first one. Taps toggle entries in selectedImages. The right-side text button
 * sends the choice to compressImages, and showCompressedImages posts the result under tag and
 * closes. Selections persist across folder switches because selectedImages is never cleared.
 */
package com.cyvetix.app.ui.activity.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageSelectorView;
import app.util.EventBus;
import app.util.ImageLoader;
import app.util.PermissionHelper;
import app.util.VersionUtils;

/**
 * 相册选图：按文件夹浏览手机图片，最多选 maxCount 张，点“完成”后压缩，
 * 把压缩后的路径列表以 tag 发到 EventBus（调用方按同一 tag 监听），然后关闭。
 */
public class ImageSelectorActivity extends BaseActivity<ImageSelectorPresenter> implements ImageSelectorView {

    @BindView(R.id.rv_image)
    RecyclerView recyclerView;
    @BindView(R.id.tv_folder)
    TextView tvFolder;

    public int maxCount;
    public String tag;
    public List<ImageFolderBean> folders = new ArrayList<>();
    public List<ImageBean> images = new ArrayList<>();
    public List<ImageBean> selectedImages = new ArrayList<>();
    public ImageAdapter adapter;

    public static void start(Activity activity, int maxCount, String tag) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_selector;
    }

    @Override
    public ImageSelectorPresenter createPresenter() {
        return new ImageSelectorPresenter(this);
    }

    @Override
    public void initView() {
        // A missing, zero or negative maxCount becomes 1.
        maxCount = Math.max(1, getIntent().getIntExtra("maxCount", 1));
        tag = getIntent().getStringExtra("tag");
        setTitle("选择图片");
        setLeftIconVisible(true);
        // Shows the counter as 0 of maxCount before anything loads.
        updateSelectedText();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ImageAdapter(getContext(), images);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes images, the list the adapter was built with.
                toggleImage(images.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A denial closes the screen without posting, so the caller gets no event.
        requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                getPresenter().loadImages();
            }

            @Override
            public void onDenied() {
                finish();
            }
        }, "SELECT_IMAGE");
    }

    @Override
    public void showImageFolders(List<ImageFolderBean> list) {
        // The folders are replaced rather than appended. A null or empty list leaves the grid as
        // it was and shows no folder.
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
        // 第0个是“全部图片”
        if (!folders.isEmpty()) {
            showFolder(folders.get(0));
        }
    }

    public final void showFolder(ImageFolderBean folder) {
        tvFolder.setText(folder.getName());
        // Hands the adapter a fresh list, so the folder's own list is left alone; a folder with
        // null images shows an empty grid.
        adapter.refresh(folder.getImages() != null ? new ArrayList<>(folder.getImages()) : new ArrayList<ImageBean>());
    }

    public final void toggleImage(ImageBean image) {
        // A selected image is removed even at the limit. An unselected one at the limit is refused
        // with a toast, so with maxCount 3 and three chosen, a fourth tap changes nothing.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else if (selectedImages.size() >= maxCount) {
            showToast("最多选择" + maxCount + "张图片");
            return;
        } else {
            selectedImages.add(image);
        }
        updateSelectedText();
        // Every cell is redrawn because convert derives each check mark from selectedImages.
        adapter.notifyDataSetChanged();
    }

    public final void updateSelectedText() {
        setRightText("完成(" + selectedImages.size() + "/" + maxCount + ")");
    }

    @OnClick(R.id.tv_folder)
    public void onClickFolder() {
        if (folders.isEmpty()) {
            return;
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            ImageFolderBean folder = folders.get(i);
            // Each entry reads as the name with the count in brackets, using 0 when a folder's
            // image list is null.
            names[i] = folder.getName() + "(" + (folder.getImages() == null ? 0 : folder.getImages().size()) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> showFolder(folders.get(which)))
                .show();
    }

    @Override
    public void onClickTextRight() {
        // With an empty selection nothing is compressed or posted.
        if (selectedImages.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        // Android Q 及以上按 content Uri 读取，以下按文件路径读取（与 compressImages 一致）
        List<String> list = new ArrayList<>();
        for (ImageBean image : selectedImages) {
            list.add(VersionUtils.isAndroidQ() ? image.getUri().toString() : image.getImagePath());
        }
        // The list keeps the order in which the images were selected.
        getPresenter().compressImages(list, true);
    }

    @Override
    public void showCompressedImages(List<String> paths) {
        // The paths reach listeners of tag before the screen closes.
        EventBus.getInstance().post(tag, paths);
        finish();
    }

    public class ImageAdapter extends BaseRecyclerAdapter<ImageBean> {

        public ImageAdapter(Context context, List<ImageBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_image_selector;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, ImageBean item) {
            ImageView ivImage = holder.getImageView(R.id.iv_image);
            // Thumbnails load by Uri on every Android version, unlike the list sent for
            // compression.
            ImageLoader.loadUriImage(getContext(), item.getUri(), ivImage);
            // The check icon is computed from selectedImages each time a cell binds, so no
            // per-item state is kept.
            holder.setImageResource(R.id.iv_check, selectedImages.contains(item) ? R.drawable.ic_radio_select : R.drawable.ic_radio_unselect);
        }
    }
}
