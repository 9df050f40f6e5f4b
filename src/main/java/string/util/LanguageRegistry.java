/*
 * Static helpers that wrap repeated short operations: joining strings and numbers through
 * StringBuilder or concatenation, small integer and float formulas, and thin wrappers around
 * JsonReader, Parcel, Bundle and list insertion. The methods keep no state and do not call one
 * another; scaleOffset also serves as the formula behind MathUtils.lerp.
 */
package string.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.JsonReader;

import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageOption;
import app.model.Language;

import androidx.fragment.app.Fragment;

import d.e.b.b.a.z.b.h1;

import com.google.android.gms.dynamic.IObjectWrapper;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LanguageRegistry {


    /**
     * The capacity only sets the starting size, and the builder grows past it; returning the
     * builder lets the caller keep appending.
     */
    public static StringBuilder newBuilderWithFive(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d);
    }

    public static String concatWithIntPrefix(int capacity, String a, int b) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .toString();
    }

    public static String concatFiveParts(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d)
                .toString();
    }

    public static String concatWithLong(int capacity, String a, long b, String c) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .toString();
    }

    public static StringBuilder newBuilderWithOne(String a) {
        return new StringBuilder().append(a);
    }

    public static StringBuilder newBuilderWithTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderWithThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static String concatStringInt(String a, int b) {
        return a + b;
    }

    public static String concatWithObject(String a, Fragment b, String c) {
        return a + b + c;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends in place and returns nothing, so the caller reads the result from the builder.
     */
    public static void appendWithLong(StringBuilder builder, String a, long b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Builder-taking methods append to the given builder in place, so any text it already held
     * stays in front and appears in the returned string.
     */
    public static String appendIntAndString(StringBuilder builder, int a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    /**
     * getPositionDescription supplies the parser's current location text, which is placed before
     * the suffix.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Multiplies before dividing with integer truncation: scaledOffset(7, 3, 2, 1) is 21 / 2 + 1 =
     * 11. A c of 0 throws ArithmeticException, and a * b can overflow int before the division.
     */
    public static int scaledOffset(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Computes (a - b) * c + d; MathUtils.lerp passes (end, start, fraction, start) to interpolate
     * between start and end.
     */
    public static float scaleOffset(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * JsonReader.nextName throws IllegalStateException when the next token is not a property name.
     */
    public static String readName(JsonReader reader) throws IOException {
        String name = reader.nextName();
        name.hashCode();
        return name;
    }

    /**
     * A RecyclerView without an adapter or layout manager prints null for that part.
     */
    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    /**
     * Copying first means later changes to the source map do not show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        Map newMap = new HashMap(map);
        return Collections.unmodifiableMap(newMap);
    }

    /**
     * Passes both arguments to h1.h, then returns a new RemoteException with no message or cause
     * for the caller to throw.
     */
    public static RemoteException createRemoteException(String attributionTag, Throwable valueError) {
        h1.h(attributionTag, valueError);
        return new RemoteException();
    }

    /**
     * The parcel is recycled before returning, so the caller must not read or reuse it afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * checkNotNullParameter throws NullPointerException naming the parameter when its first
     * argument is null: a is the name reported for bundle and c the name for b. Only d is looked
     * up, and Bundle.get returns null for a missing key.
     */
    public static Object getBundleValue(Bundle bundle, String a, String b, String c, String d) {
        Intrinsics.checkNotNullParameter(bundle, a);
        Intrinsics.checkNotNullParameter(b, c);
        return bundle.get(d);
    }

    /**
     * Wraps the string in a LanguageOption; the raw list accepts it without type checks.
     */
    public static void addWrappedString(String s, ArrayList collection) {
        collection.add(new LanguageOption(s));
    }

    public static void addWrappedStringAlt(String s, ArrayList collection) {
        collection.add(new Language(s));
    }

    public static void copyMap(HashMap map) {
        Map newMap = new HashMap(map);
        Collections.unmodifiableMap(newMap);
    }
}
