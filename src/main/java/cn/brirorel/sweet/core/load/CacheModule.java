/*
 * Glide module that, in applyOptions, sets Glide's memory cache from the app component's
 * getEngineFactory and its disk cache from getMemoryCacheParams; SweetApplication.getAppComponent
 * must already return the component when Glide applies its modules.
 */
package cn.brirorel.sweet.core.load;

import android.content.Context;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.component.CoreComponent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class CacheModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        CoreComponent component = SweetApplication.getAppComponent();
        builder.setMemoryCache(component.getEngineFactory());
        builder.setDiskCache(component.getMemoryCacheParams());
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // DO NOTHING
    }
}
