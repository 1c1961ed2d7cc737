/*
 * Groups two to five values in small holders with public, non-final fields. The holders declare no
 * equals or hashCode, so two tuples compare by identity. The of overloads pick the holder by
 * argument count and infer its type parameters from the arguments.
 */
package cn.brirorel.sweet.util;

/**
 * Tuple class
 */
public final class Tuples {

    private Tuples() {}

    public static class Tuple2<V1, V2> {

        /**
         * Fields are public and not final, so any code holding a tuple can replace its values.
         */
        public V1 first;

        public V2 second;

        public Tuple2(V1 first, V2 second) {
            this.first = first;
            this.second = second;
        }
    }

    public static class Tuple3<V1, V2, V3> {

        public V1 first;

        public V2 second;

        public V3 third;

        public Tuple3(V1 first, V2 second, V3 third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public static class Tuple4<V1, V2, V3, V4> {

        public V1 first;

        public V2 second;

        public V3 third;

        public V4 fourth;

        public Tuple4(V1 first, V2 second, V3 third, V4 fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }

    public static class Tuple5<V1, V2, V3, V4, V5> {

        public V1 first;

        public V2 second;

        public V3 third;

        public V4 fourth;

        public V5 fifth;

        public Tuple5(V1 first, V2 second, V3 third, V4 fourth, V5 fifth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }
    }

    /**
     * Example: of("a", 1) returns a Tuple2<String, Integer> whose first is "a" and whose second is
     * 1.
     */
    public static <V1, V2> Tuple2<V1, V2> of(V1 a, V2 b) {
        return new Tuple2<>(a, b);
    }

    public static <V1, V2, V3> Tuple3<V1, V2, V3> of(V1 a, V2 b, V3 c) {
        return new Tuple3<>(a, b, c);
    }

    public static <V1, V2, V3, V4> Tuple4<V1, V2, V3, V4> of(V1 a, V2 b, V3 c, V4 d) {
        return new Tuple4<>(a, b, c, d);
    }

    public static <V1, V2, V3, V4, V5> Tuple5<V1, V2, V3, V4, V5> of(V1 a, V2 b, V3 c, V4 d,
            V5 e) {
        return new Tuple5<>(a, b, c, d, e);
    }
}
