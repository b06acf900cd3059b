package com.facebook.e.b;

import android.os.Parcel;

/**
 * Base of the shared media models. It has no fields of its own, so it reads and writes nothing and
 * a subclass's fields come first in the Parcel.
 */
public abstract class d implements e {

    /**
     * Reads nothing, so a subclass's parcel constructor reads its own fields from the start.
     */
    d(final Parcel parcel) {
    }

    /**
     * Writes nothing, so a subclass's own fields come first in the Parcel.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
    }
}
