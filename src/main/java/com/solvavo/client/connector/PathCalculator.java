package com.solvavo.client.connector;

import com.solvavo.client.geometry.Point;
import com.solvavo.client.geometry.Rectangle;

/**
 * Lays an orthogonal connector from one end of the predecessor's bar to one end of the
 * successor's bar. The line leaves and enters each bar horizontally, running OFFSET pixels clear of
 * it before it turns.
 */
public class PathCalculator {

	public static final int OFFSET = 8;

	private final boolean fromFinish;
	private final boolean toFinish;

	/**
	 * @param fromFinish the line leaves the predecessor at its finish (right edge), else at its start
	 * @param toFinish the line enters the successor at its finish (right edge), else at its start
	 */
	public PathCalculator(boolean fromFinish, boolean toFinish) {
		this.fromFinish = fromFinish;
		this.toFinish = toFinish;
	}

	/**
	 * Returns the points of the connector from the predecessor's rectangle to the successor's one,
	 * in their coordinates. Example (finish to start): from (100, 0, 50, 17) to (200, 24, 40, 17)
	 * gives (150, 8), (158, 8), (158, 32), (200, 32).
	 */
	public Point[] calculateWithOffset(Rectangle from, Rectangle to) {
		int fromY = from.getTop() + from.getHeight() / 2;
		int toY = to.getTop() + to.getHeight() / 2;
		int fromX = fromFinish ? from.getLeft() + from.getWidth() : from.getLeft();
		int toX = toFinish ? to.getLeft() + to.getWidth() : to.getLeft();
		// the turning points next to each bar
		int out = fromX + (fromFinish ? OFFSET : -OFFSET);
		int in = toX + (toFinish ? OFFSET : -OFFSET);
		if (fromFinish == toFinish) {
			// both ends on the same side: one vertical run beyond the outer of the two bars
			int x = fromFinish ? Math.max(out, in) : Math.min(out, in);
			return new Point[] { new Point(fromX, fromY), new Point(x, fromY), new Point(x, toY), new Point(toX, toY) };
		}
		if (fromFinish ? out <= in : out >= in) {
			// the successor's end lies beyond the turn: one vertical run
			return new Point[] { new Point(fromX, fromY), new Point(out, fromY), new Point(out, toY), new Point(toX, toY) };
		}
		// the line must go back: it crosses between the rows
		int middleY = (fromY + toY) / 2;
		return new Point[] { new Point(fromX, fromY), new Point(out, fromY), new Point(out, middleY),
				new Point(in, middleY), new Point(in, toY), new Point(toX, toY) };
	}
}
