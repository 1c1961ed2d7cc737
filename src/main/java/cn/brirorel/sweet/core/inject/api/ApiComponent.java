package cn.brirorel.sweet.core.inject.api;

import cn.brirorel.sweet.core.api.ContentApi;
import cn.brirorel.sweet.core.api.UserApi;
import cn.brirorel.sweet.core.component.AppComponent;

/**
 * Hands out the API clients of {@link AppComponent} under the names the blog code uses.
 */
public final class ApiComponent {
    private static final ApiComponent INSTANCE = new ApiComponent();

    private ApiComponent() {
    }

    public static ApiComponent get() {
        return INSTANCE;
    }

    public ContentApi blogService() {
        return AppComponent.getInstance().sessionManager();
    }

    public UserApi reportService() {
        return AppComponent.getInstance().downloadHelper();
    }
}
