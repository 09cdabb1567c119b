/*
 * A Control that wraps a body display object (a new Quad by default) and colours it from its
 * pressed state and the stage theme. refresh and setPressed pick a color and an alpha by priority:
 * an explicit value first, then a theme key or, for alpha in dense mode, denseBackgroundAlpha,
 * then white and 1. The changes are animated with 250 ms tweens. While highlighting, a Timer
 * drives updateHighlightFrame, which paints the theme's highlightColor with a pulsing alpha
 * instead, and refresh then skips the tweens. The four theme-key setters keep a count that decides
 * whether the view listens to the theme's onChange. doStageAdded and doStageRemoved attach and
 * detach that listener and the ticker. Every method that reads the theme throws if called off
 * stage.
 */
package rs.lib.gl.highlight;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lib.Log;
import app.lib.display.Quad;
import rs.lib.animator.ColorEvaluator;
import rs.lib.animator.ObjectTween;
import rs.lib.animator.tweens.DobTweens;
import rs.lib.gl.layout.Control;
import rs.lib.gl.layout.LayoutUtil;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.display.Stage;
import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.thread.ThreadController;
import rs.lib.mp.thread.ThreadManager;
import rs.lib.mp.time.Timer;
import rs.lib.mp.ui.theme.Theme;
import rs.lib.util.ObjectUtil;

public final class HighlightView extends Control implements Pressable {
    private String alphaKey;
    private ObjectTween alphaTween;
    private DisplayObject body;
    private ObjectTween colorTween;
    private String colorKey;
    private int currentColor;
    private float currentAlpha;
    private boolean dense;
    /**
     * Length of one highlight pulse, in milliseconds.
     */
    private final long period;
    private boolean pressed;
    private int pressedColor;
    private float pressedAlpha;
    private String pressedAlphaKey;
    private String pressedColorKey;
    private int normalColor;
    private float normalAlpha;
    private boolean highlighting;
    private long startTime;
    private int targetColor;
    private final int tweenDuration;
    /**
     * How many of the four theme keys (alpha, color, pressed alpha, pressed color) are currently
     * non-null.
     */
    private int stageListenerCount;
    private Timer ticker;
    private float targetAlpha;
    private final EventListener<Event> stageListener;
    private final EventListener<Event> tickListener;

