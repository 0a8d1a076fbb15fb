package ru.weldalix.example.client;

import junit.framework.Test;

import com.google.gwt.junit.tools.GWTTestSuite;

/**
 * The operator page's GWT tests: run together, so that their module is compiled once with all of them.
 */
public class OperatorPageSuite
{
    public static Test suite()
    {
        GWTTestSuite suite = new GWTTestSuite("Operator page");
        suite.addTestSuite(OperatorCardTest.class);
        suite.addTestSuite(OperatorToolbarTest.class);
        suite.addTestSuite(OperatorChartTest.class);
        return suite;
    }
}
