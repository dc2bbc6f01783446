/*
 * Builds a two-row list that fits its area and taps it. Two taps on the first row, with a paint
 * after each, must reach row 0 twice, and one tap lower down must reach row 1 once. The rows count
 * only releases that report a selection.
 */
package com.brivavan.littlecommander2.ui;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

import org.junit.Test;

/** The ladder's list: a tap on a row reaches the row drawn there. */
public class LC2ListTest {
	@Test
	public void tapsReachTheRowOfAListThatFits() {
		CollisionArea area = new CollisionArea();
		// The area is 250 high, with rows of 50, so the two rows use 100 of it and the list fits
		// without scrolling.
		area.x = 10;
		area.y = 105;
		area.width = 780;
		area.height = 250;
		int[] taps = new int[2];
		LC2Item[] rows = new LC2Item[2];
		for (int i = 0; i < rows.length; i++) {
			int row = i;
			rows[i] = new LC2Item() {
				@Override
				public void drawItem(Graphics g, float dx, float dy) {
				}

				@Override
				public void pointerReleased(float x, float y, boolean selectTriggered) {
					// Only releases that report a selection are counted, so a press that the list
					// treats as something else leaves the count as it is.
					taps[row] += selectTriggered ? 1 : 0;
				}
			};
		}
		LC2List list = new LC2List(area);
		list.setListItems(rows, 50, true);
		Graphics g = mock(Graphics.class);
		// a frame after each tap settles the list, as the ladder draws it
		for (int tap = 0; tap < 2; tap++) {
			// y = 130 is 25 below the area's top at 105, which is inside row 0, covering 0..50.
			list.pointerPressed(400, 130);
			list.pointerReleased(400, 130);
			// The list is painted between taps, as it is on screen, before the next press.
			list.paint(g, 0, 0);
		}
		// y = 180 is 75 below the top, which is inside row 1, covering 50..100.
		list.pointerPressed(400, 180);
		list.pointerReleased(400, 180);
		assertEquals(2, taps[0]);
		assertEquals(1, taps[1]);
	}
}