    public HighlightView(DisplayObject body) {
        super();
        Intrinsics.checkNotNullParameter(body, "body");
        this.period = 3000L;
        this.body = body;
        this.tweenDuration = 250;
        // -1 and NaN mark an explicit color or alpha as unset, so resolveColor and findAlpha fall
        // through to the theme; an explicit color of -1 is therefore read as unset.
        this.pressedColor = -1;
        this.pressedAlpha = Float.NaN;
        this.normalColor = -1;
        this.normalAlpha = Float.NaN;
        // animateColor returns early for a color equal to this value until the target changes.
        this.targetColor = 16777215;
        addChild(this.body);
        // Any theme change reruns refresh, so colors and alphas taken from theme keys follow the
        // new theme.
        this.stageListener = new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                refresh();
            }
        };
        this.tickListener = new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                onTick(HighlightView.this);
            }
        };
    }

    public static final void onTick(HighlightView view) {
        view.updateHighlightFrame();
    }

    /**
     * Example: not pressed, normalColor -1, and the theme returns -1 for colorKey: both steps are
     * skipped and the result is 16777215.
     */
    private final int resolveColor() {
        Stage stage = getStage();
        if (stage == null) {
            throw new IllegalStateException("Required value was null.");
        }

        Theme theme = stage.getTheme();
        boolean isPressed = this.pressed;
        int color = 16777215;
        if (isPressed) {
            int explicitColor = this.pressedColor;
            if (explicitColor != -1) {
                color = explicitColor;
            } else {
                int themeColor = theme.getColor(this.pressedColorKey);
                if (themeColor != -1) {
                    color = themeColor;
                }
            }
        } else {
            int explicitColor = this.normalColor;
            if (explicitColor != -1) {
                color = explicitColor;
            } else {
                int themeColor = theme.getColor(this.colorKey);
                if (themeColor != -1) {
                    color = themeColor;
                }
            }
        }
        return color;
    }

    /**
     * An explicit alpha that is not NaN wins. Otherwise dense mode reads denseBackgroundAlpha in
     * place of the alpha key, and a NaN from the theme leaves the result at 1.
     */
    private final float findAlpha() {
        Stage stage = getStage();
        if (stage == null) {
            throw new IllegalStateException("Required value was null.");
        }

        Theme theme = stage.getTheme();
        boolean isPressed = this.pressed;
        float alpha = 1;
        if (isPressed) {
            float explicitAlpha = this.pressedAlpha;
            if (Float.isNaN(explicitAlpha)) {
                explicitAlpha = this.dense ? theme.getFloat("denseBackgroundAlpha") : theme.getFloat(this.pressedAlphaKey);
                if (!Float.isNaN(explicitAlpha)) {
                    alpha = explicitAlpha;
                }
            } else {
                alpha = explicitAlpha;
            }
        } else {
            float explicitAlpha = this.normalAlpha;
            if (Float.isNaN(explicitAlpha)) {
                explicitAlpha = this.dense ? theme.getFloat("denseBackgroundAlpha") : theme.getFloat(this.alphaKey);
                if (!Float.isNaN(explicitAlpha)) {
                    alpha = explicitAlpha;
                }
            } else {
                alpha = explicitAlpha;
            }
        }
        return alpha;
    }

    private final void updateHighlightFrame() {
        Stage stage = getStage();
        if (stage == null) {
            throw new IllegalStateException("Required value was null.");
        }

        // Uses only the theme's highlightColor, not resolveColor, so pressed state and explicit
        // colors do not show while highlighting.
        int color = stage.getTheme().getColor("highlightColor");
        long dt = System.currentTimeMillis() - this.startTime;
        // Phase runs from 0 up to just under 1: at dt 4500 ms, 4500 % 3000 = 1500, giving 0.5.
        float phase = (float) (dt % this.period) / this.period;
        float feathering = 0.3F;
        float half = feathering / 2;
        // full strength for most of the period, a short fade out and in around its start
        float alpha = phase > half && phase < 1 - half ? 1 : Math.abs((phase + half) % 1 / feathering - 0.5F) * 2;
        // Body alpha runs from 0.2 to 0.9. At phase 0: abs(0.15 / 0.3 - 0.5) * 2 = 0, giving 0.2.
        // At phase 0.9: abs(0.05 / 0.3 - 0.5) * 2 ≈ 0.667, giving about 0.667. At phase 0.5 it
        // gives 0.9.
        this.body.setAlpha(0.2F + 0.7F * alpha);
        this.body.setColor(color);
    }

    /**
     * A key set where none was raises the count, a key cleared lowers it, and one key replacing
     * another leaves it. The theme listener is added only when the count hits 1 and removed only
     * when it hits 0.
     */
    private final void updateStageListening(String oldKey, String key) {
        if (oldKey != null && key != null) {
            return;
        }
        this.stageListenerCount += key == null ? -1 : 1;
        // Off stage only the count changes; doStageAdded adds the listener later if the count is
        // non-zero.
        Stage stage = getStage();
        if (stage != null) {
            Theme theme = stage.getTheme();
            int count = this.stageListenerCount;
            if (count == 1) {
                theme.getOnChange().add(this.stageListener);
            } else if (count == 0) {
                theme.getOnChange().remove(this.stageListener);
            }
        }
    }

    private final void setTargetAlpha(float alpha) {
        // Targets start at 0, so a first call with 0 starts no tween.
        if (this.targetAlpha == alpha) {
            return;
        }
        this.targetAlpha = alpha;
        ObjectTween tween = this.alphaTween;
        if (tween == null) {
            // Built once on first use and reused for every later alpha change.
            tween = DobTweens.createAlphaTween(this.body);
            tween.setTarget(this.body);
            tween.setDuration(this.tweenDuration);
            this.alphaTween = tween;
        }

        tween.setFloatValue(alpha);
        // A running tween is cancelled and started again toward the new value rather than left to
        // finish the old one.
        if (tween.isRunning()) {
            tween.cancel();
        }
        tween.start();
    }

    public final float getNormalAlpha() {
        return this.normalAlpha;
    }

    public final boolean isHighlighting() {
        return this.highlighting;
    }

    @Override
    protected void doDispose() {
        // The ticker is stopped before the parent disposes, so no tick reaches a disposed view.
        Timer ticker = this.ticker;
        if (ticker != null) {
            ticker.stop();
        }
        this.ticker = null;
        super.doDispose();
    }

    @Override
    protected void doLayout() {
        LayoutUtil layout = LayoutUtil.instance;
        layout.setSize(this.body, this.getWidth(), this.getHeight());
        // A scaleX of -1 draws the body mirrored, so x is moved by the body's width to keep it
        // over the same area.
        if (this.body.getScaleX() == -1) {
            this.body.setX(layout.getWidth(this.body));
        }
    }

    @Override
    public void doStageAdded() {
        super.doStageAdded();
        Stage stage = getStage();
        if (stage == null) {
            throw new IllegalStateException("Required value was null.");
        }
        Theme theme = stage.getTheme();
        // Mirrors updateStageListening: the listener is attached only when at least one theme key
        // is set.
        if (this.stageListenerCount != 0) {
            theme.getOnChange().add(this.stageListener);
        }
        // startHighlight called off stage made the ticker without starting it; it starts here, and
        // the pulse restarts from phase 0.
        if (this.highlighting) {
            Timer ticker = this.ticker;
            if (ticker == null) {
                throw new IllegalStateException("Required value was null.");
            }
            ticker.start();
            this.startTime = System.currentTimeMillis();
        }
        // Applies state changed off stage, where refresh and setPressed return early.
        refresh();
    }

    @Override
    public void doStageRemoved() {
        Stage stage = getStage();
        if (stage == null) {
            throw new IllegalStateException("Required value was null.");
        }
        Theme theme = stage.getTheme();
        // Detached under the same count rule as in doStageAdded, so add and remove stay paired.
        if (this.stageListenerCount != 0) {
            theme.getOnChange().remove(this.stageListener);
        }
        // Stopped but kept, so the ticker can resume when the view is added to a stage again.
        if (this.highlighting) {
            Timer ticker = this.ticker;
            if (ticker == null) {
                throw new IllegalStateException("Required value was null.");
            }
            ticker.stop();
        }
        super.doStageRemoved();
    }

    public final void setAlphaKey(String key) {
        if (ObjectUtil.equal(this.alphaKey, key)) {
            return;
        }
        String oldKey = this.alphaKey;
        this.alphaKey = key;
        this.updateStageListening(oldKey, key);
    }

    public final void setColorKey(String key) {
        if (ObjectUtil.equal(this.colorKey, key)) {
            return;
        }
        String oldKey = this.colorKey;
        this.colorKey = key;
        this.updateStageListening(oldKey, key);
    }

    /**
     * Like setNormalColor, setPressedAlpha and setPressedColor, this only stores the value; it
     * shows at the next refresh or press change.
     */
    public final void setNormalAlpha(float alpha) {
        this.normalAlpha = alpha;
    }

    public final void setNormalColor(int color) {
        this.normalColor = color;
    }

    public final void setDense(boolean dense) {
        if (this.dense == dense) {
            return;
        }
        this.dense = dense;
        // Dense mode changes which alpha findAlpha reads, so the view refreshes at once.
        this.refresh();
    }

    public final void setPressedAlpha(float alpha) {
        this.pressedAlpha = alpha;
    }

    public final void setPressedAlphaKey(String key) {
        if (ObjectUtil.equal(this.pressedAlphaKey, key)) {
            return;
        }
        String oldKey = this.pressedAlphaKey;
        this.pressedAlphaKey = key;
        this.updateStageListening(oldKey, key);
    }

    public final void setPressedColor(int color) {
        this.pressedColor = color;
    }

    public final void setPressedColorKey(String key) {
        if (ObjectUtil.equal(this.pressedColorKey, key)) {
            return;
        }
        String oldKey = this.pressedColorKey;
        this.pressedColorKey = key;
        this.updateStageListening(oldKey, key);
    }

    /**
     * Throws when the current thread has no ThreadController, and returns with targetColor
     * unchanged when that controller has no handler.
     */
    public final void animateColor(int color) {
        ThreadController thread = ThreadManager.getCurrent();
        if (thread == null) {
            throw new IllegalStateException("Required value was null.");
        }
        if (thread.getHandler() == null) {
            return;
        }
        if (this.targetColor == color) {
            return;
        }
        this.targetColor = color;
        ObjectTween tween = this.colorTween;
        if (tween == null) {
            // The tween is built once with a ColorProperty and a ColorEvaluator, then reused for
            // every later color.
            tween = ObjectTween.Companion.ofObject(this.body, new ColorProperty("color"), new ColorEvaluator());
            tween.setTarget(this.body);
            tween.setDuration(this.tweenDuration);
            this.colorTween = tween;
        }

        tween.setIntValue(color);
        if (tween.isRunning()) {
            tween.cancel();
        }
        tween.start();
    }

    public final void startHighlight() {
        // A second start is logged and ignored, so the ticker and startTime are not reset.
        if (this.highlighting) {
            Log.warning("already highlighting");
            return;
        }
        this.highlighting = true;
        Timer ticker = this.ticker;
        if (ticker == null) {
            // 1000 / 60 is integer division, giving 16 ms between ticks.
            ticker = new Timer(1000 / 60);
            ticker.onTick.add(this.tickListener);
            this.ticker = ticker;
        }
        // Off stage the ticker waits for doStageAdded, as each tick needs the stage.
        if (this.getStage() != null) {
            ticker.start();
        }
        // Resetting startTime starts the pulse at phase 0, which is its dimmest frame.
        this.startTime = System.currentTimeMillis();
        this.refresh();
    }

    public final void stopHighlight() {
        if (!this.highlighting) {
            Log.warning("Not highlighting yet");
            return;
        }
        this.highlighting = false;
        Timer ticker = this.ticker;
        // highlighting was true, so startHighlight has already created the ticker.
        if (ticker == null) {
            throw new IllegalStateException("Required value was null.");
        }
        ticker.stop();
        this.refresh();
    }

    public final void refresh() {
        // Off stage there is no theme to read; doStageAdded calls refresh again later.
        if (this.getStage() == null) {
            return;
        }
        int color = this.resolveColor();
        float alpha = this.findAlpha();
        this.currentColor = color;
        this.currentAlpha = alpha;
        // The ticker paints the body while highlighting, so the tweens are left as they are.
        if (this.highlighting) {
            this.updateHighlightFrame();
            return;
        }
        if (this.colorTween != null && this.colorTween.isRunning()) {
            this.colorTween.cancel();
        }
        if (this.alphaTween != null && this.alphaTween.isRunning()) {
            this.alphaTween.cancel();
        }
        // The body takes the values at once, then the tween targets are updated, so later calls
        // compare against the same values.
        this.body.setAlpha(alpha);
        this.body.setColor(color);
        this.setTargetAlpha(alpha);
        this.animateColor(color);
    }

    @Override
    public void setPressed(boolean value) {
        if (this.pressed == value) {
            return;
        }
        this.pressed = value;
        // Off stage only the flag is stored; the refresh in doStageAdded applies it.
        if (this.getStage() == null) {
            return;
        }
        int color = this.resolveColor();
        float alpha = this.findAlpha();
        this.currentColor = color;
        this.currentAlpha = alpha;
        if (this.colorTween != null && this.colorTween.isRunning()) {
            this.colorTween.cancel();
        }
        if (this.alphaTween != null && this.alphaTween.isRunning()) {
            this.alphaTween.cancel();
        }
        // While highlighting the ticker owns the body; refresh shows these values when it stops.
        if (this.highlighting) {
            return;
        }
        // Unlike refresh, the body is not set at once here; the tweens carry the change.
        this.setTargetAlpha(alpha);
        this.animateColor(color);
    }

    public HighlightView(DisplayObject body, int mask, DefaultConstructorMarker marker) {
        // Bit 0 of mask replaces the given body with a new Quad.
        this((mask & 1) != 0 ? new Quad() : body);
    }

    public HighlightView() {
        this(null, 1, null);
    }
}
