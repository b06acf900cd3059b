/*
 * Rebuilds an immutable record from a Parcel and writes it back in the same field order: a Uri, a
 * list of strings, two strings, then a nested b value. The constructor and writeToParcel must stay
 * in step, because a Parcel is read strictly in the order it was written.
 */
package com.facebook.e.b;

import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class a_2<P extends a_2, E> implements e {
    private final Uri a;
    private final List<String> b;
    private final String c;
    private final String d;
    private final b e;

    protected a_2(final Parcel parcel) {
        this.a = parcel.readParcelable(Uri.class.getClassLoader());
        this.b = this.a(parcel);
        this.c = parcel.readString();
        this.d = parcel.readString();
        this.e = new b.a_2().a(parcel).a();
    }

    public Uri a() {
        return this.a;
    }

    public b b() {
        return this.e;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeParcelable(this.a, 0);
        parcel.writeStringList(this.b);
        parcel.writeString(this.c);
        parcel.writeString(this.d);
        parcel.writeParcelable(this.e, 0);
    }

    /**
     * Reads the string list into a fresh ArrayList; an empty list comes back as null, and any
     * other list as an unmodifiable view.
     */
    private List<String> a(final Parcel parcel) {
        final ArrayList<String> list = new ArrayList<String>();
        parcel.readStringList(list);
        return (list.size() == 0) ? null : Collections.unmodifiableList(list);
    }

}
