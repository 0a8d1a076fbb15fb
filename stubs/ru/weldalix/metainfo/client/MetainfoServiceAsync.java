/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.client;

import com.google.inject.Singleton;

/**
 * Асинхронный сервис метаинформации
 */
@Singleton
public class MetainfoServiceAsync
{
}
