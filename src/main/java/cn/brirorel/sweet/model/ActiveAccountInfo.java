/*
 * Carries the fields of an account activation request, each mapped by Gson to a snake_case JSON
 * key such as account_type or user_form. Callers normally go through the nested builder. Its
 * constructor takes the account, password, country code, account type and push channel, and reads
 * the device fields itself from NetUtil and android.os.Build. Optional setters can then override
 * any field, and build() passes everything to the full constructor in one step. The built object
 * has no setters, so its fields stay as they were at build().
 */
package cn.brirorel.sweet.model;

import android.os.Build;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.util.NetUtil;

import com.google.gson.annotations.SerializedName;

/**
 * 用户激活账号
 */

public class ActiveAccountInfo {

    public final static int DEFAULT_CHANNEL = 1;

    @SerializedName("account")
    private String account; //账号
    @SerializedName("account_type")
    private AccountType accountType; //账号类型
    @SerializedName("alive_policy")
    private PushChannel alivePolicy; //推送保活方案
    /**
     * Sent under the JSON key user_form; the builder leaves it at 0 unless setChannel is called.
     */
    @SerializedName("user_form")
    private int channel;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("mac")
    private String mac;
    @SerializedName("imei")
    private String imei;
    @SerializedName("os_name")
    private String osName;
    @SerializedName("os_type")
    private int osType;
    @SerializedName("os_version")
    private int osVersion;
    @SerializedName("password")
    private String password;

    /**
     * The parameter order differs from the builder constructor. Here accountType and alivePolicy
     * come before channel and countryCode, and mac comes before imei, so positional calls must
     * follow this list.
     */
    public ActiveAccountInfo(String account, String password, AccountType accountType,
                              PushChannel alivePolicy, int channel,
                              String countryCode, String mac, String imei, String osName, int osType, int osVersion) {
        this.account = account;
        this.accountType = accountType;
        this.alivePolicy = alivePolicy;
        this.channel = channel;
        this.countryCode = countryCode;
        this.mac = mac;
        this.imei = imei;
        this.osName = osName;
        this.osType = osType;
        this.osVersion = osVersion;
        this.password = password;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from the declarations, with channel last.
        return "ActiveAccountInfo{" +
                "account='" + account + '\'' +
                ", accountType=" + accountType +
                ", alivePolicy=" + alivePolicy +
                ", countryCode='" + countryCode + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", osName='" + osName + '\'' +
                ", osType=" + osType +
                ", osVersion=" + osVersion +
                ", password='" + password + '\'' +
                ", channel=" + channel +
                '}';
    }

    /**
     * Mutable holder for the activation fields; each setter returns this so calls chain. Each call
     * to build() makes a new ActiveAccountInfo from the current values.
     */
    public static class ActiveAccountInfoBuilder {
        private int channel;
        private String account;
        private String password;
        private AccountType accountType;
        private PushChannel alivePolicy;
        private String countryCode;
        private String imei;
        private String mac;
        private int osType;
        private int osVersion;
        private String osName;

        /**
         * The device fields are read once, when the builder is created. imei and mac come from
         * NetUtil, osVersion is the API level from Build.VERSION.SDK_INT (for example 23), and
         * osName is the release string from Build.VERSION.RELEASE (for example "6.0"). osType is
         * fixed at 1 and channel stays 0.
         */
        public ActiveAccountInfoBuilder(String account, String password, String countryCode,
                                        AccountType accountType, PushChannel pushChannel) {
            this.account = account;
            this.password = password;
            this.accountType = accountType;
            this.alivePolicy = pushChannel;
            this.countryCode = countryCode;
            this.imei = NetUtil.getImei();
            this.mac = NetUtil.getMacAddress();
            this.osType = 1;
            this.osVersion = Build.VERSION.SDK_INT;
            this.osName = Build.VERSION.RELEASE;
        }

        public ActiveAccountInfoBuilder setAccount(String account) {
            this.account = account;
            return this;
        }

        public ActiveAccountInfoBuilder setAccountType(AccountType accountType) {
            this.accountType = accountType;
            return this;
        }

        public ActiveAccountInfoBuilder setAlivePolicy(PushChannel alivePolicy) {
            this.alivePolicy = alivePolicy;
            return this;
        }

        public ActiveAccountInfoBuilder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public ActiveAccountInfoBuilder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public ActiveAccountInfoBuilder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public ActiveAccountInfoBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public ActiveAccountInfoBuilder setOsName(String osName) {
            this.osName = osName;
            return this;
        }

        public ActiveAccountInfoBuilder setOsType(int osType) {
            this.osType = osType;
            return this;
        }

        /**
         * Takes an API level number, the same kind of value the constructor reads from
         * Build.VERSION.SDK_INT.
         */
        public ActiveAccountInfoBuilder setOsVersion(int osCode) {
            this.osVersion = osCode;
            return this;
        }

        public ActiveAccountInfoBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Arguments follow the full constructor's order, not the builder's. Swapping mac and imei
         * here would still compile, but each value would be sent under the other's key.
         */
        public ActiveAccountInfo build() {
            return new ActiveAccountInfo(account, password, accountType, alivePolicy, channel,
                    countryCode, mac, imei, osName, osType, osVersion);
        }
    }
}
