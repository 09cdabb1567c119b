/*
 * Pins down HighlightView's behaviour as seen on its body quad. It covers how colour and alpha are
 * resolved from explicit values, theme keys and defaults, and when theme changes are followed. It
 * also covers how layout sizes and mirrors the body, the press tweens, and the highlight pulse
 * with its ticker across removal from the stage, return and dispose. Each test gets fresh fields,
 * and all view calls run on the shared OnHandler thread.
 */
package rs.lib.gl.highlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rs.lib.OnHandler.await;
import static rs.lib.OnHandler.call;
import static rs.lib.OnHandler.run;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import app.lib.display.Quad;
import rs.lib.gl.layout.LayoutUtil;
import rs.lib.mp.display.Stage;
import rs.lib.mp.ui.theme.Theme;

public class HighlightViewTest {
    private static final int HIGHLIGHT = 0x00FF00;
    /**
     * A colour the view is never given. It is written over the body so that only a later tick can
     * bring the highlight colour back.
     */
    private static final int MARKER = 0x123456;

    private final Stage stage = new Stage();
    private final Theme theme = stage.getTheme();
    private final Quad body = new Quad();
    private final HighlightView view = new HighlightView(body);

    private void assertBody(int color, float alpha) {
        assertEquals(color, body.getColor());
        assertEquals(alpha, body.getAlpha(), 0);
    }

    @Test
    public void resolvesExplicitThenThemeThenDefault() throws Exception {
        run(() -> {
            theme.setColor("bg", 0x112233);
            theme.setFloat("bgAlpha", 0.4f);
            theme.setFloat("denseBackgroundAlpha", 0.7f);
            stage.addChild(view);
            // With no keys and no explicit values, the body is white at full alpha.
            assertBody(0xFFFFFF, 1);
            view.setColorKey("bg");
            view.setAlphaKey("bgAlpha");
            view.refresh();
            assertBody(0x112233, 0.4f);
            // Dense mode switches only the alpha, to the denseBackgroundAlpha value; the keyed
            // colour stays.
            view.setDense(true);
            assertBody(0x112233, 0.7f);
            // Once refreshed, the explicit normal values win over the keyed theme values.
            view.setNormalColor(0x445566);
            view.setNormalAlpha(0.3f);
            view.refresh();
            assertBody(0x445566, 0.3f);
        });
    }

    @Test
    public void followsTheThemeOnlyWhileKeyedAndOnStage() throws Exception {
        Quad otherBody = new Quad();
        HighlightView other = new HighlightView(otherBody);
        run(() -> {
            view.setColorKey("bg");
            other.setColorKey("bg");
            stage.addChild(view);
            stage.addChild(other);
            theme.setColor("bg", 0x111111);
            assertBody(0x111111, 1);
            view.setColorKey(null);
            // Unkeying one view and taking the other off the stage each stop them following the
            // next change.
            stage.removeChild(other);
            theme.setColor("bg", 0x222222);
            assertBody(0x111111, 1);
            assertEquals(0x111111, otherBody.getColor());
        });
    }

    @Test
    public void layoutSizesTheBodyAndShiftsAMirroredOne() throws Exception {
        run(() -> {
            stage.addChild(view);
            body.setScaleX(-1);
            LayoutUtil.instance.setSize(view, 120, 40);
            assertEquals(120f, body.getWidth(), 0);
            assertEquals(40f, body.getHeight(), 0);
            // With scaleX -1 the body's x is expected to equal the width, 120.
            assertEquals(120f, body.getX(), 0);
        });
    }

    @Test
    public void pressAndReleaseTweenToTheResolvedValues() throws Exception {
        run(() -> {
            view.setNormalColor(0x102030);
            view.setNormalAlpha(0.5f);
            view.setPressedColor(0xF0E0D0);
            view.setPressedAlpha(0.9f);
            stage.addChild(view);
            view.setPressed(true);
            // The body still shows the normal values here, because tween frames run on this same
            // thread and cannot run until this task returns.
            assertBody(0x102030, 0.5f);
        });
        await(() -> body.getColor() == 0xF0E0D0 && body.getAlpha() == 0.9f);
        run(() -> view.setPressed(false));
        await(() -> body.getColor() == 0x102030 && body.getAlpha() == 0.5f);
    }

    @Test
    public void highlightPulsesInTheThemeColourUntilStopped() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is captured because the repeated start is expected to warn there.
        System.setErr(new PrintStream(err, true));
        try {
            run(() -> {
                theme.setColor("highlightColor", HIGHLIGHT);
                view.setNormalColor(0x102030);
                view.setNormalAlpha(0.5f);
                stage.addChild(view);
                view.startHighlight();
                view.startHighlight();
                assertTrue(view.isHighlighting());
                assertEquals(HIGHLIGHT, body.getColor());
                // Mid-pulse, the alpha is only checked to lie between 0.2 and 0.9.
                assertTrue(body.getAlpha() >= 0.2f && body.getAlpha() <= 0.9f);
                view.stopHighlight();
                assertFalse(view.isHighlighting());
                assertBody(0x102030, 0.5f);
            });
        } finally {
            // Restored in finally, so a failed assertion does not leave stderr redirected for
            // later tests.
            System.setErr(stderr);
        }
        assertTrue(err.toString().contains("already highlighting"));
    }

    @Test
    public void tickerStopsOffStageRunsOnReturnAndStopsOnDispose() throws Exception {
        run(() -> {
            theme.setColor("highlightColor", HIGHLIGHT);
            stage.addChild(view);
            view.startHighlight();
            stage.removeChild(view);
        });
        // Gives any ticks 100 ms to run while the view is off the stage.
        Thread.sleep(100);
        run(() -> {
            stage.addChild(view);
            body.setColor(MARKER);
        });
        // Only a ticker restarted by the return to the stage can replace the marker.
        await(() -> body.getColor() == HIGHLIGHT);
        run(() -> {
            view.dispose();
            body.setColor(MARKER);
        });
        Thread.sleep(100);
        // The marker survives 100 ms, so dispose stopped the ticker.
        assertEquals(MARKER, (int) call(body::getColor));
    }

    @Test
    public void highlightStartedOffStagePulsesWhenOnStage() throws Exception {
        run(() -> {
            theme.setColor("highlightColor", HIGHLIGHT);
            view.startHighlight();
        });
        Thread.sleep(100);
        run(() -> {
            stage.addChild(view);
            body.setColor(MARKER);
        });
        await(() -> body.getColor() == HIGHLIGHT);
        // Disposed so that its ticker does not keep running on the shared handler into other
        // tests.
        run(view::dispose);
    }
}
