/**
 * Parameters in this package are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.shared.ui;

import javax.annotation.ParametersAreNonnullByDefault;
