/*
 * Empty Dagger module with no bindings; including it adds nothing to a component's graph.
 */
package cn.brirorel.sweet.core.database.module;

import dagger.Module;

@Module
public class PlaceholderModule {
}
