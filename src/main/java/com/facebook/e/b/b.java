/*
 * Holds a single string that can be set through the nested builder, copied from another instance,
 * or sent through a Parcel. writeToParcel writes only that string and the Parcel constructor reads
 * only that string, so the two must change together. CREATOR lets the platform rebuild instances
 * by calling the Parcel constructor.
 */
package com.facebook.e.b;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements e {
    public static final Parcelable.Creator<b> CREATOR;
    private final String a;

    static {
        CREATOR = new Parcelable.Creator<b>() {
            public b createFromParcel(final Parcel parcel) {
                return new b(parcel);
            }

            public b[] newArray(final int n) {
                return new b[n];
            }
        };
    }

    private b(final a_2 builder) {
        this.a = builder.a;
    }

    b(final Parcel parcel) {
        this.a = parcel.readString();
    }

    public String a() {
        return this.a;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.a);
    }

    public static class a_2 {
        private String a;

        public a_2 a(final String s) {
            this.a = s;
            return this;
        }

        /**
         * Copying from null leaves the builder's string as it was and returns the same builder.
         */
        public a_2 a(final b source) {
            a_2 result;
            if (source != null) {
                result = this.a(source.a());
            }
            else {
                result = this;
            }
            return result;
        }

        /**
         * Reads a whole b that was written with writeParcelable and copies its string; the record
         * in a_2.java restores its nested value this way.
         */
        a_2 a(final Parcel parcel) {
            return this.a((b) parcel.readParcelable(b.class.getClassLoader()));
        }

        public b a() {
            return new b(this);
        }
    }
}
