/*
 * Stand-in for android-wheel (kankan.wheel, not served by any registry): told when the user
 * starts and stops turning the wheel.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
