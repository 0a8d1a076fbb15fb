/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the example data seeded at start.
 */
package ru.weldalix.example;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.core.server.bo.AbstractBO;
import ru.weldalix.core.server.catalog.servicetime.ServiceTimeCatalogItem;
import ru.weldalix.example.bo.Employee;
import ru.weldalix.example.bo.Project;
import ru.weldalix.example.bo.Work;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeGroup;
import ru.weldalix.metainfo.shared.elements.AttributeType;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.ObjectAttributeType;
import ru.weldalix.metainfo.shared.elements.wf.State;
import ru.weldalix.metainfo.shared.ui.Form;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.LocalizedString;

/**
 * Пример: проект (класс карточки с контентом "Диаграмма Ганта"), сотрудники (ресурсы двух типов, у одного больше
 * работ, чем показывается сразу), работы двух типов, сервисное время, права. Даты работ отсчитываются от начала
 * текущего дня.
 */
@Component
public class ExampleData
{
    public static final ClassFqn PROJECT = ClassFqn.parse("project");
    public static final ClassFqn EMPLOYEE = ClassFqn.parse("employee");
    public static final ClassFqn WORK = ClassFqn.parse("work");
    public static final ClassFqn TASK = ClassFqn.parse("work", "task");
    public static final ClassFqn MILESTONE = ClassFqn.parse("work", "milestone");

    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private AuthorizationService authorize;

    private Date today;
    private Project project;
    private ServiceTimeCatalogItem serviceTime;
    private GanttContent ganttContent;

    /**
     * Контент формы карточки проекта
     */
    public GanttContent getGanttContent()
    {
        return (GanttContent)metainfoService.getForm(PROJECT).getLayout().getContent().get(0);
    }

    public Project getProject()
    {
        return project;
    }

    /**
     * Начало дня запуска, от которого отсчитаны даты работ
     */
    public Date getToday()
    {
        return today;
    }

