/*
 * Checks small components the app's screens and services rely on, each in isolation under
 * Robolectric: keyframe timing and interpolation, card padding, model-store caching, tensors,
 * committed keyboard content, startup initializers and a work-tag query. Each test builds its own
 * objects, so tests share no state except COMPOSITION and the static created list. COMPOSITION
 * spans frames 10 to 50, so a frame f maps to progress (f − 10) / 40. The initializer classes near
 * the end exist only to drive AppInitializer's discovery and dependency ordering.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import animation.AnimationComposition;
import animation.PathKeyframeAnimation;
import animation.PointKeyframeAnimation;
import app.animation.keyframe.Keyframe;
import app.animation.value.AnimatableFloatValue;
import app.animation.value.AnimatablePathValue;
import app.animation.value.AnimatableSplitDimensionPathValue;
import app.cardview.CardViewBaseImpl;
import app.cardview.CardViewDelegate;
import app.cardview.RoundRectDrawable;
import app.init.ModelManager;
import app.init.ModelStoreLoader;
import app.init.SdkInitTask;
import app.init.Tensor;
import app.inputconnection.CommitContentInputConnection;
import app.inputconnection.CommitContentListener;
import app.startup.AppInitializer;
import app.worktag.WorkTagDao_Impl;
import database.Database;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    /**
     * Frames 10 to 50 give a 40-frame span, so progress 0.25 is frame 20 and 0.75 is frame 40 in
     * every keyframe test.
     */
    static final AnimationComposition COMPOSITION = new AnimationComposition(10f, 50f);
    /**
     * Static because AppInitializer creates the Initializer instances itself, so they can report
     * only through shared state; it is cleared before every test so one test's order cannot leak
     * into another.
     */
    static final List<String> created = new ArrayList<>();
    Application app;

    @Before
    public void setUp() {
        // A fresh application for each test; views, preferences and the database below are all
        // built on it.
        app = RuntimeEnvironment.getApplication();
        created.clear();
    }

    @Test
    public void keyframeProgressIsItsShareOfTheComposition() {
        // Start frame 20 gives (20 − 10) / 40 = 0.25 and end frame 30 gives (30 − 10) / 40 = 0.5.
        Keyframe<Float> keyframe = new Keyframe<>(COMPOSITION, 0f, 1f, null, 20f, 30f);
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6);
        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6);
        // The range includes its start and excludes its end, so two keyframes that touch at 0.5
        // never both claim it.
        assertTrue(keyframe.containsProgress(0.25f));
        assertFalse(keyframe.containsProgress(0.5f));
        // split x/y interpolators: the keyframe still ends at its own end frame
        Keyframe<Float> split = new Keyframe<>(COMPOSITION, 0f, 1f, new LinearInterpolator(), new LinearInterpolator(), 20f, 30f);
        assertEquals(0.5f, split.getEndProgress(), 1e-6);
    }

    @Test
    public void animatableValuesAnimateOverTheirKeyframes() {
        // Two back-to-back keyframes with no interpolator: frames 10–30 run 0 to 10 and frames
        // 30–50 run 10 to 30.
        AnimatableFloatValue x = new AnimatableFloatValue(Arrays.asList(
                new Keyframe<>(COMPOSITION, 0f, 10f, null, 10f, 30f),
                new Keyframe<>(COMPOSITION, 10f, 30f, null, 30f, 50f)));
        assertFalse(x.isStatic());
        // Progress 0.25 is frame 20, halfway through the first keyframe: 0 + 0.5 × 10 = 5.
        // Progress 0.75 is frame 40, halfway through the second: 10 + 0.5 × 20 = 20.
        assertEquals(5f, x.createAnimation().getValue(0.25f), 1e-4);
        assertEquals(20f, x.createAnimation().getValue(0.75f), 1e-4);
        // A keyframe built from a value alone has no frames, which makes the value static.
        AnimatableFloatValue y = new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(7f)));
        assertTrue(y.isStatic());
        // x and y come from separate animatables: at 0.75 x is 20 as traced above, and the static
        // y stays 7.
        PointF point = new AnimatableSplitDimensionPathValue(x, y).createAnimation().getValue(0.75f);
        assertEquals(new PointF(20f, 7f), point);

        PointF a = new PointF(0f, 0f), b = new PointF(10f, 0f);
        // With no control points set, the keyframe runs as a straight point-to-point animation.
        assertTrue(new AnimatablePathValue(Collections.singletonList(new Keyframe<>(COMPOSITION, a, b, null, 10f, 50f)))
                .createAnimation() instanceof PointKeyframeAnimation);
        Keyframe<PointF> curve = new Keyframe<>(COMPOSITION, a, b, new LinearInterpolator(), 10f, 50f);
        // The control points are offsets from the two ends (the split test below shows this).
        // Setting them makes the keyframe a curve, so createAnimation switches to a path
        // animation.
        curve.pathStartPoint = new PointF(0f, 8f);
        curve.pathEndPoint = new PointF(0f, 8f);
        AnimatablePathValue path = new AnimatablePathValue(Collections.singletonList(curve));
        assertTrue(path.createAnimation() instanceof PathKeyframeAnimation);
        // The curve runs from (0, 0) through controls (0, 8) and (10, 8) to (10, 0). It is
        // symmetric, so halfway it is at x = 5 and y = 3·0.25·0.5·8 + 3·0.5·0.25·8 = 6.
        assertEquals(new PointF(5f, 6f), path.createAnimation().getValue(0.5f));
    }

    @Test
    public void splitKeyframesEaseEachAxisByItsOwnInterpolator() {
        // The keyframe covers the whole composition, frames 10 to 50, so progress 0.5 is also
        // halfway through the keyframe.
        PointF a = new PointF(0f, 0f), b = new PointF(10f, 10f);
        // y eases in (t squared): at 0.5 it is a quarter of the way, x halfway
        Keyframe<PointF> line = new Keyframe<>(COMPOSITION, a, b, new LinearInterpolator(), new AccelerateInterpolator(), 10f, 50f);
        // x runs linearly, 0.5 × 10 = 5. y runs accelerated, 0.5² × 10 = 2.5.
        assertEquals(new PointF(5f, 2.5f), new AnimatablePathValue(Collections.singletonList(line)).createAnimation().getValue(0.5f));
        Keyframe<PointF> curve = new Keyframe<>(COMPOSITION, a, b, new LinearInterpolator(), new AccelerateInterpolator(), 10f, 50f);
        // Zero offsets put the controls on the ends, (0, 0) and (10, 10). Each axis then follows
        // that cubic at its own eased time.
        curve.pathStartPoint = new PointF(0f, 0f);
        curve.pathEndPoint = new PointF(0f, 0f);
        // the curve's y at a quarter: 3 * 0.75 * 0.25^2 * 10 + 0.25^3 * 10
        assertEquals(new PointF(5f, 1.5625f), new AnimatablePathValue(Collections.singletonList(curve)).createAnimation().getValue(0.5f));
    }

    @Test
    public void cardBackgroundAndShadowPaddingFollowTheRadius() {
        View card = new View(app);
        // The drawable starts at radius 4; setRadius must replace it, not add to it.
        RoundRectDrawable background = new RoundRectDrawable(0xFFFFFFFF, 4f);
        CardViewDelegate delegate = new CardViewDelegate(card, background);
        // setRadius pads the card view only while compat padding is on.
        delegate.useCompatPadding = true;
        new CardViewBaseImpl().setRadius(delegate, 8f);
        assertEquals(8f, background.radius, 0f);
        assertTrue(background.compatPadding && background.addPaddingForCorners);
        // shadow 4 (6 above and below) plus 0.29 of the radius 8 for the corners, rounded up
        assertEquals(Arrays.asList(7, 9, 7, 9), Arrays.asList(card.getPaddingLeft(), card.getPaddingTop(),
                card.getPaddingRight(), card.getPaddingBottom()));
        // Worked padding: horizontal 4 + 0.29 × 8 = 6.32 rounds up to 7, vertical 6 + 2.32 = 8.32
        // rounds up to 9. Turning compat padding off and setting the radius again clears the
        // padding to 0.
        delegate.useCompatPadding = false;
        new CardViewBaseImpl().setRadius(delegate, 8f);
        assertEquals(0, card.getPaddingTop());
    }

    @Test
    public void modelStoreIsReusedWhileFreshAndFetchedWhenStale() {
        // The SDK is initialized before the store is seeded and the loader runs against it.
        FacebookSdk.sdkInitialize(app);
        SharedPreferences store = app.getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
        // A cache one day old, holding a single model entry with version 3.
        long dayAgo = System.currentTimeMillis() - 86_400_000L;
        store.edit().putString("models", "{\"MTML_APP_EVENT_PRED\":{\"version_id\":3}}")
                .putLong("model_request_timestamp", dayAgo).commit();
        // A one-day-old cache counts as fresh. The timestamp stays unchanged, so nothing was
        // fetched, and the manager entry is built from the cached JSON with SdkInitTask as its
        // ready callback.
        ModelStoreLoader.instance.run();
        assertEquals(dayAgo, store.getLong("model_request_timestamp", 0));
        assertSame(SdkInitTask.instance, ModelManager.instance.slaves.get("MTML_APP_EVENT_PRED").readyCallback);

        // Four days old is past the freshness limit, so the next run must fetch again.
        long fourDaysAgo = dayAgo - 3 * 86_400_000L;
        store.edit().putLong("model_request_timestamp", fourDaysAgo).commit();
        ModelStoreLoader.instance.run();
        // the stand-in Graph API has no models for this app
        assertEquals("{}", store.getString("models", null));
        // The fetch writes a new timestamp, and an empty answer leaves the manager with no models.
        assertNotEquals(fourDaysAgo, store.getLong("model_request_timestamp", 0));
        assertTrue(ModelManager.instance.slaves.isEmpty());
    }

    @Test
    public void tensorSizeAndReshape() {
        // The size is the product of the dimensions: 2 × 3 = 6.
        Tensor tensor = new Tensor(new int[]{2, 3});
        assertEquals(6, tensor.size);
        tensor.data[5] = 1f;
        // Reshaping to 3 × 4 grows the buffer to 12 and keeps existing values at the same flat
        // index.
        tensor.reshape(new int[]{3, 4});
        assertEquals(12, tensor.data.length);
        assertEquals(1f, tensor.data[5], 0f);
        // A shape with no dimensions is rejected, not treated as a scalar.
        assertThrows(UnsupportedOperationException.class, () -> new Tensor(new int[0]));
    }

    @Test
    public void committedContentGoesToTheViewElseToTheWrappedConnection() {
        View view = new View(app);
        ContentInfoCompat[] received = new ContentInfoCompat[1];
        boolean[] accept = {true};
        // Returning null tells the framework the view took the whole payload. Returning the
        // payload hands it back unused. The accept flag switches between the two.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received[0] = payload;
            return accept[0] ? null : payload;
        });
        List<InputContentInfo> fallback = new ArrayList<>();
        // Records whatever falls through to the wrapped connection. It has no real target; only
        // commitContent is overridden.
        InputConnectionWrapper target = new InputConnectionWrapper(null, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                return fallback.add(info);
            }
        };
        // The connection offers committed content to the view's receive-content listener first and
        // passes it on only if the listener hands it back.
        CommitContentInputConnection connection = new CommitContentInputConnection(target, false, new CommitContentListener(view));
        Uri gif = Uri.parse("content://keyboard/1.gif");
        InputContentInfo info = new InputContentInfo(gif, new ClipDescription("gif", new String[]{"image/gif"}));

        // Accepted content arrives as a clip carrying the URI, tagged as coming from the input
        // method, and never reaches the wrapped connection.
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(gif, received[0].getClip().getItemAt(0).getUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received[0].getSource());
        assertTrue(fallback.isEmpty());
        accept[0] = false;
        // When the listener declines, the original info goes to the wrapped connection. The result
        // is still true because the fallback's add returns true.
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(Collections.singletonList(info), fallback);
    }

    /**
     * No dependencies, so it can be created first; it logs its name to show the order.
     */
    public static class Base implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("Base");
            return "base";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    /**
     * Depends on Base, so creating it must create Base beforehand.
     */
    public static class OnBase implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("OnBase");
            return "on base";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    /**
     * CycleA and CycleB name each other as dependencies and inherit OnBase's create, so only the
     * cycle differs.
     */
    public static class CycleA extends OnBase {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(CycleB.class);
        }
    }

    public static class CycleB extends OnBase {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(CycleA.class);
        }
    }

    @Test
    public void appInitializerRunsDiscoveredInitializersOnceDependenciesFirst() {
        // Stands in for manifest meta-data. Only keys whose value is "androidx.startup" are
        // discovered, and each key is an initializer class name.
        Bundle metadata = new Bundle();
        metadata.putString(OnBase.class.getName(), "androidx.startup");
        metadata.putString(Base.class.getName(), "androidx.startup");
        // A different value, so discovery skips CycleA; otherwise its cycle would throw during
        // discovery.
        metadata.putString(CycleA.class.getName(), "not startup");
        AppInitializer initializer = new AppInitializer(app);
        initializer.discoverAndInitialize(metadata);
        // Base runs once, before OnBase, even though it is both discovered itself and a dependency
        // of OnBase.
        assertEquals(Arrays.asList("Base", "OnBase"), created);
        // mInitialized caches each initializer's result by class, which is how the second request
        // for Base is answered without a new create.
        assertEquals("base", initializer.mInitialized.get(Base.class));

        // With an empty in-progress set, CycleA leads to CycleB and back to CycleA while CycleA is
        // still in progress, which raises StartupException.
        assertThrows(StartupException.class, () -> initializer.doInitialize(CycleA.class, new HashSet<>()));
    }

    @Test
    public void workTagDaoReadsTheTagsOfAWorkSpec() {
        Database db = new Database(app, null);
        // Three rows, two of them for w1; the w2 row checks that the query filters by id.
        db.getWritableDatabase().execSQL("INSERT INTO WorkTag (tag, work_spec_id) VALUES ('sync', 'w1'), ('upload', 'w1'), ('other', 'w2')");
        List<String> tags = new WorkTagDao_Impl(db).getTagsForWorkSpecId("w1");
        // Sorted first, because the query promises no row order.
        Collections.sort(tags);
        assertEquals(Arrays.asList("sync", "upload"), tags);
        // A null id matches no row and gives an empty list, not an exception.
        assertTrue(new WorkTagDao_Impl(db).getTagsForWorkSpecId(null).isEmpty());
        db.close();
    }
}
