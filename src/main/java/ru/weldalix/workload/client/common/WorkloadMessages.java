package ru.weldalix.workload.client.common;

import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;

/**
 * Russian is the default locale, so a text missing from another locale's properties falls back to
 * the Russian one.
 */
@LocalizableResource.DefaultLocale("ru")
public interface WorkloadMessages extends Messages
{
  /**
   * Определяет по умолчанию, что при отрисовке ганта показывать в ячейках этой группы:
   * - только картинки
   * - только надписи
   * - картинки и надписи
   */
  public String stateColorPrs();
  
  public String images();
  
  public String labels();
  
  public String imagesAndLabels();
	  
  
  /**
   * Заголовок кнопки и таба контекстного меню диаграммы гант
   */
  public String contextMenuEdit();
  
  /**
   * Заголовок кнопки и таба контекстного меню диаграммы гант
   */
  public String contextMenuDelete();
  
  //Разорвать связь
  public String contextMenuToBreakLink();
  
  //Перейти в карточку
  public String contextMenuGoToCard();

  /**
   * Заголовок кнопки уменьшения масштаба 
   */
  @Description("Заголовок кнопки уменьшения масштаба")
  public String zoomOut();
  
  /**
   * Заголовок кнопки увеличения масштаба 
   */
  @Description("Заголовок кнопки увеличения масштаба")
  public String zoomIn();
  
  @Description("Заголовок кнопки вперед")
  public String dateForward();
  
  @Description("Заголовок кнопки вперед по группировке")
  public String dateFastForward();

  @Description("Заголовок кнопки назад")
  public String dateBackward();
  
  @Description("Заголовок кнопки назад по группировке")
  public String dateFastBackward();
  
  @Description("Заголовок раздела общих свойств на форме добавления/редактирования контента")
  public String generalProperties();
  
  public String resourceLinkedAttribute();
  
  public String resourceLinkedWithCurrentObject();
  
  public String resourceIsCurrentObject();
  
  public String resourceAttributeGroup();
  
  @Description("Заголовок раздела свойств ресурсов на форме добавления/редактирования контента")
  public String resourceProperties();
  
  public String workLinkedAttribute();
  
  public String workLinkedWithCurrentObject();
   
  public String previousWork();
  
  public String workAttributeGroup();
  
  @Description("Заголовок раздела свойств работ на форме добавления/редактирования контента")
  public String workProperties();
  
  public String multipleLinksIsNotAllowed();

  @Description("Заголовки для поля 'Масштаб'")
  String scale(@Optional @Select String type);
  
  /**
   * Значение по-умолчанию для поля 'Название' контента 'Диаграмма Ганта'
   */
  @Description("Значение по-умолчанию для поля 'Название' контента 'Диаграмма Ганта'")
  public String gantt();

  @Description("")
  public String weekGroupColumn(String group, int week);

  public String resource();
  
  public String resourcesMetaClass();
  
  public String resourcesMetaClasses();
  
  public String workMetaClasses();
  
  public String workMetaClass();
  
  /**
   * Used as the registry title for the scale select tool.
   */
  public String scaleTime();
  
  /**
   * Placeholders in order: {0} is the work title, {1} is the previous work title, and {2} is the
   * object title.
   */
  public String previousWorkExistsError(String workTitle,String previousWorkTitle,String objectTitle);

  public String startDate();
  
  public String endDate();
  
  public String serviceTime();
  
  public String deadline();
  
  public String helperStart();
  
  public String helperFinish();
  
  public String helperResource();
  
}
