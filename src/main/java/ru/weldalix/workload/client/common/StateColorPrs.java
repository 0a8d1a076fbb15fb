/*
 * Choices for what Gantt cells show: images, labels, or both.
 */
package ru.weldalix.workload.client.common;

public enum StateColorPrs
{
  IMAGES,
  LABELS,
  IMAGE_AND_LABELS;
}
