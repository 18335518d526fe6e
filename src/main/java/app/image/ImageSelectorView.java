/*
 * Two presenter callbacks: one delivers the folder list, the other the file paths of the
 * compressed picks.
 */
package app.image;

import com.cyvetix.app.bean.ImageFolderBean;

import java.util.List;

import mvp.BaseView;

/**
 * Image picker screen, filled by ImageSelectorPresenter (folders of the media store, compressed picks).
 */
public interface ImageSelectorView extends BaseView {

    void showImageFolders(List<ImageFolderBean> folders);

    void showCompressedImages(List<String> paths);

}
