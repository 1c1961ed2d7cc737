package cn.brirorel.sweet.core.im;

import com.a.a.ac;
import com.a.a.ad;
import com.a.a.ae;
import com.a.a.w;

import java.lang.reflect.Type;

public interface IMTypeCode {
    int getTypeCode();

    class TypeCodeSerializer implements ae<IMTypeCode> {
        public static final TypeCodeSerializer INSTANCE = new TypeCodeSerializer();

        private TypeCodeSerializer() {
        }

        @Override
        public w a(IMTypeCode src, Type typeOfSrc, ad context) {
            // The value is built from getTypeCode() alone, so renaming or reordering implementers
            // leaves the JSON unchanged.
            return new ac(src.getTypeCode());
        }
    }
}
