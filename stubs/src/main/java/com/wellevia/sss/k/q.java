// Stand-in for the repackaged AWS Android SDK TransferUtility (obfuscated copy, another API than the served AAR):
// each transfer is one put through the AAR's AmazonS3Client, path-style to the endpoint it is given, with the
// temporary session credentials; it reports progress, then COMPLETED, or the error.
package com.wellevia.sss.k;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.wellevia.sss.i.e;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class q {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final AmazonS3Client client;

    public q(String endpoint, String accessKey, String secretKey, String sessionToken) {
        client = new AmazonS3Client(new BasicSessionCredentials(accessKey, secretKey, sessionToken));
        client.setEndpoint(endpoint);
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
    }

    public o a(String bucket, String key, e metadata, File file) {
        return new o(listener -> EXECUTOR.execute(() -> transfer(
                new PutObjectRequest(bucket, key, file).withMetadata(metadata(metadata, file.length())), listener)));
    }

    public void a(String bucket, String key, e metadata, byte[] data, h listener) {
        EXECUTOR.execute(() -> transfer(new PutObjectRequest(bucket, key, new ByteArrayInputStream(data),
                metadata(metadata, data.length)), listener));
    }

    private static ObjectMetadata metadata(e metadata, long length) {
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentLength(length);
        objectMetadata.addUserMetadata("appid", String.valueOf(metadata.appId));
        objectMetadata.addUserMetadata("businesstype", String.valueOf(metadata.businessType));
        return objectMetadata;
    }

    private void transfer(PutObjectRequest request, h listener) {
        int id = IDS.incrementAndGet();
        long total = request.getMetadata().getContentLength();
        AtomicLong done = new AtomicLong();
        request.setGeneralProgressListener((ProgressEvent event) -> {
            if (event.getBytesTransferred() > 0) {
                listener.a(id, done.addAndGet(event.getBytesTransferred()), total);
            }
        });
        // A success reports only COMPLETED, and a failure only the error call, with no IN_PROGRESS
        // or FAILED state change; AWS TransferUtility also passes those states to the listener.
        // The upload here is always one put and never multipart.
        try {
            client.putObject(request);
            listener.a(id, l.COMPLETED);
        } catch (Exception ex) {
            listener.a(id, ex);
        }
    }
}
