// Stand-in for Firebase's com.google.firebase.storage.FileDownloadTask: copies a URL into a file on the main looper; see README.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the URL with java.net.URL on the main looper instead of a Storage download; progress
 * fires once, after the whole copy, and listeners added after the copy ran are never called,
 * whereas a finished Firebase task still calls them.
 */
public class FileDownloadTask {
    public static class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }

    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    // Listeners are attached after getFile returns, so the copy runs later on the main looper.
    FileDownloadTask(final String url, final File destination) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TaskSnapshot snapshot;
                try {
                    snapshot = new TaskSnapshot(copy(url, destination));
                } catch (Exception e) {
                    for (OnFailureListener l : failureListeners) {
                        l.onFailure(e);
                    }
                    return;
                }
                for (OnProgressListener<? super TaskSnapshot> l : progressListeners) {
                    l.onProgress(snapshot);
                }
                for (OnSuccessListener<? super TaskSnapshot> l : successListeners) {
                    l.onSuccess(snapshot);
                }
            }
        });
    }

    private static long copy(String url, File destination) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }
}
