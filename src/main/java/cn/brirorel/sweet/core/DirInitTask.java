/*
 * Receives each DirType that CacheDirs.initDirs emits and creates the matching directory under the
 * base directory. Once all types have been emitted, it empties the temp directory.
 */
package cn.brirorel.sweet.core;

import java.io.File;

import cn.brirorel.sweet.util.DefaultSubscriber;

final class DirInitTask extends DefaultSubscriber<CacheDirs.DirType> {

    final File dirFile;

    DirInitTask(File dirFile) {
        this.dirFile = dirFile;
    }

    @Override
    public void onNext(CacheDirs.DirType type) {
        createDir(type);
    }

    public void createDir(CacheDirs.DirType type) {
        File file = new File(dirFile, type.value);
        boolean exists = file.exists();
        if (!exists) {
            file.mkdirs();
        }
    }


    @Override
    public void onCompleted() {
        // onCompleted runs after every onNext. Only direct children are deleted, and File.delete
        // does not remove non-empty subdirectories.
        File[] tempFiles = CacheDirs.getTempDir().listFiles();
        if (tempFiles != null) {
            for (File f : tempFiles) {
                f.delete();
            }
        }
    }
}
