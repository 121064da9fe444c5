/*
 * Builds an S3 client from temporary session credentials and a region name, plus a transfer
 * utility that uploads through that client. Listing runs on its own thread and only logs the
 * result. Uploads report progress to a listener the caller supplies.
 */
package com.wellevia.android.library.crashsdk.aws;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectListing;
import com.wellevia.android.library.crashsdk.open.DeveloperAPI;

import java.io.File;

public class AWSS3Uploader {
    private final AmazonS3Client s3Client;
    private final TransferUtility transferUtility;

    public AWSS3Uploader(Context context, String accessKeyId, String secretKey, String sessionToken, String regionName) {
        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKeyId, secretKey, sessionToken);
        // Regions.fromName throws IllegalArgumentException for an unrecognised region name, so
        // construction fails there.
        s3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.fromName(regionName)));
        // A custom endpoint from DeveloperAPI replaces the default S3 host for every request.
        if (DeveloperAPI.INSTANCE.sStoreEndpoint != null) {
            s3Client.setEndpoint(DeveloperAPI.INSTANCE.sStoreEndpoint);
            // Path-style access puts the bucket in the URL path instead of the host name. Chunked
            // encoding is turned off for this custom endpoint.
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build());
        }

        // The utility wraps the already configured client, so uploads inherit its endpoint and
        // options.
        transferUtility = TransferUtility.builder()
                            .context(context)
                            .s3Client(s3Client)
                            .build();
    }

    public void getObjectList(final String bucketName, final String objectKey) {
        // Each call starts a new thread, so the network request never blocks the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectListing objectListing = s3Client.listObjects(bucketName, objectKey);
                    Log.d("AWSS3Uploader", "Object List: " + objectListing.getObjectSummaries().toString());
                } catch (AmazonClientException e) {
                    Log.e("AWSS3Uploader", "Object listing failed", e);
                }
            }
        }).start();
    }

    public void uploadFile(String bucketName, String objectKey, File file, TransferListener listener) {
        // upload() returns an observer at once. The listener is attached afterwards to receive
        // state and progress callbacks.
        TransferObserver observer = transferUtility.upload(bucketName, objectKey, file);
        observer.setTransferListener(listener);
    }
}
