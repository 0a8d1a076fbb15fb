/*
 * Maps each link type to one shared, immutable path calculator, so every request for a type
 * returns the same instance.
 */
package com.solvavo.client.connector;

import com.solvavo.client.model.PredecessorType;

/**
 * Gives the path calculator of each kind of link.
 */
public class CalculatorFactory {

	/**
	 * The flags are (fromFinish, toFinish): start-to-finish leaves the predecessor's start and
	 * enters the successor's finish.
	 */
	private static final PathCalculator START_TO_FINISH = new PathCalculator(false, true);
	private static final PathCalculator START_TO_START = new PathCalculator(false, false);
	private static final PathCalculator FINISH_TO_START = new PathCalculator(true, false);
	private static final PathCalculator FINISH_TO_FINISH = new PathCalculator(true, true);

	public static PathCalculator get(PredecessorType type) {
		switch (type) {
			case SF:
				return START_TO_FINISH;
			case SS:
				return START_TO_START;
			case FF:
				return FINISH_TO_FINISH;
			// FS and any other type not listed above get finish-to-start.
			default:
				return FINISH_TO_START;
		}
	}
}
