/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the example data seeded at start.
 */
package ru.weldalix.example;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import ru.weldalix.core.server.catalog.servicetime.ServiceTimeCatalogItem;
import ru.weldalix.example.bo.Employee;
import ru.weldalix.example.bo.Project;
import ru.weldalix.example.bo.Work;

/**
 * Серверная часть примера: модуль, стенд-ин платформы и Hibernate на H2 в памяти (своя база у каждого контекста)
 */
@Configuration
@ComponentScan({"ru.weldalix.workload.server", "ru.weldalix.workload.shared.utils", "ru.weldalix.core.server",
        "ru.weldalix.core.shared.common", "ru.weldalix.metainfo.server", "ru.weldalix.example"})
public class ServerConfig
{
    @Bean(name = "sessionFactory", destroyMethod = "close")
    public SessionFactory sessionFactory()
    {
        return new org.hibernate.cfg.Configuration()
                .setProperty("hibernate.connection.driver_class", "org.h2.Driver")
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:workload" + System.identityHashCode(this)
                        + ";DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .setProperty("hibernate.current_session_context_class", "thread")
                .addAnnotatedClass(ServiceTimeCatalogItem.class).addAnnotatedClass(Project.class)
                .addAnnotatedClass(Employee.class).addAnnotatedClass(Work.class)
                .buildSessionFactory();
    }
}
