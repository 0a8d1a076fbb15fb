/**
 * Parameters in this package are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.common;

import javax.annotation.ParametersAreNonnullByDefault;
