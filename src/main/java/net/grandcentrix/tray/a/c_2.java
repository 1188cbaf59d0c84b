package net.grandcentrix.tray.a;

/**
 * Abstract holder that exposes its S value only through b().
 */
public abstract class c_2<T, S extends b_2<T>> {

    private S a;

    protected S b() {
        return a;
    }

}
