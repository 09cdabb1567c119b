/*
 * Checks AnimatorValue's factory and copies, that DobTweens reach their targets and notify their
 * listeners, that cancel freezes a tween midway, and ColorEvaluator's per-channel blend. Tweens
 * are built and started inside OnHandler tasks because their timers need a controller thread.
 * Values are read back on the handler too.
 */
package rs.lib.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rs.lib.OnHandler.await;
import static rs.lib.OnHandler.call;
import static rs.lib.OnHandler.run;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.lib.display.Quad;
import rs.lib.animator.tweens.DobTweens;

public class AnimatorTest {
    @Test
    public void factoryMakesEachKindAndTakesOnlyItsOwnType() {
        AnimatorValue.Factory factory = AnimatorValue.factory;
        AnimatorValue floatValue = factory.createFloat(1.5f);
        assertFalse(floatValue.isSet());
        assertEquals(1.5f, floatValue.getValue(), 0);
        // A float value refuses a Double and stays unset; it then takes the Float.
        floatValue.setBoxedValue(2.0);
        assertFalse(floatValue.isSet());
        floatValue.setBoxedValue(2f);
        assertEquals(2f, floatValue.getBoxedValue());

        AnimatorValue longValue = factory.createLong(0);
        // A long value refuses an Integer in the same way and stores only a Long.
        longValue.setBoxedValue(7);
        assertFalse(longValue.isDefined());
        longValue.setBoxedValue(7L);
        assertEquals(7L, longValue.getBoxedValue());
        assertEquals(9L, factory.createLongWithValue(0, 9).getBoxedValue());
        // A copy counts as defined even when it is made from a fresh long value.
        assertTrue(factory.createLong(0).copy().isDefined());

        assertNull(factory.createEmptyObject(0).getBoxedValue());
        assertFalse(factory.createEmptyObject(0).isSet());
        Object payload = new Object();
        AnimatorValue objectValue = factory.createObject(3f, payload);
        assertTrue(objectValue.isSet());
        // clone copies the value field but keeps the same payload object.
        AnimatorValue copy = (AnimatorValue) objectValue.clone();
        assertSame(payload, copy.getBoxedValue());
        assertEquals(3f, copy.getValue(), 0);
        AnimatorValue floatCopy = factory.createFloatWithValue(4f, 5f).copy();
        assertEquals(4f, floatCopy.getValue(), 0);
        assertEquals(5f, floatCopy.getBoxedValue());
    }

    @Test
    public void dobTweensReachTheirEndValues() throws Exception {
        Quad quad = new Quad();
        // One count for each tween: x, y and alpha.
        CountDownLatch ended = new CountDownLatch(3);
        AnimatorListenerAdapter onEnd = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ended.countDown();
            }
        };
        run(() -> {
            FloatTween x = DobTweens.createXTween(quad);
            x.setTargetValue(50);
            FloatTween y = DobTweens.createYTween(quad);
            y.setTargetValue(-30);
            ObjectTween alpha = DobTweens.createAlphaTween(quad);
            alpha.setFloatValue(0.25f);
            for (Animator tween : new Animator[] {x, y, alpha}) {
                tween.setDuration(200);
                tween.addListener(onEnd);
                tween.start();
            }
        });
        // The end values are read only after all three listeners have fired. Each run sets its end
        // value exactly on its last frame.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertEquals(50f, call(quad::getX), 0);
        assertEquals(-30f, call(quad::getY), 0);
        assertEquals(0.25f, call(quad::getAlpha), 0);
    }

    @Test
    public void cancelStopsWhereItIsAndEnds() throws Exception {
        Quad quad = new Quad();
        CountDownLatch ended = new CountDownLatch(1);
        FloatTween x = DobTweens.createXTween(quad);
        // A minute-long run cannot finish during the test, so the cancel lands midway.
        x.setDuration(60000);
        x.setTargetValue(1000);
        x.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ended.countDown();
            }
        });
        run(x::start);
        await(() -> quad.getX() > 0);
        float stoppedAt = call(() -> {
            // Cancel and read happen in one task, so no frame can slip between them.
            x.cancel();
            return quad.getX();
        });
        // Listeners were told synchronously inside cancel, before the task returned.
        assertEquals(0, ended.getCount());
        assertFalse(x.isRunning());
        // In 100 ms about six more ticks would have moved x if the timer were still running.
        Thread.sleep(100);
        assertEquals(stoppedAt, call(quad::getX), 0);
        assertTrue(stoppedAt < 1000);
    }

    @Test
    public void colorEvaluatorBlendsEachChannel() {
        assertEquals(Integer.valueOf(0x80800080), new ColorEvaluator().evaluate(0.5f, 0xFF000000, 0x00FF00FFL));
    }
}
