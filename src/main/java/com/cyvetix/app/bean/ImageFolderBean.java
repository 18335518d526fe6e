/*
 * Groups device images under a folder name for the picker. The one-argument constructor starts an
 * empty list that addImage fills. The two-argument constructor and setImages adopt the caller's
 * list. addImage creates a new list if the held one is null, so adding never fails on a null list.
 */
package com.cyvetix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册中的一个文件夹及其图片
 */
public class ImageFolderBean {

    private String name; // 文件夹名
    private List<ImageBean> images;

    /**
     * Starts with an empty list, filled through addImage.
     */
    public ImageFolderBean(String name) {
        this.name = name;
        this.images = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so later changes to it show here too.
     */
    public ImageFolderBean(String name, List<ImageBean> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so a caller that changes it changes this folder.
     */
    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    /**
     * Appends to whatever list is held, including one passed in from outside, so the caller's list
     * grows too; an unmodifiable list throws UnsupportedOperationException here.
     */
    public void addImage(ImageBean image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
    }
}
