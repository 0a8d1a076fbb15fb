/**
 * Sets non-null as the default for parameters in the workload package.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload;

import javax.annotation.ParametersAreNonnullByDefault;
