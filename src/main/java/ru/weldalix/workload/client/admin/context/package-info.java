/**
 * Parameters in this package are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.admin.context;

import javax.annotation.ParametersAreNonnullByDefault;
