/*
 * Opens the add form for a new work object from the Gantt toolbar. It asks the server which
 * classes may be created for this content and current object, then builds an AddPlace with a
 * default class. When configured, it links the new object back to the current one and navigates
 * there. All steps after the request run only in the asynchronous success callback.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.gwt.place.shared.PlaceController;
import com.google.inject.assistedinject.Assisted;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.utils.FormPlaceParameter;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.activity.add.AddPlace;
import ru.weldalix.dynaform.client.toolbar.multi.add.AddObjectActionExecutor;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeType;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionAddWork;
import ru.weldalix.workload.shared.dispatch.GetGanttAddWorkCasesAction;

public class AddWorkActionExecuter extends AddObjectActionExecutor<ToolBarActionAddWork>
{
    @Inject
    private PlaceController placeController;
    
    @Inject
    private MetainfoServiceSync metainfoServiceSync;

    @Inject
    public AddWorkActionExecuter(@Assisted ActionToolContext context)
    {
        super(context);
    }

    @Override
    public void execute(Set<DtObject> selectedObjects)
    {
        GanttContent content = (GanttContent) context.getParentContent();
        DynaContext ganttContext = (DynaContext) context.getParentContext();

        // Sends the Gantt content and the UUID of the context's object, so the server can compute
        // the allowed work classes for this object.
        GetGanttAddWorkCasesAction action = new GetGanttAddWorkCasesAction(content, ganttContext.getObject().getUUID());

        dispatch.execute(action, new BasicCallback<SimpleResult<ArrayList<ClassFqn>>>()
        {
            @Override
            protected void handleSuccess(SimpleResult<ArrayList<ClassFqn>> result)
            {
                ArrayList<ClassFqn> fqns = result.get();

                // With exactly one allowed class, that class is preselected. With none or several,
                // the work metaclass set on the content is used. For example, two classes fall
                // back to getWorkMetaClass.
                ClassFqn defaultFqn = fqns.size() == 1 ? fqns.get(0) : content.getWorkParams().getWorkMetaClass();

                // The whole allowed list goes into the place together with the default class and
                // the current object.
                AddPlace addPlace = new AddPlace(defaultFqn, ganttContext.getObject(), fqns);
                addPlace.setNewPlaceProvider("last-user");

                // The link parameter must be added before goTo, because the place is handed over
                // at that call.
                if(content.getWorkParams().isLinkedWithCurrentObject())
                {
                    addCurrentObjectParameter(content, ganttContext, addPlace);
                }
                placeController.goTo(addPlace);
            }
        });

    }

    /**
     * Данный метод добавляет значение от текущего объекта 
     */
    private void addCurrentObjectParameter(GanttContent content, DynaContext context, AddPlace addPlace)
    {
        // Only attributes whose type code is "backBOLinks" add a parameter; other types leave the
        // place unchanged. The "backLinkAttr" property names the field on the new object, and that
        // field receives the current object's UUID.
        Attribute attribute = getAttribute(content, context);
        
        AttributeType type = attribute.getType();
        if("backBOLinks".equals(type.getCode()))
        {
            String inAttr = (String) type.getProperty("backLinkAttr");
            
            DtObject currentObject = context.getObject();
            FormPlaceParameter parameter = new FormPlaceParameter(inAttr, currentObject.getUUID());
            
            addPlace.addFormParameter(parameter);
        }
    }
    
    private Attribute getAttribute(GanttContent content, DynaContext context)
    {
        // The lookup uses the metaclass of the context's own object, not the work class being
        // created.
        ClassFqn currentFqn = context.getObject().getMetainfo();
        String attrCode = content.getWorkParams().getLinkedAttribute();
        // The metaclass is fetched synchronously and then asked for the attribute code set in the
        // content's work parameters.
        return metainfoServiceSync.getMetaClass(currentFqn).getAttribute(attrCode);
    }

}
