/**
 * Marks every parameter in this package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.server.spi.ui;

import javax.annotation.ParametersAreNonnullByDefault;
