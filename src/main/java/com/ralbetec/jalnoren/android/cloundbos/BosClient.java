package com.ralbetec.jalnoren.android.cloundbos;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's upload client of the cloud object storage (BOS), where voice comments are put before their address is
 * posted. A file is put under the bucket's directory by a name of its own (the recorder writes the same file each
 * time), with the temporary credentials that the caller got: the request is signed (bce-auth-v1) with the access
 * key pair and carries the session token. The endpoint's "{0}" is the bucket's part of the host (virtual-hosted
 * style); the system property {@value #BASE_URL_PROPERTY} names another storage service instead, where the object
 * is addressed by bucket and key in the path. The result's data is the uploaded file's address: the one the storage
 * answers (its Location), else the one it was put to.
 */
public final class BosClient {

    public static final String BASE_URL_PROPERTY = "jalnoren.storage.baseUrl";
    /** How long a signature is good for, in seconds. */
    private static final int SIGNATURE_SECONDS = 1800;

    private static final BosClient INSTANCE = new BosClient();

    private final OkHttpClient client = new OkHttpClient();

    private BosClient() {
    }

    public static BosClient getInstance() {
        return INSTANCE;
    }

    public UploadResult upload(String endpoint, String bucket, String directory, String accessKeyId,
                               String secretAccessKey, String sessionToken, File file) {
        int dot = file.getName().lastIndexOf('.');
        String key = directory + "/" + UUID.randomUUID() + (dot < 0 ? "" : file.getName().substring(dot));
        String base = System.getProperty(BASE_URL_PROPERTY);
        HttpUrl url = HttpUrl.get(base == null ? endpoint.replace("{0}", bucket + ".") + "/" + key
                : base.replaceAll("/$", "") + "/" + bucket + "/" + key);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date());
        String host = url.host() + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port());
        String prefix = "bce-auth-v1/" + accessKeyId + "/" + date + "/" + SIGNATURE_SECONDS;
        String canonical = "PUT\n" + url.encodedPath() + "\n\nhost:" + encode(host) + "\nx-bce-date:" + encode(date);
        Request request = new Request.Builder().url(url)
                .header("x-bce-date", date)
                .header("x-bce-security-token", sessionToken)
                .header("Authorization", prefix + "/host;x-bce-date/" + hmac(hmac(secretAccessKey, prefix), canonical))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new UploadResult(response.code(), "上传失败", null);
            }
            String location = response.header("Location");
            return new UploadResult(response.code(), "上传成功", location != null ? location : url.toString());
        } catch (IOException e) {
            return new UploadResult(0, "上传失败", null);
        }
    }

    /** The text URI-encoded as the signature's canonical request takes it (all but A-Z a-z 0-9 - . _ ~). */
    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** HMAC-SHA256 of the text under the key, in lower-case hex. */
    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
