@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.admin.content.gantt;

import javax.annotation.ParametersAreNonnullByDefault;
