/**
 * Parameters in this package are treated as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.operator.content.gantt;

import javax.annotation.ParametersAreNonnullByDefault;