    @PostConstruct
    public void init()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        today = calendar.getTime();
        createMetainfo();
        createPermissions();
        Session session = sessionFactory.getCurrentSession();
        session.beginTransaction();
        createObjects(session);
        session.getTransaction().commit();
        createContent();
    }

    private Date at(int days, int hours)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DATE, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    private void createContent()
    {
        ganttContent = new GanttContent();
        ganttContent.setUuid("ganttContent1");
        ganttContent.getCaption().add(new LocalizedString("ru", "Работы проекта"));
        ganttContent.setScale(GanttContent.Scale.Day);
        ganttContent.setSirviceTime(serviceTime.getUUID());
        ganttContent.getWorkParams().setWorkMetaClass(WORK);
        ganttContent.getWorkParams().setLinkedWithCurrentObject(true);
        ganttContent.getWorkParams().setLinkedAttribute("works");
        ganttContent.getWorkParams().setResource("resource");
        ganttContent.getWorkParams().setStartDate("startDate");
        ganttContent.getWorkParams().setEndDate("endDate");
        ganttContent.getWorkParams().setDeadline("deadline");
        ganttContent.getWorkParams().setPreviousWork("previousWork");
        ganttContent.getWorkParams().setStateColorPrs("IMAGE_AND_LABELS");
        ganttContent.getWorkParams().setAttributeGroup("ganttEdit");
        ganttContent.getResourceParams().setResourceMetaClass(EMPLOYEE);
        ganttContent.getResourceParams().setAttributeGroup("system");
        Form form = new Form();
        form.getLayout().getContent().add(ganttContent);
        metainfoService.setForm(PROJECT, form);
    }

    private void createMetainfo()
    {
        MetaClass project = metaClass(PROJECT, "Проект");
        AttributeType works = new ObjectAttributeType("backBOLinks", WORK, "project");
        works.getPermittedTypes().addAll(Arrays.asList(TASK, MILESTONE));
        project.addAttribute(new Attribute(PROJECT, "works", "Работы", works));
        metainfoService.addMetaClass(project);

        for (MetaClass employee : Arrays.asList(metaClass(EMPLOYEE, "Сотрудник"),
                metaClass(ClassFqn.parse("employee", "engineer"), "Инженер"),
                metaClass(ClassFqn.parse("employee", "designer"), "Конструктор")))
        {
            metainfoService.addMetaClass(employee);
        }

        for (MetaClass work : Arrays.asList(metaClass(WORK, "Работа"), metaClass(TASK, "Задача"),
                metaClass(MILESTONE, "Веха")))
        {
            ClassFqn fqn = work.getFqn();
            Attribute startDate = new Attribute(fqn, "startDate", "Начало", new AttributeType("dateTime"));
            Attribute endDate = new Attribute(fqn, "endDate", "Окончание", new AttributeType("dateTime"));
            Attribute resource = new Attribute(fqn, "resource", "Исполнитель", new ObjectAttributeType("object",
                    EMPLOYEE, null));
            work.addAttribute(startDate).addAttribute(endDate).addAttribute(resource)
                    .addAttribute(new Attribute(fqn, "deadline", "Срок", new AttributeType("dateTime")))
                    .addAttribute(new Attribute(fqn, "project", "Проект", new ObjectAttributeType("object", PROJECT, null)))
                    .addAttribute(new Attribute(fqn, "previousWork", "Предыдущая работа", new ObjectAttributeType("object",
                            WORK, null)));
            work.addAttributeGroup(new AttributeGroup("ganttEdit", "Редактирование на диаграмме", Arrays.asList(
                    work.getAttribute("title"), startDate, endDate, resource)));
            work.getWorkflow().getStates().add(new State("registered", "Зарегистрирована", "#4f81bd"));
            work.getWorkflow().getStates().add(new State("inProgress", "В работе", "#f79646"));
            work.getWorkflow().getStates().add(new State("closed", "Закрыта", "#9bbb59"));
            metainfoService.addMetaClass(work);
        }
        metainfoService.addMetaClass(metaClass(ClassFqn.parse("serviceTime"), "Сервисное время"));
    }

    private void createObjects(Session session)
    {
        serviceTime = new ServiceTimeCatalogItem();
        serviceTime.setTitle("Пятидневка 9-18");
        serviceTime.setWorkingDays("1,2,3,4,5");
        serviceTime.setStartHour(9);
        serviceTime.setEndHour(18);
        session.save(serviceTime);

        project = save(session, new Project(), null, "Реконструкция цеха", null);
        Employee ivanov = save(session, new Employee(), "engineer", "Иванов И.И.", null);
        Employee petrov = save(session, new Employee(), "engineer", "Петров П.П.", null);
        Employee sidorov = save(session, new Employee(), "designer", "Сидоров С.С.", null);
        Employee yudin = save(session, new Employee(), "engineer", "Юдин Ю.Ю.", null);
        save(session, new Employee(), "designer", "Уволенный Е.Е.", null).setRemoved(true);

        Work design = work(session, "task", "Проектирование", ivanov, at(1, 9), at(3, 18), "inProgress");
        Work loads = work(session, "task", "Расчёт нагрузок", ivanov, at(2, 9), at(4, 18), "registered");
        loads.setDeadline(at(5, 18));
        Work drawings = work(session, "task", "Чертежи", petrov, at(4, 9), at(6, 18), "registered");
        drawings.setPreviousWork(design);
        work(session, "milestone", "Приёмка", sidorov, at(8, 9), at(8, 18), "closed");
        work(session, "task", "Согласование", null, at(3, 9), at(4, 18), "registered");
        work(session, "task", "Монтаж", sidorov, at(60, 9), at(62, 18), "registered");
        for (int i = 1; i <= 22; i++)
        {
            work(session, "task", (i < 10 ? "Монтаж узла 0" : "Монтаж узла ") + i, yudin, at(9, 9), at(10, 18),
                    "registered");
        }
        // ресурсов больше, чем показывается сразу (20): последние - за строкой "Показать ещё ресурсы"
        for (int i = 1; i <= 20; i++)
        {
            save(session, new Employee(), "engineer", (i < 10 ? "Яковлев Я.Я. 0" : "Яковлев Я.Я. ") + i, null);
        }
    }

    private void createPermissions()
    {
        for (String permission : Arrays.asList("ViewObjectCard", "DeleteObject", "view:*", "edit:*"))
        {
            authorize.grant(WORK, permission);
            authorize.grant(PROJECT, permission);
            authorize.grant(EMPLOYEE, permission);
        }
        authorize.grant(TASK, "AddObject");
    }

    private MetaClass metaClass(ClassFqn fqn, String title)
    {
        MetaClass metaClass = new MetaClass(fqn, fqn.isCase() ? fqn.fqnOfClass() : null, title);
        metaClass.addAttribute(new Attribute(fqn, "title", "Название", new AttributeType("string")));
        metaClass.addAttribute(new Attribute(fqn, "state", "Статус", new AttributeType("state")));
        metaClass.addAttributeGroup(new AttributeGroup("system", "Системные атрибуты", Arrays.asList(metaClass
                .getAttribute("title"), metaClass.getAttribute("state"))));
        return metaClass;
    }

    private <T extends AbstractBO> T save(Session session, T object, String caseId, String title, String state)
    {
        object.setMetaCaseId(caseId);
        object.setTitle(title);
        object.setState(state);
        session.save(object);
        return object;
    }

    private Work work(Session session, String caseId, String title, Employee resource, Date start, Date end,
            String state)
    {
        Work work = save(session, new Work(), caseId, title, state);
        work.setResource(resource);
        work.setProject(project);
        work.setStartDate(start);
        work.setEndDate(end);
        return work;
    }
}
