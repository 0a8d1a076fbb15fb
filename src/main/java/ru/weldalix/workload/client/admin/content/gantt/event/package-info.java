@ParametersAreNonnullByDefault
package ru.weldalix.workload.client.admin.content.gantt.event;

import javax.annotation.ParametersAreNonnullByDefault;
