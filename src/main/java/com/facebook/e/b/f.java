/*
 * A bundle-backed record whose only added accessor reads the "og:type" entry. Its builder inherits
 * generic key/value storage from i.a_2 and adds a setter for that key. Copying from an existing f
 * first merges all of its entries, then sets "og:type" again from the source. CREATOR rebuilds
 * instances from a Parcel through the package constructor.
 */
package com.facebook.e.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class f extends i<f, f.a_2>
{
    public static final Parcelable.Creator<f> CREATOR;

    private f(final f.a_2 builder) {
        super(builder);
    }

    f(final Parcel parcel) {
        super(parcel);
    }

    public String a() {
        return this.b("og:type");
    }

    static {
        CREATOR = new Parcelable.Creator<f>() {
            public f createFromParcel(final Parcel parcel) {
                return new f(parcel);
            }

            public f[] newArray(final int size) {
                return new f[size];
            }
        };
    }

    public static final class a_2 extends i.a_2<f, f.a_2>
    {
        public f.a_2 a(final String s) {
            this.a("og:type", s);
            return this;
        }

        public f a() {
            return new f(this);
        }

        /**
         * A null source leaves the builder unchanged; re-setting og:type after the merge writes
         * the same value that was just copied.
         */
        public f.a_2 a(final f content) {
            f.a_2 result;
            if (content != null) {
                result = super.a(content).a(content.a());
            }
            else {
                result = this;
            }
            return result;
        }

        f.a_2 a(final Parcel parcel) {
            return this.a((f) parcel.readParcelable(f.class.getClassLoader()));
        }
    }
}
