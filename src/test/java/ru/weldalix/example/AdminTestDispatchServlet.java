package ru.weldalix.example;

/**
 * The dispatch servlet of the admin page's GWT tests: a context of its own, so the forms the admin tests save stay
 * out of the operator tests.
 */
public class AdminTestDispatchServlet extends TestDispatchServlet
{
}
