/*
 * Reads the SIM line number and checks numbers against a country calling code with libphonenumber.
 * The String overload of isValidNumber strips plus signs and hands the parsed code to the int
 * overload. That overload maps the code to a region, prefixes the number with "+code", and asks
 * the library whether the parsed result is valid.
 */
package cn.brirorel.sweet.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import cn.brirorel.sweet.SweetApplication;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * 通过当前的手机卡来获取号码
 */
public final class PhoneUtil {

    /**
     * Region code libphonenumber reports for a calling code that maps to no region; such codes are
     * rejected before parsing.
     */
    private static final String UNKNOWN_REGION = "ZZ";

    private PhoneUtil() {
    }

    /**
     * 获取本机手机号
     */
    @SuppressWarnings("ResourceType")
    @Nullable
    public static String getLocalPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) SweetApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = telephonyManager.getLine1Number(); // 获取本机号码
        // Only a leading +86 triggers the strip, so +8613800000000 becomes 13800000000; null and
        // numbers without that prefix are returned as read.
        if (phoneNumber != null && phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.replace("+86", "");
        }
        return phoneNumber;
    }

    /**
     * 判断输入的电话号码是否符合指定国家代码的国家拨号标准的电话号码格式。 <br/>
     * 比如对于中国而言，国家代码就是86， <br/>
     * 那么 13888888888这样的电话号码就符合判断结果，而138888888888这样的就不符合。
     * 
     * @return 如果符合该区域的规定号码格式，返回true，否则返回false。
     */
    public static boolean isValidNumber(@Nullable String phoneString, int countryCode) {
        if (null == phoneString) {
            return false;
        }

        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            String region = phoneUtil.getRegionCodeForCountryCode(countryCode);
            if (UNKNOWN_REGION.equals(region)) {
                return false;
            }

            // For countryCode 86 and "13800000000" the parsed string is "+8613800000000"; any
            // parse failure or other library exception lands in the catch and gives false.
            String numberInternational = "+" + countryCode + phoneString;
            return phoneUtil.isValidNumber(phoneUtil.parse(numberInternational, region));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断输入的电话号码是否符合指定国家代码的国家拨号标准的电话号码格式。 <br/>
     * 比如对于中国而言，国家代码就是86， <br/>
     * 那么 13888888888这样的电话号码就符合判断结果，而138888888888这样的就不符合。
     * 
     * @return 如果符合该区域的规定号码格式，返回true，否则返回false。
     */
    public static boolean isValidNumber(@Nullable String phoneString, @Nullable String countryCode) {
        // A null in either argument gives false. parseInt runs outside the int overload's try, so
        // "+86" works but a non-numeric code throws NumberFormatException to the caller.
        return (null != phoneString) && (null != countryCode) ? isValidNumber(phoneString,
                Integer.parseInt(countryCode.replace("+", ""))) : false;
    }
}
