/**
 * Makes parameters in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.operator;

import javax.annotation.ParametersAreNonnullByDefault;
