/**
 * Treats parameters of every type in this package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.operator.content.gantt.settings;

import javax.annotation.ParametersAreNonnullByDefault;
