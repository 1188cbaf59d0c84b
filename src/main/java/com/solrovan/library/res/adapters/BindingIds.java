/*
 * Holds integer ids for binding. dataBinding has a constant initializer, so callers compile its
 * value in. The other ids are assigned in the static block and are read at run time.
 */
package com.solrovan.library.res.adapters;

public final class BindingIds {
    public static final class Ids {

        public static final int dataBinding = 2131296334;//0x7f09004e
        public static final int onAttachStateChangeListener;
        public static final int onDateChanged;
        public static final int textWatcher;

        static {
            onAttachStateChangeListener = 2131296434;//0x7f0900b2
            onDateChanged = 2131296435;//0x7f0900b3
            textWatcher = 2131296544;//0x7f090120
        }
    }
}
