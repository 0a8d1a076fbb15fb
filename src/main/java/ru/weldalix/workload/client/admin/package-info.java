/**
 * Method parameters in this package are treated as non-null unless marked otherwise.
 */
@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.admin;

import javax.annotation.ParametersAreNonnullByDefault;
