package io.privobex.android.sdk.base.identity;

/**
 * Keeps the identity it was given; nothing in this class replaces it.
 */
public class IdentityHolder implements c.b_2 {

    private Identity identity;

    public IdentityHolder(Identity identity) {
        this.identity = identity;
    }
}
