/*
 * Slides a display object between its place and a spot just past the nearest edge of its
 * container, with a 450 ms tween on x or on y. Mode 1 moves the object to that spot and tweens it
 * back; mode 2 tweens it out to the spot and hides it when the tween ends. If the object has no
 * stage, or when a slide ends, the single SlideTask is dispatched on queue, so listeners can retry
 * or chain another slide. setContainer must come before a slide on stage, because the container's
 * size is read. running is true from a started slide until its tween ends.
 */
package rs.lib.gl.layout;

import app.lib.event.Signal;
import rs.lib.animator.Animator;
import rs.lib.animator.AnimatorListenerAdapter;
import rs.lib.animator.FloatTween;
import rs.lib.animator.tweens.DobTweens;
import rs.lib.mp.display.DisplayObject;
import rs.lib.mp.event.Event;

public class SlideController {
	private DisplayObject dob;
	private Control container;
	/**
	 * Dispatched both when a slide is put off for lack of a stage and when a slide ends.
	 */
	public Signal queue = new Signal<>();
	private FloatTween currentTween;
	// 1 slides the object in from the nearest edge, 2 slides it out and hides it
	private int mode = 1;
	public class SlideTask extends Event {

		public SlideController owner = SlideController.this;

		public SlideTask() {
			super("DobSlideController");
		}
	}
	private boolean running = false;
	/**
	 * One event is reused for every dispatch; its owner field leads back to this controller.
	 */
	private SlideTask task = new SlideTask();

	public SlideController(DisplayObject dob) {
		this.dob = dob;
	}

	public void stop() {
		// Before the first slide, and after a stop, currentTween is null and there is nothing to stop.
		if (currentTween == null) {
			return;
		}
		currentTween.cancel();
		currentTween.dispose();
		currentTween = null;
	}

	public boolean isRunning() {
		return running;
	}

	public void setContainer(Control container) {
		this.container = container;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void slideIntoView() {
		// A running slide is cancelled even when the new one is put off below.
		if(currentTween != null && currentTween.isRunning()) {
			currentTween.cancel();
		}

		if(dob.getStage() == null) {
			queue.dispatch(task);
			return;
		}

		running = true;

		// nearest edge: 1 left, 2 right, 3 top, 4 bottom
		int edge;

		float y = 0;

		// dist starts as the gap to the left edge, and x starts as the spot just left of the
		// container: -(x + width).
		float dist = dob.getX();
		float dright;
		float dtop;
		float dbottom;

		LayoutUtil layout = LayoutUtil.instance;

		float x = 0 - (dob.getX() + layout.getWidth(dob));

		float width = this.container.getWidth();

		dright = (width - (dob.getX() + layout.getWidth(dob)));

		// The comparison is strict, so on equal gaps left beats right and a horizontal slide beats
		// a vertical one. Example: x 10, width 100, container 300: left gap 10, right gap 190, so
		// the left edge is chosen and x is -110.
		if (dright < dist) {
			edge = 2;
			x = width;
			dist = dright;
		} else
			edge = 1;

		dtop = dob.getY();

		if (dtop < dist) {
			edge = 3;
			y = -(dob.getY() + layout.getHeight(dob));
			dist = dtop;
		}

		float height = this.container.getHeight();

		dbottom = (height - (dob.getY() + layout.getHeight(dob)));

		// dist now holds the smallest gap found so far, so bottom wins only against all three
		// others.
		if (dbottom < dist) {
			edge = 4;
			y = height;
		}

		boolean horizontalSlide = (edge == 1 || edge == 2);

		// Mode 1 moves the object out of view now, and its old position becomes the tween's end
		// value.
		if (mode == 1) {
			if (horizontalSlide) {
				float startX = dob.getX();
				dob.setX(x);
				x = startX;
			} else {
				float startY = dob.getY();
				dob.setY(y);
				y = startY;
			}
		}

		if (currentTween != null) {
			currentTween.cancel();
			currentTween.dispose();
		}
		if (horizontalSlide) {
			currentTween = DobTweens.createXTween(dob);
		} else {
			currentTween = DobTweens.createYTween(dob);
			// x now carries the end value for either axis, so a single setTargetValue call serves
			// both.
			x = y;
		}

		currentTween.setDuration(450L);

		AnimatorListenerAdapter onFinish = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				running = false;
				queue.dispatch(task);
				// mode is read when the tween ends, so a setMode during a slide changes whether
				// the object hides.
				if (mode == 2) dob.setVisible(false);
			}
		};
		currentTween.addListener(onFinish);
		// The object is shown before the tween starts, so in mode 2 it is visible while it slides
		// out.
		dob.setVisible(true);
		currentTween.setTargetValue(x);
		currentTween.start();
	}
}
