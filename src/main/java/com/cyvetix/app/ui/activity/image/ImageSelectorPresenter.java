/*
 * Loads the device's images from MediaStore, groups them into folders, and compresses a chosen set
 * of images, reporting to an ImageSelectorView. loadImages wraps queryImages in an Observable. It
 * maps the resulting flat list into an "all images" folder followed by one folder per parent
 * directory, built with getParentFolderName and findOrCreateFolder. compressImages decodes and
 * compresses each input in order and delivers every resulting path to the view in one list. Both
 * pipelines bind to the presenter lifecycle and call showLoading on subscribe. They call
 * hideLoading(true) on completion or hideLoading(false) on error.
 */
package com.cyvetix.app.ui.activity.image;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.ImageFolderBean;

import app.util.LogUtils;
import app.util.MarkerBitmapUtils;
import util.StringUtils;
import app.util.VersionUtils;

import app.image.ImageSelectorContract;
import app.image.ImageSelectorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

public class ImageSelectorPresenter extends BaseRxPresenter<ImageSelectorView> implements ImageSelectorContract {

    // loadImages查询的字段
    public static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
    };

    public ImageSelectorPresenter(ImageSelectorView view) {
        super(view);
    }

    /**
     * 判断文件是否存在
     *
     * @param newPath 文件路径
     * @return 判断文件是否存在
     */
    public final boolean isFileExists(String newPath) {
        // Only the presence of the path on disk is checked; a path that exists as a directory also
        // counts.
        File file = new File(newPath);
        return file.exists();
    }

    /**
     * 获取文件后缀
     *
     * @param path 文件路径
     * @return 获取文件后缀
     */
    public final String getFileExtension(String path) {
        // Null and empty paths fall through to the empty-string result.
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf('.');
            // Takes the text after the last dot, so "a/b.jpg" gives "jpg". A trailing dot as in
            // "a/b." gives "", and so does a path with no dot.
            if (i > -1 && i < path.length() - 1) {
                return path.substring(i + 1);
            }
        }
        return "";
    }


    /**
     * 先查询文件夹列表里面是否有指定标记color的record
     * <p>
     * 如果有则返回该record,如果没有则创建一个record,加入到folders列表中
     * <p>
     * 最后返回record
     */
    public final ImageFolderBean findOrCreateFolder(String color, List<ImageFolderBean> folders) {
        // Linear search by exact name match; the first folder with that name wins. A miss appends
        // a new folder at the end, so folders keep the order in which their first image was seen.
        ImageFolderBean record = null;
        if (!folders.isEmpty()) {
            for (int i = 0; i < folders.size(); i++) {
                record = folders.get(i);
                if (color.equals(record.getName())) {
                    return record;
                }
            }
        }
        record = new ImageFolderBean(color);
        folders.add(record);
        return record;
    }

    /**
     * 获取父文件夹名称
     *
     * @param path 文件路径
     * @return 获取父文件夹名称
     */
    public final String getParentFolderName(String path) {
        if (!StringUtils.isEmpty(path)) {
            // "/storage/DCIM/x.jpg" splits into ["", "storage", "DCIM", "x.jpg"], so the
            // second-to-last element "DCIM" is returned. A bare "x.jpg" yields one element and
            // falls back to "".
            String[] strings = path.split(File.separator);
            if (strings.length >= 2) {
                return strings[strings.length - 2];
            }
        }
        return "";
    }

    public void loadImages() {

        // The query runs inside subscribe, so no MediaStore work happens until the chain is
        // subscribed at the end of this method.
        Observable.create(new ObservableOnSubscribe<List<ImageBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ImageBean>> emitter) throws Throwable {
                        emitter.onNext(queryImages());
                        emitter.onComplete();
                    }
                })
                .map(new Function<List<ImageBean>, List<ImageFolderBean>>() {
                    @Override
                    public List<ImageFolderBean> apply(List<ImageBean> imageBeans) throws Throwable {
                        List<ImageFolderBean> folderList = new ArrayList<>();
                        //全部图片文件夹
                        String folderName = getView().getContext().getString(R.string.text_all_images);
                        // The combined folder is built first and sits at index 0, ahead of every
                        // per-directory folder appended below.
                        ImageFolderBean folderAll = new ImageFolderBean(folderName, imageBeans);
                        folderList.add(folderAll);

                        if (imageBeans != null && !imageBeans.isEmpty()) {
                            String imagePath;
                            String parentFolderName;
                            int size = imageBeans.size();
                            for (int i = 0; i < size; i++) {
                                imagePath = imageBeans.get(i).getImagePath();
                                parentFolderName = getParentFolderName(imagePath);
                                // Images whose path has no parent segment appear only in the
                                // combined folder.
                                if (!StringUtils.isEmpty(parentFolderName)) {
                                    ImageFolderBean folderRecord = findOrCreateFolder(parentFolderName, folderList);
                                    // Because queryImages returns newest first, each folder also
                                    // receives its images newest first.
                                    folderRecord.addImage(imageBeans.get(i));
                                }
                            }
                        }
                        return folderList;
                    }
                })
                .compose(RxSchedulers.<List<ImageFolderBean>>applySchedulers())
                .to(this.<List<ImageFolderBean>>bindLifecycle())
                .subscribe(new Observer<List<ImageFolderBean>>() {
                    @Override
                    public void onNext(List<ImageFolderBean> imageFolderBeans) {
                        // 取到数据刷新界面
                        getView().showImageFolders(imageFolderBeans);
                    }

                    //出错异常
                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the query or grouping ends here, and only the loading
                        // indicator is dismissed with a false flag; no folders are shown.
                        getView().hideLoading(false);
                    }

                    //后台结束
                    @Override
                    public void onComplete() {
                        // update finish
                        getView().hideLoading(true);
                    }

                    //前台开始之前
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getView().showLoading();

                    }
                });
    }


    /**
     * 查询手机图片，通过MediaStore中的ContentProvider获取图片列表。
     *
     * @return 图片列表
     */
    public final List<ImageBean> queryImages() {
        List<ImageBean> imageList = new ArrayList<>();

        Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The selection skips zero-byte rows, and the sort puts the most recently added images
        // first.
        Cursor cursor = getView().getContext().getContentResolver().query(externalUri, PROJECTION,
                MediaStore.Images.Media.SIZE + ">0",
                null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
        if (cursor != null) {
            long id;
            String path;
            String displayName;
            long dateAdded;
            String mimeType;

            Uri imageUri;
            while (cursor.moveToNext()) {
                //获取图片的ID字段
                id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                //获取图片的路径字段
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                //获取图片的名称字段
                displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                //获取图片的添加时间字段
                dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                //获取图片的类型字段
                mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                // A content URI is built from the row id alongside the file path, so callers can
                // read the image by either.
                imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                //过滤未下载完成和不存在的文件
                if (!"downloading".equals(getFileExtension(path)) && isFileExists(path)) {
                    imageList.add(new ImageBean(displayName, path, imageUri));
                }
            }
            // The cursor is closed only after every row has been read; a null cursor simply yields
            // an empty list.
            cursor.close();
        }
        return imageList;
    }

    public void compressImages(List<String> list, boolean shouldCompress) {
        // concatMap handles one input string at a time and preserves input order, so the output
        // paths line up with the input list.
        Observable.fromIterable(list)
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                                LogUtils.logError("=====concatMap====" + s);
                                Bitmap bitmap;
                                // On Android Q and later each string is parsed as a content URI;
                                // on earlier versions it is decoded as a file path.
                                if (VersionUtils.isAndroidQ()) {
                                    //按系统版本选择uri或文件路径读取
                                    bitmap = MarkerBitmapUtils.loadBitmapFromUri(getView().getContext(), Uri.parse(s));
                                } else {
                                    bitmap = BitmapFactory.decodeFile(s);
                                }
                                //压缩
                                String imagePath = MarkerBitmapUtils.compressBitmap(getView().getContext(), bitmap, true, shouldCompress);
                                emitter.onNext(imagePath);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .buffer(list.size())
                .compose(RxSchedulers.<List<String>>applySchedulers())
                .to(this.<List<String>>bindLifecycle())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.logError("=====onSubscribe====");
                        getView().showLoading();

                    }

                    @Override
                    public void onNext(List<String> imagePaths) {
                        LogUtils.logError("=====onNext====");
                        getView().showCompressedImages(imagePaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("=====onError====" + e.getMessage());
                        // An error from any single image aborts the whole batch, and no partial
                        // list reaches the view.
                        getView().hideLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.logError("=====onComplete====");
                        getView().hideLoading(true);
                    }
                });

    }
}
