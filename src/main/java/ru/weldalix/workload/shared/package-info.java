/**
 * Makes method parameters in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.shared;

import javax.annotation.ParametersAreNonnullByDefault;
