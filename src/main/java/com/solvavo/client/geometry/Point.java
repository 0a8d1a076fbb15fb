/*
 * Holds a pixel position whose coordinates can be changed in place, so every holder of a shared
 * instance sees the change.
 */
package com.solvavo.client.geometry;

/**
 * A mutable point in pixels.
 */
public class Point {

	private int x;
	private int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
