// Stand-in for Firebase's com.google.firebase.storage.StorageReference: the URL of one stored file; see README.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String url;

    StorageReference(String url) {
        this.url = url;
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(url, destination);
    }
}
