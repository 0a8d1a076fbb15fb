/*
 * Calls the platform's UIValidator and the module's GanttContentSecurityHandler directly, as beans
 * of the shared context, on Gantt contents of the project class. content() builds one fully filled
 * content, and each variant below changes a single reference in it to a missing class, attribute
 * or group. The validator must reject every variant with the same message. addObject runs the
 * security handler inside a transaction of the current Hibernate session and reads back the
 * AddObject decision it recorded in the UiSecurityContext.
 */
package ru.weldalix.workload.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import ru.weldalix.example.ExampleData;
import ru.weldalix.metainfo.server.CheckUsageException;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.server.spi.UIValidator;
import ru.weldalix.metainfo.server.spi.ui.UiSecurityContext;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.server.spi.ui.GanttContentSecurityHandler;

/**
 * The content validator and the security handler, called as the platform calls them.
 */
public class GanttContentUiTest extends ServerTestSupport
{
    /**
     * Metaclass of the project, the card that holds the content; it is read in the static
     * initializer, which runs after the superclass has built CONTEXT.
     */
    private static final MetaClass CARD_CLASS = CONTEXT.getBean(MetainfoService.class).getMetaClass(
            ExampleData.PROJECT);

    private static GanttContent content()
    {
        // Copying the example content's caption keeps the rejection message, which quotes the
        // caption and the card class, identical for every variant.
        GanttContent content = new GanttContent();
        content.getCaption().addAll(DATA.getGanttContent().getCaption());
        content.setUuid("checked");
        content.getWorkParams().setWorkMetaClass(ExampleData.WORK);
        content.getWorkParams().setLinkedWithCurrentObject(true);
        content.getWorkParams().setLinkedAttribute("works");
        content.getWorkParams().setResource("resource");
        content.getWorkParams().setStartDate("startDate");
        content.getWorkParams().setEndDate("endDate");
        content.getWorkParams().setAttributeGroup("ganttEdit");
        content.getResourceParams().setResourceMetaClass(ExampleData.EMPLOYEE);
        return content;
    }

    /**
     * Expects CheckUsageException with the one message used for a missing class, attribute and
     * group alike; fail() raises AssertionError, which the catch does not take.
     */
    private static void assertRejected(GanttContent content)
    {
        try
        {
            CONTEXT.getBean(UIValidator.class).validate(CARD_CLASS, content);
            fail();
        }
        catch (CheckUsageException e)
        {
            assertEquals("Контент \"[Работы проекта]\" класса \"Проект\" ссылается на отсутствующий класс, атрибут или "
                         + "группу атрибутов", e.getMessage());
        }
    }

    @Test
    public void validatorPassesAGoodContentAndRejectsMissingClassAttributeOrGroup()
    {
        // The example content passes: validate returns without throwing.
        CONTEXT.getBean(UIValidator.class).validate(CARD_CLASS, DATA.getGanttContent());

        // The four variants break, in turn, the resource class, a work attribute, the card
        // attribute linking to works, and the attribute group.
        GanttContent missingClass = content();
        missingClass.getResourceParams().setResourceMetaClass(ClassFqn.parse("nosuch"));
        assertRejected(missingClass);

        GanttContent missingAttribute = content();
        missingAttribute.getWorkParams().setEndDate("nosuch");
        assertRejected(missingAttribute);

        GanttContent missingCardAttribute = content();
        missingCardAttribute.getWorkParams().setLinkedAttribute("nosuch");
        assertRejected(missingCardAttribute);

        GanttContent missingGroup = content();
        missingGroup.getWorkParams().setAttributeGroup("nosuch");
        assertRejected(missingGroup);
    }

    @Test
    public void addObjectIsDeniedWithoutALinkToCheckAndOtherwiseDecidedPerWorkCase()
    {
        // With every right held, adding from this content is permitted.
        assertEquals(true, addObject(content()));

        // TASK is the only case the user may add, so revoking its AddObject makes the handler deny
        // adding.
        AUTHORIZE.revoke(ExampleData.TASK, "AddObject");
        try
        {
            assertEquals(false, addObject(content()));
        }
        finally
        {
            AUTHORIZE.grant(ExampleData.TASK, "AddObject");
        }

        // linked with the card, but through no back link the new work could fill
        GanttContent noBackLink = content();
        noBackLink.getWorkParams().setLinkedAttribute("title");
        assertEquals(false, addObject(noBackLink));
    }

    /**
     * The handler's check writes its decisions into the context, and isPermitted reads the
     * AddObject one back; the commit in finally ends the transaction even when the check throws,
     * so the next helper can begin a new one.
     */
    private static Boolean addObject(GanttContent content)
    {
        SESSIONS.getCurrentSession().beginTransaction();
        try
        {
            UiSecurityContext context = new UiSecurityContext(DATA.getProject());
            CONTEXT.getBean(GanttContentSecurityHandler.class).check(content, context);
            return context.isPermitted(content, "AddObject");
        }
        finally
        {
            SESSIONS.getCurrentSession().getTransaction().commit();
        }
    }
}
