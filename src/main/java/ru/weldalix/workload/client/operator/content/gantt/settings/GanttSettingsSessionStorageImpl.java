/*
 * Keeps the Gantt scale and timeline start in the browser session storage, one entry per user and
 * content, as AutoBean JSON. saveSettings copies the two values into a
 * GanttSettingsStorageValueImpl, wraps it in an AutoBean from the factory and stores the encoded
 * payload. overrideSettings reads the same key, decodes it and copies both values onto the
 * settings it was given. Both paths build the key from the current user and the content, so a
 * saved value is applied only to that content for that user.
 */
package ru.weldalix.workload.client.operator.content.gantt.settings;

import com.google.gwt.storage.client.Storage;
import com.google.web.bindery.autobean.shared.AutoBean;
import com.google.web.bindery.autobean.shared.AutoBeanCodex;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import ru.weldalix.core.client.SecurityHelper;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Сержив для работы с настройками гантов в сессии
 */
@Singleton
public class GanttSettingsSessionStorageImpl implements GanttSettingsSessionStorage{

    @Inject @Named("sessionStorage")
    private Storage sessionStorage;

    @Inject
    private SecurityHelper securityHelper;

    @Inject
    private GanttSettingsAutoBeanFactory factory;

    @Override
    public void overrideSettings(GanttContentSettings settings){
        // get returns null when nothing is stored under this key; the settings then keep the
        // values they arrived with.
        GanttSettingsStorageValue settingsValue = get(settings);
        if(settingsValue != null){
            settings.setScale(settingsValue.getScale());
            settings.setStartDate(settingsValue.getStartDate());
        }
    }

    @Override
    public void saveSettings(GanttContentSettings settings){
        save(settings);
    }

    /**
     * Получение настроек короткого хранения
     *
     * @param settings - настройки контента
     * @return настройки хранения
     */
    private GanttSettingsStorageValue get(GanttContentSettings settings){
        String sessionSettingId = getSessionSettingId(settings);
        String settingsValue = sessionStorage.getItem(sessionSettingId);

        // Decoding needs the factory because AutoBeanCodex builds the proxy through it; the
        // proxy's getters read the decoded JSON.
        return settingsValue != null ? AutoBeanCodex
                .<GanttSettingsStorageValue>decode(factory, GanttSettingsStorageValue.class, settingsValue).as()
                : null;
    }

    private String getSessionSettingId(GanttContentSettings settings){
        // The key joins user UUID and content UUID with a colon; for example, user "u1" and
        // content "c7" give "u1:c7".
        return securityHelper.getCurrentUser().getUUID() + ":" + settings.getContent().getUuid();
    }

    /**
     * Сохранение настроек гантов в sessionStorage
     *
     * @param settings - настройки контента
     */
    private void save(GanttContentSettings settings){
        GanttSettingsStorageValue ganttSettingsValue = new GanttSettingsStorageValueImpl()
                .setScale(settings.getScale()).setStartDate(settings.getStartDate());

        // AutoBeanCodex only encodes AutoBeans, so the plain object is wrapped first; the payload
        // is the JSON string that get decodes later.
        AutoBean<GanttSettingsStorageValue> sync = factory.create(GanttSettingsStorageValue.class, ganttSettingsValue);
        String settingsValue = AutoBeanCodex.encode(sync).getPayload();
        String ganttSettingId = getSessionSettingId(settings);
        sessionStorage.setItem(ganttSettingId, settingsValue);
    }

}
