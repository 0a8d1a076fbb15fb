package com.solvavo.client.geometry;

/**
 * An immutable rectangle in pixels, given by its left-top corner and its size.
 */
public class Rectangle {

	private final int left;
	private final int top;
	private final int width;
	private final int height;

	public Rectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}
}
