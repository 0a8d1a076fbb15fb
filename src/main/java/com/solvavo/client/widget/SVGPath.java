package com.solvavo.client.widget;

import com.solvavo.client.geometry.Point;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * A polyline of an SVG canvas as a widget.
 */
public class SVGPath extends Widget {

	/**
	 * Creates elements in the SVG namespace.
	 */
	public static class SVG {
		public static final String NAMESPACE = "http://www.w3.org/2000/svg";

		public static native Element create(String tag) /*-{
			return $doc.createElementNS(@com.solvavo.client.widget.SVGPath.SVG::NAMESPACE, tag);
		}-*/;

		public static Element createPath() {
			return create("path");
		}
	}

	public SVGPath(String id) {
		setElement(SVG.createPath());
		getElement().setAttribute("id", id);
		getElement().setAttribute("fill", "none");
	}

	/**
	 * Draws the line through the points, e.g. "M 0 8 L 8 8 L 8 32".
	 */
	public void setPoints(Point[] points) {
		StringBuilder d = new StringBuilder();
		for (Point point : points) {
			d.append(d.length() == 0 ? "M " : " L ").append(point.getX()).append(' ').append(point.getY());
		}
		getElement().setAttribute("d", d.toString());
	}

	/**
	 * Dash and gap lengths, e.g. [2, 2] gives "2,2".
	 */
	public void setStrokeDashArray(List<Integer> dashes) {
		StringBuilder value = new StringBuilder();
		for (Integer dash : dashes) {
			value.append(value.length() == 0 ? "" : ",").append(dash);
		}
		getElement().setAttribute("stroke-dasharray", value.toString());
	}

	/**
	 * Sets the line's colour and width in pixels.
	 */
	public void setStroke(String color, int width) {
		getElement().setAttribute("stroke", color);
		getElement().setAttribute("stroke-width", String.valueOf(width));
	}
}
