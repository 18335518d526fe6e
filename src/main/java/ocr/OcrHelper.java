/*
 * Uploads a local photo as a JPEG multipart part through CommonApi.uploadImage and reports the
 * image URL that comes back. The three public entry points lead to the same private upload, which
 * drives the OcrCallback from start to one result.
 */
package ocr;

import android.content.Context;

import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.io.File;

import app.api.CommonApi;
import net.ApiClient;
import net.RxSchedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 证件照识别的第一步：把拍好的证件照（身份证、驾驶证、行驶证的 front/back 面）上传，回调图片地址；
 * 识别本身由调用方拿这个地址请求服务端完成。回调在主线程：先 onStart，再 onOcrSuccess 或 onError。
 */
public class OcrHelper {

    public interface OcrCallback {
        void onStart();

        void onOcrSuccess(String imageUrl);

        void onError(String message);
    }

    public static void recognizeIdCard(Context context, String side, String filePath, OcrCallback callback) {
        upload(filePath, callback);
    }

    public static void recognizeDriveLicense(Context context, String side, String filePath, OcrCallback callback) {
        upload(filePath, callback);
    }

    public static void recognizeDrivingLicense(Context context, String side, String filePath, OcrCallback callback) {
        upload(filePath, callback);
    }

    private static void upload(String filePath, OcrCallback callback) {
        // onStart always comes first, even when the file check fails, so callers can pair it with
        // exactly one onOcrSuccess or onError.
        callback.onStart();
        File file = new File(filePath);
        if (!file.isFile()) {
            // This early error runs on the calling thread, before any request is made.
            callback.onError("图片不存在");
            return;
        }
        // The form field is named upload_file and the part is labeled image/jpeg whatever the file
        // holds.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", file.getName(),
                RequestBody.create(file, MediaType.parse("image/jpeg")));
        // The request runs on the io pool and both subscribe callbacks run on the main thread; a
        // network or parse failure sends the exception's message, which can be null, to onError.
        ApiClient.getInstance().create(CommonApi.class).uploadImage(part)
                .compose(RxSchedulers.<BaseResponse<ImageBean>>ioToMain())
                .subscribe(response -> {
                    ImageBean data = response.getData();
                    // Success needs the OK code, a data object and a non-null URL; any other reply
                    // passes its message, which may be null, to onError.
                    if ("OK".equals(response.getCode()) && data != null && data.getUrl() != null) {
                        callback.onOcrSuccess(data.getUrl());
                    } else {
                        callback.onError(response.getMessage());
                    }
                }, error -> callback.onError(error.getMessage()));
    }
}
