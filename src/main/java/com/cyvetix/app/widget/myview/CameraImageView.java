/*
 * Shows a photo or a placeholder and turns a tap into a request to the screen's listener. The tap
 * goes straight to the camera callback, or through a two-item ChooseDialog built on first use that
 * maps item 0 to the camera and any other item to the album. The view only displays the address
 * given later through setImageUrl, and getUrl hands that address back.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvetix.app.R;
import com.cyvetix.app.widget.dialog.ChooseDialog;

import java.util.Arrays;

import app.util.ImageLoader;

/**
 * 拍照图片框: shows the photo set with setImageUrl (a web address or a local path), or a
 * placeholder before that. A tap either goes straight to the camera (onCameraClick) or, with
 * setShowChooseDialog(true), first asks 拍照 (onCameraClick) or 从相册选择 (onSelectClick).
 * The caller takes the picture and hands its address back through setImageUrl.
 */
public class CameraImageView extends AppCompatImageView {

    public String url;
    public boolean showChooseDialog = false;
    public OnCameraImageClickListener onCameraImageClickListener;
    public ChooseDialog chooseDialog;

    public CameraImageView(Context context) {
        this(context, null);
    }

    public CameraImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        // getDrawable is null only when no image was given in XML, so a layout's own src is kept.
        if (getDrawable() == null) {
            setImageResource(R.drawable.icon_default_img);
        }
        setOnClickListener(v -> onImageClick());
    }

    public void onImageClick() {
        // Without a listener a tap does nothing, even with showChooseDialog on.
        if (onCameraImageClickListener == null) {
            return;
        }
        if (!showChooseDialog) {
            onCameraImageClickListener.onCameraClick();
            return;
        }
        // The dialog is built once and reused. The lambda reads onCameraImageClickListener when an
        // item is chosen, so a listener set later is the one called.
        if (chooseDialog == null) {
            chooseDialog = new ChooseDialog(getContext(), Arrays.asList("拍照", "从相册选择"));
            chooseDialog.chooseAction = position -> {
                if (position == 0) {
                    onCameraImageClickListener.onCameraClick();
                } else {
                    onCameraImageClickListener.onSelectClick();
                }
            };
        }
        chooseDialog.show();
    }

    public String getUrl() {
        // "" until an image is set: screens send it as a form field, which cannot be null
        return url == null ? "" : url;
    }

    public void setImageUrl(String url) {
        this.url = url;
        // null and "" both show the placeholder. The field keeps exactly what was passed, and
        // getUrl turns null into "".
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.icon_default_img);
        } else {
            ImageLoader.loadUrlImage(getContext(), url, this);
        }
    }

    public void setShowChooseDialog(boolean show) {
        this.showChooseDialog = show;
    }

    public void setOnCameraImageClickListener(OnCameraImageClickListener listener) {
        this.onCameraImageClickListener = listener;
    }

    public interface OnCameraImageClickListener {

        void onCameraClick();

        void onSelectClick();
    }

    // 页面自身实现的回调，与 OnCameraImageClickListener 相同
    public interface CameraImageListener extends OnCameraImageClickListener {
    }
}
