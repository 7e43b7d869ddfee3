/*
 * Maps AppBarLayout offset callbacks to three states: offset 0 is EXPANDED, an absolute offset of
 * at least the total scroll range is COLLAPSED, and anything between is IDLE. Subclasses react in
 * onStateChanged.
 */
package com.prirarix.whistle.common.listener;

import android.support.design.widget.AppBarLayout;

/**
 * appbar状态改变监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

	public int verticalOffset;

	public enum State {

		/** The expanded. */
		EXPANDED,
		/** The collapsed. */
		COLLAPSED,
		/** The idle. */
		IDLE
	}

	/** 当前状态. */
	private State currentState = State.IDLE;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		verticalOffset = offset;
		if (offset == 0) {
			if (currentState != State.EXPANDED) {
				onStateChanged(State.EXPANDED);
			}
			currentState = State.EXPANDED;
		} else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
			if (currentState != State.COLLAPSED) {
				onStateChanged(State.COLLAPSED);
			}
			currentState = State.COLLAPSED;
		} else {
			// Unlike EXPANDED and COLLAPSED, IDLE is reported on every in-between offset, even
			// when the state is already IDLE.
			onStateChanged(State.IDLE);
			currentState = State.IDLE;
		}
	}

	/**
	 * 状态改变
	 *
	 * @param status The new state
	 */
	public abstract void onStateChanged(State status);
}
