/*
 * Wraps SecurityFacade: encryptJson prefixes the payload with json= before encrypting it, and
 * decryptResponse reads the whole response body as a string and decrypts it.
 */
package cn.brirorel.sweet.core.net;

import cn.brirorel.security.SecurityFacade;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class NetSecurityUtil {
    private static final String TAG = "NetSecurity";

    private NetSecurityUtil() {
        // Default Constructor
    }

    public static String encryptJson(String data) {
        StringBuilder json = new StringBuilder();
        json.append("json=");
        json.append(data);
        return SecurityFacade.encrypt(json.toString());
    }

    public static String decryptResponse(ResponseBody body) throws IOException {
        // string() loads and consumes the whole body, so it can be read only once.
        String data = body.string();
        return SecurityFacade.decrypt(data);
    }
}
