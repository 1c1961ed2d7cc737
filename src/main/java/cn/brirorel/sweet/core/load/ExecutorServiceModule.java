/*
 * Glide module that hands one ExecutorService from the app component to Glide as both the disk
 * cache service and the resize service, so both kinds of work share that executor. It registers no
 * components.
 */
package cn.brirorel.sweet.core.load;

import android.content.Context;

import cn.brirorel.sweet.SweetApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.util.concurrent.ExecutorService;

public class ExecutorServiceModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ExecutorService executorService = SweetApplication.getAppComponent().getExecutorService();
        builder.setDiskCacheService(executorService);
        builder.setResizeService(executorService);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // DO NOTHING
    }
}
