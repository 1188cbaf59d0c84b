package net.grandcentrix.tray.a;

/**
 * Abstract implementation of b_2 over Object that exposes a string through a().
 */
public abstract class e_2 implements b_2<Object> {

    private String a;

    public String a() {
        return a;
    }
}
