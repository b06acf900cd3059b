package com.facebook.e.b;

import android.os.Parcelable;

/**
 * A share model that writes itself to a Parcel; each implementation has a CREATOR to read it back.
 */
public interface e extends Parcelable {
}
