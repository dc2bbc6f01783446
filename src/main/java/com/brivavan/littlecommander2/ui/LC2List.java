/*
 * Vertically scrolling list that draws LC2Item rows of one fixed height inside a CollisionArea and
 * turns pointer gestures into scrolling, flings and row taps. setListItems must run before
 * painting or pointer input, since it sets the row array, row height and listY. The pointer
 * methods record the press, each drag delta and the release timing, and pointerReleased turns a
 * fast swipe into speedY. Each paint call then decays speedY, moves listPosY, and clamps it or
 * eases it back into range. Rows get their own pointer calls, with the select flag set only for
 * taps.
 */
package com.brivavan.littlecommander2.ui;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

public class LC2List {
	/**
	 * Screen y of row 0's top before scrolling; setListItems copies it from listArea.y.
	 */
	public float listY = 0;
	public CollisionArea listArea;

	private float speedY = 0;
	private float pressY, releaseY, dragY;
	/**
	 * Row that receives pointer calls during a gesture, or -1 between gestures.
	 */
	private int selectedItem = -1;

	private boolean clipRectX = true;
	private boolean clipRectY = true;

	/**
	 * When true, the list can be dragged or flung past its ends at half rate and then eases back;
	 * when false it is hard-clamped to its range.
	 */
	private boolean scrollBack = false;

	/**
	 * Scroll offset added to each row's y: 0 shows row 0 at the top, and the lowest allowed value
	 * is listArea.height - itemSum * itemHeight, e.g. 200 - 10 * 40 = -200 for ten 40-px rows in a
	 * 200-px area.
	 */
	public float listPosY = 0;

	private boolean released;

	private LC2Item[] item;
	public int itemSum = 0;

	public int itemHeight = 0;

	private long pressDownTime = 0;
	private long pressUpTime = 0;

	private float tempBufferPosY;

	private boolean scrollable;

	public LC2List(CollisionArea la) {
		listArea = la;
	}

	public void setClipRect(boolean b) {
		clipRectX = b;
		clipRectY = b;
	}

	public void setClipRect(boolean cx, boolean cy) {
		clipRectX = cx;
		clipRectY = cy;
	}

	public void setLocation(CollisionArea la) {
		this.listArea = la;
	}

	public void setListItems(LC2Item[] itemList, int itemHeight, boolean scrollable) {
		item = itemList;
		itemSum = item.length;
		this.itemHeight = itemHeight;
		listY = listArea.y;
		this.scrollable = scrollable;
	}

	public LC2Item[] getListItems() {
		return item;
	}

	public void paint(Graphics g, float dx, float dy) {
		boolean u = scrolls();
		// Settling runs only after release and once the fling has stopped, so it does not compete
		// with a drag or fling in progress.
		if (released && speedY == 0) {
			if (scrollBack) {
				if (listPosY > 0) {
					// Removes 20% of the overshoot each frame: 50 becomes 40, then 32, and so on
					// toward 0.
					listPosY -= listPosY * (1 - 0.8f);

					if (listPosY < 0) {
						listPosY = 0;
					}
				} else if (listPosY < -itemSum * itemHeight + listArea.height) {

					// dp is the negative distance past the bottom limit, so subtracting 20% of it
					// pulls listPosY back up toward the limit.
					float dp = listPosY - (-itemSum * itemHeight + listArea.height);
					listPosY -= dp * (1 - 0.8f);

				}
			} else {
				if (listPosY > 0) {
					listPosY = 0;
				} else if (listPosY < -itemSum * itemHeight + listArea.height) {
					listPosY = -itemSum * itemHeight + listArea.height;
				}
			}
		}
		paint(g, u, dx, dy);
	}

	/**
	 * u tells whether listPosY applies; with false, rows are drawn at their unscrolled places and
	 * the fling update is skipped.
	 */
	public void paint(Graphics g, boolean u, float dx, float dy) {

		// Clips to the list area on the enabled axes; an axis that is not clipped spans the full
		// screen.
		if (clipRectX && clipRectY) {
			g.setClipF(listArea.x + dx, listArea.y + dy, listArea.width, listArea.height);
		} else if (clipRectX) {
			g.setClipF(listArea.x + dx, 0, listArea.width, Global.scrHeight);
		} else if (clipRectY) {
			g.setClipF(0, listArea.y + dy, Global.scrWidth, listArea.height);
		}

		for (int i = itemSum - 1; i >= 0; i--) {
			float itemY = listY + i * itemHeight + (u ? listPosY : 0);
			// Skips rows lying wholly above or below the area; rows that are partly inside are
			// still drawn and cut by the clip.
			if (itemY + itemHeight < listArea.y || itemY > listArea.bottom()) {
				continue;
			}
			// Each row gets the area's horizontal center as x and its own top as y, both shifted
			// by the paint offset.
			item[i].drawItem(g, listArea.centerX() + dx, itemY + dy);

		}
		if (clipRectX || clipRectY) {
			g.resetClip();
		}
		if (!u) {
			return;
		}

		// Fling decay: speeds larger than 3 lose 10% per frame, and smaller ones lose 20% and stop
		// once under 1, e.g. 4 becomes 3.6, 3.24, 2.92, then 2.33, and so on until it is set to 0.
		if (speedY != 0) {
			if (speedY > 3) {
				speedY *= 0.9f;
			} else if (speedY < -3) {
				speedY *= 0.9f;
			} else {
				speedY *= 0.8f;
				if (Math.abs(speedY) < 1) {
					speedY = 0;
				}
			}
			// With scrollBack, motion past an end is halved, and the fling stops once the
			// overshoot exceeds half the area height.
			if (scrollBack) {
				if (listPosY > 0) {
					listPosY += speedY * 0.5f;

					if (listPosY > listArea.height * 0.5f) {
						speedY = 0;
					}
				} else if (listPosY < -itemSum * itemHeight + listArea.height) {

					listPosY += speedY * 0.5f;

					if (listPosY < -itemSum * itemHeight + listArea.height - listArea.height * 0.5f) {
						speedY = 0;
					}
				} else {
					listPosY += speedY;
				}
			} else {
				// Without scrollBack, a fling that reaches an end is clamped there while speedY
				// keeps decaying to 0.
				listPosY += speedY;
				if (listPosY > 0) {
					listPosY = 0;
				} else if (listPosY < -itemSum * itemHeight + listArea.height) {
					listPosY = -itemSum * itemHeight + listArea.height;
				}
			}
		}
	}

