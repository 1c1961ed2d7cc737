package cn.brirorel.sweet.core.remote.api;

import cn.brirorel.sweet.core.api.AccountApi;
import cn.brirorel.sweet.core.api.GoldApi;
import cn.brirorel.sweet.core.component.AppComponent;

/**
 * Hands out the API clients of {@link AppComponent} under the names the account screens use.
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public AccountApi userService() {
        return AppComponent.getInstance().apiService();
    }

    public GoldApi goldService() {
        return AppComponent.getInstance().settingsManager();
    }
}
