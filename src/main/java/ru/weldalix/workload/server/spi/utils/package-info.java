/**
 * Makes method parameters in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.server.spi.utils;

import javax.annotation.ParametersAreNonnullByDefault;
