/*
 * Extends d with a Bitmap, a Uri, a flag and a string, and moves them through a Parcel. The parcel
 * constructor first passes the parcel to the superclass, then reads the four fields. writeToParcel
 * writes the superclass part first and then the fields in the same order, which reading relies on.
 */
package com.facebook.e.b;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class j extends d
{
    public static final Parcelable.Creator<j> CREATOR;
    private final String d;
    private final Bitmap a;
    private final Uri b;
    private final boolean c;

    j(final Parcel parcel) {
        super(parcel);
        this.a = (Bitmap)parcel.readParcelable(Bitmap.class.getClassLoader());
        this.b = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
        // The flag travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        this.c = parcel.readByte() != 0;
        this.d = parcel.readString();
    }

    public Uri a() {
        return this.b;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeParcelable(this.a, 0);
        parcel.writeParcelable(this.b, 0);
        parcel.writeByte((byte)(this.c ? 1 : 0));
        parcel.writeString(this.d);
    }

    static {
        CREATOR = new Parcelable.Creator<j>() {
            public j createFromParcel(final Parcel parcel) {
                return new j(parcel);
            }

            public j[] newArray(final int n) {
                return new j[n];
            }
        };
    }
}
