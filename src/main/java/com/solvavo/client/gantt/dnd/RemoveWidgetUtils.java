package com.solvavo.client.gantt.dnd;

import com.solvavo.client.geometry.Point;

/**
 * This class is used for calculation whether 
 * cursor is close to one of predecessor links.
 */
public class RemoveWidgetUtils {
	
	/**
	 * Returns the nearest to current point 
	 * line segment between from allPoints array.
	 */
	public static Point[] getNearestSegment(Point[] allPoints, Point currentPoint) {
		
		Point[] result = new Point[2];
		// Segments farther than 10000 are never chosen. With fewer than two points, both result
		// entries stay null.
		double minDistance = 10000;
		
		for (int i = 0; i < allPoints.length - 1; i++) {
			final double probeDistance = distance(allPoints[i], allPoints[i + 1], currentPoint);
			// With >=, the later segment wins a tie.
			if (minDistance >= probeDistance) {
				minDistance = probeDistance;
				result[0] = allPoints[i];
				result[1] = allPoints[i + 1];
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the distance between line segment and a point
	 */
	private static double distance(Point segmentPoint1, Point segmentPoint2, Point currentPoint) {
		// Heron's formula gives the triangle's area from its three sides, and the height over base
		// a follows from it. Example: segment (0,0)-(4,0) and point (2,3) give a = 4, b = c ≈
		// 3.606, p ≈ 5.606, s = 6, h = 3.
		double a = length(segmentPoint1, segmentPoint2);
		double b = length(segmentPoint1, currentPoint);
		double c = length(segmentPoint2, currentPoint);
		double p = (a + b + c) / 2; // Полупериметр
		double s = Math.sqrt(p * (p - a) * (p - b) * (p - c)); // Площадь треугольника
		// A zero-length segment gives 0/0 = NaN. NaN fails the >= test, so that segment is
		// skipped.
		double h = 2 * s / a; // Высота - одновременно и расстояние от точки до отрезка, 
                                      // но только если основание высоты - внутри треугольника (острые углы при сторонах a)
		if (b * b > a * a + c * c || c * c > a * a + b * b) {
			return Math.min(b, c); // тупой угол при стороне a: ближе всего конец отрезка
		}
		return h;
	}
	
	private static double length(Point p1, Point p2) {
		return Math.sqrt(Math.pow(p1.getX() - p2.getX(), 2) + Math.pow(p1.getY() - p2.getY(), 2));
	}
	
}
