/*
 * Stores all of a record's values in one Bundle, which the builder fills and which is fixed into
 * the record at construction. The constructor copies the builder's Bundle, so later builder calls
 * do not change records already built. b() hands out another copy, so callers cannot change the
 * record through it. The Parcel form is just that Bundle.
 */
package com.facebook.e.b;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Set;

public abstract class i<P extends i, E extends i.a_2> implements e
{
    private final Bundle a;

    protected i(final i.a_2<P, E> builder) {
    	this.a = (Bundle) builder.a.clone();
    }
    
    i(final Parcel parcel) {
    	this.a = parcel.readBundle(i.a_2.class.getClassLoader());
    }

    public Object a(final String s) {
        return this.a.get(s);
    }

    public String b(final String s) {
        return this.a.getString(s);
    }

    public Bundle b() {
        return (Bundle)this.a.clone();
    }

    public Set<String> c() {
        return this.a.keySet();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeBundle(this.a);
    }

    public abstract static class a_2<P extends i, E extends i.a_2> {
        private Bundle a;

        public a_2() {
            this.a = new Bundle();
        }

        public E a(final String s, final String s2) {
            this.a.putString(s, s2);
            return (E) this;
        }

        /**
         * Merges every entry of p into this builder; keys already present are overwritten, and a
         * null p is ignored.
         */
        public E a(final P p) {
            if (p != null) {
                this.a.putAll(p.b());
            }
            return (E) this;
        }
    }
}
