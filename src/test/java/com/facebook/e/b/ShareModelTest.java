/*
 * Round-trips the share models through Parcel: each test writes a model, rewinds, and reads it
 * back with the class's CREATOR or Parcel constructor. For the video and content models, the input
 * Parcel is written by hand in the field order their constructors read. The written output is then
 * read back raw, to prove that writeToParcel keeps the same order.
 */
package com.facebook.e.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareModelTest {

    /**
     * The rewind to position 0 is needed: after writing, the position sits at the end, and any
     * read would find nothing.
     */
    private static Parcel written(Parcelable model) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Gives the test a concrete type to build through a_2's Parcel constructor.
     */
    static class Content extends a_2<Content, Object> {
        Content(Parcel parcel) {
            super(parcel);
        }
    }

    @Test
    public void openGraphObjectReadsBackWholeAndABuilderCopiesIt() {
        f built = new f.a_2().a("video.other").a("og:title", "Clip").a();
        f back = f.CREATOR.createFromParcel(written(built));
        assertEquals("video.other", back.a());
        assertEquals("Clip", back.b("og:title"));
        // Copying through the builder must keep the type and every property; this is checked by
        // comparing c() of both objects.
        f copy = new f.a_2().a(back).a();
        assertEquals(back.c(), copy.c());
        assertEquals("Clip", copy.b("og:title"));
        assertEquals("video.other", copy.a());
    }

    @Test
    public void hashtagReadsBack() {
        assertEquals("#clip", b.CREATOR.createFromParcel(written(new b.a_2().a("#clip").a())).a());
    }

    @Test
    public void videoReadsBackWithItsUriAndFlag() {
        Uri uri = Uri.parse("file:///clip.mp4");
        Parcel source = Parcel.obtain();
        // Input order: a null first Parcelable, the Uri, a flag byte of 1 and a caption string.
        source.writeParcelable(null, 0);
        source.writeParcelable(uri, 0);
        source.writeByte((byte) 1);
        source.writeString("caption");
        source.setDataPosition(0);
        j back = j.CREATOR.createFromParcel(written(j.CREATOR.createFromParcel(source)));
        assertEquals(uri, back.a());

        Parcel raw = written(back);
        assertNull(raw.readParcelable(getClass().getClassLoader()));
        assertEquals(uri, raw.readParcelable(Uri.class.getClassLoader()));
        assertEquals(1, raw.readByte());
        assertEquals("caption", raw.readString());
    }

    @Test
    public void contentFieldsReadBackInOrderAndAnEmptyListAsNull() {
        Uri uri = Uri.parse("https://example.org/page");
        // Runs once with two people and once with an empty list; the empty one must come back from
        // the raw Parcel as null, not as an empty list.
        for (List<String> people : Arrays.asList(Arrays.asList("p1", "p2"), Collections.<String>emptyList())) {
            Parcel source = Parcel.obtain();
            source.writeParcelable(uri, 0);
            source.writeStringList(people);
            source.writeString("place");
            source.writeString("ref");
            source.writeParcelable(new b.a_2().a("#tag").a(), 0);
            source.setDataPosition(0);
            Content back = new Content(written(new Content(source)));
            assertEquals(uri, back.a());
            assertEquals("#tag", back.b().a());

            Parcel raw = written(back);
            assertEquals(uri, raw.readParcelable(Uri.class.getClassLoader()));
            assertEquals(people.isEmpty() ? null : people, raw.createStringArrayList());
            assertEquals("place", raw.readString());
            assertEquals("ref", raw.readString());
        }
    }
}
