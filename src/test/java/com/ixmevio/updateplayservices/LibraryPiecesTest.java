/*
 * Exercises small library classes directly: the themed radio button's tint, the binder proxy and
 * stub pair, the message handler, the native-ad image list, the mediation result forwarder and the
 * per-thread random source. Most tests build the piece, feed it fixed inputs and compare what
 * comes out, idling the main looper where work is posted to it.
 */
package com.ixmevio.updateplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.ixmevio.updateplayservices.update.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import adinternal.MediationRequest;
import adinternal.NativeAdImage;
import adinternal.NativeAdImageProxy;
import adinternal.NativeAdImageWrapper;
import adinternal.NativeAdSource;
import ads.mediation.NativeAdImageList;
import ads.mediation.ResultForwarder;
import ipc.binder.CallbackHandler;
import ipc.binder.InterfaceStub;
import ipc.binder.ProxyInterface;
import ui.theme.ThemedRadioButton;
import util.random.ThreadLocalRandomSource;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * State attributes passed to getColorForState to read the tint for enabled, checked or
     * disabled states.
     */
    static final int ENABLED = android.R.attr.state_enabled;
    static final int CHECKED = android.R.attr.state_checked;
    /**
     * The same descriptor NativeAdImageProxy uses, so local stubs and proxies share one interface
     * name.
     */
    static final String IMAGE = "com.google.android.gms.ads.internal.formats.client.INativeAdImage";

    /**
     * Attributes come as name and value pairs. Any name other than "buttonTint" maps to
     * useMaterialThemeColors, and an odd count throws on the missing value.
     */
    static ThemedRadioButton radioButton(Activity activity, String... attributes) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < attributes.length; i += 2) {
            builder.addAttribute(attributes[i].equals("buttonTint") ? R.attr.buttonTint : R.attr.useMaterialThemeColors, attributes[i + 1]);
        }
        return new ThemedRadioButton(activity, builder.build());
    }

    @Test
    public void radioButtonTakesTheButtonTintOrTheThemeColoursOnceAttached() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ThemedRadioButton tinted = radioButton(activity, "buttonTint", "@color/red", "useMaterialThemeColors", "true");
        activity.setContentView(tinted);
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit buttonTint wins over the theme colours, even with useMaterialThemeColors
        // set.
        assertEquals(activity.getColor(R.color.red), CompoundButtonCompat.getButtonTintList(tinted).getDefaultColor());

        ThemedRadioButton themed = radioButton(activity, "useMaterialThemeColors", "true");
        // Before the button is attached no tint is set; the theme colours are applied only after
        // attachment and a looper idle.
        assertNull(CompoundButtonCompat.getButtonTintList(themed));
        activity.setContentView(themed);
        shadowOf(Looper.getMainLooper()).idle();
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(themed);
        int activated = MaterialColors.getColor(themed, R.attr.colorControlActivated);
        assertEquals(activated, tint.getColorForState(new int[]{ENABLED, CHECKED}, 0));
        int unchecked = tint.getColorForState(new int[]{ENABLED}, 0);
        assertNotEquals(activated, unchecked);
        // The state set {CHECKED} lacks ENABLED, so both sides are disabled states. Checked or
        // not, they share one colour, and that colour differs from enabled-unchecked.
        assertEquals(tint.getColorForState(new int[]{CHECKED}, 0), tint.getColorForState(new int[]{}, 1));
        assertNotEquals(unchecked, tint.getColorForState(new int[]{}, 1));
    }

    @Test
    public void proxyTransactsWithTheTokenAndTheStubChecksIt() throws RemoteException {
        // Code 2 writes an exception into the reply. Any other code doubles the int, but returns
        // true only for code 1, so other codes count as unhandled.
        InterfaceStub stub = new InterfaceStub("test.ICalc") {
            @Override
            public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
                if (code == 2) {
                    reply.writeException(new IllegalStateException("refused"));
                    return true;
                }
                reply.writeNoException();
                // The token written by obtainParcelWithToken has already been read by the time
                // dispatch runs, so readInt returns the 21 the proxy wrote.
                reply.writeInt(data.readInt() * 2);
                return code == 1;
            }
        };
        ProxyInterface proxy = new ProxyInterface(stub, "test.ICalc");
        Parcel data = proxy.obtainParcelWithToken();
        data.writeInt(21);
        Parcel reply = proxy.transactAndReadReply(data, 1);
        assertEquals(42, reply.readInt());
        // The caller owns the returned reply parcel and recycles it.
        reply.recycle();

        // The exception written into the reply is rethrown on the proxy side with its original
        // type.
        assertThrows(IllegalStateException.class, () -> proxy.transactAndReadReply(proxy.obtainParcelWithToken(), 2));
        ProxyInterface stranger = new ProxyInterface(stub, "test.IOther");
        // A proxy whose descriptor differs from the stub's writes the wrong token, and the stub
        // refuses it with SecurityException.
        assertThrows(SecurityException.class, () -> stranger.transactAndReadReply(stranger.obtainParcelWithToken(), 1));

        Parcel systemData = Parcel.obtain();
        Parcel systemReply = Parcel.obtain();
        // The stub answers the system's interface query with its descriptor, without any token in
        // the data parcel.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, systemData, systemReply, 0));
        assertEquals("test.ICalc", systemReply.readString());
    }

    @Test
    public void callbackHandlerRoutesMessagesThroughTheCallback() {
        List<Integer> handled = new ArrayList<>();
        // The message is only queued here; the callback runs when the looper is idled on the next
        // line.
        new CallbackHandler(Looper.getMainLooper(), message -> handled.add(message.what)).sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5), handled);
    }

    /**
     * A stub in this process that implements NativeAdImage, so the image list can keep the object
     * itself instead of wrapping it in a proxy.
     */
    static final class LocalImage extends InterfaceStub implements NativeAdImage {
        LocalImage() {
            super(IMAGE);
        }
    }

    /**
     * A fake native ad whose prepare and getImages each throw when their flag is set.
     */
    static NativeAdSource nativeAd(boolean prepareFails, boolean imagesFail, Object... images) {
        return new NativeAdSource() {
            @Override
            public void prepare() throws RemoteException {
                if (prepareFails) {
                    throw new RemoteException("prepare");
                }
            }

            @Override
            public List<?> getImages() throws RemoteException {
                if (imagesFail) {
                    throw new RemoteException("images");
                }
                return List.of(images);
            }
        };
    }

    @SuppressWarnings("unchecked")
    static List<NativeAdImageWrapper> images(NativeAdSource source) {
        return (List<NativeAdImageWrapper>) new NativeAdImageList(source).images;
    }

    @Test
    public void nativeAdImagesKeepLocalsProxyRemotesAndSkipTheRest() {
        LocalImage local = new LocalImage();
        Binder remote = new Binder();
        // Although prepare fails, the images are still read. The string is skipped, and the plain
        // Binder, which has no local interface, is wrapped in a proxy.
        List<NativeAdImageWrapper> images = images(nativeAd(true, false, local, "not an image", remote));
        assertEquals(2, images.size());
        assertSame(local, images.get(0).image);
        assertTrue(images.get(1).image instanceof NativeAdImageProxy);
        assertSame(remote, images.get(1).image.asBinder());
        assertEquals(IMAGE, ((ProxyInterface) images.get(1).image).descriptor);

        // When getImages throws, the list ends up empty instead of failing.
        assertTrue(images(nativeAd(false, true, local)).isEmpty());
    }

    @Test
    public void resultForwarderHandsTheResultOrNullToTheSink() {
        List<Object> sink = new ArrayList<>();
        // The builder joins its arguments, so each sink entry shows what the forwarder passed. For
        // example, onResult("filled") gives "settings|false|unit-1|filled|tag".
        MediationRequest request = new MediationRequest(sink::add,
                (settings, config, flag, adUnitId, result, tag) -> settings + "|" + flag + "|" + adUnitId + "|" + result + "|" + tag,
                "settings", new MediationRequest.Config("tag"));
        ResultForwarder forwarder = new ResultForwarder(request, "unit-1");
        forwarder.onResult("filled");
        // A failure is forwarded as a null result, not as the exception.
        forwarder.onFailure(new RuntimeException("no fill"));
        assertEquals(List.of("settings|false|unit-1|filled|tag", "settings|false|unit-1|null|tag"), sink);
    }

    @Test
    public void randomSourceGivesOneRandomPerThread() throws InterruptedException {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        Random here = source.getRandom();
        // On one thread every call returns the same Random.
        assertSame(here, source.getRandom());
        Random[] there = new Random[1];
        Thread thread = new Thread(() -> there[0] = source.getRandom());
        thread.start();
        // join() both waits for the other thread and makes its write to there[0] visible here.
        thread.join();
        assertNotNull(there[0]);
        assertNotSame(here, there[0]);
    }
}
