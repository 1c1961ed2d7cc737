package cn.brirorel.sweet.qrcode;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the decode hints a SCAN intent carries as extras named after the hint types.
 */
final class DecodeHintParser {
    private DecodeHintParser() {
    }

    /**
     * Each extra of a hint's type is taken as it is; a flag hint is set by the extra true. Null when there is none.
     */
    static Map<DecodeHintType, ?> parse(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType type : DecodeHintType.values()) {
            Object value = extras.get(type.name());
            if (value == null) {
                continue;
            }
            if (type.getValueType() == Void.class) {
                if (Boolean.TRUE.equals(value) || "true".equals(value)) {
                    hints.put(type, Boolean.TRUE);
                }
            } else if (type.getValueType().isInstance(value)) {
                hints.put(type, value);
            }
        }
        return hints.isEmpty() ? null : hints;
    }
}
