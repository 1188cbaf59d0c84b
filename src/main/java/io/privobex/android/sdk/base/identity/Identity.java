/*
 * Wraps a user token used for request authentication, and a shared GUEST instance stands for
 * having no token. The public constructor throws on a null or empty token, so only GUEST can carry
 * an empty one. A parcel stores just the token. Unparceling turns a null or empty string back into
 * the GUEST singleton, so comparing by reference with GUEST still works after a round trip.
 */
package io.privobex.android.sdk.base.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ikala.android.network.auth.AuthToken;

/**
 * A user's identity token. {@link Identity#GUEST} carries no token.
 */
public final class Identity implements Parcelable, AuthToken {

    public static final Identity GUEST = new Identity();

    private String token;

    /**
     * Used only to create GUEST, whose token stays null.
     */
    private Identity() {}

    public Identity(String token) {
        this.token = token;
        if (TextUtils.isEmpty(this.token)) {
            throw new IllegalArgumentException("Please use Identity.GUEST instead.");
        }
    }

    @Override
    public String toString() {
        return "Identity{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        public Identity newIdentity(Parcel parcel) {
            String token = parcel.readString();
            // Sending null or empty input to GUEST keeps the public constructor from throwing
            // during unparceling.
            return TextUtils.isEmpty(token) ? GUEST : new Identity(token);
        }

        public Identity[] newIdentityArray(int size) {
            return new Identity[size];
        }

        @Override
        public Identity createFromParcel(Parcel source) {
            return newIdentity(source);
        }

        @Override
        public Identity[] newArray(int size) {
            return newIdentityArray(size);
        }
    };
}
