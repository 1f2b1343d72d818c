/*
 * Reads an optional Parcelable that is written behind an int presence flag.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the nullable Parcelable arguments that RemoteStub receives.
 */
public final class ParcelHelper {

    /**
     * The sender writes 0 for null, or 1 followed by the object; returns null for 0, else the
     * object read with creator.
     */
    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any nonzero flag counts as present. The flag is consumed either way, so the parcel stays
        // aligned for the next read.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
