/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hibernate;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.hibernate.SessionFactory;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.Oracle8iDialect;
import org.hibernate.dialect.PostgreSQL81Dialect;
import org.hibernate.dialect.SQLServerDialect;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.springframework.stereotype.Component;

/**
 * Какая СУБД под приложением: по диалекту Hibernate фабрики сессий
 */
@Component
public class DDLTool
{
    private static Dialect dialect;

    public static boolean isMSSQL()
    {
        return dialect instanceof SQLServerDialect;
    }

    public static boolean isOracle()
    {
        return dialect instanceof Oracle8iDialect;
    }

    public static boolean isPostgres()
    {
        return dialect instanceof PostgreSQL81Dialect;
    }

    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;

    @PostConstruct
    public void init()
    {
        dialect = ((SessionFactoryImplementor)sessionFactory).getJdbcServices().getDialect();
    }
}
