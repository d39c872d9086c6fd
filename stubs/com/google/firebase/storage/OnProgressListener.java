// Stand-in for Firebase's com.google.firebase.storage.OnProgressListener: told how a transfer is going; see README.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
