package cn.brirorel.sweet.core.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The system property sweet.server ("host:port") points every server host the code names at one
 * address; unset, a URL stays as given.
 */
public final class ServerAddress {
    public static final String PROPERTY = "sweet.server";

    private static final Pattern HOSTS = Pattern.compile(
            "^(\\w+://)(?:api|service\\.app|service\\.chat|files|fs01\\.files)\\.example(?::\\d+)?(?=[/?#]|$)");

    private ServerAddress() {
    }

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        return HOSTS.matcher(url).replaceFirst("$1" + Matcher.quoteReplacement(server));
    }
}
