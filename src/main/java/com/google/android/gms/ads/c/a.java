/*
 * Groups seven public int constants in a nested class. A static initializer assigns them
 * consecutive values, so other code can refer to each value by its field name.
 */
package com.google.android.gms.ads.c;

public final class a {

    public static final class a_2 {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            s1 = 2131624003;
            s2 = 2131624004;
            s3 = 2131624005;
            s4 = 2131624006;
            s5 = 2131624007;
            s6 = 2131624008;
            s7 = 2131624009;
        }
    }
}
