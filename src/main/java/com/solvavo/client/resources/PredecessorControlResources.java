/*
 * Bundles the image of the remove-predecessor control; INSTANCE is built by GWT.create once, when
 * the interface is initialised, and shared by all users.
 */
package com.solvavo.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Images of the predecessor link controls.
 */
public interface PredecessorControlResources extends ClientBundle {

	PredecessorControlResources INSTANCE = GWT.create(PredecessorControlResources.class);

	@Source("removePredecessor.png")
	ImageResource removePredecessorImage();
}
