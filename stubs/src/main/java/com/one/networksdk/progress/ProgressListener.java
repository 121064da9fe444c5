// Stand-in for the maker's network SDK progress listener (com.one.networksdk): told the bytes done and the total.
package com.one.networksdk.progress;

public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
