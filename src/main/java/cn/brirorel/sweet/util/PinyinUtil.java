/*
 * Converts text to upper-case pinyin without tones, using one pinyin4j format configured in the
 * static block. toPinyin keeps each converted character after its pinyin and prefixes the
 * character 0x7f when the result does not begin with a Latin letter. toPinyinWithoutSeparator
 * emits only the pinyin. Both return a lone 0x7f for null or blank input.
 */
package cn.brirorel.sweet.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Generate pinyin.
 */
public final class PinyinUtil {

    private static final String TAG = "PinYinGenerator";

    /**
     * Shared by both methods; it is configured only in the static block and not changed
     * afterwards.
     */
    private static final HanyuPinyinOutputFormat PINYIN_FORMAT = new HanyuPinyinOutputFormat();

    private static final String EMPTY = "";

    static {
        PINYIN_FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        PINYIN_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String toPinyin(String str) {
        String result;
        if (str == null || "".equals(str.trim())) {
            result = String.valueOf((char) 0x7f);
        } else {
            StringBuilder sb = new StringBuilder();
            try {
                int len = str.length();
                for (int i = 0; i < len; i++) {
                    char ch = str.charAt(i);
                    String s = String.valueOf(ch);
                    // Each character is looked up on its own; an empty result means the character
                    // is copied through unchanged.
                    String pinyin = PinyinHelper.toHanYuPinyinString(s, PINYIN_FORMAT, EMPTY, false);
                    if (StringUtils2.isEmpty(pinyin)) {
                        sb.append(ch);
                    } else {
                        // Example: "李a" builds "LI李a", which upper-casing turns into "LI李A".
                        sb.append(pinyin).append(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a failure, the text built so far is kept and the whole input is appended
                // after it.
                sb.append(str);
            }
            // 首字符不是字母时在前面插入 0x7f
            char firstChar = sb.charAt(0);
            // sb is never empty here, because the input has a non-blank character and each loop
            // pass or the catch appends something. The test runs before upper-casing, so
            // lower-case letters pass; "123" becomes 0x7f followed by "123".
            if (!('a' <= firstChar && firstChar <= 'z')
                    && !('A' <= firstChar && firstChar <= 'Z')) {
                sb.insert(0, (char) 0x7f);
            }
            result = sb.toString().toUpperCase();
        }
        return result;
    }

    public static String toPinyinWithoutSeparator(String str) {
        String result;
        if (str == null || "".equals(str.trim())) {
            result = String.valueOf((char) 0x7f);
        } else {
            StringBuilder sb = new StringBuilder();
            try {
                int len = str.length();
                for (int i = 0; i < len; i++) {
                    char ch = str.charAt(i);
                    String s = String.valueOf(ch);
                    String pinyin = PinyinHelper.toHanYuPinyinString(s, PINYIN_FORMAT,
                            EMPTY, false);
                    if (StringUtils2.isEmpty(pinyin)) {
                        sb.append(ch);
                    } else {
                        // Example: "李a" becomes "LIa", then "LIA" after upper-casing; no 0x7f
                        // prefix is added here for a non-letter start.
                        sb.append(pinyin);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                sb.append(str);
            }
            result = sb.toString().toUpperCase();
        }
        return result;
    }
}
