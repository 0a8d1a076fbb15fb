package com.solvavo.client.model;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.weldalix.commons.shared.utils.Pair;

/**
 * A row of the chart: a resource with its work intervals, a work with its dates, or a service row
 * ("show more", "without resource").
 */
public class Task {

	private String UID;
	private String name;
	private String metainfo;
	private Date start;
	private Date finish;
	private Date deadline;
	/** UID of the resource row the work belongs to */
	private String parent;
	private int level;
	private int order;
	private boolean resource;
	private boolean collapsed;
	private boolean serviceTask;
	private String style;
	private String color;
	private ClickHandler clickHandler;
	private List<Pair<Date, Date>> intervals = new ArrayList<Pair<Date, Date>>();
	private final Set<Predecessor> predecessors = new LinkedHashSet<Predecessor>();

	/**
	 * Adds a finish-to-start link to the task with the given UID.
	 */
	public void addPredecessor(String predecessorUID) {
		predecessors.add(new Predecessor(predecessorUID, PredecessorType.FS));
	}

	public ClickHandler getClickHandler() {
		return clickHandler;
	}

	public String getColor() {
		return color;
	}

	public Date getDeadline() {
		return deadline;
	}

	public Date getFinish() {
		return finish;
	}

	public List<Pair<Date, Date>> getIntervals() {
		return intervals;
	}

	public int getLevel() {
		return level;
	}

	public String getMetainfo() {
		return metainfo;
	}

	public String getName() {
		return name;
	}

	public String getParent() {
		return parent;
	}

	public Set<Predecessor> getPredecessors() {
		return predecessors;
	}

	public Date getStart() {
		return start;
	}

	public String getStyle() {
		return style;
	}

	public String getUID() {
		return UID;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * Both dates are set, but the start lies after the finish.
	 */
	public boolean isConfused() {
		return start != null && finish != null && start.getTime() > finish.getTime();
	}

	/**
	 * Both dates are set and the start is not after the finish.
	 */
	public boolean isPlannedAndConsistent() {
		return start != null && finish != null && !isConfused();
	}

	public boolean isResource() {
		return resource;
	}

	public boolean isServiceTask() {
		return serviceTask;
	}

	/**
	 * Neither start nor finish is set.
	 */
	public boolean isUnplanned() {
		return start == null && finish == null;
	}

	public void setClickHandler(ClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public void setFinish(Date finish) {
		this.finish = finish;
	}

	public void setIntervals(List<Pair<Date, Date>> intervals) {
		this.intervals = intervals;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMetainfo(String metainfo) {
		this.metainfo = metainfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setResource(boolean resource) {
		this.resource = resource;
	}

	public void setServiceTask(boolean serviceTask) {
		this.serviceTask = serviceTask;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}
}