	/** Only scroll when the items do not fit into the list area. */
	private boolean scrolls() {
		return !(listArea.height > itemSum * itemHeight) && scrollable;
	}

	/** How far paint draws the rows from their place: a list that does not scroll stays. */
	private float scrolledBy() {
		return scrolls() ? listPosY : 0;
	}

	public void toBegin() {
		listPosY = 0;
		tempBufferPosY = 0;
	}

	public void toEnd() {
		// Brings the last row's bottom to the area's bottom; for a list that fits, this value is
		// positive, but paint then ignores listPosY.
		listPosY = -itemSum * itemHeight + listArea.height;
		tempBufferPosY = 0;
	}

	public void pointerPressed(float px, float py) {
		// Stops any fling and records the press, which pointerReleased uses to tell taps from
		// swipes.
		released = false;
		pressY = py;
		speedY = 0;

		if (scrollable) {
			dragY = py;
			tempBufferPosY = listPosY;
		}

		pressDownTime = System.currentTimeMillis();

		// Only presses inside the area, excluding its rightmost 20 px, pick a row.
		if (px > listArea.x && px < listArea.right() - 20 && py > listArea.y && py < listArea.bottom()) {
			// Row index from press position relative to the scrolled top (a list that fits is drawn
			// unscrolled, see paint); a press below the last row gives an index of itemSum or more,
			// which is ignored.
			int i = (int) (py - listY - scrolledBy()) / itemHeight;
			if (i < itemSum) {
				selectedItem = i;
				if (selectedItem >= 0 && selectedItem < itemSum) {
					item[selectedItem].pointerPressed(px, py);
				}
			}
		}

	}

	public void pointerDragged(float px, float py) {
		if (scrollable) {
			// Scrolls by the change since the previous press or drag event, so dragY must first be
			// set by pointerPressed.
			float dragSize = py - dragY;

			dragY = py;
			if (scrollBack) {
				if (listPosY > 0) {
					// Past either end, the list follows the finger at half rate.
					listPosY += dragSize / 2;
				} else if (listPosY < -itemSum * itemHeight + listArea.height) {
					listPosY += dragSize / 2;
				} else {
					listPosY += dragSize;
				}
			} else {
				listPosY += dragSize;
				if (listPosY > 0) {
					listPosY = 0;
				} else if (listPosY < -itemSum * itemHeight + listArea.height) {
					listPosY = -itemSum * itemHeight + listArea.height;
				}
			}

		}

		// The row picked at press time receives the drag even after the pointer leaves it.
		if (selectedItem >= 0 && selectedItem < itemSum) {
			item[selectedItem].pointerDragged(px, py);
		}

	}

	public void pointerReleased(float px, float py) {
		released = true;
		pressUpTime = System.currentTimeMillis();

		releaseY = py;

		// dis is the total distance from press to release, and vel is that distance in px per ms.
		float dis = releaseY - pressY;
		int time = (int) (pressUpTime - pressDownTime);

		float vel = dis / time;

		// Moves of more than 10 px count as swipes, and the row is told of a release without
		// selection either way.
		if (Math.abs(dis) > 10) {
			if (Math.abs(vel) > 0.8f && time < 1800) {
				// Example: dis 200 in 100 ms gives vel 2, and speedY = 200 / 28 * (1000 / 101) =
				// 7.14 * 9 ≈ 64.3, because 1000 / (time + 1) is integer division.
				speedY = (dis / 28) * (1000 / (time + 1));
				if (selectedItem >= 0 && selectedItem < itemSum) {
					item[selectedItem].pointerReleased(px, py, false);
				}
			} else {
				speedY = 0;

				if (selectedItem >= 0 && selectedItem < itemSum) {
					item[selectedItem].pointerReleased(px, py, false);
				}
			}

		} else if (Math.abs(pressY - releaseY) < 10) {
			// Tap: the row is picked again from the release point. A move of exactly 10 px meets
			// neither branch and notifies no row.
			int i = (int) (releaseY - listY - scrolledBy()) / itemHeight;
			selectedItem = i;

			if (selectedItem >= 0 && selectedItem < itemSum) {
				item[selectedItem].pointerReleased(px, py, true);
			}
		}
		// Cleared after every release, so the next gesture starts with no row selected.
		selectedItem = -1;
	}

}
