/*
 * Wraps one lazily built OSSClient, signed with fixed key credentials, behind upload and download
 * methods that share one bucket and report through an OssListener: onStart on the calling thread,
 * then onProgress with bytes moved so far, then onSuccess with the local path or onFailure with a
 * message.
 */
package helper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvetix.app.app.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import listener.OssListener;

/**
 * 阿里云 OSS 上传/下载路线文件，对象名即文件名。回调在 OSS 的工作线程上。
 * 接入点、存储空间和访问密钥是占位符，需按实际配置替换。
 */
public class OssHelper {

    private static final String ENDPOINT = "OSS_ENDPOINT_PLACEHOLDER";
    private static final String BUCKET = "OSS_BUCKET_PLACEHOLDER";
    private static final String ACCESS_KEY_ID = "OSS_ACCESS_KEY_ID_PLACEHOLDER";
    private static final String ACCESS_KEY_SECRET = "OSS_ACCESS_KEY_SECRET_PLACEHOLDER";

    /**
     * Built on the first getInstance call; the synchronized getter keeps two threads from creating
     * two clients.
     */
    private static OssHelper instance;

    private final OSSClient client;

    private OssHelper() {
        // Reads App.getInstance(), so the first getInstance call has to come after the application
        // instance is available.
        client = new OSSClient(App.getInstance(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
    }

    public static synchronized OssHelper getInstance() {
        if (instance == null) {
            instance = new OssHelper();
        }
        return instance;
    }

    public void upload(String objectKey, String filePath, OssListener listener) {
        // Fired synchronously before the request is queued, unlike the later callbacks.
        listener.onStart();
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, filePath);
        // Passes the raw byte count, not a percentage, and drops totalSize; the long is cast to
        // int, so counts past Integer.MAX_VALUE (about 2 GB) wrap negative.
        request.setProgressCallback((req, currentSize, totalSize) -> listener.onProgress((int) currentSize));
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                // Hands back the local file path the caller gave, not a remote URL or the object
                // key.
                listener.onSuccess(filePath);
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(message(clientException, serviceException));
            }
        });
    }

    /**
     * 下载到 filePath（覆盖），写完后回调 onSuccess(filePath)。
     */
    public void download(String objectKey, String filePath, OssListener listener) {
        listener.onStart();
        GetObjectRequest request = new GetObjectRequest(BUCKET, objectKey);
        request.setProgressListener((req, currentSize, totalSize) -> listener.onProgress((int) currentSize));
        client.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest req, GetObjectResult result) {
                // Copies the response body in 8 KB chunks; FileOutputStream truncates an existing
                // file, and try-with-resources closes both streams even when a read or write
                // fails.
                try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // The early return keeps onSuccess from also firing; bytes written before the
                    // error stay in the file.
                    listener.onFailure(e.getMessage());
                    return;
                }
                listener.onSuccess(filePath);
            }

            @Override
            public void onFailure(GetObjectRequest req, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(message(clientException, serviceException));
            }
        });
    }

    /**
     * Prefers the server's raw error text, then the client exception's message, and falls back to
     * an empty string when both are null.
     */
    private static String message(ClientException clientException, ServiceException serviceException) {
        if (serviceException != null) {
            return serviceException.getRawMessage();
        }
        return clientException != null ? clientException.getMessage() : "";
    }
}
