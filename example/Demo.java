/*
 * Drives a HighlightView and a SlideController the way a host program would. Every display call is
 * sent as a task to one ThreadController handler and is read back there. The main thread only
 * submits tasks, sleeps between steps and waits on a latch, while the handler thread owns the
 * stage, the theme and every object on it. Animator.start goes through Timer.start, which needs
 * ThreadManager.getCurrent to answer, and it does so only on a controller's thread.
 */
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;

import app.lib.display.Quad;
import rs.lib.gl.highlight.HighlightView;
import rs.lib.gl.layout.Control;
import rs.lib.gl.layout.LayoutUtil;
import rs.lib.gl.layout.SlideController;
import rs.lib.mp.display.Stage;
import rs.lib.mp.thread.ThreadController;

/**
 * Does the host's part: a stage with theme values, a highlight view pressed and released, and a
 * quad slid into view, all on a thread controller's handler. Prints what it reads back.
 */
public class Demo {
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // The one handler thread runs every task below in order, so display objects and the theme
        // are never touched from two threads at once.
        ScheduledExecutorService handler = new ThreadController().getHandler();
        Stage stage = new Stage();
        Quad body = new Quad();
        HighlightView view = new HighlightView(body);
        run(handler, () -> {
            stage.getTheme().setColor("buttonColor", 0x336699);
            stage.getTheme().setFloat("buttonAlpha", 0.5f);
            view.setColorKey("buttonColor");
            view.setAlphaKey("buttonAlpha");
            view.setPressedColor(0xFF8800);
            view.setPressedAlpha(1);
            LayoutUtil.instance.setSize(view, 120, 40);
            stage.addChild(view);
        });
        // Each print sleeps first and then reads on the handler, so it sees the values left by the
        // frames that ran there in the meantime.
        print(handler, "normal", body);
        run(handler, () -> view.setPressed(true));
        print(handler, "pressed", body);
        run(handler, () -> view.setPressed(false));
        print(handler, "released", body);

        // The handler thread is a daemon, so main must wait on this latch or the JVM could exit
        // before the slide ends and its listener prints.
        CountDownLatch slid = new CountDownLatch(1);
        Quad quad = new Quad();
        run(handler, () -> {
            Control container = new Control();
            LayoutUtil.instance.setSize(container, 300, 200);
            stage.addChild(container);
            quad.setX(20);
            quad.setY(80);
            LayoutUtil.instance.setSize(quad, 50, 40);
            container.addChild(quad);
            SlideController slide = new SlideController(quad);
            slide.setContainer(container);
            slide.queue.add(event -> {
                System.out.println("slid in: quad x = " + quad.getX());
                slid.countDown();
            });
            slide.slideIntoView();
            // This reads the start position in the same task as slideIntoView, before any frame of
            // the slide can run on this thread.
            System.out.println("sliding from x = " + quad.getX());
        });
        slid.await();
    }

    static void run(ScheduledExecutorService handler, Runnable task) throws Exception {
        // get blocks main until the task has run, and rethrows any failure from it wrapped in an
        // ExecutionException.
        handler.submit(task).get();
    }

    /** Waits past the 250 ms tweens, then prints the body's colour and alpha. */
    static void print(ScheduledExecutorService handler, String step, Quad body) throws Exception {
        Thread.sleep(500);
        run(handler, () -> System.out.printf("%s: color = #%06X, alpha = %.2f%n", step, body.getColor(), body.getAlpha()));
    }
}
