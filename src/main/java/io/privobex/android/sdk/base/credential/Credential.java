/*
 * Keeps the SDK's credential state and the application context in static fields: a token, an
 * account id and two flags, validated and invalidCredential. Because the fields are static, every
 * Credential instance reads and writes the same single state. Other classes in the package, such
 * as ValidationCallback, write these fields directly. Parceling writes the token, the validated
 * flag, the account id and the invalid flag, in that order. Reading a parcel overwrites the shared
 * state.
 */
package io.privobex.android.sdk.base.credential;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the credential state of the SDK and the application context.
 */
public final class Credential implements Parcelable {

    /**
     * Only setAppContext assigns this. Each new StreamingClient overwrites it, so the most
     * recently built client decides the context.
     */
    private static Context appContext;
    static String token;
    static String accountId;

    static boolean invalidCredential = false;
    static boolean validated = false;

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        public Credential parseCredential(Parcel source) {
            return new Credential(source);
        }

        public Credential[] newCredentialArray(int size) {
            return new Credential[size];
        }

        @Override
        public Credential createFromParcel(Parcel source) {
            return parseCredential(source);
        }

        @Override
        public Credential[] newArray(int size) {
            return newCredentialArray(size);
        }
    };

    public Credential() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing either order
     * breaks round trips. Each boolean travels as one byte, and any nonzero byte reads back as
     * true.
     */
    private Credential(Parcel source) {
        this.token = source.readString();
        this.validated = source.readByte() != 0;
        this.accountId = source.readString();
        this.invalidCredential = source.readByte() != 0;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        Credential.appContext = context;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeByte(this.validated ? (byte) 1 : (byte) 0);
        dest.writeString(this.accountId);
        dest.writeByte(this.invalidCredential ? (byte) 1 : (byte) 0);
    }
}
