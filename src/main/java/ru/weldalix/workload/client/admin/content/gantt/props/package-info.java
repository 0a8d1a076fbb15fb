/**
 * Parameters in this package are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.admin.content.gantt.props;

import javax.annotation.ParametersAreNonnullByDefault;
