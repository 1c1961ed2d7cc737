// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package com.tencent.upload.task.data;

/** What a finished upload reports; the app only passes it on. */
public class FileInfo {
}
