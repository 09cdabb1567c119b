/*
 * Places a 50 x 40 quad in a 300 x 200 control and checks SlideController's slide in, slide out
 * and stop, counting how often its queue fires.
 */
package rs.lib.gl.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rs.lib.OnHandler.await;
import static rs.lib.OnHandler.call;
import static rs.lib.OnHandler.run;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import app.lib.display.Quad;
import rs.lib.mp.display.Stage;

@SuppressWarnings("unchecked")
public class SlideControllerTest {
    private final Quad quad = new Quad();
    private final Control container = new Control();
    private final SlideController slide = new SlideController(quad);
    private final AtomicInteger fired = new AtomicInteger();

    /** A 300 x 200 control on a stage, holding the 50 x 40 quad at (x, y). */
    private void place(float x, float y, boolean onStage) throws Exception {
        run(() -> {
            if (onStage) {
                // Each call makes a fresh stage. The control joins it before its size is set, and
                // the quad joins on addChild.
                new Stage().addChild(container);
            }
            LayoutUtil.instance.setSize(container, 300, 200);
            LayoutUtil.instance.setSize(quad, 50, 40);
            quad.setX(x);
            quad.setY(y);
            container.addChild(quad);
            slide.setContainer(container);
            slide.queue.add(event -> fired.incrementAndGet());
        });
    }

    @Test
    public void slidesInFromTheNearestEdge() throws Exception {
        place(20, 80, true);
        // The left edge is nearest: 20 away, against 230 to the right and 80 to both top and
        // bottom. The slide is expected to begin at x = -70.
        assertEquals(-70f, call(() -> {
            slide.slideIntoView();
            return quad.getX();
        }), 0);
        assertTrue(slide.isRunning());
        await(() -> fired.get() == 1);
        assertEquals(20f, call(quad::getX), 0);
        assertFalse(slide.isRunning());
        // A further 100 ms shows that the queue fired just once.
        Thread.sleep(100);
        assertEquals(1, fired.get());
    }

    @Test
    public void offStageFiresAtOnceAndMovesNothing() throws Exception {
        place(20, 80, false);
        run(slide::slideIntoView);
        // Off the stage, the queue fired inside the same task and the quad never moved.
        assertEquals(1, fired.get());
        assertEquals(20f, call(quad::getX), 0);
    }

    @Test
    public void slidesOutToTheNearestEdgeAndHides() throws Exception {
        // From (120, 150) the bottom edge is nearest, 10 away. In mode 2 the quad is expected to
        // end at y = 200 with x unchanged.
        place(120, 150, true);
        run(() -> {
            slide.setMode(2);
            slide.slideIntoView();
        });
        assertTrue(call(quad::isVisible));
        await(() -> fired.get() == 1);
        assertEquals(200f, call(quad::getY), 0);
        assertEquals(120f, call(quad::getX), 0);
        assertFalse(call(quad::isVisible));
    }

    @Test
    public void stopEndsTheSlide() throws Exception {
        place(20, 80, true);
        run(() -> {
            slide.slideIntoView();
            // Stopped in the same task, before any frame, the slide still fires its queue once.
            slide.stop();
        });
        assertFalse(slide.isRunning());
        assertEquals(1, fired.get());
    }
}
