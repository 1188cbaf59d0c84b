/*
 * Holds one integer id that is assigned in a static initializer. Because of that, it is not a
 * compile-time constant, and callers read it at run time.
 */
package com.solrovan.library.res;

public final class ResourceIds {
    public static final class Ids {

        public static final int dataBinding;

        static {
            dataBinding = 2131296334;//0x7f09004e
        }
    }
}
