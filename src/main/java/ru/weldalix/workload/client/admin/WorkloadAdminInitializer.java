/*
 * An empty class that WorkloadAdminGinModule creates eagerly when the injector is built.
 */
package ru.weldalix.workload.client.admin;

public class WorkloadAdminInitializer
{
}
