// Stand-in for HP IFC com.hp.ifc.rep.actions.AppAbstractActionInfo: an action's identity, its parameters (entity, parent control) and its command class.
package com.hp.ifc.rep.actions;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;

public abstract class AppAbstractActionInfo implements IAppActionInfo {
	private final AppOID context;
	private final boolean server;
	private final AppOID entityOID;
	private final AppOID labelID;
	private IAppEntity paramEntity;
	private Object paramParentControl;

	public AppAbstractActionInfo(long context, boolean isServer, long entityOID, long labelID) {
		this.context = new AppOID(context);
		this.server = isServer;
		this.entityOID = new AppOID(entityOID);
		this.labelID = new AppOID(labelID);
	}

	public AppOID getLabelID() {
		return labelID;
	}

	public abstract String getCommandID();

	public abstract IAppCommand getCommand();

	public String getIconName() {
		return null;
	}

	// the host sets what the action runs on before asking isEnabled / running it
	public void setParams(IAppEntity entity, Object parentControl) {
		paramEntity = entity;
		paramParentControl = parentControl;
	}

	public IAppEntity getParamEntity() {
		return paramEntity;
	}

	public Object getParamParentControl() {
		return paramParentControl;
	}

	// enabled for an existing entity of the action's entity (or a derived one)
	public boolean isEnabled(IAppEntity entity) {
		return entity != null && entity.getID() != null && isFor(entity);
	}

	// the host offers the action only on records of its entity (or a derived one)
	private boolean isFor(IAppEntity entity) {
		AppEntityInfo info = entity == null ? null : AppObjectModel.getEntityInfo(entity.getEntity());
		return info != null && info.isAssignableFrom(entityOID);
	}

	// what the host does on a click: set the parameters, check, run the command
	public boolean run(IAppEntity entity, Object parentControl) {
		setParams(entity, parentControl);
		if (!isFor(entity) || !isEnabled(entity))
			return false;
		getCommand().execute(this);
		return true;
	}

	protected IAppCommand getCommand(String className) {
		try {
			return (IAppCommand) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create command " + className, e);
		}
	}
}
